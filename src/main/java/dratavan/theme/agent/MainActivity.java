/*
 * Hosts every top-level screen in main_container. Drawer taps, the launcher's pick-icon intent,
 * search intents and fresh launches all go through openFragment, which swaps the fragment, sets
 * the title, checks a drawer item and sets the contact button's visibility. IconTask reaches the
 * live activity through the static instance and calls onIconsLoaded, which replaces a loading
 * screen that is still showing with the icons. IconRequestFragment's export callbacks first show a
 * progress dialog, then dismiss it and open an e-mail chooser.
 */
package dratavan.theme.agent;

import android.app.SearchManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.io.File;

import dratavan.theme.agent.core.icon.IconDatabase;
import dratavan.theme.agent.core.icon.IconRegistry;
import dratavan.theme.agent.core.icon.IconState;
import dratavan.theme.agent.core.wallpaper.WallpaperStore;
import dratavan.theme.agent.dialog.IconLoadTask;
import dratavan.theme.agent.dialog.ProgressDialogFragment;
import dratavan.theme.agent.fragments.ContactFragment;
import dratavan.theme.agent.fragments.HomeFragment;
import dratavan.theme.agent.fragments.IconRequestFragment;
import dratavan.theme.agent.fragments.IconsFragment;
import dratavan.theme.agent.fragments.IconsGridFragment;
import dratavan.theme.agent.fragments.LauncherListFragment;
import dratavan.theme.agent.fragments.LoadingFragment;
import dratavan.theme.agent.fragments.RetryFragment;
import dratavan.theme.agent.fragments.WallpaperListFragment;
import dratavan.theme.agent.util.BuildNumberTracker;
import dratavan.theme.agent.util.ThemeHelper;
import dratavan.theme.agent.util.ThemeState;

/**
 * The main screen: a toolbar and a navigation drawer over the content area, where each drawer item
 * opens its fragment. It also picks icons for launchers, shows icon searches, shows the new icons
 * once after an update and sends the icon request that IconRequestFragment exports.
 */
public class MainActivity extends AppCompatActivity
        implements IconRequestFragment.ExportListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * IconTask.onPostExecute reads this to reach the running activity. It is null while no
     * activity exists.
     */
    public static MainActivity instance;
    public Toolbar toolbar;
    DrawerLayout drawer;
    NavigationView navigation;
    ActionBarDrawerToggle drawerToggle;
    ProgressDialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved theme is applied before super.onCreate and setContentView, so the layout
        // inflates with it.
        ThemeHelper.applyAppTheme(this);
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the toolbar's drawer icon to the drawer. Its icon state is synced in onPostCreate.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(drawerToggle);
        navigation = (NavigationView) findViewById(R.id.navigation);
        navigation.setNavigationItemSelectedListener(this);

        // On recreation the FragmentManager restores the shown fragment by itself. Only the title
        // saved in onSaveInstanceState and the contact button, which openFragment would normally
        // set, are restored here.
        if (savedInstanceState != null) {
            setTitle(savedInstanceState.getCharSequence("title"));
            if (getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ContactFragment) {
                findViewById(R.id.fab_contact).setVisibility(View.VISIBLE);
            }
        } else if ("org.adw.launcher.icons.ACTION_PICK_ICON".equals(getIntent().getAction())) {
            // The flag is set before the icons open, so a tapped icon goes back to the launcher
            // that asked for it.
            IconState.setEnabled(true);
            openIcons();
        } else if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            showSearch(getIntent().getStringExtra(SearchManager.QUERY));
        } else {
            // A plain launch takes the same path as a drawer tap, so Home is also checked in the
            // drawer.
            onNavigationItemSelected(navigation.getMenu().findItem(R.id.drawer_home));
        }

        // This check runs on every create, including a recreate after a theme switch. The dialog
        // opens only when updateBuildNumber returns 0.
        if (BuildNumberTracker.updateBuildNumber(this, PreferenceManager.getDefaultSharedPreferences(this)) == 0) {
            showNewIcons();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the drawer's state is restored, so the toolbar icon matches whether the
        // drawer is open.
        drawerToggle.syncState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new intent. Only search actions are acted
        // on here.
        setIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            showSearch(intent.getStringExtra(SearchManager.QUERY));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is rebuilt.
        outState.putCharSequence("title", getTitle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An older activity being destroyed after a newer one has registered must not clear the
        // newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /** The theme item switches between the light and the dark theme and rebuilds the screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_theme) {
            // Flips the saved theme index: 0 becomes 1, and any other value becomes 0. After
            // recreate, onCreate applies the new theme, and because savedInstanceState is non-null
            // the current screen and title are kept.
            ThemeHelper.saveTheme(this, ThemeHelper.getSavedTheme(this) == 0 ? 1 : 0);
            recreate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes before the screen changes, whichever item was tapped.
        drawer.closeDrawers();
        switch (item.getItemId()) {
            case R.id.drawer_home:
                // The drawerItem numbers are menu positions: home 0, icons 1, wallpaper 2,
                // launchers 3, request 4, contact 5. They must follow the menu's order.
                openFragment(new HomeFragment(), "home", true, 0, getString(R.string.drawer_home));
                break;
            case R.id.drawer_icons:
                openIcons();
                break;
            case R.id.drawer_wallpaper:
                // The wallpaper screen needs a manifest that has arrived and is not empty. Only
                // the first entry's wallpapers are passed on.
                if (WallpaperStore.wallpapers != null && !WallpaperStore.wallpapers.isEmpty()) {
                    Fragment fragment = new WallpaperListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("WallpaperFrag_data", WallpaperStore.wallpapers.get(0).wallpapers);
                    fragment.setArguments(bundle);
                    openFragment(fragment, "wallpaper", true, 2, getString(R.string.drawer_wallpaper));
                } else {
                    // mark is false, so index 99 is never read and no drawer item changes.
                    openFragment(new RetryFragment(), "retry", false, 99, getString(R.string.retry));
                }
                break;
            case R.id.drawer_launchers:
                openFragment(new LauncherListFragment(), "launchers", true, 3, getString(R.string.drawer_launchers));
                break;
            case R.id.drawer_request:
                openFragment(new IconRequestFragment(), "request", true, 4, getString(R.string.drawer_request));
                break;
            case R.id.drawer_contact:
                openFragment(new ContactFragment(), "contact", true, 5, getString(R.string.drawer_contact));
                break;
        }
        // Returning true shows the tapped item as the selected one.
        return true;
    }

    /**
     * Shows fragment in the content area under tag with title on the toolbar, and marks drawer
     * item drawerItem when mark is true. The contact button shows only with the contact screen.
     */
    public void openFragment(Fragment fragment, String tag, boolean mark, int drawerItem, String title) {
        // commit schedules the swap rather than running it at once. replace removes whatever
        // fragment is in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment, tag).commit();
        setTitle(title);
        if (mark) {
            // getItem looks up by position, so drawerItem must be a position in the menu.
            navigation.getMenu().getItem(drawerItem).setChecked(true);
        }
        // The contact button shows only with ContactFragment and is hidden for every other screen.
        findViewById(R.id.fab_contact).setVisibility(fragment instanceof ContactFragment ? View.VISIBLE : View.GONE);
    }

    /** Icons show once the icon task has filled the sections, and the loading screen until then. */
    void openIcons() {
        // IconRegistry.iconTask must already exist here. IconTask reports FINISHED only after
        // onPostExecute returns, so onIconsLoaded, which runs inside onPostExecute, cannot rely on
        // this check.
        if (IconRegistry.iconTask.getStatus() == AsyncTask.Status.FINISHED) {
            openFragment(new IconsFragment(), "icons", true, 1, getString(R.string.drawer_icons));
        } else {
            openFragment(new LoadingFragment(), "loading", true, 1, getString(R.string.drawer_icons));
        }
    }

    /** Called when the icon task ends: a loading screen that still shows gives way to the icons. */
    public void onIconsLoaded() {
        // The icons replace the loading screen only while it is still added. A user who has moved
        // to another screen is not pulled back.
        Fragment loading = getSupportFragmentManager().findFragmentByTag("loading");
        if (loading != null && loading.isAdded()) {
            openFragment(new IconsFragment(), "icons", true, 1, getString(R.string.drawer_icons));
        }
    }

    void showSearch(String query) {
        Fragment fragment = new IconsGridFragment();
        Bundle bundle = new Bundle();
        // The drawable ids of the matching icons travel as a serialized list. An empty query
        // matches every icon name.
        bundle.putSerializable("IconsGrid", IconDatabase.getInstance(this).searchIcons(query));
        fragment.setArguments(bundle);
        // The query becomes the toolbar title, and the Icons drawer item is checked.
        openFragment(fragment, "search", true, 1, query);
    }

    /** The what's new dialog: IconLoadTask fills its grid with the new icons and hides its bar. */
    void showNewIcons() {
        // themeIndex 0 gives the light dialog theme, and any other value gives the dark one.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.changelog_title)
                .customView(R.layout.dialog_changelog, false)
                .positiveText(R.string.close)
                .theme(ThemeState.themeIndex == 0 ? Theme.LIGHT : Theme.DARK)
                .build();
        // The task gets the grid and the activity before execute, because it fills the grid once
        // it finishes.
        IconLoadTask task = new IconLoadTask((GridView) dialog.getCustomView().findViewById(R.id.changelog_grid), dialog);
        task.activity = this;
        task.execute();
        dialog.show();
    }

    @Override
    public void onExportStarted() {
        progressDialog = new ProgressDialogFragment();
        // The tag "export" names the dialog. onExportFinished dismisses it, so the start callback
        // must come before the finish callback.
        progressDialog.show(getSupportFragmentManager(), "export");
    }

    /** Sends the request text and the zip that ExportTask wrote by e-mail; null means it failed. */
    @Override
    public void onExportFinished(StringBuilder sb) {
        // The progress dialog is dismissed whether the export succeeded or not.
        progressDialog.dismiss();
        if (sb == null) {
            Snackbar.make(findViewById(R.id.main_container), "The icon request could not be written", Snackbar.LENGTH_LONG).show();
            return;
        }
        // The attachment is looked up only by this name in requestDir, for example "foo-7.0.zip"
        // for device foo on release 7.0. If no such file exists, the mail carries the text alone.
        File zip = new File(IconRequestFragment.requestDir, Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.app_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Icon Request for " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        if (zip.exists()) {
            // The authority must match the FileProvider declared for the app. The read grant lets
            // the chosen mail app open the content URI.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "dratavan.theme.agent.fileprovider", zip));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // A chooser lets the user pick the mail app each time.
        startActivity(Intent.createChooser(intent, "Send eMail.."));
    }
}
