package com.telnovia.a3000chords;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The ear-training exercise: the chord-training flow, except that in the quiz the chord is heard,
 * not shown. Its diagram stays hidden and it is played at once (a tap on it plays it again), and
 * Quit and the end return to the ear-training menu.
 */
public class SubFragment_Ear_Training_Details extends SubFragment_Chord_Training_Details {

    @Override
    protected Fragment menu_fragment() {
        return Fragment_Ear_Training_Main.newInstance("", "");
    }

    @Override
    protected void quiz_chord_loaded() {
        for (int i = 0; i < chord.getChildCount(); i++) {
            chord.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        play_code(commonFunctions.xcode(lesson_chords[quizrandom]), 300);
    }
}
