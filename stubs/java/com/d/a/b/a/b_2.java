// Stand-in for the image loader's fail reason; its type is Universal Image Loader's
// FailReason.FailType.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Why a load failed: a is the kind (IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY,
 * UNKNOWN), b the cause.
 */
public final class b_2 {

    public final FailReason.FailType a;

    public final Throwable b;

    public b_2(FailReason.FailType type, Throwable cause) {
        a = type;
        b = cause;
    }
}
