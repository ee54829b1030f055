/*
 * Binds HomeCard entries into a RecyclerView of cards, switching each recycled card between a
 * compact header layout and a full banner layout by the entry's header flag. One entry, matched by
 * title against a string resource, has its icon and small title replaced according to whether a
 * certain package is installed. Card colour and icon tint come from theme attributes on every
 * bind, and cards bounce in the first time their position is reached. Callers fill items and set
 * listener, and clicks report the bound position.
 */
package dratavan.theme.agent.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import dratavan.theme.agent.R;
import dratavan.theme.agent.util.DimensionUtils;
import dratavan.theme.agent.util.PackageUtils;
import dratavan.theme.agent.util.ThemeAttributes;

public final class HomeCardAdapter extends RecyclerView.Adapter {
    private int lastAnimatedPosition;
    public final ArrayList<HomeCard> items;
    Context context;
    /**
     * Optional; while it is null, clicks on a card do nothing.
     */
    public ItemClickListener listener;

    public HomeCardAdapter(Context context) {
        this.lastAnimatedPosition = -1;
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_home_list_item, parent, false);
        return new HomeCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        HomeCardViewHolder holder = (HomeCardViewHolder) viewHolder;
        Resources res = context.getResources();

        // Set anew on each bind because the holder may have shown another position, and the
        // captured position is fixed at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.cardView.setCardBackgroundColor(ThemeAttributes.resolveThemeAttr(this.context, R.attr.app_card_background));
        // On API 19 and lower the card corners are squared to zero radius, while newer versions
        // keep the layout's radius.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            holder.cardView.setRadius(0.0f);
        }

        // For header entries the banner image is shrunk to a 40dp strip and made INVISIBLE, so it
        // still takes space behind the header colour, and the large title is hidden in favour of
        // the small one.
        if (this.items.get(position).header.booleanValue()) {
            holder.headerView.setBackgroundColor(res.getColor(R.color.home_card_header));
            final RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionUtils.dpToPx(this.context, 40));
            holder.imageView.setLayoutParams(imgParams);
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.smallTitleView.setVisibility(View.VISIBLE);
            holder.smallTitleView.setText(this.items.get(position).title);
            holder.titleView.setVisibility(View.GONE);
            holder.buttonView.setImageResource(this.items.get(position).iconRes);

        } else {
            // Full cards restore the visibilities that the header branch changes, since a recycled
            // holder may last have shown a header.
            holder.smallTitleView.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(this.items.get(position).title);
            holder.imageView.setImageResource(this.items.get(position).imageRes);
            // Banner height is read from an integer resource as dp and passed through
            // DimensionUtils.dpToPx.
            final RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionUtils.dpToPx(this.context, res.getInteger(R.integer.banner_size_card_home)));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setLayoutParams(imgParams);
            // Clears any padding left on a reused image view before the banner is cropped to fill
            // it.
            holder.imageView.setPadding(0, 0, 0, 0);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.buttonView.setImageResource(this.items.get(position).iconRes);
        }

        // Matched by title text, so renaming either the resource string or the entry title
        // disconnects this override. Only the small title is rewritten, and the header branch is
        // the one that shows it.
        if (this.items.get(position).title.equals(res.getString(R.string.home_small_title1))) {
            // Compared with the installed string resource, so the check depends on
            // getInstallStatus returning exactly that text.
            String muzeiInstallStatus = PackageUtils.getInstallStatus(context, "net.nurik.roman.muzei");
            if (muzeiInstallStatus.equals(this.context.getString(R.string.installed))) {
                holder.buttonView.setImageResource(R.drawable.app_ic_card_settings_light);
                holder.smallTitleView.setText("Muzei Settings");
            } else {
                holder.buttonView.setImageResource(R.drawable.app_ic_card_play_download_light);
                holder.smallTitleView.setText("Download Muzei");
            }
        }

        // Applied after every icon choice above, so whichever drawable is set gets the theme's
        // icon tint.
        holder.buttonView.setColorFilter(ThemeAttributes.resolveThemeAttr(this.context, R.attr.app_card_icon));

        // Animate each card only the first time it is shown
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
     * Caches the card's views once per inflated layout, so binding needs no further lookups.
     */
    public final static class HomeCardViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView smallTitleView;
        CardView cardView;
        RelativeLayout headerView;
        ImageView imageView;
        ImageView buttonView;

        public HomeCardViewHolder(View itemView) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.txtTitle);
            this.smallTitleView = (TextView) itemView.findViewById(R.id.txtSmallTitle);
            this.cardView = (CardView) itemView.findViewById(R.id.cardview);
            this.headerView = (RelativeLayout) itemView.findViewById(R.id.card_header);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageView);
            this.buttonView = (ImageView) itemView.findViewById(R.id.button);
        }
    }
}
