// Stand-in for the image loader's ImageView wrapper; hands on to Universal Image Loader's
// ImageViewAware.
package com.d.a.b.e;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Image target that shows the image in an ImageView (held weakly).
 */
public class b_2 extends ImageViewAware {

    public b_2(ImageView imageView) {
        super(imageView);
    }
}
