package org.ixranix.games.runik.activities;

import android.view.View;
import android.widget.AdapterView;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.text.MessageFormat;

import org.ixranix.engine.SoundEngine;
import org.ixranix.engine.views.ConfirmationDialog;
import org.ixranix.games.runik.R;

/**
 * This class is a listener for long clicks on the list view.<br> 
 * It has the ability to add/remove a buddy, depending on the current mode.
 */
final class BuddyLongClickListener implements AdapterView.OnItemLongClickListener {
    
    BuddyLongClickListener(HighscoresActivity activity) {
        this.activity = activity;
    }
    
    /**
     * When a buddy is long clicked, a popup dialog will be displayed,
     * asking to remove or add the selected user in the buddies list
     */
    @Override
    public final boolean onItemLongClick(AdapterView listView, View view, int index, long id) {
        // The select sound plays even when no dialog follows.
        SoundEngine.getInstance().playFx(activity, R.raw.runik_select);
        Score currentScore = (Score)activity.listView.getAdapter().getItem(index);
        // There is no dialog for a missing score, a score without a user, or the current session
        // user's own row.
        if (currentScore != null) {
            final User selectedUser = currentScore.getUser();
            if (selectedUser != null && !selectedUser.equals(Session.getCurrentSession().getUser())) {
                final SearchList searchList = activity.scoresController.getSearchList();
                // This is true when the buddies list is shown. Rows there can only be removed, and
                // rows in any other list can only be added.
                final boolean currentUserIsBuddy = searchList.equals(SearchList.getBuddiesScoreSearchList());
                if (currentUserIsBuddy) {
                    // The action is stored in static currentLoader so the observers' network-error
                    // path can retry it.
                    HighscoresActivity.currentLoader = new RemoveBuddyRunnable(this, selectedUser);
                } else {
                    HighscoresActivity.currentLoader = new AddBuddyRunnable(this, selectedUser);
                }
                ConfirmationDialog dialog = new ConfirmationDialog(
                        activity, -1, R.string.highscores_buddies_popup_title, HighscoresActivity.currentLoader);
                if (currentUserIsBuddy) {
                    dialog.setMessage(MessageFormat.format(activity.getString(R.string.highscores_buddies_popup_remove_msg), selectedUser.getDisplayName()));
                } else {
                    dialog.setMessage(MessageFormat.format(activity.getString(R.string.highscores_buddies_popup_add_msg), selectedUser.getDisplayName()));
                }
                dialog.show();                
            }
        }
        // The result is always true, so the long click is consumed even when no dialog is shown.
        return true;
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final HighscoresActivity activity;
}    // End BuddyLongClickListener
