/*
 * Turns a tap on a row of the spinner's dialog into a selection that is passed to the spinner's
 * listener.
 */
package org.ixranix.engine.views;

import android.content.DialogInterface;

/**
 * Propagates a {@link DialogInterface.OnClickListener} into a {@link SpinnerSelectionListener} call.
 */
final class SpinnerItemClickListener implements DialogInterface.OnClickListener {
    final ButtonSpinner spinner;

    SpinnerItemClickListener(ButtonSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The index is stored first because getSelectedItem reads the item value at selectedIndex.
        spinner.selectedIndex = which;
        spinner.onItemSelectedListener.onItemSelected(spinner.getSelectedItem());
    }
}
