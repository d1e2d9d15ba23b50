/*
 * Starts one StubServer per test class and, before each test, writes its base into the app's
 * stored server settings so that every request the screens build reaches it. Answers are handled
 * as main-looper messages, which waitFor runs by idling the looper repeatedly. follow builds the
 * next screen from the intent the current one started.
 */
package com.quick.patrikanews;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quick.patrikanews.utils.PreferenceHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every app test shares: the stand-in server, the app's server settings pointed at it, the
 * storage permission granted, and waits for answers that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    protected static StubServer server;
    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        app = RuntimeEnvironment.getApplication();
        // Both bases are replaced before any screen starts, so Const's defaults are never used;
        // the video API is served under youtube/v3/ on the same server.
        prefs().edit().putString(PreferenceHelper.LIVE_CHANNEL, server.base())
                .putString(PreferenceHelper.YOUTUBE_API, server.base() + "youtube/v3/").commit();
        // Granted up front, so no test meets a storage permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeProgress() {
        // Runs after every test, passed or failed, so a progress dialog left showing does not
        // outlast it.
        com.quick.patrikanews.utils.AndyUtils.removeCustomProgressDialog();
    }

    protected android.content.SharedPreferences prefs() {
        return app.getSharedPreferences(PreferenceHelper.PREF_NAME, 0);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // 400 rounds with a 25 ms sleep make the ten seconds; answers come from other threads, so
        // the loop sleeps between idles.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(25);
        }
        fail("timed out waiting");
    }

    /** The launcher screen, once the home data has arrived. */
    protected Main startMain() throws Exception {
        final Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The headline fills only when the home answer arrives, so non-empty text marks Main as
        // ready.
        waitFor(() -> ((TextView) main.findViewById(R.id.newstype)).getText().length() > 0);
        return main;
    }

    /** Starts the screen that the activity asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup drives the new activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
