// Stand-in for the image loader (the singleton the app loads and displays images through).
package com.d.a.b;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Image loader: a(e_2) sets it up once, then a(uri, target, options, listener, progress) fetches an
 * image through the downloader, keeps it on the disk cache and in the memory cache, decodes it and
 * shows it in the target on the main thread. The listener hears onLoadingStarted on the calling
 * thread first, then onLoadingComplete or onLoadingFailed on the main thread; a load that a newer load for the same
 * target, a(ImageView), a(ImageAware) or a cleared engine has replaced ends without either.
 */
public final class d_2 {

    private static volatile d_2 instance;

    /** The configuration, null until a(e_2). */
    public e_2 b;

    /** The engine the loads run on. */
    public f_2 c_3;

    private d_2() {
    }

    /** The single image loader. */
    public static d_2 a() {
        if (instance == null) {
            synchronized (d_2.class) {
                if (instance == null) {
                    instance = new d_2();
                }
            }
        }
        return instance;
    }

    /** Sets the loader up with its configuration; a second configuration is ignored. */
    public synchronized void a(e_2 configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("image loader configuration can't be null");
        }
        if (b == null) {
            c_3 = new f_2(configuration);
            b = configuration;
        } else {
            L.w("image loader is already configured; the new configuration is ignored");
        }
    }

    /** Throws unless a(e_2) has set the loader up. */
    public void b() {
        if (b == null) {
            throw new IllegalStateException("image loader is used before it is configured");
        }
    }

    /** Drops the pending display for the view: a load still running for it shows nothing. */
    public void a(ImageView imageView) {
        c_3.e.remove(new ImageViewAware(imageView).getId());
    }

    /** Drops the pending display for the target: a load still running for it is not delivered. */
    public void a(ImageAware imageAware) {
        c_3.e.remove(imageAware.getId());
    }

    /**
     * Loads the image at uri for the target with the options (null: the configuration's default)
     * and tells the listener (may be null); progressListener (may be null) hears the download's
     * bytes on the main thread.
     */
    public void a(String uri, ImageAware imageAware, c_2 options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        b();
        if (imageAware == null) {
            throw new IllegalArgumentException("image target can't be null");
        }
        if (options == null) {
            options = b.r;
        }
        if (listener == null) {
            listener = new SimpleImageLoadingListener();
        }
        Load load = new Load(uri, imageAware, options, listener, progressListener);
        if (TextUtils.isEmpty(uri)) {
            c_3.e.remove(imageAware.getId());
            listener.onLoadingStarted(uri, imageAware.getWrappedView());
            load.failed(FailReason.FailType.UNKNOWN, new IllegalArgumentException("empty image URI"));
            return;
        }
        c_3.e.put(imageAware.getId(), load.key);
        listener.onLoadingStarted(uri, imageAware.getWrappedView());
        Bitmap cached = options.g ? b.n.get(load.key) : null;
        if (cached != null && !cached.isRecycled()) {
            load.completed(cached);
            return;
        }
        if (options.b != 0) {
            load.show(options.b);
        }
        File file = b.o.get(uri);
        c_3.submit(load, file != null && file.exists());
    }

    /** Runs r now on the main thread, or posts it there. */
    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** One load, run on the engine's executors. */
    private final class Load implements Runnable {

        final String uri;
        final ImageAware imageAware;
        final c_2 options;
        final ImageLoadingListener listener;
        final ImageLoadingProgressListener progressListener;
        final ImageSize targetSize;
        final String key;

        Load(String uri, ImageAware imageAware, c_2 options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
            this.uri = uri;
            this.imageAware = imageAware;
            this.options = options;
            this.listener = listener;
            this.progressListener = progressListener;
            targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, b.a());
            key = MemoryCacheUtils.generateKey(uri, targetSize);
        }

        /** Whether the target still waits for this image. */
        boolean current() {
            return !imageAware.isCollected() && key.equals(c_3.e.get(imageAware.getId()));
        }

        @Override
        public void run() {
            ReentrantLock lock = c_3.lockFor(uri);
            lock.lock();
            try {
                if (!current()) {
                    return;
                }
                Bitmap bitmap = options.g ? b.n.get(key) : null;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = fetchAndDecode();
                    if (bitmap == null) {
                        failed(FailReason.FailType.DECODING_ERROR, null);
                        return;
                    }
                    if (options.g) {
                        b.n.put(key, bitmap);
                    }
                }
                completed(bitmap);
            } catch (IOException e) {
                failed(FailReason.FailType.IO_ERROR, e);
            } catch (OutOfMemoryError e) {
                failed(FailReason.FailType.OUT_OF_MEMORY, e);
            } catch (Throwable t) {
                failed(FailReason.FailType.UNKNOWN, t);
            } finally {
                lock.unlock();
            }
        }

        /** Downloads the image onto the disk cache unless it is there (or disk caching is off), then decodes it. */
        private Bitmap fetchAndDecode() throws IOException {
            File file = b.o.get(uri);
            if ((file == null || !file.exists()) && options.h) {
                InputStream in = b.p.getStream(uri, null);
                try {
                    b.o.save(uri, in, new IoUtils.CopyListener() {
                        @Override
                        public boolean onBytesCopied(final int current, final int total) {
                            if (progressListener != null) {
                                onMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressListener.onProgressUpdate(uri, imageAware.getWrappedView(), current, total);
                                    }
                                });
                            }
                            return true;
                        }
                    });
                } finally {
                    in.close();
                }
                file = b.o.get(uri);
            }
            String decodeUri = file != null && file.exists()
                    ? ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()) : uri;
            return b.q.decode(new ImageDecodingInfo(key, decodeUri, uri, targetSize,
                    imageAware.getScaleType(), b.p, options.decoding));
        }

        /** Shows the drawable in the target while it still waits for this image. */
        void show(final int drawableId) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (current()) {
                        imageAware.setImageDrawable(b.a.getResources().getDrawable(drawableId));
                    }
                }
            });
        }

        /** On the main thread: shows the bitmap and tells the listener, unless the target moved on. */
        void completed(final Bitmap bitmap) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (!current()) {
                        return;
                    }
                    c_3.e.remove(imageAware.getId());
                    imageAware.setImageBitmap(bitmap);
                    View view = imageAware.getWrappedView();
                    listener.onLoadingComplete(uri, view, bitmap);
                }
            });
        }

        /** On the main thread: shows the failure drawable and tells the listener why, unless the target moved on. */
        void failed(final FailReason.FailType type, final Throwable cause) {
            final boolean emptyUri = TextUtils.isEmpty(uri);
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (!emptyUri) {
                        if (!current()) {
                            return;
                        }
                        c_3.e.remove(imageAware.getId());
                    }
                    if (options.c != 0) {
                        imageAware.setImageDrawable(b.a.getResources().getDrawable(options.c));
                    }
                    listener.onLoadingFailed(uri, imageAware.getWrappedView(), new FailReason(type, cause));
                }
            });
        }
    }
}
