package dratavan.theme.agent.core.wallpaper;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

import dratavan.theme.agent.R;

/**
 * Prepares the app's folder on external storage.
 */
public final class WallpaperHelper {

    /**
     * Makes sure the folder main_external_storage_folder/theme_external_storage_folder exists
     * under the external storage root.
     */
    public static void prepare(Activity activity) {
        File folder = new File(Environment.getExternalStorageDirectory(),
                activity.getString(R.string.main_external_storage_folder) + "/"
                        + activity.getString(R.string.theme_external_storage_folder));
        folder.mkdirs();
    }
}
