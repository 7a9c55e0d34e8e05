/*
 * Pairs an integer with its Chinese numeral for AppUtils.numberToChinese.
 */
package com.welbelix.game.eliminatetosee;

final class NumberName {
	int value;
	String name;
	NumberName(int value, String name) {
		this.value = value;
		this.name = name;
	}
}
