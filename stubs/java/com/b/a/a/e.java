/* Stand-in for the async HTTP client's GET request, under the name the app calls. */
package com.b.a.a;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request for a URL, with no headers of its own.
 */
public class e implements a.a.a.a.b.c.i {

    private final URI uri;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public e(String url) {
        uri = URI.create(url);
    }

    @Override
    public String method() {
        return "GET";
    }

    @Override
    public URI e() {
        return uri;
    }

    @Override
    public Map<String, String> j() {
        return headers;
    }
}
