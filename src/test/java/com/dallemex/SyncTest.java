package com.dallemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dallemex.Application.AppConfig;
import com.dallemex.Application.ContentManager;
import com.dallemex.Views.SplashScreen;
import com.dallemex.bab.el.taam.R;
import com.snappydb.DBFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class SyncTest extends AppTest {

    /**
     * getNextStartedActivity removes the intent it returns, so the condition stores it while
     * testing it; reading it again afterwards would give null. A one-element array is used because
     * a lambda can only write through a captured reference.
     */
    private static Intent mainScreenStartedBy(SplashScreen splash) throws InterruptedException {
        ShadowActivity shadow = shadowOf(splash);
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The snackbar's text view comes from the Material library's ids. It is absent until the
     * snackbar is shown, so the lookup waits for it first.
     */
    private static TextView snackbarText(SplashScreen splash) throws InterruptedException {
        runUntil(() -> splash.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return splash.findViewById(com.google.android.material.R.id.snackbar_text);
    }

    @Test
    public void onlineLaunchSyncsDownloadsSavesAndOpensTheMainScreen() throws Exception {
        // setup() takes the activity through create, start and resume, which starts the sync.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Version: 1.0", ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());

        Intent intent = mainScreenStartedBy(splash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(2, ContentManager.getInstance().getTradition().getMap().size());
        assertEquals(2, ContentManager.getInstance().getGreetingQuestions().getMap().size());
        assertTrue(new File(splash.getFilesDir(), "images/bandage.png").exists());
        assertTrue(new File(splash.getFilesDir(), "audio/greetings2.wav").exists());
        // The saved catalog value must be exactly 1, with a delta of 0.
        assertEquals(1f, AppConfig.getDatabaseHelper().getCatalog(splash), 0f);
    }

    @Test
    public void offlineLaunchLoadsTheSavedTables() throws Exception {
        syncSampleContent();
        pointAtSampleData();
        setOnline(false);
        // The video table is still empty here, so the 2 entries counted after the launch can only
        // come from the store that the launch reads.
        assertEquals(0, ContentManager.getInstance().getVideo().getMap().size());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity.class.getName(), mainScreenStartedBy(splash).getComponent().getClassName());
        assertEquals(2, ContentManager.getInstance().getVideo().getMap().size());
        assertEquals(2, ContentManager.getInstance().getFirstAid().getMap().size());
    }

    @Test
    public void offlineWithNothingSavedOffersARetryThatSyncsAgain() throws Exception {
        setOnline(false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("אין חיבור אינטרנט", snackbarText(splash).getText().toString());
        TextView retry = splash.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("נסה שוב", retry.getText().toString());
        // With no connection and nothing saved, the splash must not move on to any screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        setOnline(true);
        retry.performClick();
        assertEquals(MainActivity.class.getName(), mainScreenStartedBy(splash).getComponent().getClassName());
    }

    @Test
    public void aMissingConfigOrAnUnreachableDatabaseShowsTheSnackbar() throws Exception {
        // The first file is valid JSON with only a Tradition node, and the second path does not
        // exist, so the database stub reports it through onCancelled; both cases must end at the
        // snackbar.
        File database = File.createTempFile("database", ".json");
        Files.write(database.toPath(), "{\"Tradition\": {}}".getBytes());
        for (String file : new String[]{database.getPath(), "no/such/database.json"}) {
            System.setProperty("firebase.database.file", file);
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            assertNotNull(snackbarText(splash));
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void aMissingFileFailsOnlyItsOwnDownloadAndALaterSyncFetchesIt() throws Exception {
        // Builds a bucket that is a copy of the sample bucket without images/water.png.
        File bucket = Files.createTempDirectory("bucket").toFile();
        for (String folder : new String[]{"images", "audio"}) {
            new File(bucket, folder).mkdir();
            for (File file : new File("stubs/sample/bucket", folder).listFiles()) {
                if (!file.getName().equals("water.png")) {
                    Files.copy(file.toPath(), new File(bucket, folder + "/" + file.getName()).toPath());
                }
            }
        }
        System.setProperty("firebase.storage.dir", bucket.getPath());
        syncSampleContent();
        File images = new File(RuntimeEnvironment.getApplication().getFilesDir(), "images");
        // Only the missing object's download fails; the other images are still written.
        assertFalse(new File(images, "water.png").exists());
        assertTrue(new File(images, "bandage.png").exists());

        // A later sync in the same process fetches the file once the bucket has it.
        Files.copy(new File("stubs/sample/bucket/images/water.png").toPath(), new File(bucket, "images/water.png").toPath());
        syncSampleContent();
        assertTrue(new File(images, "water.png").exists());
    }

    /**
     * The stand-in keeps each key of the store as a file in files/snappydb.
     */
    private static File saved(String key) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "snappydb/" + key);
    }

    @Test
    public void aSplashDestroyedDuringTheSyncOrLeftWithBackDuringTheDelayOpensNothing() throws Exception {
        // The true case destroys the splash while the sync is still running; the false case
        // presses back during the delay before the main screen opens.
        for (boolean rotated : new boolean[]{true, false}) {
            saved("Catalog").delete();
            ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
            if (rotated) {
                controller.pause().stop().destroy();
            }
            // The Catalog is saved last; the worker thread then schedules the open 1.5 s later.
            runUntil(() -> saved("Catalog").exists());
            // Gives the worker thread time to post the delayed open after the Catalog write, so
            // that back is pressed during the delay and not before it.
            Thread.sleep(100);
            if (!rotated) {
                controller.get().onBackPressed();
            }
            // Advances the main looper by 2 s, past the 1.5 s delay, so any open that was still
            // scheduled would run now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
        }
    }

    @Test
    public void aFailedSaveShowsTheSnackbarAndClosesTheStore() throws Exception {
        // A folder under the Video key's name makes the store's write of that key fail, because
        // the file can't be opened for output.
        saved("Video").mkdirs();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("אין חיבור אינטרנט", snackbarText(splash).getText().toString());
        // The stub store refuses to open a folder whose handle is still open, so this open
        // succeeds only if the splash closed its store after the failed save.
        DBFactory.open(splash).close();
    }

    @Test
    public void anOfflineLoadThatFailsOpensTheMainScreenAndSoDoesTheNextLaunch() throws Exception {
        syncSampleContent();
        // Without the Video key, the offline read of that table throws Key not found.
        saved("Video").delete();
        setOnline(false);
        // The second launch shows that the failed load left nothing behind that stops the next
        // launch from opening the main screen.
        for (int launch = 0; launch < 2; launch++) {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            assertEquals(MainActivity.class.getName(), mainScreenStartedBy(splash).getComponent().getClassName());
        }
    }
}
