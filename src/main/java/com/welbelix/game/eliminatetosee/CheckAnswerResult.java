/*
 * Possible results of comparing a player's answer against the expected one.
 */
package com.welbelix.game.eliminatetosee;

enum CheckAnswerResult {
	/**
	 * 未知/未完成
	 */
	CheckAnswer_Unknown,
	/**
	 * 答对
	 */
	CheckAnswer_OK,
	/**
	 * 字错误
	 */
	CheckAnswer_CharWrong,
	/**
	 * 字正确,但顺序不对
	 */
	CheckAnswer_OrderWRong;
}
