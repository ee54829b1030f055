// Stand-in for the image loader's default image decoder; hands on to Universal Image Loader's
// BaseImageDecoder.
package com.d.a.b.b;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/**
 * Decodes an image stream into a bitmap scaled for its target size.
 */
public class a_2 extends BaseImageDecoder {

    public a_2(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
