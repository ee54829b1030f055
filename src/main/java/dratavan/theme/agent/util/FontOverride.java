/*
 * Uses reflection to replace a static Typeface field, chosen by name, with a font loaded from the
 * app's assets, so later reads of that field return the custom font.
 */
package dratavan.theme.agent.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public final class FontOverride {
    public static void overrideTypeface(Context context, String fieldName, String font) {
        Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), font);

        try {
            // The field must be declared on Typeface itself and must be static, because set is
            // given null as the instance.
            Field f = Typeface.class.getDeclaredField(fieldName);
            f.setAccessible(true);
            f.set(null, customTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            com.a.a.a_2.d().c_3.a(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            com.a.a.a_2.d().c_3.a(e);
        }
    }
}
