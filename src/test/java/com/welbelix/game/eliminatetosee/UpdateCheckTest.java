/*
 * Runs the level screen's update check against StandInServer on a temporary or shipped data
 * folder, then checks what follows: a dialog offering a newer version, the download and its
 * install intent, the saved ad type and the last-check time. The results come from work outside
 * the main looper, so they are awaited with waitFor's real sleeps instead of by idling it.
 */
package com.welbelix.game.eliminatetosee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.HostTestRunner;
import standin.StandInServer;

/** The update check that the level screen starts, against the stand-in update server. */
@RunWith(HostTestRunner.class)
public class UpdateCheckTest {
	/**
	 * Holds the data folders that serve writes; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;

	@After
	public void tearDown() {
		// Every test starts a server, which holds ports 80 and 443, so each must stop it before
		// the next test can bind them.
		server.stop();
	}

	private static SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 250 times, 20 ms apart (about 5 s), and returns the condition's last value,
		// so a timeout gives false and does not fail.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
			Thread.sleep(20);
		return condition.getAsBoolean();
	}

	/** Serves a config.xml of the given version, couldUpdate and ad type. */
	private void serve(int versionCode, boolean couldUpdate) throws Exception {
		// The path the app fetches from: apks/ followed by its package name.
		File dir = new File(folder.getRoot(), "apks/com.welbelix.game.eliminatetosee");
		dir.mkdirs();
		Files.writeString(new File(dir, "config.xml").toPath(), "<config><apkname>new.apk</apkname><versionCode>"
				+ versionCode + "</versionCode><versionName>9.9</versionName><couldUpdate>" + couldUpdate
				+ "</couldUpdate><adstype>adwo</adstype></config>");
		server = new StandInServer(folder.getRoot()).start();
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		server = new StandInServer(new File("stubs/server/data")).start();
		SelectLevel levels = Robolectric.buildActivity(SelectLevel.class).setup().get();
		// The shipped config offers version 2.0. The ad type it names is saved to preferences and
		// to GameConfig during the check, before any answer to the dialog.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getTitle().toString().contains("2.0"));
		assertEquals("anzhi", config().getString("adstype", null));
		assertEquals("anzhi", GameConfig.adsType);

		// The negative button starts the download. The apk lands in external storage, and the
		// install intent points at it with the apk MIME type.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		File apk = new File(Environment.getExternalStorageDirectory(), "eliminatetosee-2.apk");
		assertTrue(waitFor(() -> shadowOf(levels).peekNextStartedActivity() != null));
		Intent install = shadowOf(levels).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals(Files.readString(new File("stubs/server/data/apks/com.welbelix.game.eliminatetosee/"
				+ "eliminatetosee-2.apk").toPath()), Files.readString(apk.toPath()));
	}

	@Test
	public void sameVersionOrNoPermissionAsksNothing() throws Exception {
		for (boolean same : new boolean[] { true, false }) {
			// Version 1 with couldUpdate true and version 2 with couldUpdate false must both offer
			// nothing.
			serve(same ? 1 : 2, same);
			// Cleared so that adstype appearing marks the end of this round's check.
			config().edit().clear().commit();
			Robolectric.buildActivity(SelectLevel.class).setup();
			assertTrue(waitFor(() -> config().contains("adstype")));
			// A short wait for a dialog that might still come.
			Thread.sleep(300);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			// No check time is stored when nothing was offered.
			assertFalse(config().contains("lastupdateTime"));
			server.stop();
		}
	}

	@Test
	public void checkWithinSevenDaysFetchesNothing() throws Exception {
		serve(2, true);
		// Last check six days ago: within seven days nothing is fetched, so adstype never appears
		// and waitFor runs its full 5 s before returning false.
		config().edit().putLong("lastupdateTime", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L).commit();
		Robolectric.buildActivity(SelectLevel.class).setup();
		assertFalse(waitFor(() -> config().contains("adstype")));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void downloadRefusesANameOutsideExternalStorage() throws Exception {
		server = new StandInServer(new File("stubs/server/data")).start();
		Context context = RuntimeEnvironment.getApplication();
		// run is called directly, so the download happens on this thread and is over when it
		// returns. The file name tries to step out of external storage.
		new DownloadThread(UpdateManager.buildUpdateUrl(context, "eliminatetosee-2.apk"), "../escape.apk", context)
				.run();
		assertFalse(new File(Environment.getExternalStorageDirectory().getParentFile(), "escape.apk").exists());
	}
}
