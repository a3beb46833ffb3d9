/*
 * Tells ScoresResponseObserver which kind of score request is pending, or NONE when none is.
 */
package org.ixranix.games.runik.activities;

enum LoadState {
    LOADING_RANGE_FOR_USER,
    LOADING_RANGE,
    NONE;
}
