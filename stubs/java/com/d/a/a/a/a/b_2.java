// Stand-in for the image loader's unlimited disk cache (files under one folder, never trimmed);
// hands on to Universal Image Loader's UnlimitedDiskCache.
package com.d.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * Disk cache that keeps every image file in the given folder.
 */
public class b_2 extends UnlimitedDiskCache {

    public b_2(File cacheDir) {
        super(cacheDir);
    }
}
