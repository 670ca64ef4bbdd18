package com.calrafen.statusvideostikitok;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.FeedServer;

/** Runs the app in Robolectric against the stand-in feed server, started once for all tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static FeedServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs once per test class. The null check keeps a single server, and its
        // state, for the whole run.
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back with getPort.
            server = new FeedServer(new File(System.getProperty("stub.data")), 0);
            System.setProperty("statusvideos.api.url", "http://127.0.0.1:" + server.getPort() + "/api/v1/");
            // Plain HTTP to other hosts, such as the media addresses in the feed, is sent through
            // the stub server as a proxy.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The next activity that the app asked to start, past permission requests, or null. */
    protected static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Launches what the app asked to start, after checking that it is that activity. */
    protected static <T extends Activity> T launchNext(Class<T> expected) {
        Intent intent = nextStarted();
        // If nothing was started, intent is null and this throws a NullPointerException instead of
        // failing the assertion.
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds, before "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // idle runs only what the main looper has queued. The sleep gives other threads time
            // to post their results.
            Thread.sleep(20);
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }
}
