package dratavan.theme.agent.core.icon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Hands a picked icon back to the launcher that started the activity to pick one.
 */
public final class IconLauncher {

    /**
     * Sets the result to the drawable's bitmap (extra "icon") and its resource
     * (Intent.EXTRA_SHORTCUT_ICON_RESOURCE), then finishes the activity.
     */
    public static void apply(Activity activity, int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
        Intent intent = new Intent();
        intent.putExtra("icon", bitmap);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, id));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
