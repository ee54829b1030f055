/*
 * Shows installed launcher apps that have no entry in the bundled appfilter resource, and exports
 * the ones the user keeps as an icon request. Once the storage permission is held,
 * CurrentActivitiesTask parses the raw appfilter into "package/activity" strings. It hands them to
 * LoadAppsTask, which queries launcher activities, skips those already listed, and fills
 * requestItems and the adapter. Swiping a card removes it from both lists at the same index. The
 * floating button runs ExportTask, which writes PNG icons and an appfilter.xml fragment into
 * filesDir, zips them into requestDir, deletes filesDir and passes the request text to the host
 * activity's ExportListener.
 */
package dratavan.theme.agent.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import dratavan.theme.agent.AgentInitializer;
import dratavan.theme.agent.MainActivity;
import dratavan.theme.agent.R;
import dratavan.theme.agent.ThemeApp;
import dratavan.theme.agent.core.wallpaper.WallpaperHelper;
import dratavan.theme.agent.adapter.AppInfo;
import dratavan.theme.agent.adapter.IconRequestAdapter;
import dratavan.theme.agent.util.ScrollAwareFABBehavior;

/**
 * Retained across configuration changes (see onCreate), so requestItems and running tasks outlive
 * an activity recreation while the views are rebuilt in onViewCreated.
 */
public final class IconRequestFragment extends Fragment {

    /**
     * These paths are built once, when the class loads, so ThemeApp.getAppContext() must already
     * return a context before this class is first touched. filesDir is always requestDir +
     * "/files", e.g. <storage>/A/B/C and <storage>/A/B/C/files.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String filesDir = storageRoot + "/"
            + ThemeApp.getAppContext().getResources().getString(R.string.main_external_storage_folder) + "/"
            + ThemeApp.getAppContext().getResources().getString(R.string.theme_external_storage_folder) + "/"
            + ThemeApp.getAppContext().getResources().getString(R.string.iconrequest_external_storage_folder) + "/"
            + "files";
    public static final String requestDir = storageRoot + "/"
            + ThemeApp.getAppContext().getResources().getString(R.string.main_external_storage_folder) + "/"
            + ThemeApp.getAppContext().getResources().getString(R.string.theme_external_storage_folder) + "/"
            + ThemeApp.getAppContext().getResources().getString(R.string.iconrequest_external_storage_folder);

    /**
     * The spinner belongs to the activity layout, not this fragment's view, and is looked up
     * through getActivity() in onViewCreated.
     */
    public ProgressBar progressBar;
    /**
     * Kept as fields so onDestroyView can cancel whichever load is still running.
     */
    public LoadAppsTask loadAppsTask;
    public CurrentActivitiesTask loadActivitiesTask;
    public ActionMode actionMode;
    IconRequestAdapter adapter;
    RecyclerView recyclerView;
    FloatingActionButton requestFab;
    Snackbar snackbar;
    /**
     * Set by casting the host in onAttach, so a host that does not implement ExportListener fails
     * with a ClassCastException on attach; cleared in onDetach, which is why ExportTask checks it
     * for null.
     */
    private ExportListener listener;
    /**
     * The apps that will be exported. LoadAppsTask refills it and returns this same list, whose
     * elements onPostExecute copies into adapter.items; swipes then prune both lists.
     */
    private ArrayList<AppInfo> requestItems;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public IconRequestFragment() {
        requestItems = new ArrayList<AppInfo>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ExportListener) activity;
    }

    @Override
    public void onActivityCreated(Bundle saved) {
        super.onActivityCreated(saved);
        // Runtime permissions exist only from Android M on; below that the storage permission is
        // granted at install, so loading starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Request code 2 is the value onRequestPermissionsResult matches; loading waits
                // for that callback.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                loadActivitiesTask = new CurrentActivitiesTask();
                loadActivitiesTask.execute();
            }
        } else {
            loadActivitiesTask = new CurrentActivitiesTask();
            loadActivitiesTask.execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // With a retained instance, requestItems survives rotation, but the view-bound fields are
        // reassigned in onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // Exactly one granted result is required, so an empty results array, as from an
            // interrupted request, is treated like a denial.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadActivitiesTask = new CurrentActivitiesTask();
                loadActivitiesTask.execute();
            } else {
                // progressBar is already set here, because onViewCreated runs before
                // onActivityCreated issues the request.
                progressBar.setVisibility(View.INVISIBLE);
                snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Permission was Denied", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                snackbar.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_icon_request_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).toolbar.setTitle(getString(R.string.drawer_request));
        // The request button lives in the activity layout. Its scroll behaviour is attached here
        // and removed again in onDestroyView, so other screens don't keep it.
        requestFab = (FloatingActionButton) getActivity().findViewById(R.id.fab_request);
        ((CoordinatorLayout.LayoutParams) requestFab.getLayoutParams()).setBehavior(new ScrollAwareFABBehavior());
        requestFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Google Analytics
                AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                        .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder("UX", "Send Icon Request")
                                .setLabel("icon_request")
                                .build());
                // A new task is made on each click, because an AsyncTask instance can be executed
                // only once.
                ExportTask task = new ExportTask();
                task.execute();
            }
        });
        // Stays visible until LoadAppsTask.onPostExecute hides it, or until a denied permission
        // hides it.
        progressBar = (ProgressBar) getActivity().findViewById(R.id.base_progressSpinner);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_count_card_request)));
        adapter = new IconRequestAdapter(getActivity());
        // Zero drag directions plus an onMove that returns false allow swiping only, to the left
        // or right.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // Both lists hold the same apps in the same order, since adapter.items was filled
                // from requestItems, so one position names the same app in each; swiping the third
                // card removes index 2 from both.
                requestItems.remove(viewHolder.getAdapterPosition());
                int adapterPosition = viewHolder.getAdapterPosition();
                adapter.items.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
                // Rebinds the cards after the removed one so each view holder shows its new
                // position.
                adapter.notifyItemRangeChanged(adapterPosition, adapter.items.size());
            }
        };
        ItemTouchHelper touchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Google Analytics
        AgentInitializer.getInstance().getTracker(AgentInitializer.TrackerName.APP)
                .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder("UI", "Open")
                        .setLabel("icon_request")
                        .build());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (actionMode != null) {
            actionMode.finish();
        }
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Every remaining item ends up flagged as exported.
        for (int i = 0; i < requestItems.size(); i++) {
            if (!requestItems.get(i).exported) {
                requestItems.get(i).exported = true;
            }
        }

        // cancel(true) may interrupt the background work; a cancelled AsyncTask skips
        // onPostExecute, so no result is applied to the destroyed views.
        if (loadAppsTask != null) {
            loadAppsTask.cancel(true);
        }
        if (loadActivitiesTask != null) {
            loadActivitiesTask.cancel(true);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // The button is shared with the activity, so it is hidden and its behaviour detached when
        // this view goes away.
        requestFab.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) requestFab.getLayoutParams();
        params.setBehavior(null);
    }

    /**
     * Deletes depth-first: regular children, then subdirectories recursively, then the given path
     * itself. The return value is only that of the final delete, so a missing path gives false and
     * failures on children are not reported.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] files = fileOrDirectory.listFiles();
            for (int i = 0; i < files.length; i++)
                if (files[i].isDirectory()) {
                    deleteRecursive(files[i]);
                } else {
                    files[i].delete();
                }
        }
        return (fileOrDirectory.delete());
    }

    /**
     * Implemented by the host activity: onExportStarted fires before the background work, and
     * onExportFinished receives the request text, or null when writing appfilter.xml or building
     * the zip failed.
     */
    public interface ExportListener {
        void onExportStarted();

        void onExportFinished(StringBuilder sb);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and exportRequest on a background
     * thread, so the listener is only called from the main thread.
     */
    public final class ExportTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onExportStarted();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return exportRequest();
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result is passed on unchanged, which is how the listener learns of a failed
            // export.
            StringBuilder sb = (StringBuilder) result;
            if (listener != null) {
                listener.onExportFinished(sb);
            }
        }

        private StringBuilder exportRequest() {
            WallpaperHelper.prepare(getActivity());
            File dir = new File(filesDir);
            File requestFolder = new File(requestDir + "/");
            // The old request folder, earlier zips included, is removed first, so each export
            // leaves at most the newest zip behind.
            deleteRecursive(requestFolder);
            // making directory...
            dir.mkdirs();
            requestFolder.mkdirs();
            StringBuilder requestInfo = new StringBuilder();
            StringBuilder appfilterrequest = new StringBuilder();
            // Counts the exported items. A count of zero skips all file output, and the caller
            // then gets only the two header paragraphs.
            int selectedSize = 0;
            String device = Build.DEVICE;
            String release = Build.VERSION.RELEASE;
            requestInfo.append("I am using " + device + " with Android version " + release + "\n\n");
            requestInfo.append("Please add these apps to your list of request :\n\n");

            // The label becomes both the drawable name in appfilter.xml and the PNG file name, so
            // the two always match. "My App" becomes "my_app" and "A/B" becomes "a_b". Two apps
            // whose labels map to the same name write the same PNG, and the later one replaces the
            // earlier.
            for (int i = 0; i < requestItems.size(); i++) {
                ++selectedSize;
                // For label "My App", package com.ex and activity com.ex.Main, this adds a comment
                // line with "My App" and an item whose component joins com.ex/com.ex.Main and
                // whose drawable is "my_app".
                appfilterrequest.append("<!-- " + requestItems.get(i).label + " -->" + "\n" + "<item component=\"ComponentInfo{" + requestItems.get(i).packageName + "/" + requestItems.get(i).activityName + "}\"" + " drawable=\"" + requestItems.get(i).label.replace(" ", "_").replace("/", "_").toLowerCase() + "\"/>" + "\n");
                requestInfo.append(requestItems.get(i).label + "\n");
                // Each app takes three lines in the text (label, component, store page address),
                // followed by two blank lines.
                requestInfo.append(requestItems.get(i).packageName + "/" + requestItems.get(i).activityName + "\n");
                requestInfo.append("https://play.google.com/store/apps/details?id=" + requestItems.get(i).packageName + "\n");
                requestInfo.append("\n");
                requestInfo.append("\n");

                // Icons are drawn into a new bitmap, since most are not BitmapDrawables (adaptive
                // icons, for one); a copy of the drawable keeps the listed icon's bounds.
                Drawable icon = requestItems.get(i).icon.getConstantState().newDrawable();
                Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                icon.draw(new Canvas(bitmap));

                // A failed PNG write for one app is ignored and the loop goes on; that app's entry
                // in appfilter.xml is still written.
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(filesDir + "/" + requestItems.get(i).label.replace(" ", "_").replace("/", "_").toLowerCase() + ".png");
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
            }
            // With no items there is no appfilter.xml, no zip and no cleanup; only requestInfo
            // with its header is returned.
            if (selectedSize != 0) {
                try {
                    FileWriter fileWriter = new FileWriter(filesDir + "/appfilter.xml");
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    try {
                        bufferedWriter.write(appfilterrequest.toString());
                    } finally {
                        bufferedWriter.close();
                    }
                } catch (Exception e) {
                    // Any failure writing appfilter.xml ends the export with null before zipping,
                    // so filesDir and its PNGs stay on disk.
                    return null;
                }
                // The zip sits in requestDir, outside filesDir, so it never zips itself. After
                // filesDir is deleted, only the zip is left. Device "foo" on release "6.0"
                // produces foo-6.0.zip. A failed zip makes the export return null, like a failed
                // appfilter.xml write.
                if (!zipFolder(filesDir, requestDir + "/" + device + "-" + release + ".zip")) {
                    return null;
                }
                deleteRecursive(dir);
            }
            return requestInfo;
        }
    }

    /**
     * Loads the component strings already covered by the bundled appfilter, then starts
     * LoadAppsTask with them, so the two loads always run in sequence.
     */
    public final class CurrentActivitiesTask extends AsyncTask {
        final String tag = "CurrentActivities";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] arrayOfVoids) {
            return loadActivityNames();
        }

        @Override
        protected void onProgressUpdate(Object[] arrayOfProgress) {
        }

        @Override
        protected void onPostExecute(Object result) {
            // The list is never null here: loadActivityNames returns an empty list when parsing
            // fails, so every launcher app is then offered.
            ArrayList<String> activityNames = (ArrayList<String>) result;
            loadAppsTask = new LoadAppsTask();
            // getActivity() is read on the main thread, before the background work begins.
            loadAppsTask.context = getActivity();
            loadAppsTask.appEntries = activityNames;
            loadAppsTask.execute();
        }

        /**
         * Walks the XML with a pull parser and collects one "package/activity" string per item end
         * tag. A malformed component skips only that item.
         */
        private ArrayList<String> loadActivityNames() {
            ArrayList<String> activityNames = new ArrayList<String>();
            // try-with-resources closes the raw resource stream even when parsing throws.
            try (InputStream appfilter = getActivity().getResources().openRawResource(R.raw.appfilter)) {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                // A null encoding lets the parser detect the encoding from the document itself.
                parser.setInput(appfilter, null);
                int eventType = parser.getEventType();
                String name = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // getName() is null for text events, but it is only compared inside the
                    // END_TAG case, where a name is present.
                    name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.END_TAG:
                            if (name.equals("item")) {
                                try {
                                    // The component is split at "/": the part after it loses its
                                    // last character to become the activity, and the part before
                                    // it loses its first 14 characters to become the package. A
                                    // value with no "/" throws ArrayIndexOutOfBoundsException, and
                                    // a part that is too short throws
                                    // StringIndexOutOfBoundsException.
                                    String activityPart = parser.getAttributeValue(null, "component").split("/")[1];
                                    String activityName = activityPart.substring(0, activityPart.length() - 1);
                                    String packagePart = parser.getAttributeValue(null, "component").split("/")[0];
                                    String packageName = packagePart.substring(14, packagePart.length());
                                    activityNames.add(packageName + "/" + activityName);
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    com.a.a.a_2.d().c_3.a(e);
                                } catch (StringIndexOutOfBoundsException e) {
                                    // same as above
                                    e.printStackTrace();
                                    com.a.a.a_2.d().c_3.a(e);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
                com.a.a.a_2.d().c_3.a(e);
            }
            return activityNames;
        }
    }

    /**
     * context and appEntries must be assigned before execute();
     * CurrentActivitiesTask.onPostExecute does both.
     */
    public final class LoadAppsTask extends AsyncTask {
        final String tag = "AsyncTaskIconRequest";
        Context context;
        ArrayList<String> appEntries = new ArrayList();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] arrayOfVoids) {
            return loadInstalledApps();
        }

        @Override
        protected void onProgressUpdate(Object[] arrayOfProgress) {
        }

        @Override
        protected void onPostExecute(Object result) {
            ArrayList<AppInfo> appDetailsList = (ArrayList<AppInfo>) result;
            // The adapter's list is replaced with a copy of the element references, so later
            // changes to requestItems are not reflected in adapter.items.
            adapter.items.clear();
            adapter.items.addAll(appDetailsList);
            adapter.notifyDataSetChanged();
            // Loading is done: the spinner goes away, a hint snackbar appears and the request
            // button is shown.
            progressBar.setVisibility(View.GONE);
            final Snackbar snackbar = Snackbar.make(recyclerView, getString(R.string.icon_request_message), Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(getActivity().getResources().getColor(R.color.primary));
            snackbar.show();
            requestFab.setVisibility(View.VISIBLE);
            requestFab.setImageResource(R.drawable.request_fab_icon);
        }

        /**
         * Lists launcher activities sorted case-insensitively by application label. Components
         * already in appfilter are skipped. requestItems is refilled, since the retained fragment
         * loads again each time its activity is recreated.
         */
        private ArrayList<AppInfo> loadInstalledApps() {
            requestItems.clear();
            final PackageManager packageManager = context.getPackageManager();
            // Matches every activity that shows up in the launcher, which can mean several entries
            // for one package.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> installedAppsInfo = packageManager.queryIntentActivities(launch, 0);
            Collections.sort(
                    installedAppsInfo,
                    new Comparator<ResolveInfo>() {
                        @Override
                        public int compare(ResolveInfo lhs, ResolveInfo rhs) {
                            // The sort key is the application label, looked up again on each
                            // comparison, while the AppInfo label below comes from the activity;
                            // an app whose launcher entry is named differently still sorts by its
                            // application name.
                            String LabelLHS = packageManager.getApplicationLabel(lhs.activityInfo.applicationInfo).toString();
                            String LabelRHS = packageManager.getApplicationLabel(rhs.activityInfo.applicationInfo).toString();
                            return LabelLHS.compareToIgnoreCase(LabelRHS);
                        }
                    }
            );
            if (installedAppsInfo != null && !installedAppsInfo.isEmpty()) {
                String label, packageName, activityName;
                Drawable icon;
                AppInfo appDetail;
                for (ResolveInfo info : installedAppsInfo) {
                    try {
                        // The key is built in the same "package/activity" form that
                        // loadActivityNames produces, so the contains check matches exactly.
                        if (!appEntries.contains(info.activityInfo.packageName + "/" + info.activityInfo.name)) {
                            label = info.loadLabel(packageManager).toString();
                            packageName = info.activityInfo.packageName;
                            activityName = info.activityInfo.name;
                            // Uses the application icon, so several launcher entries of one
                            // package share the same icon.
                            icon = packageManager.getApplicationIcon(packageName);
                            appDetail = new AppInfo(label, packageName, activityName, icon, false);
                            requestItems.add(appDetail);
                        }
                    } catch (Exception e) {
                        //do not implment anything
                    }
                }
            }
            return requestItems;
        }
    }

    /**
     * Zips srcFolder into destZipFile. It returns true only when the whole tree was added and the
     * stream closed. A source folder that cannot be read and written gives false without creating
     * the zip.
     */
    public static boolean zipFolder(String srcFolder, String destZipFile) {
        boolean success = false;
        ZipOutputStream zip;
        FileOutputStream fileStream;
        File folder = new File(srcFolder);
        if (folder.canRead() && folder.canWrite()) {
            try {
                fileStream = new FileOutputStream(destZipFile);
                // The 2048-byte buffer batches writes to the file; the zip stream buffers nothing
                // of its own here.
                zip = new ZipOutputStream(new BufferedOutputStream(fileStream, 2048));
                try {
                    // With an empty base, entry names start with the source folder's own name, so
                    // a source of ".../files" yields entries such as "files/appfilter.xml".
                    addToZip(srcFolder, zip, "");
                } finally {
                    zip.close();
                }
                success = true;
            } catch (FileNotFoundException e) {
                com.a.a.a_2.d().c_3.a(e);
            } catch (IOException e) {
                com.a.a.a_2.d().c_3.a(e);
            }
        }
        return success;
    }

    /**
     * Adds path recursively: a file becomes one entry named base plus its name, and a directory
     * recurses with base extended by its own name and "/". A missing path and an empty directory
     * add nothing.
     */
    private static void addToZip(String path, ZipOutputStream zip, String base)
            throws IOException {
        File zipDir = new File(path);
        if (!zipDir.exists())
            return;
        // Files are copied through a 1024-byte buffer until read returns no more bytes.
        byte data[] = new byte[1024];
        String files[] = zipDir.list();
        if (zipDir.isFile()) {
            ZipEntry entry;
            FileInputStream inStream = new FileInputStream(zipDir.getAbsolutePath());
            try {
                entry = new ZipEntry(base + zipDir.getName());
                int count;
                zip.putNextEntry(entry);
                while ((count = inStream.read(data)) > 0) {
                    zip.write(data, 0, count);
                }
                zip.closeEntry();
                inStream.close();
            } catch (ZipException e) {
                com.a.a.a_2.d().c_3.a(e);
            } finally {
                if (zip != null) {
                    zip.closeEntry();
                }
                inStream.close();
            }
        } else if (files.length > 0) {
            for (String file : files) {
                addToZip(path + "/" + file, zip, base + zipDir.getName() + "/");
            }
        }
    }
}
