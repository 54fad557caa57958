/*
 * Drives the chord and ear training lessons, their menus and the grid's cards through Robolectric,
 * checking what they show, play and store. Lessons alternate a learn step, advanced by tapping
 * actionbox_daddy, with a quiz whose options are tagged with chord names. Each answer or learn
 * step schedules the next one on the main looper, so the tests idle about 700 ms between steps.
 * Progress and accuracy land in the settings read back with common_functions, and the completion
 * and timeout dialogs are found through ShadowDialog.
 */
package com.telnovia.a3000chords;

import static com.telnovia.a3000chords.TestSupport.find;
import static com.telnovia.a3000chords.TestSupport.idle;
import static com.telnovia.a3000chords.TestSupport.latestDialogTitle;
import static com.telnovia.a3000chords.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    private final common_functions cf = new common_functions();

    /**
     * Opens Screen2 on the named fragment; menus pass null for lesson and chords.
     */
    private static Screen2 screen2(String fragment, String lesson, String chords) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen2.class)
                .putExtra("fragment_to_load", fragment).putExtra("lesson_name", lesson).putExtra("lesson_chords", chords);
        Screen2 screen = Robolectric.buildActivity(Screen2.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Idles first so a fragment transaction committed by the last click has run before the
     * container is read.
     */
    private static Fragment shown(Screen2 screen) {
        idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Walks up from a label to the first ancestor with a click listener, which is the card that
     * reacts to taps.
     */
    private static View clickableParent(View view) {
        ViewParent p = view.getParent();
        while (!((View) p).hasOnClickListeners()) p = p.getParent();
        return (View) p;
    }

    /**
     * Options are the tagged TextViews in the quiz panel; the right one carries the same tag as
     * the shown chord, and untagged labels are skipped.
     */
    private static TextView option(SubFragment_Chord_Training_Details lesson, boolean right) {
        for (TextView option : find(lesson.quizpanel, TextView.class)) {
            if (option.getTag() != null && right == option.getTag().equals(lesson.chord.getTag())) return option;
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option");
    }

    /** Learns and answers right until the completion dialog opens; one wrong answer first. */
    private static void playThrough(SubFragment_Chord_Training_Details lesson, ShadowSoundPool pool) {
        // The first wrong answer is given only once current_chord_size is above zero, so it falls
        // after the opening quiz step.
        boolean wrongDone = false;
        // At most 80 steps, ending as soon as a dialog is showing, which is the lesson's
        // completion dialog.
        for (int step = 0; step < 80 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); step++) {
            if (lesson.cactivity.equals("quiz")) {
                if (!wrongDone && lesson.current_chord_size > 0) {
                    option(lesson, false).performClick();
                    assertTrue(pool.wasResourcePlayed(R.raw.wrong_answer));
                    wrongDone = true;
                }
                TextView right = option(lesson, true);
                right.performClick();
                assertTrue(pool.wasResourcePlayed(R.raw.right_answer));
            } else {
                lesson.actionbox_daddy.performClick();
            }
            // Lets the delayed move to the next learn or quiz step run.
            idle(700);
        }
    }

    @Test
    public void chordLessonQuizStoresProgressAndAccuracyShownOnTheMenu() throws Exception {
        Screen2 screen = screen2("subfragment_chord_training_details", "chord_training_1", "G,D,Em,C");
        TestSupport.loadSounds();
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        SubFragment_Chord_Training_Details lesson = (SubFragment_Chord_Training_Details) shown(screen);
        assertEquals("G", lesson.chordname.getText().toString());
        ShadowDialog.reset();
        playThrough(lesson, pool);
        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("100", cf.read_setting(screen, "chord_training_1"));
        int accuracy = Integer.parseInt(cf.read_setting(screen, "chord_training_1_acc"));
        // 17 of 18 is 94.4 percent, stored rounded down as 94, which the dialog shows as 4 stars.
        assertEquals(94, accuracy);   // 17 of 18 right at the first try
        assertEquals(4f, find(done, RatingBar.class).get(0).getRating(), 0f);
        withText(done, "Continue").performClick();
        Fragment menu = shown(screen);
        assertTrue(menu instanceof Fragment_Chord_Training_Main);
        View card = clickableParent(withText(menu.getView(), "Essential Chords I"));
        assertEquals(100, ((ProgressBar) card.findViewById(R.id.game_progress)).getProgress());
        // The menu card shows accuracy on a five-star scale: 94 * 5 / 100 = 4.7.
        assertEquals(accuracy * 5 / 100f, find(card, RatingBar.class).get(0).getRating(), 0.1f);
    }

    @Test
    public void leavingRightAfterARoundsLastAnswerStopsTheNextChordStep() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen2.class).putExtra("fragment_to_load", "subfragment_chord_training_details")
                .putExtra("lesson_name", "chord_training_1").putExtra("lesson_chords", "G,D,Em,C");
        ActivityController<Screen2> controller = Robolectric.buildActivity(Screen2.class, intent).setup();
        SubFragment_Chord_Training_Details lesson = (SubFragment_Chord_Training_Details) shown(controller.get());
        // Two learn steps, G then D, start the quiz.
        lesson.actionbox_daddy.performClick();
        lesson.actionbox_daddy.performClick();
        idle(700);
        for (int question = 1; question <= 4; question++) {   // two chords learned: four questions a round
            option(lesson, true).performClick();
            // After the fourth answer there is no idle, so the next-chord step is still pending
            // when the activity is destroyed.
            if (question < 4) idle(700);
        }
        controller.pause().stop().destroy();
        idle(700);
        // Still 1 after the 700 ms idle, so the pending step did not run after destroy.
        assertEquals(1, lesson.current_chord_size);
    }

    @Test
    public void quizClockRunsOutIntoTheTimeoutDialogWhoseQuitReturnsToTheMenu() {
        Screen2 screen = screen2("subfragment_chord_training_details", "chord_training_1", "G,D,Em,C");
        SubFragment_Chord_Training_Details lesson = (SubFragment_Chord_Training_Details) shown(screen);
        lesson.actionbox_daddy.performClick();
        lesson.actionbox_daddy.performClick();
        // Twelve seconds with no answer lets the quiz clock run out and opens the timeout dialog.
        idle(12000);
        View timeout = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(timeout, "Quit").performClick();
        assertTrue(shown(screen) instanceof Fragment_Chord_Training_Main);
    }

    @Test
    public void earLessonHidesAndPlaysTheQuizChordAndReturnsToTheEarMenu() throws Exception {
        Screen2 screen = screen2("subfragment_ear_training_details", "ear_training_1", "G,D,Em,C");
        TestSupport.loadSounds();
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        SubFragment_Chord_Training_Details lesson = (SubFragment_Chord_Training_Details) shown(screen);
        pool.clearPlayed();
        lesson.actionbox_daddy.performClick();   // learn D: it is played once
        // The ear lesson hides the quiz chord: its name shows "?" and its diagram is invisible,
        // yet it is played.
        lesson.actionbox_daddy.performClick();   // quiz: the other chord than G, D, is played again
        idle(1000);
        Thread.sleep(300);
        idle(100);
        assertEquals("quiz", lesson.cactivity);
        assertEquals("?", lesson.chordname.getText().toString());
        assertEquals(View.INVISIBLE, lesson.chord.getChildAt(0).getVisibility());
        String code = cf.xcode(lesson.chord.getTag().toString());
        assertEquals("D", lesson.chord.getTag());   // its A string (fret 5) differs from G's
        // Characters 8 to 10 of the chord's code give the A string's fret; that string's sample
        // must have played twice, once when learned and once in the quiz.
        assertEquals(2, pool.getResourcePlaybacks(SoundManager.string_guitar[4][cf.parse_fret(code.substring(8, 10))]).size());
        ShadowDialog.reset();
        playThrough(lesson, pool);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue").performClick();
        assertTrue(shown(screen) instanceof Fragment_Ear_Training_Main);
        assertEquals("100", cf.read_setting(screen, "ear_training_1"));
    }

    @Test
    public void trainingMenusLockOnlyWhenRestrictedAndSendFreeUsersToPremium() {
        // The chord training menu has ten cards and none is locked, while custom training still
        // sends a free user to the premium dialog.
        Screen2 screen = screen2("fragment_chord_training_main", null, null);
        View menu = shown(screen).getView();
        assertEquals(10, find(menu, CC_Card_ChordTraining.class).size());
        for (CC_Card_ChordTraining card : find(menu, CC_Card_ChordTraining.class)) {
            assertNotEquals(View.VISIBLE, card.findViewById(R.id.lock).getVisibility());
        }
        clickableParent(withText(menu, "Create Custom Training")).performClick();
        assertEquals("Premium Feature!", latestDialogTitle());
        clickableParent(withText(menu, "Power Chords")).performClick();
        assertTrue(shown(screen) instanceof SubFragment_Chord_Training_Details);

        Screen2 ear = screen2("fragment_ear_training_main", null, null);
        // The ear menu is only checked for at least nine cards.
        assertTrue(find(shown(ear).getView(), CC_Card_EarTraining.class).size() >= 9);
    }

    @Test
    public void gridCardsOpenTheirPagesAndLockThePremiumOne() {
        String[][] cards = {{"Chord Diagrams", "SubFragment_Theory_Lesson_Details"}, {"Guitar Tuner", "Fragment_Guitar_Tuner"},
                {"Metronome", "Fragment_Metronome"}, {"Chord Training", "SubFragment_Chord_Training_Details"},
                {"Ear Training", "SubFragment_Ear_Training_Details"}, {"Chord Changes", "SubFragment_Video"},
                {"Play Along", "SubFragment_WebView"}, {"Power Chords", "SubFragment_Theory_Lesson_Details"}};
        // A fresh grid for each card, as the click replaces the grid; c[0] names the failing card
        // in the message.
        for (String[] c : cards) {
            Screen2 screen = screen2("fragment_grids", null, null);
            clickableParent(withText(shown(screen).getView(), c[0])).performClick();
            assertEquals(c[0], c[1], shown(screen).getClass().getSimpleName());
        }
        Screen2 screen = screen2("fragment_grids", null, null);
        View grid = shown(screen).getView();
        assertEquals(2, ((ViewGroup) grid.findViewById(R.id.ll_category4).getParent()).getChildCount());
        // Barre Chords is the locked card, and tapping it leaves the grid in place.
        View premium = clickableParent(withText(grid, "Barre Chords"));
        assertEquals(View.VISIBLE, premium.findViewById(R.id.lock).getVisibility());
        premium.performClick();
        assertTrue(shown(screen) instanceof Fragment_Grids);
        // No card labeled "Test" is shown.
        assertTrue(find(grid, TextView.class).stream().noneMatch(t -> t.getText().toString().equals("Test")));
        clickableParent(withText(grid, "Rate the App")).performClick();
        assertEquals("market://details?id=com.telnovia.a3000chords", shadowOf(screen).getNextStartedActivity().getDataString());

        clickableParent(withText(grid, "Chord Diagrams")).performClick();
        View lesson = shown(screen).getView();
        assertTrue(((TextView) lesson.findViewById(R.id.content)).getText().toString().startsWith("Reading a chord diagram"));
    }

    @Test
    public void webPagePlaysTheVoicingItsScriptAsksFor() throws Exception {
        ActivityController<Screen2> controller = Robolectric.buildActivity(Screen2.class,
                new Intent(RuntimeEnvironment.getApplication(), Screen2.class).putExtra("fragment_to_load", "fragment_grids")).setup();
        Screen2 screen = controller.get();
        clickableParent(withText(shown(screen).getView(), "Play Along")).performClick();
        WebView web = shown(screen).getView().findViewById(R.id.webview);
        TestSupport.loadSounds();
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        pool.clearPlayed();
        ((WebAppInterface) shadowOf(web).getJavascriptInterface("android")).play("C-2");
        idle();
        assertTrue(pool.wasResourcePlayed(SoundManager.string_guitar[4][3]));
        assertTrue(pool.wasResourcePlayed(SoundManager.string_guitar[1][1]));

        // Pausing and resuming must resume the WebView without destroying it.
        controller.pause().resume();   // the user switches away and back: the page is paused, not gone
        assertTrue(shadowOf(web).wasOnResumeCalled());
        assertFalse(shadowOf(web).wasDestroyCalled());
    }
}
