// Stand-in for the image loader's default downloader (http(s), file, content, assets, drawable
// URIs); hands on to Universal Image Loader's BaseImageDownloader.
package com.d.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Opens the stream of an image URI.
 */
public class a_2 extends BaseImageDownloader {

    public a_2(Context context) {
        super(context);
    }
}
