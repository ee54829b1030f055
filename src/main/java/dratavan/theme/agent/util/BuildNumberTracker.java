/*
 * Compares the installed app's versionCode with the one saved under Build Number and stores the
 * installed one when it is greater.
 */
package dratavan.theme.agent.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class BuildNumberTracker extends Activity {
    private static Context appContext;

    /**
     * Returns 0 and saves the installed versionCode when it is above the saved value, which
     * defaults to 1. Otherwise it returns 1 and leaves the preferences as they are. If the package
     * lookup fails, appBuildNumber stays 0 and the result is 1. Example: saved 5 and installed 6
     * gives 0 and stores 6, and the next call gives 1.
     */
    public static int updateBuildNumber(Context context, SharedPreferences prefs) {
        appContext = context;
        int savedBuildNumber = prefs.getInt("Build Number", 1);
        int appBuildNumber = 0;
        int notUpdated = 0;
        PackageManager packageManager = appContext.getPackageManager();
        if (packageManager != null) {
            try {
                appBuildNumber = packageManager.getPackageInfo(appContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                com.a.a.a_2.d().c_3.a(e);
            }
        }
        if (appBuildNumber > savedBuildNumber) {
            notUpdated = 0;
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("Build Number", appBuildNumber);
            editor.apply();
        } else {
            notUpdated = 1;
        }
        return notUpdated;
    }
}
