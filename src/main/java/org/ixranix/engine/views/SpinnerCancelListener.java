package org.ixranix.engine.views;

import android.content.DialogInterface;

/**
 * Cancel listener for the spinner's dialog; cancelling keeps the current selection.
 */
final class SpinnerCancelListener implements DialogInterface.OnCancelListener {
    final ButtonSpinner spinner;

    SpinnerCancelListener(ButtonSpinner spinner) {
        this.spinner = spinner;
    }

    /**
     * Empty: cancelling leaves selectedIndex unchanged and notifies no listener.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
