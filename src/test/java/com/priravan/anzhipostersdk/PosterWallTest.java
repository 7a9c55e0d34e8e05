/*
 * Drives the SDK end to end under Robolectric against a server that serves files from
 * stubs/server/data and records log uploads. Tests open the sample MainActivity, or build
 * AdViewLayout and WebActivity directly. They then poll with waitFor, because fetches, image
 * loads, downloads and uploads run on TaskExecutor threads and report back through the main
 * looper. Assertions check the SDK's own state: the wall's fields, LogRecorder rows,
 * InstallRecords and what the server received.
 */
package com.priravan.anzhipostersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.priravan.anzhipostersdk.core.AdInfo;
import com.priravan.anzhipostersdk.core.JsDialogClient;
import com.priravan.anzhipostersdk.core.LogRecorder;
import com.priravan.anzhipostersdk.data.LogBean;
import com.priravan.anzhipostersdk.inter.AdViewInterface;
import com.priravan.anzhipostersdk.receiver.ProcessAlarmReceiver;
import com.priravan.anzhipostersdk.util.ImageLoader;
import com.priravan.anzhipostersdk.util.InstallRecords;
import com.priravan.anzhipostersdk.util.PrefsUtil;
import com.welbelix.game.eliminatetosee.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HostTestRunner;
import standin.StandInServer;

/** The poster wall, its sample screen, ad clicks, downloads and the log upload. */
@RunWith(HostTestRunner.class)
public class PosterWallTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;
	private ActivityController<MainActivity> sample;
	private AdViewLayout wall;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh server, and the tests read the same directory to compare served
		// files with downloaded ones.
		server = new StandInServer(new File("stubs/server/data")).start();
	}

	@After
	public void tearDown() {
		// Only the tests that opened the sample have an activity to tear down.
		if (sample != null)
			sample.pause().stop().destroy();
		server.stop();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 400 rounds of idling the main looper and sleeping 20 ms, about eight
		// seconds, so that work posted from pool threads gets to run. The final check hands the
		// condition's value to the caller's assertTrue.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	private List<?> logs(String event) {
		// Goes through the same LogRecorder instance that the SDK writes to.
		return (List<?>) LogRecorder.getInstance(app).loadLogs().get(event);
	}

	private int adId(String event, int index) {
		return ((LogBean) logs(event).get(index)).adId;
	}

	private void openSample() throws InterruptedException {
		sample = Robolectric.buildActivity(MainActivity.class).setup();
		wall = sample.get().findViewById(R.id.adLayout);
		// Returns once the wall has fetched its list and a switch has set a current ad.
		assertTrue(waitFor(() -> wall.currentAd != null));
	}

	/**
	 * The host registers the manifest's receiver for its action alone and then matches no intent
	 * that carries data, so the broadcast is handed to the receivers that it registered for it.
	 */
	private void installed(String pkg) {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
		List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(added.getAction()));
		assertTrue(receivers.get(0) instanceof ProcessAlarmReceiver);
		for (BroadcastReceiver receiver : receivers)
			receiver.onReceive(app, added);
	}

	/** Has the wall tell the ads that it shows, and "click" for a click, into told. */
	private void tell(List<String> told) {
		// Replaces any interface the wall had, including the sample activity.
		wall.setAdViewInterface(new AdViewInterface() {
			public void onDisplayAd() {
				// Reads currentAd at call time, so each display records the ad being shown.
				told.add(wall.currentAd.id);
			}

			public void onClickAd() {
				told.add("click");
			}
		});
	}

	/** Opens the ad's page, as a click on the wall does, and starts the download that it offers. */
	private WebActivity download(Intent page, String apk) {
		WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
		// Calls the WebView's download listener, which is the activity itself, just as a page link
		// to an APK would.
		shadowOf((WebView) shadowOf(web).getContentView()).getDownloadListener().onDownloadStart(apk, "", "",
				"application/vnd.android.package-archive", 0);
		// Pressing Download saves the InstallRecords row and starts DownloadTask.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return web;
	}

	@Test
	public void sampleScreenShowsTheWallsAdsInTurn() throws Exception {
		openSample();
		assertSame(sample.get(), wall.adViewInterface);
		// Each switch logs a view, and the first two switches show ads 101 and 102, the first two
		// in the served list, about five seconds apart.
		assertTrue(waitFor(() -> logs("view").size() >= 2));
		assertEquals(101, adId("view", 0));
		assertEquals(102, adId("view", 1));
		assertTrue(waitFor(() -> wall.getChildAt(0).getBackground() instanceof BitmapDrawable));
		assertTrue(ImageLoader.cacheFile(app, "http://ads.example/images/ad102.png").exists());
	}

	@Test
	public void rotationWrapsAndAnEmptyListShowsNothing() throws Exception {
		// Built without setAdViewConfig, so no fetch runs and adList starts empty.
		wall = new AdViewLayout(app);
		List<String> told = new ArrayList<>();
		tell(told);
		AdSwitchTask task = new AdSwitchTask(wall);
		// A switch over an empty list leaves currentAd null.
		task.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(wall.currentAd);
		for (String id : new String[] { "1", "2" }) {
			AdInfo ad = new AdInfo();
			ad.id = id;
			ad.image = "http://ads.example/images/ad101.png";
			wall.adList.add(ad);
		}
		// Three switches over two ads wrap back to the first, giving ids 1, 2, 1, each logged as a
		// view.
		for (int i = 0; i < 3; i++)
			task.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("1", "2", "1"), told);
		assertEquals(3, logs("view").size());
		assertEquals(1, adId("view", 2));
	}

	@Test
	public void clickDownloadAndInstallReachTheAdServer() throws Exception {
		openSample();
		AdInfo ad = wall.currentAd;
		List<String> told = new ArrayList<>();
		tell(told);
		// Clicking the ImageView logs event 22 and starts WebActivity, and no display happens in
		// between.
		wall.getChildAt(0).performClick();
		assertEquals(List.of("click"), told);
		assertEquals(Integer.parseInt(ad.id), adId("click", 0));
		Intent page = shadowOf(sample.get()).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());

		String html = Files.readString(new File("stubs/server/data" + Uri.parse(ad.page).getPath()).toPath());
		// The greedy match keeps the last href in the landing page, which names the APK.
		String apk = html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
		WebActivity web = download(page, apk);
		assertEquals(ad.page, shadowOf((WebView) shadowOf(web).getContentView()).getLastLoadedUrl());
		assertTrue(waitFor(() -> shadowOf(web).peekNextStartedActivity() != null));
		Intent install = shadowOf(web).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must hold exactly the bytes that the server sent.
		assertEquals(Files.readString(new File("stubs/server/data" + Uri.parse(apk).getPath()).toPath()),
				Files.readString(new File(install.getData().getPath()).toPath()));
		assertEquals(Integer.parseInt(ad.id), adId("down", 0));

		installed(ad.pkgName);
		// A successful upload clears the table, so an empty view list marks its end.
		assertTrue(waitFor(() -> !server.uploads().isEmpty() && logs("view").isEmpty()));
		String id = ad.id, time = "'time':\\d+";
		// The upload body is the stored app key, a space, and then single-quoted JSON with one
		// list per event in view, click, down, install order; the click, down and install lists
		// must each hold only this ad's id.
		assertTrue(server.uploads().get(0), server.uploads().get(0).matches("YOUR_APP_KEY \\{'view':\\[\\{'adid':\\d+,"
				+ time + "}(,\\{'adid':\\d+," + time + "})*],'click':\\[\\{'adid':" + id + "," + time
				+ "}],'down':\\[\\{'adid':" + id + "," + time + "}],'install':\\[\\{'adid':" + id + "," + time + "}]}"));
		for (String event : new String[] { "click", "down", "install" })
			assertTrue(logs(event).isEmpty());
		// The downloaded APK must not be writable by other users.
		assertFalse(Files.getPosixFilePermissions(new File(install.getData().getPath()).toPath())
				.contains(PosixFilePermission.OTHERS_WRITE));
	}

	@Test
	public void unknownPackageOrFailedUploadKeepsTheLogs() throws Exception {
		// Adds a view row directly: ad 5, event 21, time 100.
		LogRecorder.getInstance(app).addLog(5, 21, 100);
		installed("com.example.unknown");
		// An unknown package changes nothing that can be polled, so the test waits a fixed time.
		Thread.sleep(500);
		assertTrue(server.uploads().isEmpty());
		assertEquals(1, logs("view").size());
		assertTrue(logs("install").isEmpty());

		// With the server down the upload fails, so the rows must remain.
		server.stop();
		PrefsUtil.putString(app, "appid", "YOUR_APP_KEY");
		PrefsUtil.putString(app, "secret", "YOUR_APP_SECRET");
		// Links ad 5 to the package, as a confirmed download would.
		InstallRecords.save(app, 5, "com.example.known");
		installed("com.example.known");
		Thread.sleep(1000);
		assertEquals(5, adId("install", 0));
		assertEquals(1, logs("view").size());
	}

	@Test
	public void failedDownloadToastsAndNotifies() throws Exception {
		// The intent has no ad id, so WebActivity records -1 with a null package.
		Intent page = new Intent(app, WebActivity.class).putExtra(WebActivity.EXTRA_TITLE, "Star Farm");
		download(page, "http://ads.example/apps/missing.apk");
		// A missing APK reports failure as a toast and as a notification ticker with the same
		// text, and no download is logged.
		assertTrue(waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("下载失败", shadowOf(notifications).getAllNotifications().get(0).tickerText);
		assertTrue(logs("down").isEmpty());
	}

	@Test
	public void pageDialogsAnswerAlertAndConfirm() {
		WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
		WebView view = (WebView) shadowOf(web).getContentView();
		JsDialogClient client = (JsDialogClient) shadowOf(view).getWebChromeClient();
		// Alert OK, confirm OK and confirm Cancel must answer true, true and false.
		int[] which = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE };
		boolean[] expected = { true, true, false };
		for (int i = 0; i < 3; i++) {
			// The receiver ignores the answer; getResult later reads what the pressed button
			// chose.
			JsResult result = new JsResult(r -> {
			});
			if (i == 0)
				client.onJsAlert(view, "http://ads.example/", "hello", result);
			else
				client.onJsConfirm(view, "http://ads.example/", "sure?", result);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(which[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(expected[i], result.getResult());
			// Each button press also dismisses its dialog.
			assertFalse(dialog.isShowing());
		}
	}
}
