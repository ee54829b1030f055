/*
 * Shows a single Wallpaper from the launching intent, titled with its name. Its fullUrl goes, with
 * the ImageView wrapped in an ImageViewAware, to the call at the end, and that call's listener
 * drives the progress bar.
 */
package dratavan.theme.agent;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import dratavan.theme.agent.core.wallpaper.Wallpaper;
import dratavan.theme.agent.util.ThemeHelper;

/**
 * Shows one wallpaper (the extra "wallpaper_activity_data") in full, with its name as the title
 * and a progress bar until the full image has arrived.
 */
public class WallpaperFullActivity extends AppCompatActivity {

    ImageView image;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The wallpaper theme is set before super.onCreate and setContentView, so the layout
        // inflates with it.
        ThemeHelper.applyWallpaperTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_full);

        // The extra must be present. Without it the result is null and setTitle below throws.
        Wallpaper wallpaper = (Wallpaper) getIntent().getSerializableExtra("wallpaper_activity_data");
        image = (ImageView) findViewById(R.id.wallpaper_full_image);
        progress = (ProgressBar) findViewById(R.id.wallpaper_full_progress);

        setTitle(wallpaper.name);

        // The progress bar appears when loading starts and hides again on failure as well as on
        // completion.
        com.d.a.b.d_2.a().a(wallpaper.fullUrl, new ImageViewAware(image), null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                progress.setVisibility(View.GONE);
            }
        }, null);
    }
}
