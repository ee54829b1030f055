/*
 * Holds the title and content text for one row shown by ApplyAdapter.
 */
package dratavan.theme.agent.adapter;

public final class AppItem {
    String title;
    String content;

    public AppItem(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
