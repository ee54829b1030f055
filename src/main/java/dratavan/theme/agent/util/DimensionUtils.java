package dratavan.theme.agent.util;

import android.content.Context;

public final class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        // Scale is the logical density. Example: density 2.0 and 16 dp gives round(16 * 2.0) = 32 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

}
