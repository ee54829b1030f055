/*
 * Shows a list of app entries as cards in a RecyclerView, each with the app's label, its icon and
 * a checkbox reflecting its checked flag. Callers fill the public items list and set listener, and
 * tapping a card reports its position. The checkbox shows the model's state as of the last bind.
 * Cards take the theme's card background and bounce in once per new highest position.
 */
package dratavan.theme.agent.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import dratavan.theme.agent.R;
import dratavan.theme.agent.util.ThemeAttributes;

public final class IconRequestAdapter extends RecyclerView.Adapter {
    private int lastAnimatedPosition;
    /**
     * Each entry supplies a label, an icon drawable and a checked flag, all read by index at bind
     * time.
     */
    public final ArrayList<AppInfo> items;
    Context context;
    /**
     * Optional; while it is null, taps are ignored.
     */
    public ItemClickListener listener;

    public IconRequestAdapter(Context context) {
        this.lastAnimatedPosition = -1;
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_icon_request_list_item, parent, false);
        return new IconRequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final IconRequestViewHolder holder = (IconRequestViewHolder) viewHolder;

        // Reports the position captured at this bind, so after the list changes the card must be
        // rebound for the index to match again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.titleView.setText(this.items.get(position).label);
        holder.iconView.setImageDrawable(this.items.get(position).icon);
        // Set from the model on every bind, so a recycled card never keeps the previous entry's
        // tick; a change to checked shows only after a rebind.
        holder.checkedView.setChecked(this.items.get(position).checked);
        // Resolved from the theme on each bind.
        holder.cardView.setCardBackgroundColor(ThemeAttributes.resolveThemeAttr(this.context, R.attr.app_card_background));

        // Animate each card only the first time it is shown
        // The mark starts at -1, so position 0 animates. After that only positions above the
        // highest seen bounce.
        if (position > lastAnimatedPosition) {
            YoYo.AnimationComposer animatorBuilder = YoYo.with(Techniques.BounceInUp);
            animatorBuilder.duration(1000L);
            animatorBuilder.playOn(holder.cardView);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Caches each card's views once, when its layout is inflated.
     */
    public final static class IconRequestViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        CardView cardView;
        LinearLayout backView;
        ImageView iconView;
        CheckBox checkedView;

        public IconRequestViewHolder(View itemView) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.app_title);
            this.cardView = (CardView) itemView.findViewById(R.id.cardview);
            this.backView = (LinearLayout) itemView.findViewById(R.id.card_back);
            this.iconView = (ImageView) itemView.findViewById(R.id.app_icon);
            this.checkedView = (CheckBox) itemView.findViewById(R.id.app_checked);
        }
    }
}
