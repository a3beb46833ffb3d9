/*
 * Checks the menu's database backup and restore handlers. Each first opens a dialog titled with
 * its question; after the left button confirms it, the outcome arrives as a toast, which in this
 * test environment reports failure for both.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeveloperBackupTest {

    /**
     * Polls at most 100 times, sleeping 20 ms and running one step of queued work each round, so
     * it waits about 2 s for the first toast; if none shows up it still returns whatever
     * getTextOfLatestToast gives.
     */
    private static String outcome() throws Exception {
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            Play.idle(1);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void backupAndRestoreAskFirstThenReportTheirOutcome() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();

        menu.onDbSaveButtonPressed(null);
        assertEquals("Backup Db ?", Play.text(Play.dialog(), org.ixranix.games.runik.R.id.title));
        Play.click(Play.dialog(), org.ixranix.games.runik.R.id.leftButton);
        assertEquals("DB backup KO !", outcome());

        // Clearing the shown toasts resets the count to 0, so outcome() waits for the restore's
        // toast instead of returning the backup's at once.
        ShadowToast.reset();
        menu.onDbLoadButtonPressed(null);
        assertEquals("Restore Db ?", Play.text(Play.dialog(), org.ixranix.games.runik.R.id.title));
        Play.click(Play.dialog(), org.ixranix.games.runik.R.id.leftButton);
        assertEquals("DB restore KO !", outcome());
    }
}
