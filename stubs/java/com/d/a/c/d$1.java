// Stand-in for the image loader's memory cache key comparator (the one MemoryCacheUtils makes);
// hands on to Universal Image Loader's MemoryCacheUtils.createFuzzyKeyComparator().
package com.d.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

/**
 * Finds two memory cache keys equal when they are for the same image URI, whatever their size.
 */
public final class d$1 implements Comparator<String> {

    private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String key1, String key2) {
        return comparator.compare(key1, key2);
    }
}
