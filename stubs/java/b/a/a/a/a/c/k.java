/* Stand-in for the crash reporting library's thread pool, under the name the app calls. */
package b.a.a.a.a.c;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The set-up's small thread pool: two daemon threads that end when idle.
 */
public final class k extends ThreadPoolExecutor {

    private k(int threads, ThreadFactory factory) {
        super(threads, threads, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory);
        allowCoreThreadTimeOut(true);
    }

    public static k a() {
        return new k(2, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "crash-reporting");
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
