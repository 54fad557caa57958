package com.telnovia.a3000chords;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the tests: running the main looper, waiting for the sound bank, finding views. */
final class TestSupport {
    private TestSupport() {
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void idle() {
        idle(500);
    }

    /** Starts the sound bank if no screen has, and waits until every sample is loaded. */
    static void loadSounds() throws InterruptedException {
        if (App_World.getSoundManager() == null) App_World.setSoundManager(new SoundManager(App_World.getGlobalAppContext()));
        for (int i = 0; i < 200 && SoundManager.loadstatus_counter != SoundManager.total_sounds; i++) {
            Thread.sleep(20);
            idle(20);
        }
        idle();
    }

    /** Presses a button of the latest AlertDialog and lets its click run. */
    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static String latestDialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    static TextView withText(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (view.getText().toString().equals(text)) return view;
        }
        throw new AssertionError("no view shows " + text);
    }
}
