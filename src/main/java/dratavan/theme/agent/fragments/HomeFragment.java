/*
 * Builds the home screen as a grid of cards from resource arrays, attaches a scrolling header to
 * the grid, drops four top icons in shortly after each start, and turns card taps into store or
 * web links. onViewCreated fills the cards list, copies it into the adapter, picks a layout
 * manager, and checks that manager before wiring the header. Last, it sets itself as the adapter's
 * click listener. onStart posts the icon animation through a Handler, and onStop and onDestroy
 * remove that pending runnable. onItemClick maps the tapped position to a link case, shifting it
 * when the small cards are turned off.
 */
package dratavan.theme.agent.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import dratavan.theme.agent.AgentInitializer;
import dratavan.theme.agent.R;
import dratavan.theme.agent.adapter.HomeCard;
import dratavan.theme.agent.adapter.HomeCardAdapter;
import dratavan.theme.agent.adapter.ItemClickListener;

public final class HomeFragment extends Fragment implements ItemClickListener {

	RecyclerView recyclerView;
	HomeCardAdapter adapter;
	/**
	 * Kept in the same order as adapter.items, because the span lookup reads this list by adapter
	 * position, so both must hold the same cards.
	 */
	final ArrayList<HomeCard> cards = new ArrayList<>();
	Handler handler;
	Runnable iconAnimator;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public final void onViewCreated(View root, Bundle savedInstanceState) {
        recyclerView = ((RecyclerView) root.findViewById(R.id.recycler_view));
        recyclerView.setHasFixedSize(true);
        RecyclerViewHeader header = (RecyclerViewHeader) root.findViewById(R.id.header);

        // The arrays are read in parallel: entry i of home_title pairs with entry i of home_image
        // and home_button_image. A missing resource id comes back as -1 from getResourceId.
        TypedArray icon_small = getResources().obtainTypedArray(R.array.home_small_button_image);
        String title_small[] = getResources().getStringArray(R.array.home_small_title);
        TypedArray icon = getResources().obtainTypedArray(R.array.home_image);
        TypedArray button = getResources().obtainTypedArray(R.array.home_button_image);
        String title[] = getResources().getStringArray(R.array.home_title);
        HomeCard card;
        // Cleared first because onViewCreated runs again each time the view is recreated, and
        // appending would duplicate the cards.
        cards.clear();
        // When home_small_cards is 1 the small cards are added first, so the larger cards start
        // after them in adapter positions.
        if (getResources().getInteger(R.integer.home_small_cards) == 1) {
            for (int i = 0; i < title_small.length; i++) {
                card = new HomeCard(title_small[i], icon_small.getResourceId(i, -1));
                cards.add(card);
            }
        }
        for (int i = 0; i < title.length; i++) {
            card = new HomeCard(title[i], icon.getResourceId(i, -1), button.getResourceId(i, -1));
            cards.add(card);
        }
		
		adapter = new HomeCardAdapter(getActivity());
		adapter.items.clear();
		adapter.items.addAll(cards);
		adapter.notifyDataSetChanged();
		if (getResources().getInteger(R.integer.home_small_cards) == 1) {
			final GridLayoutManager layout = new GridLayoutManager(getActivity(), 2);
			layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public final int getSpanSize(int position) {
					// In this two-span grid, a card with its header flag set takes one span, so
					// two such cards share a row. Other cards take column_count_card_home_small
					// spans; for example, 2 fills a whole row.
					return cards.get(position).header ? 1 : getResources().getInteger(R.integer.column_count_card_home_small);
				}
			});
			recyclerView.setLayoutManager(layout);
		} else {
			// Without small cards every card takes one span of a grid with column_count_card_home
			// columns.
			recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_count_card_home)));
		}

        // The header only works with vertical linear, grid or staggered grid layouts
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            throw new IllegalStateException("Be sure to call RecyclerViewHeader constructor after setting your RecyclerView's LayoutManager.");
        }
        // The linear and grid cases compare exact classes, so a subclass of either is rejected,
        // while any StaggeredGridLayoutManager subclass passes the instanceof test.
        if (layoutManager.getClass() != LinearLayoutManager.class && layoutManager.getClass() != GridLayoutManager.class
                && !(layoutManager instanceof StaggeredGridLayoutManager)) {
            throw new IllegalArgumentException("Currently RecyclerViewHeader supports only LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager.");
        }
        // GridLayoutManager extends LinearLayoutManager, so the grid set above also goes through
        // this orientation check. It passes because its default orientation is vertical.
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() != LinearLayoutManager.VERTICAL) {
                throw new IllegalArgumentException("Currently RecyclerViewHeader supports only VERTICAL orientation LayoutManagers.");
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager
                && ((StaggeredGridLayoutManager) layoutManager).getOrientation() != StaggeredGridLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("Currently RecyclerViewHeader supports only VERTICAL orientation StaggeredGridLayoutManagers.");
        }
        // Reached only after every check above has passed, so the header is never wired to an
        // unsupported manager.
        header.a = recyclerView;
        header.c = true;
        RecyclerView.LayoutManager attachedManager = recyclerView.getLayoutManager();
        // Takes the manager's reverse-layout setting. A grid counts as linear here, and any other
        // kind of manager yields false.
        header.b = attachedManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) attachedManager).getReverseLayout()
                : attachedManager instanceof StaggeredGridLayoutManager
                ? ((StaggeredGridLayoutManager) attachedManager).getReverseLayout() : false;
        header.setupAlignment(recyclerView);
        header.setupHeader(recyclerView);

		adapter.listener = this;
		recyclerView.setAdapter(adapter);				
		recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Recycled only after all cards are built, since getResourceId must not be called on a
        // recycled TypedArray.
        icon.recycle();
        icon_small.recycle();
        button.recycle();
	}

    @Override
    public final void onStart() {
        super.onStart();
        AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                .send(new HitBuilders.EventBuilder("UI", "Open").setLabel("home").build());
        // A new Handler is made on every start. The runnable is saved in iconAnimator so that
        // onStop and onDestroy can cancel it if the fragment stops within the 500 ms delay.
        handler = new Handler();
        handler.postDelayed(iconAnimator = new Runnable() {
            @Override
            public void run() {
                // The icons are looked up in the activity rather than in this fragment's view, so
                // the fragment must still be attached when the delayed run fires.
                ImageView iconTop1 = (ImageView) getActivity().findViewById(R.id.home_icon_1);
                ImageView iconTop2 = (ImageView) getActivity().findViewById(R.id.home_icon_2);
                ImageView iconTop3 = (ImageView) getActivity().findViewById(R.id.home_icon_3);
                ImageView iconTop4 = (ImageView) getActivity().findViewById(R.id.home_icon_4);
                // Each icon is made visible just before it is animated, so it appears as it drops
                // in.
                iconTop1.setVisibility(View.VISIBLE);
                iconTop2.setVisibility(View.VISIBLE);
                iconTop3.setVisibility(View.VISIBLE);
                iconTop4.setVisibility(View.VISIBLE);
                // All four drop-outs start together but last 500, 1000, 1500 and 2000 ms, so the
                // icons land one after another at half-second steps.
                YoYo.AnimationComposer animation1 = YoYo.with(com.daimajia.androidanimations.library.Techniques.DropOut);
                animation1.duration(500L);
                animation1.playOn(iconTop1);
                YoYo.AnimationComposer animation2 = YoYo.with(com.daimajia.androidanimations.library.Techniques.DropOut);
                animation2.duration(1000L);
                animation2.playOn(iconTop2);
                YoYo.AnimationComposer animation3 = YoYo.with(com.daimajia.androidanimations.library.Techniques.DropOut);
                animation3.duration(1500L);
                animation3.playOn(iconTop3);
                YoYo.AnimationComposer animation4 = YoYo.with(com.daimajia.androidanimations.library.Techniques.DropOut);
                animation4.duration(2000L);
                animation4.playOn(iconTop4);
            }
        }, 500);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) handler.removeCallbacks(iconAnimator);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (handler != null) handler.removeCallbacks(iconAnimator);
    }

	@Override
	public final void onItemClick(int position) {
        // Logs the raw adapter position before any mapping.
        AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                .send(new HitBuilders.EventBuilder("UX", "Home Card").setLabel(Integer.toString(position)).build());
		// Without the small cards, positions map onto the link cards directly
		switch (getResources().getInteger(R.integer.home_small_cards) == 0 ? position + 2 : position) {
			case 1:
				// The market: scheme opens this app's own store listing by package name. If no app
				// handles it, ActivityNotFoundException shows a short Snackbar instead.
				Intent intent = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
				try {
			        startActivity(intent);
			    } catch (ActivityNotFoundException e) {
			        Snackbar.make(getView(), getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
			    }
				break;
			case 2:
				// Reuses the intent variable declared in case 1, which is legal because all cases
				// share the switch block's scope. Each link opens like the store page, with the
				// same Snackbar fallback.
				intent = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse(getString(R.string.home_link1)));
				try {
			        startActivity(intent);
			    } catch (ActivityNotFoundException e) {
			        Snackbar.make(getView(), getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
			    }
				break;
			case 3:
				intent = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse(getString(R.string.home_link2)));
				try {
			        startActivity(intent);
			    } catch (ActivityNotFoundException e) {
			        Snackbar.make(getView(), getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
			    }
				break;
			case 4:
				intent = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse(getString(R.string.home_link3)));
				try {
			        startActivity(intent);
			    } catch (ActivityNotFoundException e) {
			        Snackbar.make(getView(), getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
			    }
				break;
		}
	}
}
