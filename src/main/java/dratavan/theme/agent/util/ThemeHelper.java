/*
 * Saves the chosen theme index in the my_prefs preferences under app_theme and applies the
 * matching light or dark style to a context. An index of 0 gives the light styles. The wallpaper
 * and app methods treat any other value as dark, while applyThemeWithDarkFlag treats only 1 as
 * dark.
 */
package dratavan.theme.agent.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import dratavan.theme.agent.R;

public final class ThemeHelper {

    /**
     * Overwritten by each apply method with the value read from preferences.
     */
    private static int currentTheme;
    private static String themeKey = "app_theme";
    private static String prefsName = "my_prefs";

    /**
     * Returns 0, the light theme, when nothing has been saved.
     */
    public static int getSavedTheme(Context context) {
        return getPreferences(context).getInt(themeKey, 0);
    }

    public static void saveTheme(Activity activity, int theme) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following getSavedTheme already sees it.
        getPreferences(activity).edit().putInt(themeKey, theme).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * setTheme only affects views inflated afterwards, so this must run before the context
     * inflates its layout.
     */
    public static void applyWallpaperTheme(Context context) {
        currentTheme = getSavedTheme(context);
        if (currentTheme == 0) {
            context.setTheme(R.style.WallPaperTheme);
        } else {
            context.setTheme(R.style.WallPaperThemeDark);
        }
    }

    public static void applyAppTheme(Context context) {
        currentTheme = getSavedTheme(context);
        if (currentTheme == 0) {
            context.setTheme(R.style.AppTheme);
            // ThemeState.themeIndex copies the choice for other code to read.
            ThemeState.themeIndex = 0;
        } else {
            context.setTheme(R.style.AppThemeDark);
            ThemeState.themeIndex = 1;
        }
    }

    public static int applyThemeWithDarkFlag(Context context) {
        currentTheme = getSavedTheme(context);
        int isDarkTheme = 0;

        switch (currentTheme) {
            case 0:
                context.setTheme(R.style.AppTheme);
                isDarkTheme = 0;
                break;
            case 1:
                context.setTheme(R.style.AppThemeDark);
                isDarkTheme = 1;
                break;
            // Any value other than 0 or 1 falls back to the light theme and returns 0. For
            // example, a saved 2 gives AppTheme and 0, where applyAppTheme would pick the dark
            // style.
            default:
                context.setTheme(R.style.AppTheme);
                isDarkTheme = 0;
                break;
        }

        return isDarkTheme;
    }
}
