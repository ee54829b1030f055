// Stand-in for the image loader's image scale type (how far a decoded image is scaled down);
// maps to Universal Image Loader's ImageScaleType.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Decoding scale: a none, b none beyond the largest bitmap size, c power-of-2 sample, d integer
 * sample, e exact size, f exact size stretched.
 */
public enum d {
    a(ImageScaleType.NONE),
    b(ImageScaleType.NONE_SAFE),
    c(ImageScaleType.IN_SAMPLE_POWER_OF_2),
    d(ImageScaleType.IN_SAMPLE_INT),
    e(ImageScaleType.EXACTLY),
    f(ImageScaleType.EXACTLY_STRETCHED);

    public final ImageScaleType type;

    d(ImageScaleType type) {
        this.type = type;
    }
}
