/*
 * Checks MainActivity's tabs, back handling, menu, practise tiles, and its tradition, first-aid,
 * about and video pages against the sample content. Each test first syncs that content through
 * ContentManager and builds a fresh MainActivity. The helpers switch the pager or click a dialog
 * button, then drain the main looper before views are read, because pages and clicks only settle
 * once queued work runs. Activities that a click starts are taken from the shadow's queue of
 * started intents, then built from that intent to check the target screen.
 */
package com.dallemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dallemex.Application.ContentManager;
import com.dallemex.Utils.YoutubeStreamer;
import com.dallemex.Views.FirstAID.FirstAIDActivity;
import com.dallemex.Views.Sentences.SentencesActivity;
import com.dallemex.Views.Tradition.TraditionActivity;
import com.dallemex.bab.el.taam.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class MainScreenTest extends AppTest {
    /**
     * Rebuilt before each test; emptyVideoAndFirstAidTablesShowEmptyLists builds its own after
     * changing the content.
     */
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void openMainScreen() throws Exception {
        syncSampleContent();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.container);
    }

    /**
     * Jumps to the page without animation and idles the looper so the page's views exist. The
     * lookup searches the whole pager, so the id should be unique among the pages it holds.
     */
    private <T extends android.view.View> T onPage(int position, int viewId) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return pager.findViewById(viewId);
    }

    /**
     * The dialog hands a click on to its listener through the main looper.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fiveTabsAndTheToolbarTitleFollowsThePage() {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        String[] labels = {"תרגול", "מנהגים", "סרטונים", "חירום", "אודות"};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], tabs.getTabAt(i).getText().toString());
        }
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        String[] titles = {"תרגול השפה", "מנהגים", "סרטונים", "עזרה ראשונה", "אודות"};
        // Walks from the last page back to the first so that every step is a real page change; the
        // pager starts on page 0.
        for (int i = titles.length - 1; i >= 0; i--) {
            pager.setCurrentItem(i, false);
            assertEquals(titles[i], toolbar.getTitle().toString());
        }
    }

    @Test
    public void backGoesToTheFirstTabThenAsksBeforeLeaving() {
        // Back from any page other than the first only returns to page 0; from page 0 it opens the
        // leave dialog.
        pager.setCurrentItem(2, false);
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("התאמנת מספיק?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("לא", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Rating opens the store app, or with none the web listing.
        main.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("דרג אותנו", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // Activity checks are still off, so the store intent is recorded even though no activity
        // handles it.
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.dallemex.bab.el.taam",
                shadowOf(main).getNextStartedActivity().getDataString());
        // With checks on, an intent no activity resolves fails as it would on a device. Only the
        // http filter registered below gives the fallback a handler, and the same dialog is
        // clicked again.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("http://play.google.com/store/apps/details?id=com.dallemex.bab.el.taam",
                shadowOf(main).getNextStartedActivity().getDataString());

        // The positive button is the one that finishes the activity.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMenuHoldsSettings() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("הגדרות", toolbar.getMenu().findItem(R.id.action_settings).getTitle().toString());
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
    }

    @Test
    public void eachPractiseTileOpensTheSentencesScreenWithItsCategory() {
        // Tiles and expected extras are paired by index. Each click's intent stays queued until
        // getNextStartedActivity takes it, so every iteration reads its own.
        int[] tiles = {R.id.checkPoint, R.id.arrests, R.id.firstAid, R.id.blass, R.id.general, R.id.GeneralQuiz};
        String[] from = {"CheckPoints", "Arrests", "FirstAID", "Greetings", "General", "generalQuiz"};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(SentencesActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(from[i], started.getStringExtra("from"));
        }
    }

    @Test
    public void aTraditionOpensItsArticle() {
        ListView list = onPage(1, R.id.lvMinhagim);
        // populateItems makes the list create its row views without a real layout pass, so
        // getChildAt returns them.
        shadowOf(list).populateItems();
        assertEquals("הכנסת אורחים", ((TextView) list.getChildAt(0).findViewById(R.id.tvMinhagList)).getText().toString());
        assertEquals("הרמדאן", ((TextView) list.getChildAt(1).findViewById(R.id.tvMinhagList)).getText().toString());

        // Index 1 is the second row, whose title and article text are checked next.
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(main).getNextStartedActivity();
        TraditionActivity article = Robolectric.buildActivity(TraditionActivity.class, started).setup().get();
        assertEquals("הרמדאן", article.getTitle().toString());
        assertEquals("בחודש הרמדאן צמים מעלות השחר ועד השקיעה.",
                ((TextView) article.findViewById(R.id.tvText)).getText().toString());
        assertTrue(((ImageView) article.findViewById(R.id.ivImage)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aboutShowsItsTextWithATappableLink() {
        TextView about = onPage(4, R.id.tvTextAbout);
        assertTrue(about.getText().toString().endsWith("תנאי שימוש"));
        URLSpan[] links = ((Spanned) about.getText()).getSpans(0, about.length(), URLSpan.class);
        assertEquals("https://privacy.example/privacy_policy_en.html", links[0].getURL());
        assertTrue(about.getMovementMethod() instanceof LinkMovementMethod);
        assertNotNull(((Toolbar) pager.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void aFirstAidSectionOpensWithItsSentences() throws IOException {
        ListView list = onPage(3, R.id.tabERLV);
        shadowOf(list).populateItems();
        // Requires that loading the rows, which decode images from the files directory, leaves no
        // file there open.
        assertEquals(0, openFilesIn(main.getFilesDir()));
        View second = list.getChildAt(1);
        String title = ((TextView) second.findViewById(R.id.er_rowTV)).getText().toString();
        assertTrue(((ImageView) second.findViewById(R.id.er_rowiv)).getDrawable() instanceof BitmapDrawable);

        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The clicked row index travels as "position", which FirstAIDActivity uses to find the
        // same section again.
        assertEquals(1, started.getIntExtra("position", -1));
        FirstAIDActivity section = Robolectric.buildActivity(FirstAIDActivity.class, started).setup().get();
        assertEquals(title, section.getTitle().toString());
        assertTrue(((ImageView) section.findViewById(R.id.ivImage)).getDrawable() instanceof BitmapDrawable);
        ViewGroup sentences = section.findViewById(R.id.sentences);
        // The section's image, then a row for each sentence; only the first sentence has an image.
        assertEquals(3, sentences.getChildCount());
        assertEquals(View.VISIBLE, sentences.getChildAt(1).findViewById(R.id.er_rowiv).getVisibility());
        assertEquals(View.GONE, sentences.getChildAt(2).findViewById(R.id.er_rowiv).getVisibility());
        String first = ((TextView) sentences.getChildAt(1).findViewById(R.id.er_rowTV)).getText().toString();
        // The expected first sentence depends on which section is listed second, so the check
        // holds whichever order the map gives.
        assertEquals(title.equals("דימום") ? "לחץ ישיר על הפצע" : "קרר במים זורמים", first);
    }

    /**
     * Counts the files below dir that this process holds open (Linux).
     */
    private static long openFilesIn(File dir) throws IOException {
        // The canonical path matters because the links in /proc/self/fd point to resolved paths,
        // and startsWith compares path elements.
        Path folder = dir.getCanonicalFile().toPath();
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            return descriptors.filter(fd -> {
                try {
                    // Descriptors that close between listing and reading, or that are not links,
                    // count as not open.
                    return Files.readSymbolicLink(fd).startsWith(folder);
                } catch (IOException e) {
                    return false;
                }
            }).count();
        }
    }

    @Test
    public void emptyVideoAndFirstAidTablesShowEmptyLists() {
        // Clearing the shared singleton's maps changes what the next MainActivity reads, which is
        // why a new one is built below.
        ContentManager.getInstance().getVideo().getMap().clear();
        ContentManager.getInstance().getFirstAid().getMap().clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.container);
        assertEquals(0, ((ListView) onPage(2, R.id.lvVideos)).getCount());
        assertEquals(0, ((ListView) onPage(3, R.id.tabERLV)).getCount());
    }

    @Test
    public void aVideoOpensThePlayerWithItsUrlCued() {
        ListView list = onPage(2, R.id.lvVideos);
        shadowOf(list).populateItems();
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString();
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.videoImage)).getDrawable() instanceof BitmapDrawable);

        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(main).getNextStartedActivity();
        YoutubeStreamer player = Robolectric.buildActivity(YoutubeStreamer.class, started).setup().get();
        // The list order is not fixed, so the expected texts switch on which video shows first.
        boolean greetings = title.equals("ברכות בסיסיות");
        assertEquals(title, ((Toolbar) player.findViewById(R.id.toolbarVideo)).getTitle().toString());
        assertEquals(greetings ? "סרטון על ברכות בערבית." : "סרטון על שיחה במחסום.",
                ((TextView) player.findViewById(R.id.youtube_streamer_text)).getText().toString());
        YouTubePlayerView view = player.findViewById(R.id.youtube_view);
        // The text of the player view must equal the cued video id of the chosen entry.
        assertEquals(greetings ? "greetings01" : "checkpoint02", view.getText().toString());

        // INTERNAL_ERROR must produce a toast naming the error, while SERVICE_MISSING must open a
        // dialog instead.
        player.onInitializationFailure(view, YouTubeInitializationResult.INTERNAL_ERROR);
        assertEquals("שגיאה בהפעלת הנגן (INTERNAL_ERROR)", ShadowToast.getTextOfLatestToast());
        player.onInitializationFailure(view, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
