// Stand-in for the image loader's default LRU memory cache; hands on to Universal Image Loader's
// LruMemoryCache.
package com.d.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * Memory cache holding decoded bitmaps up to the given size in bytes, least recently used first out.
 */
public class b_2 extends LruMemoryCache {

    public b_2(int maxSize) {
        super(maxSize);
    }
}
