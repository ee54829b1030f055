// Stand-in for the image loader's engine: the executors loads run on and the pending displays.
package com.d.a.b;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs loads: b for images still to download, c for images already on disk. e maps an image
 * target's id to the memory cache key it waits for (a target without an entry shows nothing more),
 * f holds one lock per image URI so the same image is not fetched twice at once.
 */
public final class f_2 {

    public final e_2 a;
    public Executor b;
    public Executor c;
    public final Map<Integer, String> e = Collections.synchronizedMap(new HashMap<Integer, String>());
    public final Map<String, ReentrantLock> f = Collections.synchronizedMap(new WeakHashMap<String, ReentrantLock>());

    f_2(e_2 configuration) {
        a = configuration;
        b = configuration.g;
        c = configuration.h;
    }

    /** Runs the load on c when the image is on disk, else on b; a shut down executor of ours is made anew. */
    synchronized void submit(Runnable load, boolean onDisk) {
        if (onDisk) {
            if (!a.j && ((ExecutorService) c).isShutdown()) {
                c = DefaultConfigurationFactory.createExecutor(a.k, a.l, a.m);
            }
            c.execute(load);
        } else {
            if (!a.i && ((ExecutorService) b).isShutdown()) {
                b = DefaultConfigurationFactory.createExecutor(a.k, a.l, a.m);
            }
            b.execute(load);
        }
    }

    /** The lock for one image URI. */
    ReentrantLock lockFor(String uri) {
        synchronized (f) {
            ReentrantLock lock = f.get(uri);
            if (lock == null) {
                lock = new ReentrantLock();
                f.put(uri, lock);
            }
            return lock;
        }
    }
}
