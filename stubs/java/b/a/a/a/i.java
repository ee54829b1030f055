/* Stand-in for the crash reporting library's kit base class, under the name the app calls. */
package b.a.a.a;

/**
 * A kit: one part of crash reporting that the set-up registers. The set-up keys each kit by its
 * class.
 */
public abstract class i {
}
