package dratavan.theme.agent.util;

import android.content.Context;

public final class ScreenUtils {
    public static String getDensityBucket(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Thresholds are checked from the top down. Example: density 2.625 is below 3.0 but at
        // least 2.0, so "xhdpi".
        return (density >= 4.0f) ? "xxxhdpi" : (density >= 3.0f) ? "xxhdpi" : (density >= 2.0f) ? "xhdpi" : (density >= 1.5f) ? "hdpi" : (density >= 1.0f) ? "mdpi" : "ldpi";
    }

    public static String getScreenSizeName(Context context) {
        String buckets = "undefined";
        // Mask 15 keeps the screen size bits; 1 to 4 map to small through xlarge, and anything
        // else stays "undefined".
        switch (context.getResources().getConfiguration().screenLayout & 15) {
            case 1:
                buckets = "small";
                break;
            case 2:
                buckets = "normal";
                break;
            case 3:
                buckets = "large";
                break;
            case 4:
                buckets = "xlarge";
                break;
            default:
                break;
        }
        return buckets;
    }
}
