/* Stand-in for the async HTTP client's runnable request, under the name the app calls. */
package com.b.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Sends the request when run (on the client's pool) and hands the status and body, or the
 * failure, to the response handler.
 */
public class b_2 implements Runnable {

    private final a.a.a.a.i.b.k client;
    private final a.a.a.a.n.e context;
    private final a.a.a.a.b.c.i request;
    private final k handler;

    public b_2(a.a.a.a.i.b.k client, a.a.a.a.n.e context, a.a.a.a.b.c.i request, k handler) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        int statusCode;
        byte[] body;
        HttpURLConnection connection = null;
        try {
            connection = client.open(request, context);
            statusCode = connection.getResponseCode();
            body = statusCode >= 200 && statusCode < 300 ? readAll(connection.getInputStream()) : new byte[0];
        } catch (IOException | RuntimeException e) {
            handler.sendFailure(e);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        handler.sendResponse(statusCode, body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
