/*
 * Shows a countdown as HH:MM:SS by driving an Android CountDownTimer whose tick and finish
 * callbacks rewrite the text and notify the listener. startCountDown cancels any timer still
 * running, shows the starting value at once, then builds a fresh timer. The listener field is read
 * at each callback, so it can be set or replaced while a count runs. Detaching the view cancels
 * the timer.
 */
package com.telnovia.a3000chords.ftvl;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A text view that counts the time left down to zero as HH:MM:SS, ticking every second. The
 * listener hears once when a minute is left and once at the end; a new count replaces the running
 * one.
 */
public class CountdownClock extends AppCompatTextView {
    /**
     * Threshold in milliseconds (60_000 is one minute), compared with less-or-equal against the
     * time left.
     */
    public static final long ABOUT_TO_FINISH_MILLIS = 60_000L;

    public interface CountdownCallBack {
        void countdownAboutToFinish();

        void countdownFinished();
    }

    private CountDownTimer timer;
    private CountdownCallBack listener;

    public CountdownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomTypeface(Typeface typeface) {
        setTypeface(typeface);
    }

    public void setCountdownListener(CountdownCallBack listener) {
        this.listener = listener;
    }

    public void startCountDown(long millis) {
        // Without this cancel, two timers would both write the text and both call the listener.
        if (timer != null) timer.cancel();
        show(millis);
        // Negative input is clamped to zero; ticks are requested every 1000 ms.
        timer = new CountDownTimer(Math.max(0L, millis), 1000L) {
            // Starts true for counts already at or under a minute, so startCountDown(30_000) never
            // calls countdownAboutToFinish, while 90_000 calls it on the first tick with left at
            // or below 60_000.
            boolean warned = millis <= ABOUT_TO_FINISH_MILLIS;

            @Override
            public void onTick(long left) {
                show(left);
                if (!warned && left <= ABOUT_TO_FINISH_MILLIS) {
                    warned = true;
                    if (listener != null) listener.countdownAboutToFinish();
                }
            }

            @Override
            public void onFinish() {
                show(0L);
                if (listener != null) listener.countdownFinished();
            }
        }.start();
    }

    private void show(long millis) {
        // Truncates to whole seconds: 61_999 ms gives 61 s, shown as 00:01:01; hours are not
        // wrapped, and Locale.US keeps ASCII digits.
        long s = Math.max(0L, millis) / 1000L;
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks and listener calls once the view leaves the window.
        if (timer != null) timer.cancel();
    }
}
