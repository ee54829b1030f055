// Stand-in for the image loader's configuration and its builder.
package com.d.a.b;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * The image loader's configuration: g and h the executors for new and for disk-cached images
 * (i and j true when the app gave them), k/l/m pool size, thread priority and queue order, n the
 * memory cache, o the disk cache, p the downloader, q the decoder, r the default display options.
 */
public final class e_2 {

    final Context a;
    public final Executor g;
    public final Executor h;
    public final boolean i;
    public final boolean j;
    final int k;
    final int l;
    final QueueProcessingType m;
    public final MemoryCache n;
    public final DiskCache o;
    public final ImageDownloader p;
    public final ImageDecoder q;
    public final c_2 r;

    /** Takes the builder's fields; the builder must have all of them filled. */
    public e_2(a_2 builder, byte unused) {
        a = builder.b;
        g = builder.c;
        h = builder.d;
        i = builder.e;
        j = builder.f;
        k = builder.g_3;
        l = builder.h;
        m = builder.j;
        n = builder.n;
        o = builder.o;
        p = builder.q;
        q = builder.r;
        r = builder.s;
    }

    /** The largest size an image is decoded to: the screen's. */
    public ImageSize a() {
        DisplayMetrics metrics = a.getResources().getDisplayMetrics();
        return new ImageSize(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Builder of {@link e_2}. b context, c/d executors (e/f set when given), g_3 pool size,
     * h thread priority, i one size per image in memory, j queue order, k memory cache size
     * (0 default), l/m disk cache size and file count (0 no limit), n memory cache, o disk cache,
     * p disk cache file name generator, q downloader, r decoder, s default display options,
     * t decoder logging.
     */
    public static final class a_2 {

        public Context b;
        public Executor c;
        public Executor d;
        public boolean e;
        public boolean f;
        public int g_3 = 3;
        public int h = Thread.NORM_PRIORITY - 2;
        public boolean i;
        public QueueProcessingType j = QueueProcessingType.FIFO;
        public int k;
        public long l;
        public int m;
        public MemoryCache n;
        public DiskCache o;
        public FileNameGenerator p;
        public ImageDownloader q;
        public ImageDecoder r;
        public c_2 s;
        public boolean t;

        public a_2(Context context) {
            b = context.getApplicationContext();
        }
    }
}
