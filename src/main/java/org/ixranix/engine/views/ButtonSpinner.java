package org.ixranix.engine.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Spinner built from a Button and an {@link AlertDialog} showing the selectable items.
 */
public class ButtonSpinner extends Button {

	/**
	 * The spinner's dialog title if any.
	 */
	private CharSequence dialogTitle;

	/**
	 * The dialog that's shown when the spinner is clicked.
	 */
	private AlertDialog dialog;

	/**
	 * The displayed items with label and value.
	 */
	private SpinnerItem[] items;

	/**
	 * Current user selection's index.
	 */
	int selectedIndex;

	/**
	 * Registered {@link SpinnerSelectionListener} that'll be called each time the user selects an item.
	 */
	SpinnerSelectionListener onItemSelectedListener;

	/**
	 * @see android.widget.Button#Button(Context, AttributeSet)
	 * @see android.widget.Button#Button(Context)
	 */
	public ButtonSpinner(Context context) {
		super(context);
	}

	/**
	 * @see android.widget.Button#Button(Context, AttributeSet)
	 */
	public ButtonSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performClick() {
		// The dialog is built on the first click and reused until new items are set. A title or
		// selectedIndex changed later does not reach a dialog that already exists.
		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

			// set title
			if (dialogTitle != null) {
				builder.setTitle(dialogTitle);
			}

			// set items
			CharSequence[] itemsLabels = new CharSequence[items.length];
			for (int i = 0; i < items.length; i++) {
				// A null label falls back to the string resource labelResId.
				if (items[i].label != null) {
					itemsLabels[i] = items[i].label;
				} else {
					itemsLabels[i] = getContext().getText(items[i].labelResId);
				}
			}
			// The row at selectedIndex is shown checked. Tapping a row updates selectedIndex
			// through SpinnerItemClickListener.
			builder.setSingleChoiceItems(itemsLabels, selectedIndex, new SpinnerItemClickListener(this));

			// register onCancel listener
			builder.setOnCancelListener(new SpinnerCancelListener(this));

			dialog = builder.create();
		}
		dialog.show();

		// super.performClick() is not called, so an OnClickListener set on this view is not
		// invoked. Returning true reports the click as handled.
		return true;
	}

	/**
	 * Registers an item selection listener.
	 * @param listener user selection listener.
	 */
	public void setOnItemSelectedListener(SpinnerSelectionListener listener) {
		onItemSelectedListener = listener;
	}

	/**
	 * @see #setOnItemSelectedListener(SpinnerSelectionListener)
	 * @return registered user selection listener.
	 */
	public final SpinnerSelectionListener getOnItemSelectedListener() {
		return onItemSelectedListener;
	}

	/**
	 * @return array of items for this spinner.
	 */
	public Object[] getItems() {
		return items;
	}

	/**
	 * Sets items from an array.
	 * @param newItems array to set as this spinner inner items.
	 */
	public void setItems(SpinnerItem[] newItems) {
		this.items = newItems;
		dialog = null;
	}

	/**
	 * Sets items from a {@link List}
	 * @param newItems list of items to set as this spinner inner items.
	 */
	public void setItems(List newItems) {
		// With a zero-length array, toArray allocates a SpinnerItem[] of the list's size. An
		// element that is not a SpinnerItem throws ArrayStoreException.
		this.items = (SpinnerItem[]) newItems.toArray(new SpinnerItem[0]);
		dialog = null;
	}

	/**
	 * Sets the currently selected item, if matching one is found in spinner items.
	 * @param newSelectedItem selected item
	 */
	public void setSelectedItem(Object newSelectedItem) {
		// The first item whose value equals the argument wins. If nothing matches, the selection
		// is left unchanged. An item with a null value throws here.
		for (int i = 0; i < items.length; i++) {
			if (items[i].value.equals(newSelectedItem)) {
				setSelectedItemIndex(i);
				break;
			}
		}

	}

	/**
	 * {@link #setSelectedItemIndex(int)}
	 * @return Currently selected item.
	 */
	public Object getSelectedItem() {
		// selectedIndex starts at 0, so this throws when items is empty or not set.
		return items[selectedIndex].value;
	}

	/**
	 * @return currently set dialog's title.
	 */
	public CharSequence getDialogTitle() {
		return dialogTitle;
	}

	/**
	 * Sets dialog title.
	 * @param dialogTitle dialog title to set
	 */
	public void setDialogTitle(CharSequence dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	/**
	 * Sets dialog title using a resource ID for string.
	 * @param dialogTitleResId dialog title to set
	 */
	public void setDialogTitle(int dialogTitleResId) {
		dialogTitle = getContext().getText(dialogTitleResId);
	}

	/**
	 * Sets the selected item index.
	 * @param selectedIndex selected item index
	 */
	private void setSelectedItemIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

}
