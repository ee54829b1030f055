/*
 * Shows a grid of icons whose resource ids arrive in the fragment arguments, and reacts to a tap
 * in one of two ways. onCreate reads the ids, onViewCreated wraps each one in an IconEntry for the
 * adapter with this fragment as click listener, and onItemClick maps the tapped position back into
 * the same id list. While the static IconState flag is set, a tap clears it and passes the id to
 * IconLauncher. Otherwise the icon's name is looked up through IconDatabase and shown with its
 * image in a dialog, with a snackbar when that fails.
 */
package dratavan.theme.agent.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import dratavan.theme.agent.AgentInitializer;
import dratavan.theme.agent.R;
import dratavan.theme.agent.core.icon.IconDatabase;
import dratavan.theme.agent.core.icon.IconLauncher;
import dratavan.theme.agent.core.icon.IconState;
import dratavan.theme.agent.adapter.IconEntry;
import dratavan.theme.agent.adapter.IconsAdapter;
import dratavan.theme.agent.adapter.ItemClickListener;
import dratavan.theme.agent.util.ThemeHelper;

/**
 * Display a grid of all icons in a pack, allowing individual selection.
 */
public final class IconsGridFragment extends Fragment implements ItemClickListener {

  RecyclerView recyclerView;

  private ArrayList<Integer> iconIds;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The caller must put an ArrayList<Integer> under "IconsGrid" in the arguments. A fragment
    // created without arguments gets null from getArguments(), and this line throws.
    iconIds = (ArrayList<Integer>) getArguments().getSerializable("IconsGrid");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_icons_grid, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    recyclerView.setHasFixedSize(true);

    // The column count comes from an integer resource, so it can differ by screen size or
    // orientation through resource qualifiers.
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_count_icon));
    recyclerView.setLayoutManager(layoutManager);

    ArrayList<IconEntry> items = new ArrayList<>();
    // Order is kept, so adapter position i holds iconIds.get(i), and onItemClick depends on that.
    for (int i = 0; i < iconIds.size(); i++) {
      items.add(new IconEntry(iconIds.get(i).intValue()));
    }

    IconsAdapter adapter = new IconsAdapter(getActivity());
    // Clearing before addAll leaves the adapter's list equal to the ids, with no leftover entries.
    adapter.items.clear();
    adapter.items.addAll(items);
    adapter.notifyDataSetChanged();
    adapter.listener = this;
    recyclerView.setAdapter(adapter);
  }

  /** When {@link IconState#enabled} is set, clear it and pass the clicked icon to {@link IconLauncher};
   * otherwise display a customized dialog with the icon name. */
  @Override public void onItemClick(int position) {
    // The position indexes iconIds directly, which is correct only because the adapter items were
    // built in the same order.
    Integer id = iconIds.get(position);
    // The flag is consumed by a single tap. After one icon is passed on, the next tap shows the
    // dialog instead.
    if (IconState.enabled) {
      IconState.setEnabled(false);
      IconLauncher.apply(getActivity(), id);
    } else {
      String iconName = "";
      // Created for its side effects; the query below is static
      new IconDatabase(getActivity());
      final Cursor iconCursor = IconDatabase.queryIcon(id.intValue());
      try {
        // If an icon isn't found, it will be caught by the try-catch and this code won't run
        iconName = iconCursor.getString(iconCursor.getColumnIndex("suggest_text_1"));
        iconCursor.close();

        // Log the view icon even with the label
        AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP).send(new HitBuilders.EventBuilder("UX", "View Icon")
            .setLabel(iconName)
            .build());
        // applyThemeWithDarkFlag returning 0 selects the light dialog theme, and any other value
        // selects dark.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
            .customView(R.layout.dialog_icon, false)
            .theme(ThemeHelper.applyThemeWithDarkFlag(getActivity()) == 0 ? com.afollestad.materialdialogs.Theme.LIGHT
                : com.afollestad.materialdialogs.Theme.DARK)
            .positiveText(R.string.close)
            .callback(new MaterialDialog.ButtonCallback() {
              @Override public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
              }
            })
            .build();
        View view = dialog.getCustomView();
        TextView name = (TextView) view.findViewById(R.id.icon_name);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        name.setText(iconName);
        // The same integer serves as a drawable resource id here and as the database key above.
        icon.setImageResource(id);
        dialog.show();
      } catch (Exception e) {
        // Any exception from the lookup, the tracking call or building the dialog ends here. The
        // user sees a long snackbar instead of the dialog.
        Snackbar
            .make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content)
                .findViewById(android.R.id.content), R.string.icon_dialog_not_found,
                Snackbar.LENGTH_LONG)
            .show();
      }
    }
  }

}
