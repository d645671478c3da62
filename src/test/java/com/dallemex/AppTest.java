package com.dallemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dallemex.Application.ContentManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts each test with a new ContentManager and the stand-ins pointed at the sample data in
 * stubs/sample.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void pointAtSampleData() throws Exception {
        System.setProperty("firebase.database.file", "stubs/sample/database.json");
        System.setProperty("firebase.storage.dir", "stubs/sample/bucket");
        Field instance = ContentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        setOnline(true);
    }

    /**
     * Online is a connected network named WIFI, as a device reports it; offline, no network is
     * connected.
     */
    protected static void setOnline(boolean online) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", online));
    }

    private static NetworkInfo network(int type, String typeName, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    /**
     * Runs the main looper, as Android would, until the condition holds; work on other threads
     * goes on meanwhile.
     */
    protected static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Loads the sample data through the app's own sync, as the splash screen does.
     */
    protected static void syncSampleContent() throws InterruptedException {
        String[] outcome = new String[1];
        ContentManager.getInstance().syncContent(RuntimeEnvironment.getApplication(),
                new ContentManager.SyncListener() {
                    @Override
                    public void onFailure(String message) {
                        outcome[0] = message;
                    }

                    @Override
                    public void onComplete() {
                        outcome[0] = "complete";
                    }
                });
        runUntil(() -> outcome[0] != null);
        assertEquals("complete", outcome[0]);
    }
}
