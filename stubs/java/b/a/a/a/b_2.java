/* Stand-in for the crash reporting library's logger, under the name the app calls. */
package b.a.a.a;

import android.util.Log;

/**
 * The set-up's own logger. b_2() logs its messages (debuggable set-up); b_2((byte) 0) keeps quiet.
 */
public final class b_2 {

    private final boolean verbose;

    public b_2() {
        verbose = true;
    }

    public b_2(byte quiet) {
        verbose = false;
    }

    /** Logs a message of the set-up at debug level, when this logger is verbose. */
    public void a(String tag, String message) {
        if (verbose) {
            Log.d(tag, message);
        }
    }
}
