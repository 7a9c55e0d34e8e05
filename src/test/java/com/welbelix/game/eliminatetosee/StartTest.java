/*
 * Resolves the launcher activity from the package manager, as the manifest declares it, and runs
 * it. It must be the splash, which starts the level screen at 3 s and finishes about 300 ms later;
 * the level screen is then built from that intent and printed.
 */
package com.welbelix.game.eliminatetosee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.HostTestRunner;

/**
 * Starts the app as its host does: the launcher that the manifest names, the splash's 3 s, the
 * level screen. The README's start command runs this.
 */
@RunWith(HostTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenLevelScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Null if the manifest declares no launcher activity, and then the next line fails.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		System.out.println("launcher: " + launch.getComponent().getClassName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
		assertTrue(splash.get() instanceof EliminateToSeeScreenSplash);
		// Nothing has started at 2.9 s; the next 100 ms reaches 3 s, when the level screen is
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(SelectLevel.class.getName(), next.getComponent().getClassName());
		// The splash starts the next screen first and finishes only afterwards.
		assertFalse(splash.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(splash.get().isFinishing());

		SelectLevel levels = Robolectric.buildActivity(SelectLevel.class, next).setup().get();
		System.out.println("now showing: " + levels.getClass().getSimpleName() + ", level 1 button: "
				+ ((android.widget.Button) levels.findViewById(R.id.level1)).getText());
	}
}
