// Stand-in for the image loader's MD5 disk cache file name generator; hands on to Universal Image
// Loader's Md5FileNameGenerator.
package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Names a cached file after the MD5 digest of its image URI.
 */
public class c extends Md5FileNameGenerator {
}
