/*
 * Turns the display's density and its screen layout size into bucket names.
 */
package dratavan.theme.agent.util;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils {
    public static String getDensityBucket(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Checks thresholds from the highest down, so each density gets the highest bucket it
        // reaches. Example: 2.625 is at least 2.0 but below 3.0, so it gives xhdpi; anything below
        // 1.0 gives ldpi.
        return (density >= 4.0f) ? "xxxhdpi" : (density >= 3.0f) ? "xxhdpi" : (density >= 2.0f) ? "xhdpi" : (density >= 1.5f) ? "hdpi" : (density >= 1.0f) ? "mdpi" : "ldpi";
    }

    public static String getScreenSizeName(Context context) {
        String buckets = "undefined";
        // The mask keeps the screen size bits; small through xlarge map to their names, and
        // anything else stays "undefined".
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                buckets = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                buckets = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                buckets = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                buckets = "xlarge";
                break;
            default:
                break;
        }
        return buckets;
    }
}
