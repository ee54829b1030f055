// Stand-in for the image loader's view scale type (how the image fits its target); maps to
// Universal Image Loader's ViewScaleType.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * How an image fills its target: a fits inside, b crops.
 */
public enum h {
    a(ViewScaleType.FIT_INSIDE),
    b(ViewScaleType.CROP);

    public final ViewScaleType type;

    h(ViewScaleType type) {
        this.type = type;
    }
}
