package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.view.View;

import org.ixranix.games.runik.views.AchievementView;

/**
 * A listener for a click on the achievement dialog box.<br>
 * It dismisses the box and resets the state of the achievement view.
 */
final class AchievementDismissListener implements View.OnClickListener {
    
    /**
     * Only the dialog passed in is dismissed. The view is unselected first so it does not stay
     * highlighted after the box closes.
     */
    AchievementDismissListener(AchievementActivity activity, AchievementView view, Dialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        view.setSelected(false);
        dialog.dismiss();
    }
    
    //--------------------------------------------------------------------------------------------
    // PRIVATE DATA
    //--------------------------------------------------------------------------------------------
    
    final AchievementActivity activity;
    
    private final AchievementView view;
    
    private final Dialog dialog;
}
