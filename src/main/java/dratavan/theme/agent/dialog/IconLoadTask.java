/*
 * Loads icon resource ids off the main thread, then fills a grid shown in a dialog. The activity
 * field must be set before execute, because doInBackground reads its resources and onPostExecute
 * builds the adapter with it. The id list is kept in the public icons field and is also passed on
 * as the result.
 */
package dratavan.theme.agent.dialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import dratavan.theme.agent.R;

public final class IconLoadTask extends AsyncTask<Object, Object, Object> {
    private final String tag;
    public ArrayList<Integer> icons;
    public Activity activity;
    private GridView grid;
    private MaterialDialog dialog;

    public IconLoadTask(GridView grid, MaterialDialog dialog) {
        tag = "AsyncTaskIconsNew";
        this.grid = grid;
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Each name in the icon_pack_new array is looked up as drawable/name in the app's package. A
     * name with no matching drawable gives id 0 and is skipped, so the list can be shorter than
     * the array.
     */
    protected final Object doInBackground(Object[] params) {
        icons = new ArrayList<>();
        String[] themeResources = activity.getResources().getStringArray(R.array.icon_pack_new);
        for (String icon : themeResources) {
            String drawableName = "drawable/" + icon;
            int id = activity.getResources().getIdentifier(drawableName, null, activity.getPackageName());
            if (id != 0) {
                icons.add(id);
            }
        }
        return icons;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
    }

    /**
     * Runs on the main thread: it hides the spinner in the dialog's custom view, then gives the
     * grid its adapter.
     */
    protected final void onPostExecute(Object result) {
        ArrayList<Integer> icons = (ArrayList) result;
        CircularProgressBar progressBar = (CircularProgressBar) dialog.getCustomView().findViewById(R.id.dialog_progress);
        progressBar.setVisibility(View.GONE);
        grid.setAdapter(new IconAdapter(activity, icons));
    }
}
