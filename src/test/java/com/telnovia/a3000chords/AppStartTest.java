/*
 * Robolectric tests that start activities and check which fragment each one shows. The first
 * builds MainActivity with default settings, then again after setting the theme to tree, and
 * expects the list home and then the tree home in content_frame. The second starts Screen2 once
 * for each fragment_to_load value and compares the simple class name of the fragment in container.
 */
package com.telnovia.a3000chords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Advances the main looper by 500 ms and runs whatever is due, so work posted during setup
     * finishes before the assertions read the fragment managers.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void launcherShowsListHomeByDefaultAndTreeHomeWhenChosen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_home_List);

        // The setting is written through the first activity and must be in place before the second
        // activity is built, which is the one expected to show the tree home.
        new common_functions().write_setting(main, "theme", "tree");
        MainActivity tree = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(tree.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_home_Tree);
    }

    @Test
    public void screen2ShowsEachFragmentToLoad() {
        String[][] cases = {
                {"fragment_grids", "Fragment_Grids"}, {"fragment_about", "Fragment_About"},
                {"fragment_premium", "Fragment_Premium"}, {"fragment_chord_training_main", "Fragment_Chord_Training_Main"},
                {"fragment_ear_training_main", "Fragment_Ear_Training_Main"},
                {"subfragment_chord_training_details", "SubFragment_Chord_Training_Details"},
                {"subfragment_ear_training_details", "SubFragment_Ear_Training_Details"}};
        for (String[] c : cases) {
            // Every case gets the same lesson extras, chord_training_1 with chords G,D,Em,C,
            // whichever fragment it loads.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen2.class)
                    .putExtra("fragment_to_load", c[0])
                    .putExtra("lesson_name", "chord_training_1")
                    .putExtra("lesson_chords", "G,D,Em,C");
            Screen2 screen = Robolectric.buildActivity(Screen2.class, intent).setup().get();
            idle();
            Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
            // The fragment_to_load value is the failure message, naming the case that broke.
            assertEquals(c[0], c[1], shown.getClass().getSimpleName());
        }
    }
}
