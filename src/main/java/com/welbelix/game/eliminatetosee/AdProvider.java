/*
 * Name-to-type pair in AdManager's provider table; the owner argument is not stored.
 */
package com.welbelix.game.eliminatetosee;

final class AdProvider {
	public String name;
	public AdType type;

	AdProvider(AdManager owner, String name, AdType type) {
		super();
		this.name = name;
		this.type = type;
	}
	
}
