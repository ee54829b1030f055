// Stand-in for the image loader's view-less image target; hands on to Universal Image Loader's
// NonViewAware.
package com.d.a.b.e;

import com.d.a.b.a.e;
import com.d.a.b.a.h;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

/**
 * Image target without a view: the image is only decoded for the given size and handed to the
 * listener.
 */
public class c extends NonViewAware {

    public c(String imageUri, e imageSize, h scaleType) {
        super(imageUri, imageSize, scaleType.type);
    }
}
