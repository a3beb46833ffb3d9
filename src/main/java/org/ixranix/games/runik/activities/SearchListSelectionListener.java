package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.model.SearchList;

import org.ixranix.engine.views.SpinnerSelectionListener;

final class SearchListSelectionListener implements SpinnerSelectionListener {
    SearchListSelectionListener(HighscoresActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(Object item) {
        SearchList searchList = (SearchList) item;
        activity.scoresController.setSearchList(searchList);
        // This resets rankTotal to -1 so a rank total taken from the previous list is not
        // reused. The new list then loads from its first rank.
        activity.rankTotal = -1;
        activity.loadListFromStart();
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final HighscoresActivity activity;
}
