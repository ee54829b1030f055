// Stand-in for the image loader's loading listener.
package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b_2;

/**
 * Hears one load: a(String) when it starts, then a(b_2) if it failed or a(View, Bitmap) when the
 * image is ready. The last two run on the main thread.
 */
public interface a_2 {

    void a(String imageUri);

    void a(b_2 failReason);

    void a(View view, Bitmap loadedImage);
}
