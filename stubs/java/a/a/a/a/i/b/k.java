/* Stand-in for the HTTP library's client, under the name the app calls; it uses HttpURLConnection. */
package a.a.a.a.i.b;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import a.a.a.a.b.c.i;
import a.a.a.a.n.e;

/**
 * Opens a request's connection, with its method and headers, on the calling thread.
 */
public final class k {

    private static final int TIMEOUT_MS = 10000;

    /** The connection for the request, not yet sent; reading its response sends it. */
    public HttpURLConnection open(i request, e context) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.e().toURL().openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod(request.method());
        for (Map.Entry<String, String> header : request.j().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return connection;
    }
}
