/*
 * Resolves a theme attribute through the context's theme, following references, and returns the
 * data field, such as a color int.
 */
package dratavan.theme.agent.util;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {
    public static int resolveThemeAttr(Context context, int attr) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
