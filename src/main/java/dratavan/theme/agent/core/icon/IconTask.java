package dratavan.theme.agent.core.icon;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.util.ArrayList;

import dratavan.theme.agent.MainActivity;

/**
 * Resolves the drawable names of the six section arrays into drawable ids off the main thread,
 * then puts them in IconRegistry. The context field must be set before execute().
 */
public final class IconTask extends AsyncTask<Void, Void, ArrayList<ArrayList<Integer>>> {
    public Context context;

    @Override
    protected ArrayList<ArrayList<Integer>> doInBackground(Void... params) {
        Resources resources = context.getResources();
        ArrayList<ArrayList<Integer>> sections = new ArrayList<>();
        for (int arrayId : IconRegistry.SECTION_ARRAYS) {
            ArrayList<Integer> icons = new ArrayList<>();
            for (String icon : resources.getStringArray(arrayId)) {
                // Names with no drawable in this package resolve to 0 and are skipped.
                int id = resources.getIdentifier("drawable/" + icon, null, context.getPackageName());
                if (id != 0) {
                    icons.add(id);
                }
            }
            sections.add(icons);
        }
        return sections;
    }

    /**
     * Runs on the main thread. getStatus() still answers RUNNING here; it turns FINISHED just
     * after this returns.
     */
    @Override
    protected void onPostExecute(ArrayList<ArrayList<Integer>> sections) {
        IconRegistry.section1Icons = sections.get(0);
        IconRegistry.section2Icons = sections.get(1);
        IconRegistry.section3Icons = sections.get(2);
        IconRegistry.section4Icons = sections.get(3);
        IconRegistry.section5Icons = sections.get(4);
        IconRegistry.section6Icons = sections.get(5);
        IconState.dirty = true;
        if (MainActivity.instance != null) {
            MainActivity.instance.onIconsLoaded();
        }
    }
}
