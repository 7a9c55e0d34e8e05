/*
 * One lyric entry filled by LevelLoader; each getter returns the stored text trimmed, and throws
 * NullPointerException if that field was never set.
 */
package com.welbelix.game.eliminatetosee;

public final class LyricItem {
	private String lyric, answer, singer;

	public final String getLyric() {
		return lyric.trim();
	}

	public final void setLyric(String lyric) {
		this.lyric = lyric;
	}

	public final String getAnswer() {
		return answer.trim();
	}

	public final void setAnswer(String answer) {
		this.answer = answer;
	}

	public final String getSinger() {
		return singer.trim();
	}

	public final void setSinger(String singer) {
		this.singer = singer;
	}
}
