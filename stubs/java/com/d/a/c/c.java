// Stand-in for the image loader's logger; hands on to Universal Image Loader's L.
package com.d.a.c;

import com.nostra13.universalimageloader.utils.L;

/**
 * Logs image loader messages.
 */
public final class c {

    private c() {
    }

    /** Logs a warning. */
    public static void c(String message) {
        L.w(message);
    }
}
