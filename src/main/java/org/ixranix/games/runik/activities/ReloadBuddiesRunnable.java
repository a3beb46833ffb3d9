/*
 * Reloads the highscore list from the start, but only while the buddies score list is the selected
 * search list. With any other list selected it does nothing, so a list chosen in the meantime is
 * not reloaded.
 */
package org.ixranix.games.runik.activities;

import com.scoreloop.client.android.core.model.SearchList;

final class ReloadBuddiesRunnable implements Runnable {

    ReloadBuddiesRunnable(RemoveBuddyObserver observer) {
        this.observer = observer;
    }
    
    @Override
    public final void run() {
        final SearchList searchList = observer.activity.scoresController.getSearchList();
        if (searchList.equals(SearchList.getBuddiesScoreSearchList())) {
            observer.activity.loadListFromStart();
        }
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------

    private final RemoveBuddyObserver observer;
}
