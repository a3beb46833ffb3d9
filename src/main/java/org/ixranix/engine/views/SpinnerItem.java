package org.ixranix.engine.views;

/**
 * Pairs user-displayed text to model value.
 */
public final class SpinnerItem {

	/**
	 * Item label that'll be displayed to user
	 */
	String label;

	/**
	 * String resource Id for this spinner's label, used only if <code>label</code> is null. 
	 */
	int labelResId;

	/**
	 * value associated to this item
	 */
	Object value;

	/**
	 * label stays null, so the spinner shows the string from labelResId. value is what
	 * setSelectedItem compares with equals.
	 */
	public SpinnerItem(int labelResId, Object value) {
		super();
		this.labelResId = labelResId;
		this.value = value;
	}

}
