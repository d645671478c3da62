/*
 * Checks SentencesActivity's tabs, the greeting list and its search filter, the phrase dialog with
 * its sound player, and QuizFragment's questions and marking. All run on sample content synced
 * before each test. open builds the screen from a "from" extra, rows forces the list to create its
 * rows and reads their names, and quiz plays a given number of rounds against the content's own
 * questions. Steps that depend on timing drive the main looper directly, either by idling it for a
 * set time or through runUntil.
 */
package com.dallemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dallemex.Application.ContentManager;
import com.dallemex.Views.Sentences.QuizFragment;
import com.dallemex.Views.Sentences.SentencesActivity;
import com.dallemex.Views.Sentences.SentencesFragment;
import com.dallemex.bab.el.taam.R;
import com.dallemex.model.Category;
import com.dallemex.model.Item;
import com.dallemex.model.QuizQuestion;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SentencesTest extends AppTest {

    @Before
    public void loadContent() throws Exception {
        syncSampleContent();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its fragments and
     * views exist when it returns.
     */
    private static SentencesActivity open(String from) {
        Intent intent = new Intent().putExtra("from", from);
        return Robolectric.buildActivity(SentencesActivity.class, intent).setup().get();
    }

    /**
     * Reads only the rows the list has created, so after a filter it reflects what the adapter
     * currently holds.
     */
    private static List<String> rows(ListView list) {
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return rows;
    }

    @Test
    public void aCategoryHasItsSentencesAndItsQuizAndTheGeneralQuizStandsAlone() {
        SentencesActivity screen = open("CheckPoints");
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("משפטים", tabs.getTabAt(0).getText().toString());
        assertEquals("בוחן", tabs.getTabAt(1).getText().toString());
        ViewPager pager = screen.findViewById(R.id.container);
        // instantiateItem returns the fragment the adapter places on that page, which shows the
        // fragment type without swiping.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof SentencesFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof QuizFragment);
        assertEquals("מחסומים", screen.getTitle().toString());

        screen = open("generalQuiz");
        tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("בוחן", tabs.getTabAt(0).getText().toString());
        pager = screen.findViewById(R.id.container);
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof QuizFragment);
    }

    @Test
    public void greetingsListsTheGreetingPhrasesAndSearchFiltersThemByHebrew() {
        SentencesActivity screen = open("Greetings");
        assertEquals("ברכות", screen.getTitle().toString());
        ListView list = screen.findViewById(R.id.lvf1);
        // Compared as sets because the row order follows the content map.
        assertEquals(new HashSet<>(Arrays.asList("שלום", "בוקר טוב", "להתראות")), new HashSet<>(rows(list)));
        TextView noResult = screen.findViewById(R.id.tvNoResult);
        EditText search = screen.findViewById(R.id.etf1);

        // Each setText runs the filter again. The no-result label is expected to stay invisible
        // while something matches, become visible for the Arabic query, and all three rows to
        // return for empty text.
        search.setText("בוקר");
        assertEquals(Arrays.asList("בוקר טוב"), rows(list));
        assertEquals(View.INVISIBLE, noResult.getVisibility());
        search.setText("مرحبا");
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, noResult.getVisibility());
        search.setText("");
        assertEquals(3, rows(list).size());
    }

    @Test
    public void aPhraseDialogPlaysItsSoundUntilBack() throws Exception {
        SentencesActivity screen = open("Greetings");
        // Registers a one-second duration for greetings1.wav under files/audio, so the shadow
        // player can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen,
                Uri.parse(screen.getFilesDir() + "/audio/greetings1.wav")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListView list = screen.findViewById(R.id.lvf1);
        List<String> rows = rows(list);

        // Rows are looked up by text because their order follows the content map.
        shadowOf(list).performItemClick(rows.indexOf("שלום"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("שלום", ((TextView) dialog.findViewById(R.id.tvHebrew)).getText().toString());
        assertEquals("مرحبا", ((TextView) dialog.findViewById(R.id.tvArabic)).getText().toString());
        dialog.findViewById(R.id.btnPlay).performClick();
        // The player is a static field of SentencesFragment, read by reflection.
        MediaPlayer player = ReflectionHelpers.getStaticField(SentencesFragment.class, "player");
        assertTrue(player.isPlaying());
        // A one-second clip: the progress timer ticks every 100 ms for a second.
        TextView time = dialog.findViewById(R.id.tvTimeDialog);
        // The check waits for the time label to reach the full length of 1.0 seconds.
        runUntil(() -> time.getText().toString().endsWith("/1.0"));
        assertEquals(1000, ((SeekBar) dialog.findViewById(R.id.soundSeekBar)).getMax());
        // Back on the dialog must both stop playback and dismiss it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(player.isPlaying());
        assertFalse(dialog.isShowing());

        shadowOf(list).performItemClick(rows(list).indexOf("להתראות"));
        dialog = ShadowDialog.getLatestDialog();
        // This phrase is expected to have no audio: the play button is hidden and the time label
        // shows the no-file text.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnPlay).getVisibility());
        assertEquals("לא נמצא קובץ שמע", ((TextView) dialog.findViewById(R.id.tvTimeDialog)).getText().toString());
        // The first clip's timer still ticks after its dialog closed early.
        Thread.sleep(1100);
        // Idling after the sleep runs those late ticks inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the given number of questions, the even ones rightly and the odd ones wrongly, checks
     * each answer's four choices and marking, and returns the questions asked.
     */
    private static Set<String> quiz(SentencesActivity screen, int rounds) {
        // Questions from all five categories keyed by their text, so the question on screen maps
        // back to its answers; duplicate texts keep the last one.
        Map<String, QuizQuestion> questions = new HashMap<>();
        ContentManager content = ContentManager.getInstance();
        for (Category category : Arrays.asList(content.getArrestsQuestions(), content.getCheckPointsQuestions(),
                content.getFirstAidQuestions(), content.getGreetingQuestions(), content.getGeneralQuestions())) {
            for (Item item : category.getMap().values()) {
                questions.put(((QuizQuestion) item).getQuestion(), (QuizQuestion) item);
            }
        }
        Button[] buttons = {screen.findViewById(R.id.btnAnswer1), screen.findViewById(R.id.btnAnswer2),
                screen.findViewById(R.id.btnAnswer3), screen.findViewById(R.id.btnAnswer4)};
        Set<String> asked = new HashSet<>();
        Set<Integer> rightPlaces = new HashSet<>();
        for (int round = 0; round < rounds; round++) {
            String shown = ((TextView) screen.findViewById(R.id.tvQuestion)).getText().toString();
            QuizQuestion question = questions.get(shown);
            asked.add(shown);
            List<String> choices = new ArrayList<>();
            for (Button button : buttons) {
                choices.add(button.getText().toString());
            }
            assertEquals(new HashSet<>(Arrays.asList(question.getTrueAnswar(), question.getFalseAnswar1(),
                    question.getFalseAnswar2(), question.getFalseAnswar3())), new HashSet<>(choices));
            // Even rounds click the true answer's button, odd rounds the next one; (right + 1) % 4
            // wraps, so a true answer on button 3 means button 0 is clicked.
            int right = choices.indexOf(question.getTrueAnswar());
            rightPlaces.add(right);
            Button chosen = buttons[round % 2 == 0 ? right : (right + 1) % 4];
            chosen.performClick();
            assertEquals(ContextCompat.getColor(screen, round % 2 == 0 ? R.color.colorRight : R.color.colorWrong),
                    ((ColorDrawable) chosen.getBackground()).getColor());
            // One second of looper time runs the step that answer posted, which shows the next
            // question.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Consecutive questions must have different text.
            assertNotEquals(shown, ((TextView) screen.findViewById(R.id.tvQuestion)).getText().toString());
        }
        // With 8 rounds, every true answer landing on one place has probability (1/4)^7, so a
        // failure almost surely means there was no shuffle.
        assertTrue("the answers come in random order", rightPlaces.size() > 1);
        return asked;
    }

    @Test
    public void theQuizAsksItsCategoryAndTheGeneralQuizAsksAllFive() {
        Set<String> arrests = new HashSet<>();
        for (Item item : ContentManager.getInstance().getArrestsQuestions().getMap().values()) {
            arrests.add(((QuizQuestion) item).getQuestion());
        }
        // Eight rounds must ask exactly the arrests category's questions. Because the list cycles,
        // the 20 general rounds ask every question the five categories hold, expected to be 10.
        assertEquals(arrests, quiz(open("Arrests"), 8));
        assertEquals(10, quiz(open("generalQuiz"), 20).size());
    }
}
