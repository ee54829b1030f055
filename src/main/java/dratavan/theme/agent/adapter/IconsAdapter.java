/*
 * Shows a grid of drawable icons in a RecyclerView, one IconEntry per cell. On each bind the icon
 * is sized in dp by the screen's density bucket, converted to pixels and applied as layout params.
 * It then bounces in if its position has not been reached before. Callers fill items and set
 * listener to learn which position was tapped.
 */
package dratavan.theme.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import dratavan.theme.agent.R;
import dratavan.theme.agent.util.DimensionUtils;
import dratavan.theme.agent.util.ScreenUtils;

public final class IconsAdapter extends RecyclerView.Adapter {
    /**
     * Scratch values rewritten on every bind; they hold only the last bound size.
     */
    private int iconHeight;
    private int iconWidth;
    private int lastAnimatedPosition;
    public final ArrayList<IconEntry> items;
    Context context;
    public ItemClickListener listener;

    public IconsAdapter(Context context) {
        this.lastAnimatedPosition = -1;
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_icons_list_item, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        IconViewHolder holder = (IconViewHolder) viewHolder;

        // Replaced on each bind; the captured position is the one this holder was bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        holder.iconView.setImageResource(this.items.get(position).iconRes);

        // Icon size in dp depends on the screen density bucket
        this.iconHeight = 96;
        this.iconWidth = 96;
        // For example, xhdpi and hdpi both give 72dp, while xxhdpi and every other bucket string
        // keep the 96dp default set just above.
        switch (ScreenUtils.getDensityBucket(this.context)) {
            case "xxhdpi":
                this.iconHeight = 96;
                this.iconWidth = 96;
                break;
            case "xhdpi":
                this.iconHeight = 72;
                this.iconWidth = 72;
                break;
            case "hdpi":
                this.iconHeight = 72;
                this.iconWidth = 72;
                break;
        }
        // Width and height are set in pixels after dpToPx, replacing whatever size the layout file
        // gave the image.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                DimensionUtils.dpToPx(this.context, this.iconWidth),
                DimensionUtils.dpToPx(this.context, this.iconHeight));
        holder.iconView.setLayoutParams(imgParams);

        // Animate each icon only the first time it is shown
        // The mark only grows, so icons already shown do not bounce again when scrolled back into
        // view.
        if (position > lastAnimatedPosition) {
            // Only the icon view bounces, not the whole cell.
            YoYo.AnimationComposer animatorBuilder = YoYo.with(Techniques.BounceInUp);
            animatorBuilder.duration(1000L);
            animatorBuilder.playOn(holder.iconView);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Holds the single image view, looked up once per inflated cell.
     */
    public final static class IconViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;

        public IconViewHolder(View itemView) {
            super(itemView);

            this.iconView = (ImageView) itemView.findViewById(R.id.launcher_icon);
        }
    }
}
