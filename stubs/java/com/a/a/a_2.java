/* Stand-in for the crash reporting kit, under the names the app calls. */
package com.a.a;

import android.util.Log;

import b.a.a.a.c;
import b.a.a.a.i;

/**
 * The crash reporting kit. d() gives the registered kit, and d().c_3.a(throwable) logs the
 * throwable under the tag "Crashlytics".
 */
public class a_2 extends i {

    /** Used when no instance with this kit was registered yet, so that logging still works. */
    private static final a_2 unregistered = new a_2();

    public final Core c_3 = new Core();

    public a_2() {
    }

    /** The registered kit; a kit that logs alike when none is registered. */
    public static a_2 d() {
        c instance = c.registered();
        a_2 kit = instance == null ? null : instance.kit(a_2.class);
        return kit != null ? kit : unregistered;
    }

    /** Records caught throwables. */
    public static final class Core {

        /** Logs the throwable (may be null) with Log.e under the tag "Crashlytics". */
        public void a(Throwable throwable) {
            Log.e("Crashlytics", "Logged exception: " + throwable, throwable);
        }
    }
}
