/* Stand-in for the async HTTP client's response handler base, under the names the app calls. */
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.util.Map;

/**
 * Receives a request's outcome on the thread pool and hands its callbacks to the main thread,
 * through a Handler on the main looper made with this object. Made on a thread without a looper,
 * it is in synchronous mode (a()) and runs the callbacks on the thread that ran the request.
 */
public abstract class k {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean synchronous = Looper.myLooper() == null;
    /** The request this handler answers, as the caller passed it in. */
    protected URI requestUri;
    protected Map<String, String> requestHeaders;

    /** Whether this handler is in synchronous mode (made on a thread without a looper). */
    public boolean a() {
        return synchronous;
    }

    /** Whether the callbacks run on the pool thread; never here. */
    public boolean b() {
        return false;
    }

    public void a(URI uri) {
        requestUri = uri;
    }

    public void a(Map<String, String> headers) {
        requestHeaders = headers;
    }

    /** Hook with the response's status code, run just before the response's callback. */
    public void a(int statusCode) {
    }

    /** Called on the pool thread with the response's status code and body. */
    abstract void sendResponse(int statusCode, byte[] body);

    /** Called on the pool thread when the request failed without a response. */
    abstract void sendFailure(Throwable error);

    /** Runs the callback on the main thread, or right here in synchronous mode. */
    final void post(Runnable callback) {
        if (a() || b()) {
            callback.run();
        } else {
            mainHandler.post(callback);
        }
    }
}
