// Stand-in for the image loader's fuzzy-key memory cache (one size per image in memory); hands on
// to Universal Image Loader's FuzzyKeyMemoryCache.
package com.d.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

/**
 * Wraps a memory cache so that putting a key drops the keys the comparator finds equal to it.
 */
public class a_2 extends FuzzyKeyMemoryCache {

    public a_2(MemoryCache cache, Comparator<String> keyComparator) {
        super(cache, keyComparator);
    }
}
