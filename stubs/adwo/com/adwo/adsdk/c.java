/*
 * Stand-in for the listener interface of the com.adwo.adsdk library (see AdwoAdView). The game
 * implements it and calls none of its members, so it has none.
 */
package com.adwo.adsdk;

public interface c {
}
