/*
 * Walks the ad-free purchase from the settings screen twice against the in-app billing helper. The
 * first attempt, with no paid answer set, must end in the purchase error toast and record nothing.
 * After answerPaid supplies a purchase of the ad-free product, the second attempt must record it
 * in the iab_preferences file and open the thank-you dialog.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.logging.billing.play.iab.Purchase;
import com.toolkit.android.billing.inapp.helper.InAppBillingHelper;

import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdFreeTest {

    /**
     * The purchase is read back as a boolean stored under the product id itself, false when
     * absent.
     */
    private static boolean recorded() {
        return Play.app().getSharedPreferences("iab_preferences", Context.MODE_PRIVATE).getBoolean(GameConfig.adFreeProductId, false);
    }

    @Test
    public void theAdFreePurchaseIsRefusedAsUnpaidAndThankedForWhenATestPays() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        Play.press(menu, R.string.settings_btn);
        SettingsActivity settings = Play.next(menu);

        Play.press(settings, R.string.popup_adsfree_buy);
        assertEquals(settings.getString(R.string.popup_adsfree_content), Play.text(Play.dialog(), R.id.message));
        Play.click(Play.dialog(), R.id.leftButton);
        assertEquals(settings.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast());
        assertFalse(recorded());

        InAppBillingHelper.answerPaid(new Purchase(GameConfig.adFreeProductId, "Ad free", System.currentTimeMillis()));
        Play.press(settings, R.string.popup_adsfree_buy);
        Play.click(Play.dialog(), R.id.leftButton);
        assertTrue(recorded());
        assertEquals(settings.getString(R.string.purchase_thx_title), Play.text(Play.dialog(), R.id.title));
        // The ad layout and the ad-free button are still expected to be visible right after the
        // purchase.
        assertTrue(Play.visible(settings.findViewById(R.id.adinlayout)));
        assertTrue(Play.visible(settings.findViewById(R.id.adsFreeButton)));
    }
}
