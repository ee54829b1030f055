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
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import dratavan.theme.agent.R;
import dratavan.theme.agent.util.PackageUtils;
import dratavan.theme.agent.util.ThemeAttributes;

/**
 * RecyclerView adapter that inflates the card views for the launchers list.
 */
public final class LauncherAdapter extends RecyclerView.Adapter<LauncherAdapter.LauncherViewHolder> {

    /**
     * Click listener for the grid items.
     */
    public ItemClickListener listener;

    /**
     * Array for the items displayed in the grid.
     */
    public final ArrayList<LauncherCard> items;

    /**
     * Application context.
     */
    Context context;

    /**
     * Last position that has been animated.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Adapter constructor.
     *
     * @param context Context for the application
     */
    public LauncherAdapter(Context context) {
        this.context = context;
        // The list starts empty and is filled by callers through the public field. The adapter
        // must be notified after it changes.
        items = new ArrayList<>();
    }

    /**
     * Inflates the layout for the {@link LauncherViewHolder} and returns it.
     *
     * @param parent   Parent view
     * @param viewType ViewType
     * @return Instance of {@link LauncherViewHolder}
     */
    @Override
    public LauncherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_launcher_list_item, parent, false);

        return new LauncherViewHolder(view);
    }

    /**
     * Binds the views and data for the {@link LauncherViewHolder}.
     *
     * @param holder   {@link LauncherViewHolder} instance
     * @param position Position of the current view
     */
    @Override
    public void onBindViewHolder(final LauncherViewHolder holder, final int position) {

        // A new click listener is set on every bind because holders are reused for other
        // positions. It reports the position captured at this bind, and it reads the listener
        // field only at click time, so the listener can be assigned after the adapter is attached.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks on a card do nothing.
                if (listener != null) listener.onItemClick(position);
            }
        });

        //Set the themed background color to the CardView
        holder.card.setCardBackgroundColor(ThemeAttributes.resolveThemeAttr(context, R.attr.app_card_background));

        //Remove the rounded corners of the card on KitKat and below
        if (Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT)
            holder.card.setRadius(0);

        //Load the new data to the card
        holder.title.setText(items.get(position).title);
        // iconRes is a drawable resource id, not a bitmap.
        holder.icon.setImageResource(items.get(position).iconRes);

        // Fetched once for the color lookups below.
        Resources r = context.getResources();

        //Show the apply button only for the items that allow it
        if (items.get(position).installed) {
            holder.applyButton.setVisibility(View.VISIBLE);
            holder.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the card's title is passed to identify which launcher to apply.
                    PackageUtils.applyLauncher(context, items.get(position).title);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so cards with and without it
            // line up the same.
            holder.applyButton.setVisibility(View.INVISIBLE);
        }

        //Set different color to the header and title of the card for each card depending on the launcher
        if (items.get(position).title.equals(context.getString(R.string.launcher_action))) {
            // Titles are matched against localized string resources, so a card only gets a
            // launcher color when its title came from the same resource. Each branch colors both
            // the header and the title.
            holder.header.setBackgroundColor(r.getColor(R.color.Action));
            holder.title.setTextColor(r.getColor(R.color.Action));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_adw))) {
            holder.header.setBackgroundColor(r.getColor(R.color.ADW));
            holder.title.setTextColor(r.getColor(R.color.ADW));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_adwex))) {
            holder.header.setBackgroundColor(r.getColor(R.color.ADWEX));
            holder.title.setTextColor(r.getColor(R.color.ADWEX));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_apex))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Apex));
            holder.title.setTextColor(r.getColor(R.color.Apex));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_atom))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Atom));
            holder.title.setTextColor(r.getColor(R.color.Atom));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_aviate))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Aviate));
            holder.title.setTextColor(r.getColor(R.color.Aviate));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_cm12))) {
            holder.header.setBackgroundColor(r.getColor(R.color.CM12));
            holder.title.setTextColor(r.getColor(R.color.CM12));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_go))) {
            holder.header.setBackgroundColor(r.getColor(R.color.GO));
            holder.title.setTextColor(r.getColor(R.color.GO));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_inspire))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Inspire));
            holder.title.setTextColor(r.getColor(R.color.Inspire));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_kk))) {
            holder.header.setBackgroundColor(r.getColor(R.color.KK));
            holder.title.setTextColor(r.getColor(R.color.KK));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_lucid))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Lucid));
            holder.title.setTextColor(r.getColor(R.color.Lucid));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_lucidpro))) {
            // The pro edition shares the base launcher's color, and the Nine and Smart pro
            // branches below do the same.
            holder.header.setBackgroundColor(r.getColor(R.color.Lucid));
            holder.title.setTextColor(r.getColor(R.color.Lucid));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_next))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Next));
            holder.title.setTextColor(r.getColor(R.color.Next));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_nine))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Nine));
            holder.title.setTextColor(r.getColor(R.color.Nine));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_ninepro))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Nine));
            holder.title.setTextColor(r.getColor(R.color.Nine));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_nova))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Nova));
            holder.title.setTextColor(r.getColor(R.color.Nova));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_solo))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Solo));
            holder.title.setTextColor(r.getColor(R.color.Solo));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_smart))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Smart));
            holder.title.setTextColor(r.getColor(R.color.Smart));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_smartpro))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Smart));
            holder.title.setTextColor(r.getColor(R.color.Smart));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_themer))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Themer));
            holder.title.setTextColor(r.getColor(R.color.Themer));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_tsf))) {
            holder.header.setBackgroundColor(r.getColor(R.color.TSF));
            holder.title.setTextColor(r.getColor(R.color.TSF));
        } else if (items.get(position).title.equals(context.getString(R.string.launcher_unicon))) {
            holder.header.setBackgroundColor(r.getColor(R.color.Unicon));
            holder.title.setTextColor(r.getColor(R.color.Unicon));
        }

        //Show the animation for a card that has not been animated yet
        if (position > lastAnimatedPosition) {
            // lastAnimatedPosition starts at -1, so position 0 animates on the first bind. Only
            // positions past the highest one animated so far play the bounce, so scrolling back up
            // shows cards without it.
            YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceInUp);
            composer.duration(1000L);
            composer.playOn(holder.card);
            // Recording the position here stops a recycled holder from bouncing again when the
            // same or an earlier position is rebound. It is never reset, so replacing the items
            // does not replay the animation for positions already reached.
            lastAnimatedPosition = position;
        }
    }

    /**
     * Returns the size of the items' array.
     *
     * @return Size of the items' array
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Class for the {@link android.support.v7.widget.RecyclerView.ViewHolder}.
     */
    public static final class LauncherViewHolder extends RecyclerView.ViewHolder {

        /**
         * Cards' TextView containing the cards' title.
         */
        TextView title;

        /**
         * Cards' main layout.
         */
        CardView card;

        /**
         * Cards' ImageView containing the launcher's icon.
         */
        ImageView icon;

        /**
         * Cards' ImageView containing the apply button.
         */
        ImageView applyButton;

        /**
         * Cards' RelativeLayout containing the header.
         */
        View header;

        /**
         * {@link LauncherViewHolder} constructor.
         * Initializes all the views needed for the layout.
         *
         * @param view Card's view
         */
        public LauncherViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.launcher_title);
            // cardview1 must be a CardView, since its background color and radius are set through
            // CardView methods.
            card = (CardView) view.findViewById(R.id.cardview1);
            icon = (ImageView) view.findViewById(R.id.launcher_icon);
            applyButton = (ImageView) view.findViewById(R.id.apply);
            header = view.findViewById(R.id.card_header);
        }
    }
}
