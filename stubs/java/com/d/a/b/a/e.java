// Stand-in for the image loader's image size (width x height); hands on to Universal Image
// Loader's ImageSize.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Width and height of an image in pixels.
 */
public class e extends ImageSize {

    public e(int width, int height) {
        super(width, height);
    }
}
