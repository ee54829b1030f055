// Stand-in for the image loader's display options and their builder.
package com.d.a.b;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How one load is shown and cached: b drawable while loading (0 none), c drawable on failure or
 * empty URI (0 none), g cache in memory, h cache on disk, i consider EXIF orientation, j scale
 * type, k decoding options.
 */
public final class c_2 {

    public final int b;
    public final int c;
    public final boolean g;
    public final boolean h;
    public final boolean i;
    public final ImageScaleType j;
    public final BitmapFactory.Options k;

    /** The same options in the form Universal Image Loader's decoder reads. */
    final DisplayImageOptions decoding;

    c_2(a_2 builder) {
        b = builder.b;
        c = builder.c;
        g = builder.g;
        h = builder.h;
        i = builder.i;
        j = builder.j;
        k = builder.k;
        decoding = new DisplayImageOptions.Builder()
                .cacheInMemory(g)
                .cacheOnDisk(h)
                .considerExifParams(i)
                .imageScaleType(j)
                .decodingOptions(k)
                .build();
    }

    /**
     * Builder of {@link c_2}: set the fields, then call a().
     */
    public static final class a_2 {

        public int b;
        public int c;
        public boolean g;
        public boolean h;
        public boolean i;
        public ImageScaleType j = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public BitmapFactory.Options k = new BitmapFactory.Options();

        public a_2() {
        }

        /** Builds the options. */
        public c_2 a() {
            return new c_2(this);
        }
    }
}
