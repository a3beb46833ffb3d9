package org.ixranix.engine.views;

import android.content.Context;

import org.ixranix.games.runik.R;

/**
 * Dialog showing the introduction help text, with three buttons.
 */
public final class HelpDialog extends ThreeButtonDialog {

	/**
	 * Only called indirectly by {@link #HelpDialog(Context, byte)} since it's the simplest way to share
	 * the same logic.
	 * @param context android context
	 */
	private HelpDialog(Context context) {
		// The dialog_help layout must hold the three buttons, title and message.
		super(context, R.layout.dialog_help);
	}



	/**
	 * Basic non-initialized dialog constructor.
	 * Note: Parameter only distinguishes this constructor from the other private one.
	 * @param context android context
	 * @param seed disregarded
	 */
	private HelpDialog(Context context, byte seed) {
		// The byte is ignored. It only selects this constructor.
		this(context);
	}

	/**
	 * Convenience constructor to get a fully initialized dialog.
	 * @param context android context
	 * @param closeAction action to execute when left button is clicked
	 * @param newGameAction action to execute when right button is clicked
	 * @param adFreeAction action to execute when bottom button is clicked
	 */
	public HelpDialog(Context context, Runnable closeAction, Runnable newGameAction, Runnable adFreeAction) {
		this(context, (byte) 0);
		setTitle(R.string.help_intro_title);
		setMessage(R.string.help_intro);
		// -1 keeps the layout labels. A null action hides its button.
		setLeftButton(-1, closeAction);
		setRightButton(-1, newGameAction);
		setBottomButton(adFreeAction);

	}

}
