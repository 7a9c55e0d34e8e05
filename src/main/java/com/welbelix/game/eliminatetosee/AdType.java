/*
 * Ad back-ends that AdManager.showAd switches on; ADS_NONE shows nothing.
 */
package com.welbelix.game.eliminatetosee;

enum AdType {
	ADS_ADWO,
	ADS_DOMOB,
	ADS_ANZHI,
	ADS_NONE,
}
