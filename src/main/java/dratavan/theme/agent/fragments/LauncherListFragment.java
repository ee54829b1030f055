/*
 * Builds a card grid of the home screen apps named in resource arrays, listing installed ones
 * first and then the rest, each marked with its install state. The cards list is filled once in
 * onViewCreated and shared with the adapter. onItemClick reads the same list by position and opens
 * ApplyActivity with the card's title and install flag. Start-up also slides the grid in and logs
 * an open event.
 */
package dratavan.theme.agent.fragments;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import dratavan.theme.agent.AgentInitializer;
import dratavan.theme.agent.ApplyActivity;
import dratavan.theme.agent.R;
import dratavan.theme.agent.adapter.ItemClickListener;
import dratavan.theme.agent.adapter.LauncherAdapter;
import dratavan.theme.agent.adapter.LauncherCard;
import dratavan.theme.agent.util.PackageUtils;

/**
 * Display a list of home screen apps the theme supports.
 */
public final class LauncherListFragment extends Fragment implements ItemClickListener {

  RecyclerView recyclerView;
  /**
   * This is kept as a field so that onItemClick sees the same order as the adapter, installed
   * first.
   */
  final ArrayList<LauncherCard> cards = new ArrayList<>();

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_launcher_list, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // The three arrays are parallel by index. titles drives both loops, so the other two arrays
    // need at least as many entries.
    final String[] titles = getResources().getStringArray(R.array.launcher_titles);
    final String[] packageNames = getResources().getStringArray(R.array.launcher_packages);
    final TypedArray cardIcons = getResources().obtainTypedArray(R.array.launcher_card_icons);

    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    recyclerView.setHasFixedSize(true);

    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_count_card_launcher));
    recyclerView.setLayoutManager(layoutManager);

    // First add installed launcher cards then add the non-installed ones.
    cards.clear();
    // First pass, installed only. For example, with titles A, B, C and only B installed, the final
    // order is B(true), A(false), C(false).
    for (int i = 0; i < titles.length; i++) {
      String title = titles[i];
      String installedState = PackageUtils.getInstallStatus(getActivity(), packageNames[i]);

      // The install state is a display string, compared against the R.string.installed text, not a
      // boolean.
      if (installedState.equals(getString(R.string.installed))) {
        // getResourceId gives -1 when index i holds no resource.
        LauncherCard card = new LauncherCard(title, cardIcons.getResourceId(i, -1), true);
        cards.add(card);
      }
    }
    /* Then add the launchers that aren't installed, marked as such. This allows users to see
     * which launchers they have/ don't have, and which launchers are supported */
    for (int i = 0; i < titles.length; i++) {
      String title = titles[i];
      // The status is queried again for each launcher, so the two passes together cover every
      // title exactly once, as long as the status does not change between calls.
      String installedState = PackageUtils.getInstallStatus(getActivity(), packageNames[i]);
      if (!installedState.equals(getString(R.string.installed))) {
        LauncherCard card = new LauncherCard(title, cardIcons.getResourceId(i, -1), false);
        cards.add(card);
      }
    }

    LauncherAdapter adapter = new LauncherAdapter(getActivity());
    adapter.items.clear();
    adapter.items.addAll(cards);
    adapter.notifyDataSetChanged();
    adapter.listener = this;
    recyclerView.setAdapter(adapter);
    // This recycle comes after the last getResourceId. Reading cardIcons after this point is not
    // allowed.
    cardIcons.recycle();
    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  /**
   * This runs after onViewCreated, so recyclerView is already set when the slide-up animation
   * (1000 ms) starts.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    YoYo.AnimationComposer composer = YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideInUp);
    composer.duration(1000L);
    composer.playOn(recyclerView);
  }

  @Override public void onStart() {
    super.onStart();
    // This is sent on every start, including returning from ApplyActivity, not just the first
    // creation.
    AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP).send(new HitBuilders.EventBuilder("UI", "Open")
        .setLabel("launcher")
        .build());
  }

  /** Open {@link ApplyActivity} to show information for the launcher that was selected. */
  @Override public void onItemClick(int position) {
    String title = cards.get(position).title;
    AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP).send(new HitBuilders.EventBuilder("UX", "View Launcher")
        .setLabel(title)
        .build());

    Intent intent = new Intent(getActivity(), ApplyActivity.class);
    // ApplyActivity receives the title and the installed flag of the tapped card under these extra
    // keys.
    intent.putExtra("extra_name", title);
    intent.putExtra("extra_installed", cards.get(position).installed);
    getActivity().startActivity(intent);
  }

}
