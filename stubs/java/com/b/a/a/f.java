/* Stand-in for the async HTTP client's JSON response handler, under the names the app calls. */
package com.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Parses a 2xx response body as a JSON object and calls a(JSONObject) with it; an I/O error, any
 * other status or a body that is no JSON object calls a(Throwable). Both run on the main thread
 * (see k).
 */
public abstract class f extends k {

    public abstract void a(JSONObject response);

    public abstract void a(Throwable error);

    @Override
    final void sendResponse(final int statusCode, byte[] body) {
        JSONObject json = null;
        Throwable error = null;
        if (statusCode < 200 || statusCode >= 300) {
            error = new IOException("HTTP status " + statusCode + " for " + requestUri);
        } else {
            try {
                json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                error = e;
            }
        }
        final JSONObject response = json;
        final Throwable failure = error;
        post(new Runnable() {
            @Override
            public void run() {
                a(statusCode);
                if (failure != null) {
                    a(failure);
                } else {
                    a(response);
                }
            }
        });
    }

    @Override
    final void sendFailure(final Throwable error) {
        post(new Runnable() {
            @Override
            public void run() {
                a(error);
            }
        });
    }
}
