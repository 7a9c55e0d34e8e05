/*
 * Global game settings kept in static fields, read and written by the activities at run time.
 */
package com.welbelix.game.eliminatetosee;

public final class GameConfig {
	/**
	 * One entry per level, level 1 at index 0; the array length of 27 also fixes how many pages
	 * SelectLevel offers and which levels it numbers.
	 */
	public static final LevelSetting[] LEVELS = new LevelSetting[] {
		
		new LevelSetting( 240 ,5,5),//1
		new LevelSetting( 230 ,4,4),//2
		new LevelSetting( 220 ,4,4),//3 
		new LevelSetting( 210 ,4,3),//4 
		new LevelSetting( 200 ,4,3),//5 
		new LevelSetting( 190 ,4,3),//6
		new LevelSetting( 180 ,3,4),//7 
		new LevelSetting( 170 ,3,4),//8 
		new LevelSetting( 160 ,3,4),//9 
		new LevelSetting( 150 ,3,3),//10
		new LevelSetting( 140 ,3,3),//11 
		new LevelSetting( 130 ,3,3),//12 
		new LevelSetting( 120 ,3,2),//13 
		new LevelSetting( 115 ,3,2),//14 
		new LevelSetting( 110 ,3,2),//15 
		new LevelSetting( 105 ,2,3),//16 
		new LevelSetting( 100 ,2,3),//17 
		new LevelSetting( 95 ,2,3),//18 
		new LevelSetting( 95 ,2,2),//19
		new LevelSetting( 95 ,2,2),//20
		new LevelSetting( 90 ,2,2),//21 
		new LevelSetting( 90 ,1,2),//22 
		new LevelSetting( 85 ,1,2),//23 
		new LevelSetting( 85 ,1,2),//24
		new LevelSetting( 80 ,1,1),//25 
		new LevelSetting( 80 ,1,1),//26 
		new LevelSetting( 75 ,1,0),//27 
	};

	/**
	 * SelectLevel writes this from the saved Volume preference, and SoundManager.playSound plays
	 * nothing while it is false.
	 */
	public static boolean soundEnabled = true;
	public static String musicName = "none", soundName = "none";
	/**
	 * The ad back-end that MainGameActivity shows. The update check sets it from the server's
	 * adstype, and SelectLevel reads the saved value back.
	 */
	public static String adsType = "none";
}
