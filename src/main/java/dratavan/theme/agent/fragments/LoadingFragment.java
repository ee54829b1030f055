/*
 * Shows a placeholder layout while the activity's shared progress spinner is visible. The spinner
 * is shown when the view is created and hidden when the view is destroyed.
 */
package dratavan.theme.agent.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;

import dratavan.theme.agent.AgentInitializer;
import dratavan.theme.agent.R;

/**
 * Show the activity's progress spinner while this fragment is displayed.
 */
public final class LoadingFragment extends Fragment {

  ProgressBar progressBar;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_loading, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // The spinner lives in the activity's layout, not in this fragment's view, so it stays visible
    // until onDestroyView hides it.
    progressBar = (ProgressBar) getActivity().findViewById(R.id.base_progressSpinner);
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override public void onStart() {
    super.onStart();
    AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP).send(new HitBuilders.EventBuilder("UI", "open")
        .setLabel("loading")
        .build());
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // INVISIBLE keeps the spinner's space in the activity layout, unlike GONE.
    progressBar.setVisibility(View.INVISIBLE);
  }

}
