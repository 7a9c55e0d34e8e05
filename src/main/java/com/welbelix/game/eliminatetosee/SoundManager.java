/*
 * Static SoundPool wrapper that holds the game's clips under small integer keys: 1 click, 2 losing
 * cheer, 3 winning cheer, 5 disappear. init must run before playSound; it releases any earlier
 * pool and reloads every clip.
 */
package com.welbelix.game.eliminatetosee;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundManager {
	private static SoundPool soundPool;
	private static HashMap soundIds;
	private static Context appContext;
	private static SoundManager instance = null;

	protected SoundManager() {
	}

	public static int playSound(int index) {
		int streamId = 0;
		
		if (GameConfig.soundEnabled) {
			AudioManager mgr = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			// Volume is the notification stream level doubled and capped at 1: at 4 of 7 the ratio
			// 0.571 doubles to 1.14 and is clamped to 1, while 2 of 7 gives 0.571.
			float streamVolumeRatio = streamVolumeCurrent / streamVolumeMax;
			float streamVolume = streamVolumeRatio * 2 > 1 ? 1 : streamVolumeRatio * 2;
			// Returns 0 when sound is disabled; a key with no clip throws, because unboxing the
			// null lookup fails.
			streamId = soundPool.play(((Integer) soundIds.get(index)).intValue(), streamVolume, streamVolume, 1, 0, 1);
		}

		return streamId;
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
		if (soundPool != null)
			soundPool.release();

		soundPool = new SoundPool(5,// maxStreams
				AudioManager.STREAM_NOTIFICATION, 0);

		soundIds = new HashMap();
		soundIds.put(1, soundPool.load(appContext, R.raw.click, 1));
		soundIds.put(2, soundPool.load(appContext, R.raw.cheer_lose, 1));
		soundIds.put(3, soundPool.load(appContext, R.raw.cheer_win, 1));
		soundIds.put(5, soundPool.load(appContext, R.raw.disappear, 1));
	}

}
