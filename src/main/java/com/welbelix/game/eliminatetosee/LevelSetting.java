/*
 * A plain value holder for one level: the constructor sets the three counts, and wordLength keeps
 * its default of 6 unless a caller changes it.
 */
package com.welbelix.game.eliminatetosee;

/**
 * Settings of one level, as GameConfig.LEVELS lists them: time in seconds, tip count and network
 * help count. wordLength is the number of letter buttons in a row.
 */
public final class LevelSetting {
	public int levelTime;
	public int tipCount;
	public int networkHelpCount;
	public int wordLength = 6;

	public LevelSetting(int levelTime, int tipCount, int networkHelpCount) {
		this.levelTime = levelTime;
		this.tipCount = tipCount;
		this.networkHelpCount = networkHelpCount;
	}
}
