package org.ixranix.engine.views;

import android.content.Context;

import org.ixranix.games.runik.R;

/**
 * Represents a modal dialog with a simple title, message and 2 click options. It can be used
 * to answer questions or simply to get user confirmation.
 * It is based on <code>dialog_confirmation</code> layout with a <code>leftButton</code> and a <code>rightButton</code>.
 *
 */
public final class ConfirmationDialog extends ButtonDialog {

	/**
	 * Only called indirectly by {@link #ConfirmationDialog(Context, byte)} since it's the simplest way to share
	 * the same logic.
	 * @param context android context
	 */
	private ConfirmationDialog(Context context) {
		// The dialog_confirmation layout must hold leftButton, rightButton, title and message.
		super(context, R.layout.dialog_confirmation);
	}

	/**
	 * Basic non-initialized dialog constructor.
	 * Note: Parameter only distinguishes this constructor from the private one. 
	 * @param context android context
	 * @param seed disregarded 
	 */
	public ConfirmationDialog(Context context, byte seed) {
		// The byte is ignored. It only tells this constructor apart from the private one.
		this(context);
	}

	/**
	 * Convenience constructor to get a fully initialized dialog.
	 * @param context android context
	 * @param questionResId Resource ID to displayed message
	 * @param titleResId Resource ID for title to display on that popup
	 * @param leftAction action to execute when <code>leftButton</code> is clicked
	 * @param rightAction action to execute when <code>rightButton</code> is clicked
	 */
	public ConfirmationDialog(Context context, int questionResId, int titleResId, Runnable leftAction, Runnable rightAction) {
		this(context, (byte) 0);
		// A titleResId of 0 or below hides the title.
		setTitle(titleResId);
		setMessage(questionResId);
		// A null action hides its button.
		setLeftButton(leftAction);
		setRightButton(rightAction);
	}

	/**
	 * Convenience constructor similar to {@link #ConfirmationDialog(Context, int, int, Runnable, Runnable)}
	 * with a no-op action for <code>rightButton</code>.
	 * @param context android context
	 * @param questionResId Resource ID to displayed message
	 * @param titleResId Resource ID for title to display on that popup
	 * @param leftAction action to execute when <code>leftButton</code> is clicked
	 */
	public ConfirmationDialog(Context context, int questionResId, int titleResId, Runnable leftAction) {
		// With the no-op action, the right button only plays the click sound and dismisses the
		// dialog.
		this(context,questionResId, titleResId, leftAction, new ConfirmNoOpRunnable());
	}

	/**
	 * Sets up left button
	 * @param runnable action to execute when left button is clicked
	 */
	public final void setLeftButton(Runnable runnable) {
		android.widget.Button button = (android.widget.Button) findViewById(R.id.leftButton);
		// -1 keeps the button label from the layout.
		setButton(button, -1, runnable);
	}

	/**
	 * Sets up right button
	 * @param runnable action to execute when right button is clicked
	 */
	public final void setRightButton(Runnable runnable) {
		android.widget.Button button = (android.widget.Button) findViewById(R.id.rightButton);
		setButton(button, -1, runnable);
	}



}
