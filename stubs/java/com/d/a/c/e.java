// Stand-in for the image loader's storage helper.
package com.d.a.c;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Storage checks for the image cache.
 */
public final class e {

    private e() {
    }

    /** Whether the app may write to external storage. */
    public static boolean a(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
    }
}
