/*
 * Level-selection screen that shows nine levels per page, locks those beyond the saved unlock
 * progress, and starts MainGameActivity for an unlocked level. onResume reloads the volume, unlock
 * and ad preferences, then redraws the volume button, the page arrows and the level buttons. The
 * page arrows change pageIndex and redraw the same way. Slots are numbered from 1, so slot k on
 * page p holds level p*9+k. The volume button flips a preference and the shared
 * GameConfig.soundEnabled flag together.
 */
package com.welbelix.game.eliminatetosee;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SelectLevel extends XActivity implements View.OnClickListener {
	Button prePageButton;
	Button nextPageButton;
	int pageIndex = 0;
	Button[] levelButtons = new Button[9];
	final int PAGE_SIZE = 9;

	private int levelOnPage(int index) {
		// Slot numbers are 1-based here: page 1, slot 3 gives 1*9+3 = 12.
		return pageIndex * PAGE_SIZE + index;
	}

	private boolean hasNextPage() {
		// Index of the last page: with 27 levels, (27-1)/9 = 2, so pages 0 to 2 exist; the -1
		// keeps a length of exactly 18 from adding an empty third page.
		int pageCount = (GameConfig.LEVELS.length - 1) / PAGE_SIZE;
		return pageIndex < pageCount;
	}

	private boolean hasPrevPage() {
		return pageIndex > 0;
	}

	private void updatePageButtons() {
		prePageButton.setVisibility(hasPrevPage() ? View.VISIBLE : View.INVISIBLE);
		nextPageButton.setVisibility(hasNextPage() ? View.VISIBLE : View.INVISIBLE);
	}

	private void startLevel(int level) {
		// Clicks on locked levels do nothing; the chosen level reaches MainGameActivity as the
		// "level" extra.
		if (level <= unlockedLevel) {
			Intent game = new Intent(this, MainGameActivity.class);
			game.putExtra("level", level);
			startActivity(game);
			overridePendingTransition(R.anim.scale_translate_rotate, 0);
		}
	}

	private boolean isLevelUnlocked(int level) {
		// Takes a 1-based slot, not a level, and is true when the level in that slot is at or
		// below unlockedLevel.
		return unlockedLevel >= levelOnPage(level);
	}

	private void refreshLevelButtons() {
		// First give every slot its colored background and level number, then overwrite the locked
		// ones below.
		levelButtons[0].setBackgroundResource(R.drawable.btn_level_a);
		levelButtons[0].setText(String.valueOf(levelOnPage(1)));
		levelButtons[1].setBackgroundResource(R.drawable.btn_level_b);
		levelButtons[1].setText(String.valueOf(levelOnPage(2)));
		levelButtons[2].setBackgroundResource(R.drawable.btn_level_c);
		levelButtons[2].setText(String.valueOf(levelOnPage(3)));
		levelButtons[3].setBackgroundResource(R.drawable.btn_level_c);
		levelButtons[3].setText(String.valueOf(levelOnPage(4)));
		levelButtons[4].setBackgroundResource(R.drawable.btn_level_a);
		levelButtons[4].setText(String.valueOf(levelOnPage(5)));
		levelButtons[5].setBackgroundResource(R.drawable.btn_level_b);
		levelButtons[5].setText(String.valueOf(levelOnPage(6)));
		levelButtons[6].setBackgroundResource(R.drawable.btn_level_b);
		levelButtons[6].setText(String.valueOf(levelOnPage(7)));
		levelButtons[7].setBackgroundResource(R.drawable.btn_level_c);
		levelButtons[7].setText(String.valueOf(levelOnPage(8)));
		levelButtons[8].setBackgroundResource(R.drawable.btn_level_a);
		levelButtons[8].setText(String.valueOf(levelOnPage(9)));

		int i = 0;
		// Trace: with unlockedLevel 12 on page 1, slot 1 (level 10) is open and slot 9 (level 18)
		// is not, so i = 12-9 = 3 and indices 3 to 8 get the lock image; if slot 1 is locked, i
		// stays 0 and the whole page locks.
		if (isLevelUnlocked(1)) {
			i = isLevelUnlocked(PAGE_SIZE) ? PAGE_SIZE : (unlockedLevel - pageIndex * PAGE_SIZE); // number of unlocked levels on this page (at most PAGE_SIZE)
		}
		for (; i < PAGE_SIZE; i++) { // lock rest levels
			levelButtons[i].setBackgroundResource(R.drawable.level_lock);
			levelButtons[i].setText("");
		}
	}

	private void updateVolumeButton() {
		TextView volumeButton = (TextView) findViewById(R.id.volume);
		volumeButton.setBackgroundResource(volumeOn ? R.drawable.btn_volume_on : R.drawable.btn_volume_off);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.volume:
			// The toggle is saved with commit, so the next onResume reads back the same value it
			// sets here.
			SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
			volumeOn = !volumeOn;
			prefs.edit().putBoolean("Volume", volumeOn).commit();
			GameConfig.soundEnabled = volumeOn;
			updateVolumeButton();
			break;

		// Each level button id maps to its 1-based slot on the current page.
		case R.id.level1:
			startLevel(levelOnPage(1));
			break;
		case R.id.level2:
			startLevel(levelOnPage(2));
			break;
		case R.id.level3:
			startLevel(levelOnPage(3));
			break;
		case R.id.level4:
			startLevel(levelOnPage(4));
			break;
		case R.id.level5:
			startLevel(levelOnPage(5));
			break;
		case R.id.level6:
			startLevel(levelOnPage(6));
			break;
		case R.id.level7:
			startLevel(levelOnPage(7));
			break;
		case R.id.level8:
			startLevel(levelOnPage(8));
			break;
		case R.id.level9:
			startLevel(levelOnPage(9));
			break;

		case R.id.prePage:
			// The page bound is checked again before pageIndex moves.
			if (hasPrevPage()) {
				pageIndex--;
				updatePageButtons();
				refreshLevelButtons();
			}
			break;
		case R.id.nextPage:
			if (hasNextPage()) {
				pageIndex++;
				updatePageButtons();
				refreshLevelButtons();
			}
			break;
		case R.id.about:
			AppUtils.startActivityWithAnim(this, AboutActivity.class,
					R.anim.slide_in_from_left);
			break;
		case R.id.exit:
			finish();
			break;
		}
	}

	/**
	 * volumeOn mirrors the Volume preference; unlockedLevel is the highest playable level, both
	 * read in onResume.
	 */
	boolean volumeOn;
	int unlockedLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These XActivity flags must be set before super.onCreate, which reads them to set up the
		// window and to start the update check that enableAds asks for.
		fullscreen = true;
		exitAnimation = R.anim.zoomout;
		confirmExit = true;
		enableAds();
		super.onCreate(savedInstanceState);
		// Loads the shared fonts and sounds; SoundManager.playSound depends on init having run.
		FontManager.init(this);
		SoundManager.init(this);
		setContentView(R.layout.select_level);
		
		prePageButton = (Button) findViewById(R.id.prePage);
		nextPageButton = (Button) findViewById(R.id.nextPage);
		levelButtons[0] = (Button) findViewById(R.id.level1);
		levelButtons[1] = (Button) findViewById(R.id.level2);
		levelButtons[2] = (Button) findViewById(R.id.level3);
		levelButtons[3] = (Button) findViewById(R.id.level4);
		levelButtons[4] = (Button) findViewById(R.id.level5);
		levelButtons[5] = (Button) findViewById(R.id.level6);
		levelButtons[6] = (Button) findViewById(R.id.level7);
		levelButtons[7] = (Button) findViewById(R.id.level8);
		levelButtons[8] = (Button) findViewById(R.id.level9);

		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.exit).setOnClickListener(this);

		prePageButton.setOnClickListener(this);
		nextPageButton.setOnClickListener(this);

		levelButtons[0].setOnClickListener(this);
		levelButtons[1].setOnClickListener(this);
		levelButtons[2].setOnClickListener(this);
		levelButtons[3].setOnClickListener(this);
		levelButtons[4].setOnClickListener(this);
		levelButtons[5].setOnClickListener(this);
		levelButtons[6].setOnClickListener(this);
		levelButtons[7].setOnClickListener(this);
		levelButtons[8].setOnClickListener(this);

		findViewById(R.id.volume).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() { // load config data
		super.onResume();
		SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		volumeOn = prefs.getBoolean("Volume", true);
		GameConfig.soundEnabled = volumeOn;
		// With no saved progress, levels 1 to 3 start unlocked.
		unlockedLevel = prefs.getInt("levelArriverd", 3);
		// Keeps the current value when no ad type has been saved.
		GameConfig.adsType = prefs.getString("adstype", GameConfig.adsType);

		// Redraw after loading, as the unlock level or volume may have changed while another
		// screen was on top.
		updateVolumeButton();
		updatePageButtons();
		refreshLevelButtons();
	}
}
