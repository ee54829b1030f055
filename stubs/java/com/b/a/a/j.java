/* Stand-in for the async HTTP client's request handle, under the name the app calls. */
package com.b.a.a;

/**
 * A handle on a submitted request; this stand-in offers nothing on it beyond holding it.
 */
public class j {

    private final b_2 request;

    public j(b_2 request) {
        this.request = request;
    }
}
