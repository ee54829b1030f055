package dratavan.theme.agent.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import dratavan.theme.agent.AgentInitializer;
import dratavan.theme.agent.MainActivity;
import dratavan.theme.agent.R;
import dratavan.theme.agent.ThemeApp;
import dratavan.theme.agent.core.wallpaper.WallpaperEntry;
import dratavan.theme.agent.core.wallpaper.WallpaperStore;

/**
 * In case the wallpaper request fails, the user is presented with this screen.
 *
 * @see WallpaperListFragment
 */
public final class RetryFragment extends Fragment implements View.OnClickListener {

  /**
   * Created when the fragment is constructed, so the delayed check below runs on that thread's
   * looper.
   */
  Handler handler = new Handler();
  TextView messageText;
  Button retryButton;
  ProgressBar progressBar;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_wallpaper_retry, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Bundle bundle = super.getArguments();

    messageText = (TextView) view.findViewById(R.id.text_retry);
    retryButton = (Button) view.findViewById(R.id.button_retry);
    progressBar = (ProgressBar) getActivity().findViewById(R.id.base_progressSpinner);

    retryButton.setOnClickListener(this);

    // Load different text, depending on any sent data.
    if (bundle != null && bundle.get("") != null) {
      messageText.setText(bundle.getString(""));
    }
  }

  @Override public void onStart() {
    super.onStart();
    AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP).send(new HitBuilders.EventBuilder("UI", "Open")
        .setLabel("retry")
        .build());
  }

  /** Open the wallpaper list if wallpapers are already loaded; otherwise request them again and
   * check back after five seconds. */
  @Override public void onClick(View v) {
    // Hiding the button while loading stops a second retry from being started while one is
    // pending.
    progressBar.setVisibility(View.VISIBLE);
    retryButton.setVisibility(View.INVISIBLE);
    messageText.setVisibility(View.INVISIBLE);

    // Check if wallpapers have previously been loaded.
    if (WallpaperStore.wallpapers != null) {
      progressBar.setVisibility(View.GONE);
      Fragment fragment = new WallpaperListFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("WallpaperFrag_data", WallpaperStore.wallpapers.get(0).wallpapers);
      fragment.setArguments(bundle);

      ((MainActivity) getActivity())
          .openFragment(fragment, "wallpaper", true, 2, getString(R.string.drawer_wallpaper));
    } else {
      progressBar.setVisibility(View.VISIBLE);
      // The fetch is not awaited. The runnable checks the store after 5000 ms, and a fetch slower
      // than that leads to another RetryFragment.
      ThemeApp.fetchWallpaperManifest();
      Runnable runnable = new Runnable() {
        @Override public void run() {
          Fragment fragment = new WallpaperListFragment();
          Bundle bundle = new Bundle();
          ArrayList<WallpaperEntry> wallArray = WallpaperStore.wallpapers;
          if (WallpaperStore.wallpapers == null) {
            ((MainActivity) getActivity())
                .openFragment(new RetryFragment(), "retry", false, 99, getString(R.string.retry));
          } else {
            bundle.putSerializable("WallpaperFrag_data", wallArray.get(0).wallpapers);
            fragment.setArguments(bundle);
            ((MainActivity) getActivity())
                .openFragment(fragment, "wallpaper", true, 2, getString(R.string.drawer_wallpaper));
            progressBar.setVisibility(View.GONE);
          }
        }
      };
      handler.postDelayed(runnable, 5000);
    }
  }

  /**
   * The spinner is shared with the activity, so it is hidden when this view goes away. A pending
   * check is dropped with it, since it opens its screen through this fragment's activity.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    handler.removeCallbacksAndMessages(null);
    progressBar.setVisibility(View.GONE);
  }

}
