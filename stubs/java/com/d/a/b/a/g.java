// Stand-in for the image loader's queue processing type, kept as int constants.
package com.d.a.b.a;

/**
 * Order in which queued loads run: a first in first out, b last in first out.
 */
public final class g {

    public static final int a = 1;

    public static final int b = 2;

    private g() {
    }
}
