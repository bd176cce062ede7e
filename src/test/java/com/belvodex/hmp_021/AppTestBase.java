/*
 * Base for the app's Robolectric tests: one server per test class on port 17777, a sign-in helper
 * that walks from the login screen to the main menu, and helpers that start screens from the
 * intents the previous screen fired. Every wait goes through waitFor, which pumps the main looper
 * so the results of background requests reach the screens.
 */
package com.belvodex.hmp_021;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvodex.hmp_021.activity.LoginActivity;
import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_021.util.MyApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, which each test class starts with
 * its data fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	private static StandInServer server;

	@BeforeClass
	public static void startServer() {
		server = StandInServer.start(17777);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Signs in through the launcher as the program does, and opens the main menu it starts once
	 * that has loaded the user's factories, which the other screens read.
	 */
	protected static MasterActivity signIn(String user) throws Exception {
		final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_username)).setText(user);
		login.findViewById(R.id.btn_login).performClick();
		// The login screen starts the menu only after its request answers, so the test polls for
		// the next started intent.
		MasterActivity master = start(MasterActivity.class, waitFor(() -> shadowOf(login).getNextStartedActivity()));
		waitFor(() -> MyApplication.getFactoryEntities());
		return master;
	}

	/** Starts the screen an intent names, as the device does. */
	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() drives the screen through create, start and resume, as a launch would.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next screen the given one started, opened. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
		Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
		// Fails at once if the screen fired an intent for a different class than the one expected.
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	protected static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		view.performClick();
	}

	/**
	 * Runs the main looper until the probe answers something other than null or false, while
	 * background work goes on; fails after 15 s.
	 */
	protected static <T> T waitFor(Callable<T> probe) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			T value = probe.call();
			// A Boolean probe keeps the wait going while it is false, so both condition lambdas
			// and value lookups fit.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Sleeping lets background threads progress between looper runs.
			Thread.sleep(20);
		}
	}
}
