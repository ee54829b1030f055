/*
 * Shows the wallpapers passed in the arguments as a one-, two- or three-column list. The column
 * mode is read from ConnectivityUtil whenever the view is built. The Columns menu item opens a
 * single-choice dialog, stores the new mode, and detaches and reattaches this fragment so
 * onViewCreated rebuilds the layout. Tapping a wallpaper logs it, runs a clean-up on the image
 * loader, and opens WallpaperFullActivity with that Wallpaper object.
 */
package dratavan.theme.agent.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import dratavan.theme.agent.AgentInitializer;
import dratavan.theme.agent.R;
import dratavan.theme.agent.WallpaperFullActivity;
import dratavan.theme.agent.core.wallpaper.Wallpaper;
import dratavan.theme.agent.adapter.ItemClickListener;
import dratavan.theme.agent.adapter.WallpaperAdapter;
import dratavan.theme.agent.util.ConnectivityUtil;
import dratavan.theme.agent.util.ThemeHelper;

/**
 * Display a grid (or list) of wallpapers, with a menu option to change the number of columns.
 */
public final class WallpaperListFragment extends Fragment implements ItemClickListener {

  RecyclerView recyclerView;
  private ArrayList<Wallpaper> wallpapers;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
    setHasOptionsMenu(true);
    // A retained instance survives configuration changes, so onCreate is not run again and the
    // wallpapers field is kept.
    setRetainInstance(true);
    // The caller must supply the list under "WallpaperFrag_data". Without arguments this line
    // throws.
    wallpapers = (ArrayList<Wallpaper>) super.getArguments().getSerializable("WallpaperFrag_data");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_wall_list, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    recyclerView.setHasFixedSize(true);

    // Mode 1 gives a single-column list, 2 gives a two-column grid, and any other value gives
    // three columns.
    if (ConnectivityUtil.getLayoutMode(getActivity()) == 1) {
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    } else if (ConnectivityUtil.getLayoutMode(getActivity()) == 2) {
      recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    } else {
      recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    // The adapter receives the list itself, so positions in onItemClick match
    // wallpapers.get(position).
    WallpaperAdapter adapter = new WallpaperAdapter(getActivity(), wallpapers);
    adapter.listener = this;
    recyclerView.setAdapter(adapter);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    YoYo.AnimationComposer composer = YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideInUp);
    composer.duration(1000L);
    composer.playOn(recyclerView);
  }

  @Override public void onStart() {
    super.onStart();
    AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP).send(new HitBuilders.EventBuilder("UI", "Open")
        .setLabel("wallpaper")
        .build());
  }

  /** Open {@link WallpaperFullActivity} for the wallpaper that was clicked, after stopping the
   * image loader's running tasks. */
  @Override public void onItemClick(int position) {
    AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP).send(new HitBuilders.EventBuilder("UX", "View Wallpaper")
        .setLabel(wallpapers.get(position).name)
        .build());

    // These loader fields are cleared before the full-screen activity starts.
    // ExecutorService.shutdownNow interrupts running tasks, discards queued ones, and a shut-down
    // executor accepts no new tasks.
    f_2 loaderEngine = d_2.a().c_3;
    if (!loaderEngine.a.i) {
      ((ExecutorService) loaderEngine.b).shutdownNow();
    }
    if (!loaderEngine.a.j) {
      ((ExecutorService) loaderEngine.c).shutdownNow();
    }
    loaderEngine.e.clear();
    loaderEngine.f.clear();

    // The extra key "wallpaper_activity_data" must match what WallpaperFullActivity reads.
    Intent i = new Intent(getActivity(), WallpaperFullActivity.class);
    // Passed as a whole object, so Wallpaper has to be Serializable or Parcelable for putExtra
    // to accept it.
    i.putExtra("wallpaper_activity_data", wallpapers.get(position));
    startActivity(i);
  }

  /**
   * The item is inflated through the activity's inflater, and the columns item is forced onto the
   * action bar.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    getActivity().getMenuInflater().inflate(R.menu.wall_menu, menu);
    menu.findItem(R.id.menu_item_columns).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  /** "Columns" menu option to change the number of columns in the wallpaper layout. */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean selection;
    // The item is matched by its visible title text rather than its id, so a translated title
    // would fall through to super.
    if (item.getTitle().equals("Columns")) {
      com.afollestad.materialdialogs.Theme theme = ThemeHelper.applyThemeWithDarkFlag(getActivity()) == 0 ? com.afollestad.materialdialogs.Theme.LIGHT
          : com.afollestad.materialdialogs.Theme.DARK;

      // This pre-selects the dialog row that matches the stored mode: mode 1 gives row 0, mode 2
      // gives row 1, and anything else gives row 2. It is the inverse of the mapping in
      // onSelection.
      int index = 0;
      if (ConnectivityUtil.getLayoutMode(getActivity()) == 1) {
        index = 0;
      } else if (ConnectivityUtil.getLayoutMode(getActivity()) == 2) {
        index = 1;
      } else {
        index = 2;
      }

      // Dialog that allows users to change the columns being displayed in the preview images
      MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
          .title("Columns")
          .items(getResources().getStringArray(R.array.column_options))
          .content("")
          .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
            @Override public boolean onSelection(MaterialDialog materialDialog, View itemView, int which, CharSequence text) {
              AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP).send(
                  new HitBuilders.EventBuilder("UX", "Wallpaper Column Change")
                      .setLabel(Integer.toString(which))
                      .build());

              // The tapped row becomes a stored mode. For example, which = 2 stores 3, and after
              // the reattach onViewCreated builds a three-column grid.
              if (which == 0) {
                ConnectivityUtil.setLayoutMode(getActivity(), 1); // one column
              } else if (which == 1) {
                ConnectivityUtil.setLayoutMode(getActivity(), 2); // two columns
              } else {
                ConnectivityUtil.setLayoutMode(getActivity(), 3); // three columns
              }
              // This relies on the fragment having been added under the tag "wallpaper". Detaching
              // and reattaching destroys and recreates the view, so the new layout manager takes
              // effect without replacing the fragment.
              Fragment fragment = getFragmentManager().findFragmentByTag("wallpaper");
              FragmentTransaction ft = getFragmentManager().beginTransaction();
              ft.detach(fragment);
              ft.attach(fragment);
              ft.commit();
              materialDialog.dismiss();
              // Returning true tells the dialog that the selection was accepted. The dialog was
              // already dismissed just above.
              return true;
            }
          })
          .positiveText(getString(R.string.okay))
          .theme(theme)
          .build();

      dialog.show();

      selection = true;
    } else {
      // Every other menu item goes to the default handling.
      selection = super.onOptionsItemSelected(item);
    }

    return selection;
  }

}
