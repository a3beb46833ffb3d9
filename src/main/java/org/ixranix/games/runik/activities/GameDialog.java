/*
 * A dialog for the game screen whose back and touch handling first try to submit the Score it was
 * built with.
 */
package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.scoreloop.client.android.core.model.Score;

final class GameDialog extends Dialog {
    GameDialog(GameActivity activity, Context context, Score score) {
        super(context);
        this.activity = activity;
        this.score = score;
    }
    
    //-------------------------------------------------------------------------
    // PUBLIC METHODS
    //-------------------------------------------------------------------------
    
    @Override
    public void onBackPressed() {
        // When submitScore returns false, back removes dialog 1, clears saveOnPause and quits the
        // game. The default back handling never runs, so back alone does not cancel the dialog.
        if (!activity.submitScore(score)) {
            activity.removeDialog(1);
            activity.saveOnPause = false;
            activity.quitGame();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every touch calls submitScore. Only when it returns false does the touch reach the
        // dialog's views, and returning true marks the event handled either way.
        if (!activity.submitScore(score))
        {
            super.dispatchTouchEvent(ev);
        }

        return true;
    }
    
    //-------------------------------------------------------------------------
    // PRIVATE DATA
    //-------------------------------------------------------------------------
    
    final GameActivity activity;
    
    private final Score score;
}
