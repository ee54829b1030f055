package dratavan.theme.agent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import dratavan.theme.agent.adapter.AppItem;
import dratavan.theme.agent.adapter.ApplyAdapter;
import dratavan.theme.agent.adapter.ItemClickListener;
import dratavan.theme.agent.util.PackageUtils;
import dratavan.theme.agent.util.ThemeHelper;

/**
 * Tells how to apply this icon pack in one launcher, started with its title ("extra_name") and
 * whether it is installed ("extra_installed"). The first row applies the pack, or opens the
 * launcher's Play Store page when it is not installed; the second row gives the manual steps.
 */
public class ApplyActivity extends AppCompatActivity implements ItemClickListener {

    String launcherName;
    boolean installed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyAppTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        launcherName = getIntent().getStringExtra("extra_name");
        installed = getIntent().getBooleanExtra("extra_installed", false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(launcherName);

        String appName = getString(R.string.app_name);
        ApplyAdapter adapter = new ApplyAdapter(this);
        adapter.items.add(new AppItem(getString(R.string.apply_title), installed
                ? getString(R.string.apply_content_installed, launcherName, appName)
                : getString(R.string.apply_content_not_installed, launcherName, appName)));
        adapter.items.add(new AppItem(getString(R.string.apply_manual_title),
                getString(R.string.apply_manual_content, launcherName, appName)));
        adapter.listener = this;

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /** Row 0 is the apply row; the manual row does nothing. */
    @Override
    public void onItemClick(int position) {
        if (position != 0) return;
        if (installed) {
            PackageUtils.applyLauncher(this, launcherName);
            return;
        }
        String launcher = PackageUtils.getLauncherPackage(this, launcherName);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + launcher)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + launcher)));
        }
    }
}
