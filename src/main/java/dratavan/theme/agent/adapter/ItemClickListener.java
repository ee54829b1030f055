package dratavan.theme.agent.adapter;

/**
 * Item click listener for the adapters' card views.
 */
public interface ItemClickListener {
    /**
     * Triggers on the item click event
     *
     * @param position Position of the clicked item
     */
    void onItemClick(int position);
}
