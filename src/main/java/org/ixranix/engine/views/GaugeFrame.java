package org.ixranix.engine.views;

/**
 * Each gauge frame comes either from an Android resource ID or from a direct asset path.
 */
final class GaugeFrame {

	/**
	 * When the frame come from Android resource ID, this is the resource Id for that frame's layer.
	 */
	int resourceId;

	/**
	 * When the frame come from an asset path, this is the asset name for that frame's layer.
	 */
	String assetName;

	/**
	 * Whether the current frame is built from an android resource, or a direct asset path.
	 */
	boolean isResource;

	/**
	 * Builds a simple frame with a simple resource ID.
	 * @param resourceId drawable resource ID
	 */
	public GaugeFrame(int resourceId) {
		// assetName stays null for a resource frame.
		super();
		this.resourceId = resourceId;
		this.isResource = true;
	}

	/**
	 * Builds a simple frame with a direct asset path.
	 * @param assetName direct asset path.
	 */
	public GaugeFrame(String assetName) {
		// resourceId stays 0 for an asset frame.
		super();
		this.assetName = assetName;
		this.isResource = false;
	}

	


}
