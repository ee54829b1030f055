package dratavan.theme.agent.util;

import android.content.Context;

public final class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        // Scale is xdpi / 160. Example: xdpi 320 and 16 dp gives round(16 * 2.0) = 32 px.
        float px = context.getResources().getDisplayMetrics().xdpi / 160f;
        return Math.round(dp * px);
    }

}
