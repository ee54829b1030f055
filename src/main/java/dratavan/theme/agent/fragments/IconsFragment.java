/*
 * Hosts the icon browser: a ViewPager filled by SectionsPagerAdapter, linked to the activity's
 * shared TabLayout, and a search action in the options menu. The tabs are shown when the view is
 * built and hidden again in onDestroyView. When IconState.dirty is set, onResume rebuilds the
 * pager adapter and the tab links, then clears the flag. onPause refreshes the menu and hides the
 * soft keyboard.
 */
package dratavan.theme.agent.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import dratavan.theme.agent.AgentInitializer;
import dratavan.theme.agent.R;
import dratavan.theme.agent.core.icon.IconState;
import dratavan.theme.agent.adapter.SectionsPagerAdapter;
import dratavan.theme.agent.util.ThemeHelper;

/**
 * Retained across configuration changes, while the pager, tabs and search view are looked up again
 * whenever the view or the menu is rebuilt.
 */
public final class IconsFragment extends Fragment {

    TabLayout tabs;
    ViewPager pager;
    SearchView searchView;
    MenuItem searchItem;

    public IconsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_icons, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pager = (ViewPager) view.findViewById(R.id.viewpager);
        pager.setVisibility(View.VISIBLE);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager(), getActivity()));

        // The tabs live in the activity layout and are shared, so this fragment shows them here
        // and hides them in onDestroyView.
        tabs = (TabLayout) getActivity().findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Builds one tab per adapter page, taking the titles from the adapter.
        tabs.setupWithViewPager(pager);

        ProgressBar progressBar = (ProgressBar) getActivity().findViewById(R.id.base_progressSpinner);
        // Hides the activity's shared spinner; this screen starts no load that would use it.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Google Analytics
        AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder("UI", "Open")
                        .setLabel("icons")
                        .build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update dirty flagged changes on resume.
        if (IconState.dirty) {
            // A fresh adapter replaces the old one instead of a change notification, and the tabs
            // must be linked again to the new adapter.
            pager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager(), getActivity()));
            tabs.setupWithViewPager(pager);
            IconState.dirty = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Close the soft keyboard if search is still open.
        getActivity().invalidateOptionsMenu();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tabs.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getActivity().getMenuInflater().inflate(R.menu.icon_menu, menu);
        searchItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchItem.getActionView();
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (searchAutoComplete != null) {
            // A return of 0 selects the light dropdown panel, and any other value selects the dark
            // one.
            if (ThemeHelper.applyThemeWithDarkFlag(getActivity()) == 0) {
                searchAutoComplete.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.app_menu_dropdown_panel_holo_light));
            } else {
                searchAutoComplete.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.app_menu_dropdown_panel_holo_dark));
            }
        }
        // Binds the search view to the activity's searchable configuration, so the SearchManager
        // sends submitted queries to that activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    }
}
