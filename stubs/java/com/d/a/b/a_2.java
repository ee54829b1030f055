// Stand-in for the image loader's default configuration factory (executors and disk cache); hands
// on to Universal Image Loader's DefaultConfigurationFactory.
package com.d.a.b;

import android.content.Context;

import com.d.a.b.a.g;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

/**
 * Makes the parts of a configuration that were not set.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * A thread pool (an ExecutorService) of the given size and thread priority whose queue runs in
     * the order g.a (first in first out) or g.b (last in first out).
     */
    public static Executor a(int threadPoolSize, int threadPriority, int tasksProcessingType) {
        QueueProcessingType order = tasksProcessingType == g.b ? QueueProcessingType.LIFO : QueueProcessingType.FIFO;
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, order);
    }

    /**
     * The app's cache folder as disk cache, limited by size or file count when either is above 0.
     */
    public static DiskCache a(Context context, FileNameGenerator fileNameGenerator, long diskCacheSize, int diskCacheFileCount) {
        return DefaultConfigurationFactory.createDiskCache(context, fileNameGenerator, diskCacheSize, diskCacheFileCount);
    }
}
