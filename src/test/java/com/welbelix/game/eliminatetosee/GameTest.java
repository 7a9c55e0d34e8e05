/*
 * Drives the level screen, the game screen and their dialogs through Robolectric by clicking their
 * views, then checks views, toasts, saved preferences, started intents and played sounds. Each
 * test opens screens afresh through openLevels or play; play records the level so that answer can
 * reload that level's file and find the answer to the question on screen, which pick, letter and
 * solveLevel then click. Progress, sound and ad settings go into the shared "config" preferences
 * before a screen is opened, because the screens read them as they start. Time moves only through
 * idle on the main looper, apart from the real sleeps of played and the exit test.
 */
package com.welbelix.game.eliminatetosee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.HostTestRunner;

/** The level screen and the game screen, driven as a player drives them. */
@RunWith(HostTestRunner.class)
public class GameTest {
	/**
	 * Button ids of the nine level slots on a page. SLOTS[level - 1] is a level's button on the
	 * first page only, so play works for levels 1 to 9. On later pages the same ids stand for
	 * later levels: level 12 is slot 3 of page 2 (9 + 3).
	 */
	private static final int[] SLOTS = { R.id.level1, R.id.level2, R.id.level3, R.id.level4, R.id.level5,
			R.id.level6, R.id.level7, R.id.level8, R.id.level9 };
	/**
	 * The last level screen that openLevels built; shadowOf(levels) holds the intents it started.
	 */
	private SelectLevel levels;
	/**
	 * Kept so that lifecycle steps such as pause, stop and restart can be driven after setup.
	 */
	private ActivityController<MainGameActivity> gameScreen;
	private MainGameActivity game;
	/**
	 * The level that play opened; answer reloads this level's file, so it must match the level the
	 * game screen shows.
	 */
	private int level;

	/**
	 * The host's part: the music exists, one hour long (the host multiplies a short loop's events),
	 * and an earlier test's sound threads have ended, so that none plays into this test's pool.
	 */
	@Before
	public void setUp() throws InterruptedException {
		// Every data source gets the same info, with a preparation delay of 0.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600 * 1000, 0));
		// join blocks on every live thread whose class name ends in SoundThread, so a sound thread
		// that never ended would stall setUp.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getName().endsWith("SoundThread"))
				thread.join();
	}

	private SharedPreferences config() {
		// The preference file the screens read on start: tests write progress ("levelArriverd"),
		// "Volume" and "adstype" here before opening a screen, and read progress back after a win.
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private SelectLevel openLevels() {
		// setup takes the activity through create, start and resume, so its views and click
		// listeners are ready on return.
		levels = Robolectric.buildActivity(SelectLevel.class).setup().get();
		return levels;
	}

	/** Opens the level screen and clicks the level's button on the first page. */
	private void play(int level) {
		this.level = level;
		// The click must start the game; a locked slot starts nothing (see
		// levelPagesShowOpenLevelsAndLocks).
		openLevels().findViewById(SLOTS[level - 1]).performClick();
		shadowOf(levels).getNextStartedActivityForResult();
		// The game screen is built from the exact intent the level screen started, so it gets the
		// "level" extra that the click set (1 for level1).
		gameScreen = Robolectric.buildActivity(MainGameActivity.class,
				shadowOf(levels).getNextStartedActivity()).setup();
		game = gameScreen.get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle(long millis) {
		// The main looper stays paused under Robolectric; idleFor moves its clock on and runs
		// every task due by then, which is how the countdown and the delayed dialogs advance.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String toast() {
		// Reads the text of the latest toast's custom view, so it fails if no toast has been
		// shown.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText()
				.toString();
	}

	/** The answer of the question on screen, looked up in the level's file. */
	private String answer() {
		// The question's first line is the lyric itself, matched below by exact equality with an
		// item's lyric.
		String lyric = text(game, R.id.tipView).split("\n")[0];
		// A fresh loader reads the same level file the game screen read, apart from the game's own
		// state.
		LevelLoader loader = new LevelLoader();
		loader.loadLevel(game, level);
		for (Object item : loader.getItems())
			if (((LyricItem) item).getLyric().equals(lyric))
				return ((LyricItem) item).getAnswer();
		// No item matched; the error carries the lyric shown on screen.
		throw new AssertionError(lyric);
	}

	private Button letter(char c) {
		// The board is a vertical layout of rows, each a layout of letter buttons.
		LinearLayout rows = (LinearLayout) game.findViewById(R.id.gamelayout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				Button b = (Button) row.getChildAt(j);
				// Only visible buttons count: the letters of a solved answer turn INVISIBLE, so
				// they can't be picked twice. With two visible copies of a letter, the first in
				// row order is returned.
				if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c)))
					return b;
			}
		}
		// No visible button shows this letter.
		throw new AssertionError(c);
	}

	private void pick(String letters) {
		// Clicks in the given order, since the game checks the order as well as the letters; a
		// letter not on the board stops the pick halfway with an AssertionError.
		for (char c : letters.toCharArray())
			letter(c).performClick();
	}

	private void solveLevel() {
		// Answers the current question until the win dialog has been started for a result, for at
		// most ten rounds. peek leaves that record in place for the caller to take. A level with
		// more than ten questions would end unsolved.
		for (int i = 0; i < 10 && shadowOf(game).peekNextStartedActivityForResult() == null; i++)
			pick(answer());
	}

	private static boolean played(int resId) throws InterruptedException {
		// The game's pool is a private static field of SoundManager, read by reflection.
		SoundPool pool = ReflectionHelpers.getStaticField(SoundManager.class, "soundPool");
		// Sounds are played on their own threads, so the check polls: 50 rounds of 20 ms, about
		// one second, before it gives up with false.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			try {
				if (shadowOf(pool).wasResourcePlayed(resId))
					return true;
			} catch (java.util.ConcurrentModificationException e) {
				// a sound thread is still recording its play
			}
		}
		return false;
	}

	private static int background(View v) {
		// The resource id the background drawable was created from, compared with R.drawable ids
		// below.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void levelPagesShowOpenLevelsAndLocks() {
		// With no saved progress, levels 1 to 3 are open: slot 3 shows its number, and slot 4 is
		// blank with the lock background.
		openLevels();
		Button first = levels.findViewById(R.id.level1), fourth = levels.findViewById(R.id.level4);
		assertEquals("3", ((Button) levels.findViewById(R.id.level3)).getText().toString());
		assertEquals("", fourth.getText().toString());
		assertEquals(R.drawable.level_lock, background(fourth));
		assertEquals(View.INVISIBLE, levels.findViewById(R.id.prePage).getVisibility());
		assertEquals(View.VISIBLE, levels.findViewById(R.id.nextPage).getVisibility());

		fourth.performClick();
		assertNull(shadowOf(levels).getNextStartedActivity());
		first.performClick();
		Intent started = shadowOf(levels).getNextStartedActivity();
		assertEquals(MainGameActivity.class.getName(), started.getComponent().getClassName());
		// The game learns its level from the "level" extra.
		assertEquals(1, started.getIntExtra("level", 0));

		// Page 2 reuses the same buttons: slot 1 now stands for level 10, which is locked.
		levels.findViewById(R.id.nextPage).performClick();
		assertEquals(R.drawable.level_lock, background(first));
		first.performClick();
		assertNull(shadowOf(levels).getNextStartedActivity());
		// A second nextPage reaches the last page, where nextPage hides and prePage shows.
		levels.findViewById(R.id.nextPage).performClick();
		assertEquals(View.INVISIBLE, levels.findViewById(R.id.nextPage).getVisibility());
		assertEquals(View.VISIBLE, levels.findViewById(R.id.prePage).getVisibility());
	}

	@Test
	public void savedProgressOpensLevelsPartWayThroughAPage() {
		// Progress 12 opens levels 1 to 12. Level 12 is slot 3 of page 2 (9 + 3) with the open
		// background, and level 13 in slot 4 is locked.
		config().edit().putInt("levelArriverd", 12).commit();
		openLevels().findViewById(R.id.nextPage).performClick();
		assertEquals("12", ((Button) levels.findViewById(R.id.level3)).getText().toString());
		assertEquals(R.drawable.btn_level_c, background(levels.findViewById(R.id.level3)));
		assertEquals(R.drawable.level_lock, background(levels.findViewById(R.id.level4)));
		levels.findViewById(R.id.level3).performClick();
		assertEquals(12, shadowOf(levels).getNextStartedActivity().getIntExtra("level", 0));
	}

	@Test
	public void volumeButtonTogglesAndSilencesSounds() {
		openLevels().findViewById(R.id.volume).performClick();
		// The default true makes the check fail if the key was never written; the reverse check
		// below uses false for the same reason.
		assertFalse(config().getBoolean("Volume", true));
		assertFalse(GameConfig.soundEnabled);
		assertEquals(R.drawable.btn_volume_off, background(levels.findViewById(R.id.volume)));
		// With sound off, playSound returns 0 and plays nothing.
		assertEquals(0, SoundManager.playSound(1));

		levels.findViewById(R.id.volume).performClick();
		assertTrue(config().getBoolean("Volume", false));
		assertTrue(GameConfig.soundEnabled);
		assertEquals(R.drawable.btn_volume_on, background(levels.findViewById(R.id.volume)));
	}

	@Test
	public void aboutShowsVersionAndCloses() {
		openLevels().findViewById(R.id.about).performClick();
		Intent started = shadowOf(levels).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
		// The version text is about_tip, a space and "1.0".
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.about_tip) + " 1.0",
				text(about, R.id.about_tip));
		about.findViewById(R.id.about_return).performClick();
		assertTrue(about.isFinishing());

		// A new instance from the same intent tests the back key alone, since the first instance
		// is already finishing.
		about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(about.isFinishing());
	}

	@Test
	public void exitButtonAndDoubleBackLeaveTheLevelScreen() throws InterruptedException {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		openLevels().findViewById(R.id.exit).performClick();
		assertTrue(levels.isFinishing());

		// The first back press only shows exittip and keeps the screen.
		openLevels().onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(levels.isFinishing());
		assertEquals(levels.getString(R.string.exittip), toast());
		// After 2.3 s of real time, the next press counts as a first press again, so two presses
		// must come closer together than that to leave.
		Thread.sleep(2300);
		levels.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(levels.isFinishing());
		levels.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(levels.isFinishing());

		// Neither result dialog closes on the back key, so the player must use its buttons.
		for (Class<? extends Activity> dialog : java.util.List.of(WinDialog.class, FailDialog.class)) {
			Activity shown = Robolectric.buildActivity(dialog).setup().get();
			shown.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertFalse(shown.isFinishing());
		}
	}

	@Test
	public void playingALevelChecksEachAnswer() {
		play(1);
		LevelLoader loader = new LevelLoader();
		loader.loadLevel(game, 1);
		LinearLayout rows = game.findViewById(R.id.gamelayout);
		// Rows are the ceiling of all answers' letters over six: 20 letters give (20 + 5) / 6 = 4
		// rows, the first holding six buttons.
		assertEquals((loader.totalAnswerLength() + 5) / 6, rows.getChildCount());
		assertEquals(6, ((LinearLayout) rows.getChildAt(0)).getChildCount());
		assertEquals(game.getString(R.string.level) + " 1", text(game, R.id.level));

		String answer = answer(), question = text(game, R.id.tipView);
		// The question gives the answer's length as a Chinese numeral between maingame_ques3 and
		// maingame_ques4.
		assertTrue(question, question.contains(game.getString(R.string.maingame_ques3)
				+ AppUtils.numberToChinese(answer.length()) + game.getString(R.string.maingame_ques4)));
		// The regex character class strips every letter of the answer from the fixed string, so
		// other.charAt(0) is a letter not in the answer. It must still be on the board for letter
		// to find it.
		String other = "雨中巷远方来信晚风谣".replaceAll("[" + answer + "]", "");

		// All but the last letter right gives an answerwrong toast and clears the selection, so
		// the first letter's select tag is back to FALSE.
		pick(answer.substring(0, answer.length() - 1) + other.charAt(0));
		assertEquals(game.getString(R.string.answerwrong), toast());
		assertEquals(Boolean.FALSE, letter(answer.charAt(0)).getTag(R.id.tag_btn_select));

		// The right letters in reverse order give answerorderwrong rather than answerwrong.
		pick(new StringBuilder(answer).reverse().toString());
		assertEquals(game.getString(R.string.answerorderwrong), toast());

		// A click selects a letter (tag TRUE), and btnClear unselects it.
		letter(answer.charAt(0)).performClick();
		assertEquals(Boolean.TRUE, letter(answer.charAt(0)).getTag(R.id.tag_btn_select));
		game.findViewById(R.id.btnClear).performClick();
		assertEquals(Boolean.FALSE, letter(answer.charAt(0)).getTag(R.id.tag_btn_select));

		// Held before solving, because letter can no longer find the button once it is hidden.
		Button first = letter(answer.charAt(0));
		pick(answer);
		assertEquals(View.INVISIBLE, first.getVisibility());
		// A correct answer hides its letters and moves on to the next question.
		assertFalse(question.equals(text(game, R.id.tipView)));

		LevelLoader noFile = new LevelLoader();
		// A level past the last file loads no items and does not throw.
		noFile.loadLevel(game, GameConfig.LEVELS.length + 1);
		assertTrue(noFile.getItems().isEmpty());
	}

	@Test
	public void questionNamesTheSingerOnlyWhenThereIsOne() {
		play(1);
		for (int i = 0; i < 3; i++) {
			String question = text(game, R.id.tipView), singer = game.getString(R.string.maingame_singer);
			// For each of the first three questions, the singer label is missing exactly when the
			// question holds this fixed lyric phrase.
			assertEquals(question, question.contains("你写的字句越过山海"), !question.contains(singer));
			pick(answer());
		}
	}

	@Test
	public void tipsAndNetworkHelpCountDown() {
		play(1);
		String answer = answer();
		// Five tips: each shows the answer as a toast and counts the label down from 4 to 0, and a
		// sixth click gives has_not_tip.
		for (int i = 4; i >= 0; i--) {
			game.findViewById(R.id.btnTip).performClick();
			assertEquals(answer, toast());
			assertEquals(game.getString(R.string.maingame_tip) + "(" + i + ")", text(game, R.id.viewTip));
		}
		game.findViewById(R.id.btnTip).performClick();
		assertEquals(game.getString(R.string.has_not_tip), toast());

		// a phone without the stock browser, with another one for web pages
		ComponentName browserApp = new ComponentName("org.example.browser", "org.example.browser.Browser");
		// Registers an activity for VIEW of http data. checkActivities(true) makes startActivity
		// throw ActivityNotFoundException for an intent that nothing resolves, so the game's
		// search intent must be one this activity takes.
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(browserApp);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(browserApp, web);
		shadowOf(game.getApplication()).checkActivities(true);
		ShadowActivity screen = shadowOf(game);
		String lyric = text(game, R.id.tipView).split("\n")[0];
		for (int i = 4; i >= 0; i--) {
			game.findViewById(R.id.btnNetworkHelp).performClick();
			Intent browser = screen.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			// The lyric is appended to the search URL as it stands, and the counter runs from 4 to
			// 0 like the tips.
			assertEquals("http://www.baidu.com/s?wd=" + lyric, browser.getData().toString());
			assertEquals(game.getString(R.string.maingame_networkhelp) + "(" + i + ")",
					text(game, R.id.viewNetworkHelp));
		}
		game.findViewById(R.id.btnNetworkHelp).performClick();
		assertEquals(game.getString(R.string.has_not_network_tip), toast());
		// Once help is spent, the click only toasts and starts no browser.
		assertNull(screen.getNextStartedActivity());
	}

	@Test
	public void hintsOnlyToastWhilePaused() {
		play(1);
		game.findViewById(R.id.btnPause).performClick();
		game.findViewById(R.id.btnTip).performClick();
		// While paused, both hint buttons only toast gamepaused: nothing starts and the tip count
		// stays at 5.
		assertEquals(game.getString(R.string.gamepaused), toast());
		game.findViewById(R.id.btnNetworkHelp).performClick();
		assertEquals(game.getString(R.string.gamepaused), toast());
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(game.getString(R.string.maingame_tip) + "(5)", text(game, R.id.viewTip));
	}

	@Test
	public void pauseResumeAndAgainDriveTheClock() {
		play(1);
		idle(5500);
		// 235 after 5.5 s is five one-second ticks from 240, the start that the again check below
		// also shows (239 after 1.5 s).
		assertEquals("235", text(game, R.id.remainTime));
		// Pause swaps the pause button's layout for the resume one and stops the clock.
		game.findViewById(R.id.btnPause).performClick();
		assertEquals(View.GONE, game.findViewById(R.id.btnPauselayout).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnResumelayout).getVisibility());
		idle(5000);
		assertEquals("235", text(game, R.id.remainTime));

		game.findViewById(R.id.btnResume).performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnPauselayout).getVisibility());
		idle(500);
		// Within half a second of resuming, the clock ticks on from 235.
		assertEquals("234", text(game, R.id.remainTime));

		game.findViewById(R.id.btnAgain).performClick();
		// Again restarts the clock from the full time and shows an againtip toast.
		assertEquals(game.getString(R.string.againtip), toast());
		idle(1500);
		assertEquals("239", text(game, R.id.remainTime));

		// Leaving the screen through the lifecycle also sets paused and stops the clock; coming
		// back clears it.
		gameScreen.pause().stop();
		assertTrue(game.paused);
		idle(3000);
		assertEquals("239", text(game, R.id.remainTime));
		gameScreen.restart().start().resume();
		assertFalse(game.paused);
		idle(500);
		assertEquals("238", text(game, R.id.remainTime));
	}

	@Test
	public void timeRunningOutOpensFailDialog() throws InterruptedException {
		play(2);
		// Idles a second at a time, for at most 300 s, until the clock shows 0.
		for (int i = 0; i < 300 && !text(game, R.id.remainTime).equals("0"); i++)
			idle(1000);
		assertEquals("0", text(game, R.id.remainTime));
		// The fail dialog does not start the moment time runs out, only within about 1.1 s after.
		assertNull(shadowOf(game).peekNextStartedActivityForResult());
		idle(1100);
		ShadowActivity.IntentForResult fail = shadowOf(game).getNextStartedActivityForResult();
		// Request code 2 marks the fail dialog; the win dialog uses 1.
		assertEquals(2, fail.requestCode);
		assertEquals(FailDialog.class.getName(), fail.intent.getComponent().getClassName());
		assertTrue(played(R.raw.cheer_lose));

		FailDialog dialog = Robolectric.buildActivity(FailDialog.class, fail.intent).setup().get();
		dialog.findViewById(R.id.btn_again).performClick();
		assertEquals(2, shadowOf(dialog).getResultCode());
		// The dialog is built apart from the game, so its result is handed to the game by hand.
		// FailDialog gives 2 for again and 1 for exit, the reverse of WinDialog.
		shadowOf(game).receiveResult(fail.intent, 2, null);
		idle(1500);
		// 229 after 1.5 s is one tick from a restart at 230.
		assertEquals("229", text(game, R.id.remainTime));

		dialog = Robolectric.buildActivity(FailDialog.class, fail.intent).setup().get();
		dialog.findViewById(R.id.btn_exit).performClick();
		assertEquals(1, shadowOf(dialog).getResultCode());
		shadowOf(game).receiveResult(fail.intent, 1, null);
		assertTrue(game.isFinishing());
	}

	@Test
	public void winningUnlocksTheNextLevel() throws InterruptedException {
		// Progress at 1, so winning level 1 must raise it to 2.
		config().edit().putInt("levelArriverd", 1).commit();
		play(1);
		solveLevel();
		ShadowActivity.IntentForResult win = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(1, win.requestCode);
		assertEquals(WinDialog.class.getName(), win.intent.getComponent().getClassName());
		// Progress is saved by the time the win dialog starts, before the player picks anything in
		// it.
		assertEquals(2, config().getInt("levelArriverd", 0));
		assertTrue(played(R.raw.cheer_win));

		WinDialog dialog = Robolectric.buildActivity(WinDialog.class, win.intent).setup().get();
		dialog.findViewById(R.id.btn_again).performClick();
		assertEquals(1, shadowOf(dialog).getResultCode());
		// WinDialog's again (result 1) keeps the game on level 1; next (result 2) below moves it
		// to level 2.
		shadowOf(game).receiveResult(win.intent, 1, null);
		assertEquals(game.getString(R.string.level) + " 1", text(game, R.id.level));

		solveLevel();
		dialog = Robolectric.buildActivity(WinDialog.class, win.intent).setup().get();
		dialog.findViewById(R.id.btn_next).performClick();
		assertEquals(2, shadowOf(dialog).getResultCode());
		shadowOf(game).receiveResult(win.intent, 2, null);
		assertEquals(game.getString(R.string.level) + " 2", text(game, R.id.level));
	}

	@Test
	public void replayingAnEarlierLevelNeverLowersProgress() {
		config().edit().putInt("levelArriverd", 5).commit();
		play(1);
		solveLevel();
		assertEquals(1, shadowOf(game).getNextStartedActivityForResult().requestCode);
		// Progress only rises: winning level 1 leaves a saved 5 as it is.
		assertEquals(5, config().getInt("levelArriverd", 0));
	}

	@Test
	public void soundsPlayAndMusicFollowsPause() throws InterruptedException {
		play(1);
		// bgMusic is a private field of the game, read by reflection.
		MediaPlayer music = ReflectionHelpers.getField(game, "bgMusic");
		assertTrue(music.isLooping());
		assertTrue(music.isPlaying());
		game.findViewById(R.id.btnPause).performClick();
		assertFalse(music.isPlaying());
		game.findViewById(R.id.btnResume).performClick();
		assertTrue(music.isPlaying());

		String answer = answer();
		// Every letter click plays click, so a wrong order plays it too; a correct answer also
		// plays disappear.
		pick(new StringBuilder(answer).reverse().toString());
		assertTrue(played(R.raw.click));
		pick(answer);
		assertTrue(played(R.raw.disappear));
	}

	@Test
	public void soundOffPlaysNothing() throws InterruptedException {
		// With Volume off before the screen opens, the music never starts and a correct answer
		// plays no disappear within played's one-second wait.
		config().edit().putBoolean("Volume", false).commit();
		play(1);
		MediaPlayer music = ReflectionHelpers.getField(game, "bgMusic");
		assertFalse(music.isPlaying());
		pick(answer());
		assertFalse(played(R.raw.disappear));
	}

	@Test
	public void savedAdTypePicksTheGameScreensAd() {
		// Each saved adstype is paired with the ad view class the game screen should add: adwo,
		// ANZHI, and any other value, which adds no view.
		String[] types = { "adwo", "ANZHI", "other" };
		Class<?>[] shown = { com.adwo.adsdk.AdwoAdView.class, com.priravan.anzhipostersdk.AdViewLayout.class, null };
		for (int i = 0; i < types.length; i++) {
			config().edit().putString("adstype", types[i]).commit();
			// A new level screen and game screen are built each round, since the type is read when
			// the screens start.
			play(1);
			android.view.ViewGroup ads = game.findViewById(R.id.adLayout);
			assertEquals(shown[i] == null ? 0 : 1, ads.getChildCount());
			if (shown[i] != null)
				assertEquals(shown[i], ads.getChildAt(0).getClass());
		}
	}
}
