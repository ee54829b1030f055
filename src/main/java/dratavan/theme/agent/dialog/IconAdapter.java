/*
 * Shows a list of drawable resource ids as icons, one ImageView per item, for a grid.
 */
package dratavan.theme.agent.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public final class IconAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> icons;


    /**
     * The list is held by reference, so later changes to it show up in getCount and getView.
     */
    public IconAdapter(Context context, ArrayList<Integer> icons) {
        this.context = context;
        this.icons = icons;
    }

    public final int getCount() {
        return icons.size();
    }

    public final Object getItem(int position) {
        return icons.get(position);
    }

    /**
     * The id of an item is simply its position.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled view is reused as it is and keeps its padding; only a new view gets 10 px of
        // padding.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setPadding(10, 10, 10, 10);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(icons.get(position));
        return imageView;
    }
}
