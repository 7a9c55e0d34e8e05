/*
 * Runs one timed level of a word puzzle: the characters of every answer in the level go onto a
 * shuffled grid of buttons, and the player taps buttons in order to spell the answer to the
 * current lyric prompt. A correct answer hides its buttons and moves on; after the last one the
 * win dialog opens, and when tickTimer counts down to zero the fail dialog opens. Both dialogs
 * report back through onActivityResult, and the paused flag gates letter taps and most control
 * buttons.
 */
package com.welbelix.game.eliminatetosee;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainGameActivity extends XActivity implements View.OnClickListener, com.adwo.adsdk.c {
	
	private int wordLength = 6;
	private int tipCount = 7;
	private int networkHelpCount = 7;
	/**
	 * A button's view id equals its index here, which onClick relies on to find it.
	 */
	private List buttons = new ArrayList();
	/**
	 * Buttons in tap order; their texts joined in this order are compared with the answer.
	 */
	private List selectedButtons = new ArrayList();
	private int questionIndex = 0;
	private LinearLayout gameLayout;
	private LevelLoader game;
	boolean paused = false;
	private int levelTime = 240;// 240秒
	private int remainingTime = levelTime;
	private int level = 1;
	private MediaPlayer bgMusic = null;

	private void startLevel(int level) {
		
		questionIndex = 0;
		this.level = level;
		wordLength = GameConfig.LEVELS[level - 1].wordLength;
		levelTime = GameConfig.LEVELS[level - 1].levelTime;
		tipCount= GameConfig.LEVELS[level - 1].tipCount;
		networkHelpCount= GameConfig.LEVELS[level - 1].networkHelpCount;
		remainingTime = levelTime;
		game = new LevelLoader();
		game.loadLevel(this, this.level);
		selectedButtons.clear();
		buttons.clear();
		gameLayout.removeAllViews();
		// One row per wordLength characters, rounded up; 14 characters with wordLength 6 give 3
		// rows, which the loop below fills with 6, 6 and 2 buttons.
		int lengthTotal = game.totalAnswerLength();
		int rows = lengthTotal / wordLength;
		if (lengthTotal % wordLength != 0) {
			rows++;
		}
		for (int i = 0; i < rows; i++) {
			int wCount = wordLength;
			if (lengthTotal > wordLength) {
				lengthTotal -= wordLength;
			} else {
				wCount = lengthTotal;
				lengthTotal = 0;
			}
			LinearLayout ly = new LinearLayout(this);
			ly.setOrientation(LinearLayout.HORIZONTAL);
			ly.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			// Button side is the screen width less 80 pixels, divided by wordLength, plus 2: a
			// 720-pixel screen with wordLength 6 gives 640 / 6 + 2 = 108.
			int ww = this.getWindowManager().getDefaultDisplay().getWidth() - 10 * 8;
			for (int j = 0; j < wCount; j++) {
				Button btn = new Button(this);
				btn.setBackgroundResource(R.drawable.gamebtn_ch);

				btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

				btn.setWidth(ww / wordLength + 2);
				btn.setHeight(ww / wordLength + 2);
				ly.addView(btn);
				btn.setId(buttons.size());
				// Sets the selection tag to false so the Boolean cast in onClick always finds a
				// value.
				this.setButtonSelected(btn, false, true);
				buttons.add(btn);
				btn.setOnClickListener(this);
			}
			gameLayout.addView(ly);
		}
		// Letters are written in answer order first, so the grid holds exactly the answers'
		// characters; the shuffle only permutes them.
		fillButtonLetters();
		shuffleButtons();
		showQuestion();
		paused = false;
		timer.scheduleTimer(1000);

		Typeface digitalFont = FontManager.getTypeface(FontManager.FONT_DIGITAL_KEY);
		((TextView) findViewById(R.id.level)).setText(getString(R.string.level) + " " + this.level);
		((TextView) findViewById(R.id.level)).setTypeface(digitalFont);
		this.updateHintText();
	}

	/**
	 * Keeps selection state in the view tag and shows it as blue or black text; addRemove false
	 * leaves selectedButtons untouched, which clearSelection needs because it iterates that list
	 * and clears it afterwards.
	 */
	private void setButtonSelected(Button btn, boolean selected, boolean addRemove) {
		btn.setTag(R.id.tag_btn_select, selected);
		btn.setTextColor(selected ? Color.BLUE : Color.BLACK);
		if (addRemove) {
			if (selected) {
				selectedButtons.add(btn);
			} else {
				selectedButtons.remove(btn);
			}
		}
	}

	private void updateHintText() {
		((TextView) findViewById(R.id.viewTip)).setText(getString(R.string.maingame_tip) + "(" + this.tipCount + ")");
		((TextView) findViewById(R.id.viewNetworkHelp)).setText(getString(R.string.maingame_networkhelp) + "("
				+ this.networkHelpCount + ")");
	}

	/**
	 * Writes each answer's characters into consecutive buttons in item order; startLevel created
	 * the buttons from game.totalAnswerLength().
	 */
	private void fillButtonLetters() {
		int i = 0;
		for (Iterator it = game.getItems().iterator(); it.hasNext();) {
			LyricItem item = (LyricItem) it.next();
			String stxt = item.getAnswer();
			for (int j = 0; j < stxt.length(); j++) {
				((Button) buttons.get(i)).setText(stxt.subSequence(j, j + 1));
				i++;
			}
		}
	}

	/**
	 * Swaps the texts of two random buttons 200 times; ids and positions stay, and an equal pair
	 * is drawn again only once, so a swap can still be a no-op.
	 */
	private void shuffleButtons() {
		for (int i = 0; i < 200; i++) {
			int i1 = (int) (Math.random() * buttons.size());
			int i2 = (int) (Math.random() * buttons.size());
			if (i2 == i1) {
				i2 = (int) (Math.random() * buttons.size());
			}
			CharSequence text = ((Button) buttons.get(i1)).getText();
			((Button) buttons.get(i1)).setText(((Button) buttons.get(i2)).getText());
			((Button) buttons.get(i2)).setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		Button btn = null;
		// Letter buttons are looked up only while running; while paused btn stays null and the tap
		// falls to the control branch.
		if (!paused) {
			for (Iterator it = buttons.iterator(); it.hasNext();) {
				Button b = (Button) it.next();
				if (b.getId() == v.getId()) {
					btn = b;
					break;
				}
			}
		}
		if (btn != null) {
			this.setButtonSelected(btn, !((Boolean) (btn.getTag(R.id.tag_btn_select))), true);
			String answer = ((LyricItem) (game.getItems().get(questionIndex))).getAnswer();
			// The answer is checked only when exactly as many buttons are selected as it has
			// characters.
			boolean alen = selectedButtons.size() == answer.length();
			if (alen) {
				String as = "";
				CheckAnswerResult sta = CheckAnswerResult.CheckAnswer_Unknown;
				answer = ((LyricItem) (game.getItems().get(questionIndex))).getAnswer();
				// Each selected character must occur in the answer, else CharWrong; if all do, the
				// joined text decides OK or OrderWRong. For answer ABC, tapping B, A, C gives
				// OrderWRong and B, A, D gives CharWrong.
				for (Iterator it = selectedButtons.iterator(); it.hasNext();) {
					Button b = (Button) it.next();
					String s = (String) (b.getText());
					if (!answer.contains(s)) {
						sta = CheckAnswerResult.CheckAnswer_CharWrong;
						break;
					}
					as += s;
				}
				if (sta == CheckAnswerResult.CheckAnswer_Unknown) {
					if (as.equals(answer)) {
						sta = CheckAnswerResult.CheckAnswer_OK;
					} else {
						sta = CheckAnswerResult.CheckAnswer_OrderWRong;
					}
				}
				switch (sta) {
				case CheckAnswer_OK:
					if (questionIndex == game.getItems().size() - 1) {
						// Only raises the saved reached level, whose default is 3: finishing level
						// 4 stores 5, finishing level 1 stores nothing.
						boolean islastlevel = level == GameConfig.LEVELS.length;
						if (!islastlevel) {
							int nl = level + 1;
							SharedPreferences p = getSharedPreferences("config", Context.MODE_PRIVATE);
							int l = p.getInt("levelArriverd", 3);
							if (nl > l) {
								p.edit().putInt("levelArriverd", nl).commit();
							}
						}
						// Request code 1 marks the win dialog for onActivityResult; paused stops
						// letter taps while it shows.
						startActivityForResult(new Intent(this, WinDialog.class), 1);
						overridePendingTransition(R.anim.bounce, 0);
						paused = true;
						timer.scheduleTimer(10);
						new WinSoundThread(this).start();
					} else {
						// Invisible rather than gone, so solved buttons keep their place in the
						// grid.
						this.hideSelectedButtons();
						questionIndex++;
						showQuestion();
						new DisappearSoundThread(this).start();
					}
					break;
				case CheckAnswer_OrderWRong:
					AppUtils.showToast(this, this.getString(R.string.answerorderwrong));
					clearSelection();
					new ClickSoundThread(this).start();
					break;
				case CheckAnswer_CharWrong:
					AppUtils.showToast(this, this.getString(R.string.answerwrong));
					clearSelection();
					new ClickSoundThread(this).start();
					break;
				}
			}
			else
				new ClickSoundThread(this).start();
		} else {
			// 控制按钮：游戏处在暂停状态时，除暂停和继续按钮外，其余按钮只提示游戏已暂停。
			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			switch (v.getId()) {
			case R.id.btnTip:
				if(paused)
				{
					AppUtils.showToast(this, this.getString(R.string.gamepaused));
				}
				else if (this.tipCount > 0 ) {
					String answer = ((LyricItem) (game.getItems().get(questionIndex))).getAnswer();
					AppUtils.showToast(this, answer);
					this.tipCount--;
					this.updateHintText();
				} else {
					AppUtils.showToast(this, this.getString(R.string.has_not_tip));
				}
				break;
			case R.id.btnNetworkHelp:
                if(paused)
                {
                    AppUtils.showToast(this, this.getString(R.string.gamepaused));
                }
				else if (this.networkHelpCount > 0 ) {
					
					// The lyric without line breaks becomes the search query.
					String answer = ((LyricItem) (game.getItems().get(questionIndex))).getLyric().replace("\n", "");
					Uri uri = Uri.parse("http://www.baidu.com/s?wd=" + answer);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						// no stock browser: any browser that takes the search
						it.setComponent(null);
						startActivity(it);
					}
					// Counted only after an activity started; if the fallback start throws, the
					// count is unchanged.
					this.networkHelpCount--;
					this.updateHintText();
				} else {
					AppUtils.showToast(this, this.getString(R.string.has_not_network_tip));
				}
				break;
			case R.id.btnClear:
				if(paused)
                	{
					AppUtils.showToast(this, this.getString(R.string.gamepaused));
				}
				else
				{
					clearSelection();
				}
				break;
			case R.id.btnPause:
				pauseGame();
				AppUtils.showToast(this, this.getString(R.string.pausetip));
				break;
			case R.id.btnResume:
				resumeGame();
				AppUtils.showToast(this, this.getString(R.string.resumetip));
				break;
			case R.id.btnAgain:
				if(paused)
            	{
					AppUtils.showToast(this, this.getString(R.string.gamepaused));
				}
				else
				{
					restartLevel();
					AppUtils.showToast(this, this.getString(R.string.againtip));
				}
				break;
                default:
                    // A letter tapped while paused lands here, since its id matches no control id.
                    if(paused)
                    {
                        AppUtils.showToast(this, this.getString(R.string.gamepaused));
                    }
			}
		}
	}

	private void pauseGame() {
		paused = true;
		updatePauseButtons();
		timer.scheduleTimer(10);
	}

	private void resumeGame() {
		paused = false;
		updatePauseButtons();
		timer.scheduleTimer(10);
	}

	/**
	 * Shows the pause button while running and the resume button while paused; music follows the
	 * same flag only when GameConfig.soundEnabled is set.
	 */
	private void updatePauseButtons() {
		findViewById(R.id.btnPauselayout).setVisibility(paused ? View.GONE : View.VISIBLE);
		findViewById(R.id.btnResumelayout).setVisibility(paused ? View.VISIBLE : View.GONE);
		if(GameConfig.soundEnabled){
		if (paused) {
			if(bgMusic!=null&&bgMusic.isPlaying())
				bgMusic.pause();
		} else {
		    if(bgMusic!=null)
			bgMusic.start();
		}
		}
	}

	/**
	 * Builds the prompt: the lyric, the question text, the singer part only when a singer is
	 * given, and the answer length passed through AppUtils.numberToChinese.
	 */
	private void showQuestion() {
		final String lrc = ((LyricItem) (game.getItems().get(questionIndex))).getLyric();
		final String singer = ((LyricItem) (game.getItems().get(questionIndex))).getSinger();
		String question = "";
		question += lrc + "\n";
		question += this.getString(R.string.maingame_ques1);
		if(!singer.equalsIgnoreCase(""))
		{
			question += this.getString(R.string.maingame_singer) + singer + this.getString(R.string.maingame_ques2);
		}
		question += this.getString(R.string.maingame_ques3)
 + AppUtils.numberToChinese(((LyricItem) (game.getItems().get(questionIndex))).getAnswer().length())
				+ this.getString(R.string.maingame_ques4);
		((TextView) findViewById(R.id.tipView)).setText(question);
	}

	private void restartLevel() {
		this.startLevel(level);
	}

	private void clearSelection() {
		for (Iterator it = selectedButtons.iterator(); it.hasNext();) {
			Button btn = (Button) it.next();
			this.setButtonSelected(btn, false, false);
		}
		selectedButtons.clear();
	}

	private void hideSelectedButtons() {
		for (Iterator it = selectedButtons.iterator(); it.hasNext();) {
			Button btn = (Button) it.next();
			btn.setVisibility(View.INVISIBLE);
		}
		selectedButtons.clear();
	}

	private GameTimerHandler timer = new GameTimerHandler(this);

	/**
	 * While time is left it counts down one second, shows it and schedules the next call 1000 ms
	 * later; at zero it opens the fail dialog with request code 2 and schedules nothing, so the
	 * countdown stops.
	 */
	public final 
    void tickTimer() {

		if (remainingTime > 0) {
			remainingTime--;

			Typeface digitalFont = FontManager.getTypeface(FontManager.FONT_DIGITAL_KEY);
			((TextView) findViewById(R.id.remainTime)).setText(String.valueOf(remainingTime));
			((TextView) findViewById(R.id.remainTime)).setTypeface(digitalFont);
			timer.scheduleTimer(1000);
		} else {
			startActivityForResult(new Intent(this, FailDialog.class), 2);
			overridePendingTransition(R.anim.bounce, 0);
			new LoseSoundThread(this).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the win dialog, where result 1 replays and 2 moves on; request 2 is the
		// fail dialog, where 1 leaves and 2 replays. Other result codes change nothing.
		switch (requestCode) {
		case 1:

			switch (resultCode) {
			case 1:
				// 重新开始
				this.restartLevel();
				break;
			case 2:
				// 进入下一关
				if (level < GameConfig.LEVELS.length)
					level++;
				this.startLevel(level);
				break;
			}

			break;
		case 2:

			switch (resultCode) {
			case 1:

				finish();
				break;
			case 2:
				// 重新挑战
				this.restartLevel();
				break;

			}

			break;
		default:
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		exitAnimation = R.anim.slide_out_to_left;
		fullscreen = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maingame);
		findViewById(R.id.btnTip).setOnClickListener(this);
		findViewById(R.id.btnClear).setOnClickListener(this);
		findViewById(R.id.btnPause).setOnClickListener(this);
		findViewById(R.id.btnResume).setOnClickListener(this);
		findViewById(R.id.btnAgain).setOnClickListener(this);
		findViewById(R.id.btnNetworkHelp).setOnClickListener(this);
		// updatePauseButtons below starts this music when sound is enabled, since paused is still
		// false.
		bgMusic = MediaPlayer.create(this, R.raw.back);
		
		bgMusic.setLooping(true);
		updatePauseButtons();
		// Must be set before startLevel, which clears and fills it.
		gameLayout = (LinearLayout) findViewById(R.id.gamelayout);
		// The launching intent must carry a level extra, a 1-based index into GameConfig.LEVELS.
		int idx = this.getIntent().getExtras().getInt("level");
		startLevel(idx);
		AdManager.getInstance().showAd(this, GameConfig.adsType);
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bgMusic!=null){
			bgMusic.release();
			bgMusic=null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resumes whenever paused is set, whether the pause came from onStop or the pause button.
		if(paused)
			this.resumeGame();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(!paused)
			this.pauseGame();
	}
    
    
}
