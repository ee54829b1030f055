/*
 * Wraps one drawable resource id that is shown as a single icon cell.
 */
package dratavan.theme.agent.adapter;

public final class IconEntry {
    int iconRes;

    public IconEntry(int icon) {
        this.iconRes = icon;
    }
}
