// Stand-in for the image loader's default disk cache file name generator (name from the URI's
// hash code); hands on to Universal Image Loader's HashCodeFileNameGenerator.
package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * Names a cached file after the hash code of its image URI.
 */
public class b_2 extends HashCodeFileNameGenerator {
}
