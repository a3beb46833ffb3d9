package org.ixranix.engine.views;

/**
 * Listener which only provides the selected item once a choice is made.
 */
public interface SpinnerSelectionListener {

    /**
     * Called after an item is selected.
     * @param itemSelected Selected item
     */
    public void onItemSelected(Object itemSelected);
}
