/*
 * Static helpers: a network check through ConnectivityManager, plus a getter and setter for the
 * layout mode kept in one private preferences file.
 */
package dratavan.theme.agent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, and keeps the wallpaper grid's layout mode (1, 2 or 3
 * columns; 2 at first) in the shared preferences.
 */
public final class ConnectivityUtil {

    private static final String prefsName = "my_prefs";
    private static final String layoutModeKey = "wallpaper_layout_mode";

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that counts as offline.
        return info != null && info.isConnected();
    }

    public static int getLayoutMode(Context context) {
        return getPreferences(context).getInt(layoutModeKey, 2);
    }

    public static void setLayoutMode(Context context, int mode) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following getLayoutMode already sees it. The mode is stored without a range check.
        getPreferences(context).edit().putInt(layoutModeKey, mode).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
