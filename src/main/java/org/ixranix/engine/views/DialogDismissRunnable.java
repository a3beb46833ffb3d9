package org.ixranix.engine.views;

/**
 * No-op action for a dialog button which only has to close the dialog.
 */
final class DialogDismissRunnable implements Runnable {

    DialogDismissRunnable(final ButtonDialog dialog) {
        this.dialog = dialog;

    }

    final ButtonDialog dialog;

    /**
     * Empty: ButtonClickListener already dismisses a dismissable dialog before calling run.
     */
    @Override
    public final void run() {
    }

}
