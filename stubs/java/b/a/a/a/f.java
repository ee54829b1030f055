/* Stand-in for the crash reporting library's set-up callback, under the name the app calls. */
package b.a.a.a;

/**
 * Told when an instance has been registered; d is the callback that does nothing.
 */
public class f {

    public static final f d = new f();

    /** Called once the instance is registered. */
    public void a(c registered) {
    }
}
