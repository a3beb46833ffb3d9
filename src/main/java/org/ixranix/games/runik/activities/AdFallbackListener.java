package org.ixranix.games.runik.activities;

import android.content.SharedPreferences;

import com.misator.logging.Logger;
import com.purplebrain.adbuddiz.sdk.c_2;

final class AdFallbackListener implements AdListener {

    AdFallbackListener(BaseRunikActivity activity,SharedPreferences.Editor theEdit,Runnable theOnClose) {
	this.activity = activity;
	this.editor = theEdit;
	this.onClose = theOnClose;
    }

    final BaseRunikActivity activity;
    private final SharedPreferences.Editor editor;
    private final Runnable onClose;

    /**
     * With missing network permissions or no network, a fallback cannot load either, so those
     * causes are only logged as errors.
     */
    public void onAdFailed(String pPlacementId, c_2 pCause) {
	    if (!c_2.MISSING_INTERNET_PERMISSION_IN_MANIFEST.equals(pCause) &&
		!c_2.MISSING_ACCESS_NETWORK_STATE_PERMISSION_IN_MANIFEST.equals(pCause) &&
		!c_2.NO_NETWORK_AVAILABLE.equals(pCause)) {
	    Logger.warn("BaseRunikActivity", "showIntersitialAd(...) AdBuddiz.onFailToLoadAd(pPlacementId='" + pPlacementId + "', pCause='" + pCause + "') -> trying to show AppFlood intersitial");
	    final com.appflood.c.w l = com.appflood.c.w.a();
	    // onClose is attached to the instance from w.a() before u.a(activity) runs.
	    l.a_3 = new AppFloodCloseListener(this, onClose);
	    com.appflood.u.a(activity);
	    // Records the fallback type as the last one shown and restarts its repeat count at 1.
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
