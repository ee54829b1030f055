/*
 * Describes one home-screen entry, either a header row or a full card with a banner image.
 */
package dratavan.theme.agent.adapter;

public final class HomeCard {
    /**
     * Unboxed by HomeCardAdapter, so it must never be null.
     */
    public Boolean header;
    int imageRes;
    int iconRes;
    String title;

    // Small Title
    public HomeCard(String title, int icon) {
        this.title = title;
        this.header = true;
        this.iconRes = icon;
    }

    // Card
    public HomeCard(String title, int image, int icon) {
        this.title = title;
        this.imageRes = image;
        this.header = false;
        this.iconRes = icon;
    }
}
