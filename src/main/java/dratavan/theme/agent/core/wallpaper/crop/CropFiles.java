/*
 * Helpers for image cropping. They close streams quietly, read an image's EXIF rotation and turn a
 * file or content Uri into a File. ProgressDialogTask is a Runnable that runs some work and then
 * dismisses a ProgressDialog through a Handler. It registers itself with the given ProgressTask
 * when built. It unregisters when its dismiss action runs, which happens either from the copy
 * posted after run ends or directly through finish.
 */
package dratavan.theme.agent.core.wallpaper.crop;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

final class CropFiles {
    /**
     * Swallows any Throwable from close, so it can be used in finally blocks without hiding an
     * earlier exception; a null argument does nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch(Throwable ignored) {
            }
        }

    }

    /**
     * Returns 0 for a null file, for a file ExifInterface cannot read, and for a missing or
     * undefined orientation tag.
     */
    public static int getExifRotation(File imageFile) {
        if(imageFile == null) {
            return 0;
        } else {
            try {
                ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                // Only the plain rotations are mapped. Mirrored values fall to 0, so flips are not
                // undone.
                switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
                }
            } catch (IOException ignored) {
                return 0;
            }
        }
    }

    /**
     * Returns null for a null Uri, for schemes other than file and content, when the query gives
     * no row or no usable column, and when the provider throws SecurityException. A file Uri
     * becomes a File from its path, and nothing checks that the file exists.
     */
    public static File getFileFromUri(ContentResolver resolver, Uri uri) {
        File f = null;
        if (uri == null) {
            f = null;
        } else if ("file".equals(uri.getScheme())) {
            f = new File(uri.getPath());
        } else {
            if ("content".equals(uri.getScheme())) {
                String[] filePathColumn = {"_data", "_display_name"};
                Cursor c = null;

                try {
                    c = resolver.query(uri, filePathColumn, null, null, null);
                    if (c != null && c.moveToFirst()) {
                        int columnIndex;
                        // For Uris with that gallery prefix, the display name column is read
                        // instead of _data, and the File is built from that name.
                        if (uri.toString().startsWith("content://com.google.android.gallery3d")) {
                            columnIndex = c.getColumnIndex("_display_name");
                        } else {
                            columnIndex = c.getColumnIndex("_data");
                        }

                        // getColumnIndex gives -1 when the provider did not return the column;
                        // that case and an empty path both leave f null.
                        if (columnIndex != -1) {
                            String filePath = c.getString(columnIndex);
                            if (!TextUtils.isEmpty(filePath)) {
                                f = new File(filePath);
                            }
                        }
                    }
                } catch (SecurityException ignored) {
                } finally {
                    if (c != null) {
                        c.close();
                    }

                }
            }

        }
        return f;
    }

    static final class ProgressDialogTask extends ProgressTask.ProgressBase implements Runnable {
        final ProgressDialog dialog;
        /**
         * Runs on the handler's thread; the window check skips dismiss when the dialog has no
         * window.
         */
        private final Runnable dismissAction = new Runnable() {
            public final void run() {
                CropFiles.ProgressDialogTask.this.task.unregister(CropFiles.ProgressDialogTask.this);
                if (CropFiles.ProgressDialogTask.this.dialog.getWindow() != null) {
                    CropFiles.ProgressDialogTask.this.dialog.dismiss();
                }
            }
        };
        private final Handler handler;
        private final Runnable work;
        final ProgressTask task;

        public ProgressDialogTask(ProgressTask task, Runnable work, ProgressDialog dialog, Handler handler) {
            this.task = task;
            this.dialog = dialog;
            this.work = work;
            task.register(this);
            this.handler = handler;
        }

        /**
         * The dismiss is posted in finally, so the dialog still closes when work throws.
         */
        public final void run() {
            try {
                this.work.run();
            } finally {
                this.handler.post(this.dismissAction);
            }
        }

        @Override
        public final void finish() {
            // After running the dismiss at once, any posted copy that has not run yet is removed,
            // so unregister and dismiss do not run again from the queue.
            this.dismissAction.run();
            this.handler.removeCallbacks(this.dismissAction);
        }

        @Override
        public final void hideDialog() {
            this.dialog.hide();
        }

        @Override
        public final void showDialog() {
            this.dialog.show();
        }
    }
}
