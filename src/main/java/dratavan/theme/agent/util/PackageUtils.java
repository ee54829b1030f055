package dratavan.theme.agent.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import dratavan.theme.agent.R;

/**
 * Package helpers: whether an app is installed, and applying this icon pack in a launcher named
 * by its title (launcher_titles and launcher_packages are parallel arrays).
 */
public final class PackageUtils {

    /**
     * Returns the string resource installed when the package is installed, not_installed when not.
     */
    public static String getInstallStatus(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return context.getString(R.string.installed);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.not_installed);
        }
    }

    /**
     * Returns the package of the launcher with this title, or null when no launcher has it.
     */
    public static String getLauncherPackage(Context context, String title) {
        String[] titles = context.getResources().getStringArray(R.array.launcher_titles);
        String[] packages = context.getResources().getStringArray(R.array.launcher_packages);
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(title)) return packages[i];
        }
        return null;
    }

    /**
     * Sends the launcher with this title the intent it publishes for applying an icon pack, naming
     * this package. Launchers that publish none are opened instead. The launcher must be installed.
     */
    public static void applyLauncher(Context context, String title) {
        String launcher = getLauncherPackage(context, title);
        String pkg = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        Intent intent;
        if (title.equals(context.getString(R.string.launcher_action))) {
            intent = pm.getLaunchIntentForPackage(launcher);
            intent.putExtra("apply_icon_pack", pkg);
        } else if (title.equals(context.getString(R.string.launcher_adw))
                || title.equals(context.getString(R.string.launcher_adwex))) {
            intent = new Intent("org.adw.launcher.SET_THEME");
            intent.putExtra("org.adw.launcher.theme.NAME", pkg);
        } else if (title.equals(context.getString(R.string.launcher_apex))) {
            intent = new Intent("com.anddoes.launcher.SET_THEME");
            intent.putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", pkg);
        } else if (title.equals(context.getString(R.string.launcher_atom))) {
            intent = new Intent("com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS");
            intent.putExtra("packageName", pkg);
        } else if (title.equals(context.getString(R.string.launcher_aviate))) {
            intent = new Intent("com.tul.aviate.SET_THEME");
            intent.putExtra("THEME_PACKAGE", pkg);
        } else if (title.equals(context.getString(R.string.launcher_cm12))) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(launcher, "org.cyanogenmod.theme.chooser.ChooserActivity"));
            intent.putExtra("pkgName", pkg);
        } else if (title.equals(context.getString(R.string.launcher_go))
                || title.equals(context.getString(R.string.launcher_next))) {
            // GO and Next take the theme by broadcast (Inspire and Solo too); the launcher is then
            // opened.
            Intent theme = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction");
            theme.putExtra("type", 1);
            theme.putExtra("pkgname", pkg);
            theme.setPackage(launcher);
            context.sendBroadcast(theme);
            intent = pm.getLaunchIntentForPackage(launcher);
        } else if (title.equals(context.getString(R.string.launcher_inspire))) {
            Intent theme = new Intent("com.bam.android.inspirelauncher.action.ACTION_SET_THEME");
            theme.putExtra("icon_name", pkg);
            theme.setPackage(launcher);
            context.sendBroadcast(theme);
            intent = pm.getLaunchIntentForPackage(launcher);
        } else if (title.equals(context.getString(R.string.launcher_kk))) {
            intent = new Intent("com.kk.launcher.APPLY_ICON_THEME");
            intent.putExtra("com.kk.launcher.theme.EXTRA_PKG", pkg);
            intent.putExtra("com.kk.launcher.theme.EXTRA_NAME", context.getString(R.string.app_name));
        } else if (title.equals(context.getString(R.string.launcher_lucid))
                || title.equals(context.getString(R.string.launcher_lucidpro))) {
            intent = new Intent("com.powerpoint45.action.APPLY_THEME");
            intent.putExtra("icontheme", pkg);
        } else if (title.equals(context.getString(R.string.launcher_nova))) {
            intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME");
            intent.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO");
            intent.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", pkg);
        } else if (title.equals(context.getString(R.string.launcher_smart))
                || title.equals(context.getString(R.string.launcher_smartpro))) {
            intent = new Intent("ginlemon.smartlauncher.setGSLTHEME");
            intent.putExtra("package", pkg);
        } else if (title.equals(context.getString(R.string.launcher_solo))) {
            Intent theme = new Intent("home.solo.launcher.free.APPLY_THEME");
            theme.putExtra("EXTRA_PACKAGENAME", pkg);
            theme.putExtra("EXTRA_THEMENAME", context.getString(R.string.app_name));
            theme.setPackage(launcher);
            context.sendBroadcast(theme);
            intent = pm.getLaunchIntentForPackage(launcher);
        } else {
            // Nine, Nine Pro, Themer, TSF Shell and Unicon publish no apply intent: open them.
            intent = pm.getLaunchIntentForPackage(launcher);
        }
        // Addressed to the chosen launcher, so launchers sharing an action (ADW and ADW EX) don't
        // both answer.
        intent.setPackage(launcher);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
