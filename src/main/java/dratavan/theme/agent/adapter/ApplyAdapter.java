/*
 * Binds a list of AppItem rows into a RecyclerView, inflating one layout per row and filling in
 * its title and content. Callers fill the public items list and set listener, and a row click
 * reports its position back through that listener. Each row gets the theme's card background and a
 * bounce-in animation, which plays once per position, tracked by a high-water mark.
 */
package dratavan.theme.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import dratavan.theme.agent.R;
import dratavan.theme.agent.util.ThemeAttributes;

public final class ApplyAdapter extends RecyclerView.Adapter {
    /**
     * Highest position animated so far; it starts at -1 so that position 0 qualifies on the first
     * bind.
     */
    private int lastAnimatedPosition;
    /**
     * Rows are read by index in onBindViewHolder and getItemCount reports the list's size, so
     * changes to the list are drawn only after the adapter is notified of them.
     */
    public final ArrayList<AppItem> items;
    Context context;
    /**
     * Optional; clicks are dropped while it is null.
     */
    public ItemClickListener listener;

    public ApplyAdapter(Context context) {
        this.lastAnimatedPosition = -1;
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.activity_apply_item, parent, false);
        return new ApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ApplyViewHolder holder = (ApplyViewHolder) viewHolder;

        // The listener is replaced on every bind because holders are recycled, and the position it
        // captures is the one at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // Resolved from the current theme on each bind, so the row follows whichever theme the
        // context carries.
        holder.rowView.setBackgroundColor(ThemeAttributes.resolveThemeAttr(this.context, R.attr.app_card_background));

        holder.titleView.setText(this.items.get(position).title);
        holder.contentView.setText(this.items.get(position).content);

        // Animate each row only the first time it is shown
        // The mark only grows and is never reset. Scrolling back or refilling items animates
        // nothing at or below the highest position already shown.
        if (position > lastAnimatedPosition) {
            YoYo.AnimationComposer animatorBuilder = YoYo.with(Techniques.BounceInUp);
            animatorBuilder.duration(1000L);
            animatorBuilder.playOn(holder.rowView);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final static class ApplyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        LinearLayout rowView;

        public ApplyViewHolder(View itemView) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.txtTitle);
            this.contentView = (TextView) itemView.findViewById(R.id.txtContent);
            this.rowView = (LinearLayout) itemView.findViewById(R.id.rowView);
        }
    }
}
