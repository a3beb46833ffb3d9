package org.ixranix.engine.views;

import android.content.Context;

import org.ixranix.games.runik.R;

/**
 * Represents a modal dialog with a simple title, message and a single button.
 * It is based on <code>dialog_one_button</code> layout and only uses its <code>rightButton</code>.
 *
 */
public final class OneButtonDialog extends TwoButtonDialog {

	/**
	 * Only called indirectly by {@link #OneButtonDialog(Context, byte)} since it's the simplest way to share
	 * the same logic.
	 * @param context android context
	 */
	private OneButtonDialog(Context context) {
		// The dialog_one_button layout must hold rightButton, title and message.
		super(context, R.layout.dialog_one_button);
	}

	/**
	 * Basic non-initialized dialog constructor, whose right button only closes the dialog.
	 * Note: Parameter only distinguishes this constructor from the private one. 
	 * @param context android context
	 * @param seed disregarded 
	 */
	public OneButtonDialog(Context context, byte seed) {
		this(context);
		// Gives the right button a dismiss-only action, so a dialog built this way shows a working
		// close button. -1 keeps its layout label.
		setButton(getRightButton(), -1, new DialogDismissRunnable(this));
	}

	/**
	 * Convenience constructor to get a fully initialized dialog.
	 * @param context android context
	 * @param textMessageResId message to display in dialog
	 * @param titleResId Resource ID for title to display on that popup
	 * @param rightAction action to execute when <code>rightButton</code> is clicked
	 */
	public OneButtonDialog(Context context, int textMessageResId, int titleResId, Runnable rightAction) {
		this(context, (byte) 0);
		setTitle(titleResId);
		setMessage(textMessageResId);
		// Replaces the listener set by the byte constructor. A null action hides the button.
		setRightButton(-1, rightAction);
	}

	/**
	 * Convenience constructor similar to {@link #OneButtonDialog(Context, int, int, Runnable)}
	 * with a no-op action for <code>rightButton</code>.
	 * @param context android context
	 * @param textMessageResId message to display in dialog
	 * @param titleResId Resource ID for title to display on that popup
	 */
	public OneButtonDialog(Context context, int textMessageResId, int titleResId) {
		// The no-op action leaves the button as close-only.
		this(context,textMessageResId, titleResId, new OneButtonNoOpRunnable());
	}

	/**
	 * @return right button in this dialog
	 */
	@Override
	public final android.widget.Button getRightButton() {
		// Same lookup as TwoButtonDialog. Being final stops subclasses from changing it.
		return (android.widget.Button) findViewById(R.id.rightButton);
	}

}
