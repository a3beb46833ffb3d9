package org.ixranix.engine.views;

import android.content.Context;

import org.ixranix.games.runik.R;

/**
 * {@link ThreeButtonDialog} is a more elaborate version of {@link TwoButtonDialog} which provides a third
 * button at the bottom of the popup.
 * {@link HelpDialog} uses this.
 */
public class ThreeButtonDialog extends TwoButtonDialog {

	/**
	 * Builds the dialog from a given layout.
	 * @param context android context
	 * @param layoutResId layout resource ID
	 */
	protected ThreeButtonDialog(Context context,int layoutResId) {
		// The layout must hold leftButton, rightButton, bottomButton, title and message.
		super(context,layoutResId);
	}

	/**
	 * Only called indirectly by the public constructor since it's the simplest way to share
	 * the same logic.
	 * @param context android context
	 */
	private ThreeButtonDialog(Context context) {
		this(context, R.layout.dialog_three_buttons);
	}

	/**
	 * Fully initializes the dialog.
	 * @param context android context
	 * @param textMessageResId message resource ID for text to display in popup's body
	 * @param titleResId title resource ID to display in popup title
	 * @param leftButtonTextResId text resource ID to display in left button
	 * @param rightButtonTextResId text resource ID to display in right button
	 * @param leftAction action to execute when left button is clicked 
	 * @param rightAction action to execute when right button is clicked 
	 * @param centerAction action to execute when bottom button is clicked 
	 */
	private ThreeButtonDialog(
			Context context, 
			int textMessageResId, 
			int titleResId, 
			int leftButtonTextResId, 
			int rightButtonTextResId, 
			Runnable leftAction, 
			Runnable rightAction,
			Runnable centerAction) {
		this(context);
		setTitle(titleResId);
		setMessage(textMessageResId);
		// Negative label IDs keep the layout labels.
		setLeftButton(leftButtonTextResId, leftAction);
		setRightButton(rightButtonTextResId, rightAction);
		// A null centerAction hides the bottom button.
		setBottomButton(centerAction);

	}

	/**
	 * Convenience constructor to get a fully initialized dialog with a no-op bottom button action.
	 * @param context android context
	 */
	public ThreeButtonDialog(Context context, int textMessageResId, int titleResId, int leftButtonTextResId, int rightButtonTextResId, Runnable leftAction, Runnable rightAction) {
		// With the no-op action, the bottom button only closes the dialog.
		this(context, textMessageResId, titleResId, leftButtonTextResId, rightButtonTextResId, leftAction, rightAction, new ThreeButtonNoOpRunnable());
	}



	/**
	 * Sets up bottom button
	 * @param runnable action to execute when bottom button is clicked
	 */
	public final void setBottomButton(Runnable runnable) {
		android.widget.Button button = (android.widget.Button)findViewById(R.id.bottomButton);
		// -1 keeps the bottom button label from the layout.
		setButton(button, -1, runnable);
	}


}
