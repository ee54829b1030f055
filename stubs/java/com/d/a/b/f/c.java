// Stand-in for the image loader's simple loading listener (empty callbacks to override).
package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b_2;

/**
 * Loading listener whose callbacks do nothing until overridden.
 */
public class c implements a_2 {

    @Override
    public void a(String imageUri) {
    }

    @Override
    public void a(b_2 failReason) {
    }

    @Override
    public void a(View view, Bitmap loadedImage) {
    }
}
