package dratavan.theme.agent.adapter;

/**
 * One card of the launchers list: the launcher's title, its icon resource and whether the
 * launcher is installed (only installed launchers get the apply button).
 */
public final class LauncherCard {
    public final String title;
    public final int iconRes;
    public final boolean installed;

    public LauncherCard(String title, int iconRes, boolean installed) {
        this.title = title;
        this.iconRes = iconRes;
        this.installed = installed;
    }
}
