package org.ixranix.engine.views;

import android.view.View;

import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.R;

/**
 * Click listener for dialog buttons: plays the selection sound, dismisses the dialog if it is dismissable,
 * then runs the button's action.
 */
final class ButtonClickListener implements View.OnClickListener {

    final ButtonDialog dialog;

    private final Runnable clickAction;

    ButtonClickListener(final ButtonDialog dialog, Runnable clickAction) {
        this.dialog = dialog;
        this.clickAction = clickAction;
    }

    @Override
    public final void onClick(View v) {
        // play click sound first 
        SoundEngine.getInstance().playFx(dialog.getContext(), R.raw.runik_select);
        // The dialog is dismissed before the action runs. A non-dismissable dialog stays open
        // unless the action closes it.
        if (dialog.isDismissable()) {
            dialog.dismiss();
        }

        // run click action
        clickAction.run();
    }

}
