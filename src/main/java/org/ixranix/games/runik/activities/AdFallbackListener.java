/*
 * Handles a failed or dismissed AdBuddiz interstitial. If the failure cause is anything other than
 * a missing permission or no network, it shows an AppFlood interstitial instead. It attaches the
 * shared onClose runnable to the AppFlood session and records AppFlood as the last ad type shown,
 * with a same-type count of one. Dismissal only runs onClose when it is set.
 */
package org.ixranix.games.runik.activities;

import android.content.SharedPreferences;

import com.misator.logging.Logger;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;

final class AdFallbackListener implements AdListener {

    AdFallbackListener(BaseRunikActivity activity,SharedPreferences.Editor theEdit,Runnable theOnClose) {
	this.activity = activity;
	this.editor = theEdit;
	this.onClose = theOnClose;
    }

    final BaseRunikActivity activity;
    private final SharedPreferences.Editor editor;
    private final Runnable onClose;

    public void onAdFailed(String pPlacementId, AdBuddizError pCause) {
	    // The three excluded causes end in an error log with no fallback ad; any other cause falls
	    // through to AppFlood.
	    if (!AdBuddizError.MISSING_INTERNET_PERMISSION_IN_MANIFEST.equals(pCause) &&
		!AdBuddizError.MISSING_ACCESS_NETWORK_STATE_PERMISSION_IN_MANIFEST.equals(pCause) &&
		!AdBuddizError.NO_NETWORK_AVAILABLE.equals(pCause)) {
	    Logger.warn("BaseRunikActivity", "showIntersitialAd(...) AdBuddiz.onFailToLoadAd(pPlacementId='" + pPlacementId + "', pCause='" + pCause + "') -> trying to show AppFlood intersitial");
	    final com.appflood.c.AppFloodSession session = com.appflood.c.AppFloodSession.getInstance();
	    // onClose is attached to the session before the interstitial is shown.
	    session.closeListener = new AppFloodCloseListener(this, onClose);
	    com.appflood.AppFlood.showInterstitial(activity);
	    // Stores the enum ordinal, so reordering AdNetwork changes what values already saved mean.
	    editor.putInt("last_ad_type_shown", AdNetwork.AppFlood.ordinal());
	    editor.putInt("nb_same_ad_type_shown", 1);
	    editor.commit();
	} else {
	    Logger.error("BaseRunikActivity","showIntersitialAd(...) AdBuddiz.onFailToLoadAd(pPlacementId='" + pPlacementId + "', pCause='" + pCause + "')");
	}
    }			

    public void onAdDismissed() {
	if (Logger.isDebugEnabled()) {
	    Logger.debug("BaseRunikActivity","showIntersitialAd(...) AdBuddiz.onClose()");
	}						
	if (onClose != null) {
	    onClose.run();
	}
    }
}
