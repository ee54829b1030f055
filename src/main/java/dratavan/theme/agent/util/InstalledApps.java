/*
 * Builds a static list of launcher apps that have no entry in the app filter, ordered by label. It
 * reads AppFilterParser's components, so loadAppFilter must run first for any app to be left out.
 */
package dratavan.theme.agent.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import dratavan.theme.agent.adapter.AppInfo;

public final class InstalledApps {
    /**
     * A shared static list; each call of loadLauncherApps adds to it again.
     */
    final static ArrayList<AppInfo> apps = new ArrayList<>();

    public static void loadLauncherApps(Context context) {
        // package-component = package/activity
        ArrayList<String> components = AppFilterParser.getComponents();
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent("android.intent.action.MAIN").addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> applist = packageManager.queryIntentActivities(intent, 0);
        // Sort apps alphabetically
        Collections.sort(applist, new Comparator<ResolveInfo>() {
            @Override
            public final int compare(ResolveInfo first, ResolveInfo second) {
                return packageManager.getApplicationLabel(first.activityInfo.applicationInfo).toString().compareToIgnoreCase(packageManager.getApplicationLabel(second.activityInfo.applicationInfo).toString());
            }
        });
        if (applist != null && applist.isEmpty() == false) {
            for (ResolveInfo info : applist) {
                try { //try - catch for adding each app's info to the app list
                    // An app is left out only on an exact match of package/activity, the same form
                    // that AppFilterParser stores.
                    if(!(components.contains(info.activityInfo.packageName +"/" + info.activityInfo.name))) { //Check (if app in appfilter) for readablility
                        String name = info.loadLabel(packageManager).toString();
                        String packagename = info.activityInfo.packageName;
                        String activityname = info.activityInfo.name;
                        // Uses the application's icon, not the activity's.
                        Drawable icon = packageManager.getApplicationIcon(packagename);
                        AppInfo app = new AppInfo(name, packagename, activityname, icon, true);
                        apps.add(app);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
