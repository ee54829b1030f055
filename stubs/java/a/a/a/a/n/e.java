/* Stand-in for the HTTP library's execution context, under the name the app calls. */
package a.a.a.a.n;

/**
 * The context that one client's requests run in; this stand-in keeps no state in it.
 */
public final class e {
}
