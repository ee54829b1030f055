package dratavan.theme.agent.adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.d.a.b.d_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.IOException;
import java.util.List;

import dratavan.theme.agent.MainActivity;
import dratavan.theme.agent.R;
import dratavan.theme.agent.core.wallpaper.Wallpaper;
import dratavan.theme.agent.util.ThemeHelper;

/**
 * RecyclerView adapter for the wallpapers' grid.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    /**
     * Tag of the adapter.
     */
    private final String tag = "WallListAdapter";

    /**
     * ViewHolder for the {@link WallpaperAdapter} class.
     */
    public static final class WallpaperViewHolder extends RecyclerView.ViewHolder {

        /**
         * ImageView containing the wallpapers' image.
         */
        ImageView image;

        /**
         * ImageView containing the apply button for each wallpaper.
         */
        ImageView applyButton;

        /**
         * Wallpaper's title TextView.
         */
        TextView title;

        /**
         * Bar under the wallpaper's title that is colored with the wallpaper's vibrant color.
         */
        View bar;

        /**
         * ProgressBar that is shown while the image is loading
         */
        ProgressBar progress;

        /**
         * {@link WallpaperViewHolder} constructor.
         * Initializes all the views needed for the card view for each wallpaper.
         *
         * @param view Wallpaper's card view
         */
        public WallpaperViewHolder(View view) {
            super(view);
            // Each id must exist in fragment_wall_list_item, because a missing one leaves its
            // field null and fails on first use in binding.
            image = (ImageView) view.findViewById(R.id.wall_image);
            applyButton = (ImageView) view.findViewById(R.id.apply);
            title = (TextView) view.findViewById(R.id.wall_title);
            // The bar is looked up as a plain View, since only its background color is set.
            bar = view.findViewById(R.id.wall_bar);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }

    /**
     * Click listener for the grid items.
     */
    public ItemClickListener listener;

    /**
     * Application context.
     */
    Context context;

    /**
     * List of wallpapers.
     */
    private final List<Wallpaper> wallpapers;

    /**
     * MaterialDialog for the download and apply progress.
     */
    MaterialDialog dialog;

    /**
     * Bitmap with the full image.
     */
    Bitmap bitmap;

    /**
     * {@link WallpaperAdapter} constructor.
     *
     * @param context    Context for the application
     * @param wallpapers List of wallpapers to be loaded to the grid
     */
    public WallpaperAdapter(Context context, List<Wallpaper> wallpapers) {
        // The list is kept by reference, not copied, so the grid shows the caller's list and the
        // adapter must be notified after it changes.
        this.context = context;
        this.wallpapers = wallpapers;
    }

    /**
     * Inflates the layout for the {@link WallpaperViewHolder} and returns it.
     *
     * @param parent   Parent view
     * @param viewType ViewType
     * @return Instance of {@link WallpaperViewHolder}
     */
    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_wall_list_item, parent, false);

        return new WallpaperViewHolder(view);
    }

    /**
     * Binds the views and data for the {@link WallpaperViewHolder}.
     *
     * @param holder   {@link WallpaperViewHolder} instance
     * @param position Position of the current view
     */
    @Override
    public void onBindViewHolder(final WallpaperViewHolder holder, final int position) {
        // A new click listener is set on every bind because holders are reused. It reports the
        // position captured at this bind, and the listener field is read only when clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position);
            }
        });

        //Get information about the current wallpaper
        final Wallpaper wallpaper = wallpapers.get(position);

        //Get the image loader instance
        final d_2 loader = d_2.a();

        //Sets up the apply button listener, full image is downloaded and then ApplyWallpaperTask is called
        holder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-size URL is fetched only when apply is pressed, while the grid itself
                // shows thumbUrl.
                String imgUrl = wallpaper.fullUrl;

                loader.b();

                //Get the options from the loader's configuration
                ImageSize options = loader.b.a();
                com.d.a.b.c_2 options2 = loader.b.r;
                final NonViewAware target = new NonViewAware(imgUrl, options, ViewScaleType.CROP);

                //Load the full size bitmap from the wallpaper's full URL
                loader.a(imgUrl, target, options2, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The downloading dialog is kept in the adapter field so the success and
                        // failure callbacks can dismiss it once the download ends.
                        dialog = new MaterialDialog.Builder(context)
                                .title(context.getString(R.string.wallpaper_dialog_downloading))
                                .negativeText(context.getString(R.string.cancel)).customView(
                                        R.layout.dialog_loading, false).callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        dialog.dismiss();
                                        loader.a(target);
                                    }
                                })
                                .theme(ThemeHelper.applyThemeWithDarkFlag(context) == 0
                                        ? com.afollestad.materialdialogs.Theme.LIGHT
                                        : com.afollestad.materialdialogs.Theme.DARK)
                                .build();

                        dialog.show();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        dialog.dismiss();
                        Snackbar.make(MainActivity.instance.findViewById(android.R.id.content), "Wallpaper " + wallpaper.name + " could not be downloaded", Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                        // The task takes the bitmap from this field when it is made, so it must
                        // be assigned before the task is created.
                        bitmap = loadedBitmap;

                        //Dismiss the downloading dialog
                        dialog.dismiss();

                        //Start applying the wallpaper
                        new ApplyWallpaperTask(context, wallpaper, view).execute();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                }, null);
            }
        });

        //Loads the image from the current wallpaper's thumbnail URL
        loader.a(wallpaper.thumbUrl, new ImageViewAware(holder.image), null, new SimpleImageLoadingListener() {
                    // The progress bar is shown when the thumbnail load starts and hidden in both
                    // the failure and success callbacks.
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        //Show the loading progress bar
                        holder.progress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        //Hide the loading progress bar
                        holder.progress.setVisibility(View.GONE);
                    }

                    // The title and the bar color are applied only after the thumbnail loads
                    // successfully. On failure only the progress bar is hidden.
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                        //Hide the loading progress bar
                        holder.progress.setVisibility(View.GONE);

                        //Set the title of the wallpaper to the TextView
                        holder.title.setText(wallpaper.name);

                        //Get the vibrant color of the image asynchronously and set it as a background of the bar
                        Palette.generateAsync(loadedBitmap,
                                new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        // Palette returns null when no vibrant swatch is found, as
                                        // with mostly gray images, and the bar then keeps its
                                        // current background.
                                        Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                                        if (vibrantSwatch != null)
                                            holder.bar.setBackgroundColor(vibrantSwatch.getRgb());
                                    }
                                });


                        //Play the animation for the loaded image
                        YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeInUp);
                        composer.duration(500L);
                        composer.playOn(holder.image);
                    }
                }, null
        );
    }

    /**
     * Returns the size of the wallpapers' array.
     *
     * @return Size of the wallpapers' array
     */
    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    /**
     * AsyncTask class that applies the wallpaper and dismiss the applying dialog afterwards
     */
    final class ApplyWallpaperTask extends AsyncTask<Void, Void, Void> {

        /**
         * Application context.
         */
        Context context;

        /**
         * Current wallpaper instance.
         */
        Wallpaper wallpaper;

        /**
         * View with the image in it.
         */
        View view;

        /**
         * Full image to apply, taken from the adapter when the task is made, so a later download
         * can't replace it before applyWallpaper reads it.
         */
        Bitmap bitmap = WallpaperAdapter.this.bitmap;

        /**
         * Whether setBitmap failed.
         */
        boolean failed;

        /**
         * {@link ApplyWallpaperTask} constructor.
         *
         * @param context   Context for the application
         * @param wallpaper Current wallpaper instance
         * @param view      Current view of the image
         */
        public ApplyWallpaperTask(Context context, Wallpaper wallpaper, View view) {
            this.context = context;
            this.wallpaper = wallpaper;
            this.view = view;
        }

        /**
         * Called in the background thread, then it calls {@link #applyWallpaper()} method.
         *
         * @param params Void
         * @return Void
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Returns null, since the result only serves to hand control to onPostExecute on the
            // UI thread.
            return applyWallpaper();
        }

        /**
         * Called on the UI thread before the wallpaper is applied.
         */
        @Override
        protected void onPreExecute() {
            // Show the "Applying wallpaper" dialog
            dialog = new MaterialDialog.Builder(WallpaperAdapter.this.context)
                    .title(WallpaperAdapter.this.context.getString(R.string.wallpaper_dialog_apply))
                    .negativeText(WallpaperAdapter.this.context.getString(R.string.cancel))
                    .customView(R.layout.dialog_loading, false).callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    })
                    .theme(ThemeHelper.applyThemeWithDarkFlag(WallpaperAdapter.this.context) == 0
                            ? com.afollestad.materialdialogs.Theme.LIGHT
                            : com.afollestad.materialdialogs.Theme.DARK)
                    .build();

            // onPreExecute runs on the UI thread before doInBackground, so this dialog is showing
            // while setBitmap runs. It takes over the shared dialog field, which onPostExecute
            // then dismisses.
            dialog.show();
        }


        /**
         * Applies the full bitmap from memory.
         */
        private Void applyWallpaper() {
            // Get the wallpaper manager for the main Activity class
            final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(MainActivity.instance);
            // An IOException from setBitmap is printed and forwarded through com.a.a.a_2, not
            // rethrown, so the task still completes normally and onPostExecute reports it.
            try {
                // Apply the wallpaper
                myWallpaperManager.setBitmap(bitmap);
            } catch (IOException e) {
                failed = true;
                e.printStackTrace();
                com.a.a.a_2.d().c_3.a(e);
            }

            return null;
        }

        /**
         * Finally dismisses the applying dialog and shows a snackbar to the user telling whether the wallpaper was applied.
         *
         * @param result Void
         */
        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread, so the dialog can be dismissed directly here.
            dialog.dismiss();

            // The snackbar is anchored to the content view of MainActivity.instance, not to the
            // context passed to the task.
            Snackbar.make(MainActivity.instance.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(android.R.id.content), "Wallpaper " + wallpaper.name + (failed ? " could not be applied" : " has been applied"), Snackbar.LENGTH_LONG).show();
        }
    }
}
