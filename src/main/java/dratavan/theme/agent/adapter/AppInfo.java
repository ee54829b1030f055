package dratavan.theme.agent.adapter;

import android.graphics.drawable.Drawable;

/**
 * One launcher activity offered for an icon request: its label, component and icon, whether it is
 * ticked, and whether it has been exported.
 */
public final class AppInfo {
    public String label;
    public String packageName;
    public String activityName;
    public Drawable icon;
    public boolean checked;
    public boolean exported;

    public AppInfo(String label, String packageName, String activityName, Drawable icon, boolean checked) {
        this.label = label;
        this.packageName = packageName;
        this.activityName = activityName;
        this.icon = icon;
        this.checked = checked;
    }
}
