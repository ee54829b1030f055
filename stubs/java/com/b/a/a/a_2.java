/* Stand-in for the async HTTP client, under the names the app calls. */
package com.b.a.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The async client: b opens connections, c_3 is the context its requests share, d is the thread
 * pool that runs them (daemon threads) and e_3 says whether URLs get their spaces encoded.
 */
public class a_2 {

    public final a.a.a.a.i.b.k b = new a.a.a.a.i.b.k();
    public final a.a.a.a.n.e c_3 = new a.a.a.a.n.e();
    public final ExecutorService d = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "async-http");
            thread.setDaemon(true);
            return thread;
        }
    });
    public boolean e_3 = true;

    public a_2() {
    }

    /** The URL with its spaces encoded as %20 when encode is set, else unchanged. */
    public static String a(boolean encode, String url) {
        return encode ? url.replace(" ", "%20") : url;
    }
}
