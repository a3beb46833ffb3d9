package org.ixranix.engine;

/**
 * Lock for user inputs.
 * 
 */
public final class InputLock {
    /**
     * A single process-wide flag; every access goes through the class lock, so a change is seen by
     * all threads.
     */
    private static boolean touchLocked = false;

    /**
     * Call to disable all touch actions
     */
    public static synchronized void lock() {
	touchLocked = true;
    }

    /**
     * Call to re-enable touch actions
     */
    public static synchronized void unlock() {
	touchLocked = false;
    }

    /**
     * @return whether touch events should be filtered
     */
    public static synchronized boolean isLocked() {
	return touchLocked;
    }
}
