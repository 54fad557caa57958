/*
 * Keeps one process-wide SoundPool and the sample ids loaded into it, all in static fields.
 * Constructing a SoundManager resets the counter, replaces the pool and starts LoadSamples on the
 * thread-pool executor. LoadSamples loads 102 string samples, then the silent clip and six
 * effects, writing each id into its static slot. play checks the pool, the id and that the counter
 * has reached total_sounds before playing, so callers may call it at any time.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;

/**
 * The sound bank every screen plays from through the static members: one plucked sample per string
 * and fret 0..16, a silent clip, and the metronome and quiz effects. Creating a SoundManager
 * reloads them all into a new SoundPool on li_task; loadstatus_counter counts the loaded samples up
 * to total_sounds, and play stays silent until the two are equal.
 */
public class SoundManager {
    /**
     * Covers frets 0 through 16, matching the seventeen samples in each row below.
     */
    public static final int FRETS = 17;
    // Raw samples in fret-code pair order: high e, b, g, d, a, low E (e1).
    public static int[][] string_guitar = {
            {R.raw.string_e_0, R.raw.string_e_1, R.raw.string_e_2, R.raw.string_e_3, R.raw.string_e_4, R.raw.string_e_5, R.raw.string_e_6, R.raw.string_e_7, R.raw.string_e_8, R.raw.string_e_9, R.raw.string_e_10, R.raw.string_e_11, R.raw.string_e_12, R.raw.string_e_13, R.raw.string_e_14, R.raw.string_e_15, R.raw.string_e_16},
            {R.raw.string_b_0, R.raw.string_b_1, R.raw.string_b_2, R.raw.string_b_3, R.raw.string_b_4, R.raw.string_b_5, R.raw.string_b_6, R.raw.string_b_7, R.raw.string_b_8, R.raw.string_b_9, R.raw.string_b_10, R.raw.string_b_11, R.raw.string_b_12, R.raw.string_b_13, R.raw.string_b_14, R.raw.string_b_15, R.raw.string_b_16},
            {R.raw.string_g_0, R.raw.string_g_1, R.raw.string_g_2, R.raw.string_g_3, R.raw.string_g_4, R.raw.string_g_5, R.raw.string_g_6, R.raw.string_g_7, R.raw.string_g_8, R.raw.string_g_9, R.raw.string_g_10, R.raw.string_g_11, R.raw.string_g_12, R.raw.string_g_13, R.raw.string_g_14, R.raw.string_g_15, R.raw.string_g_16},
            {R.raw.string_d_0, R.raw.string_d_1, R.raw.string_d_2, R.raw.string_d_3, R.raw.string_d_4, R.raw.string_d_5, R.raw.string_d_6, R.raw.string_d_7, R.raw.string_d_8, R.raw.string_d_9, R.raw.string_d_10, R.raw.string_d_11, R.raw.string_d_12, R.raw.string_d_13, R.raw.string_d_14, R.raw.string_d_15, R.raw.string_d_16},
            {R.raw.string_a_0, R.raw.string_a_1, R.raw.string_a_2, R.raw.string_a_3, R.raw.string_a_4, R.raw.string_a_5, R.raw.string_a_6, R.raw.string_a_7, R.raw.string_a_8, R.raw.string_a_9, R.raw.string_a_10, R.raw.string_a_11, R.raw.string_a_12, R.raw.string_a_13, R.raw.string_a_14, R.raw.string_a_15, R.raw.string_a_16},
            {R.raw.string_e1_0, R.raw.string_e1_1, R.raw.string_e1_2, R.raw.string_e1_3, R.raw.string_e1_4, R.raw.string_e1_5, R.raw.string_e1_6, R.raw.string_e1_7, R.raw.string_e1_8, R.raw.string_e1_9, R.raw.string_e1_10, R.raw.string_e1_11, R.raw.string_e1_12, R.raw.string_e1_13, R.raw.string_e1_14, R.raw.string_e1_15, R.raw.string_e1_16}};
    /**
     * string_e refers to the same array object as the first row, not a copy.
     */
    public static int[] string_e = string_guitar[0];
    public static int empty_sound = R.raw.silence;
    private static final int[] effects = {R.raw.tick_strong, R.raw.tick_weak, R.raw.clock_tiktok, R.raw.timeout, R.raw.right_answer, R.raw.wrong_answer};
    /**
     * 6 strings * 17 frets + 1 silent clip + 6 effects = 109, the count play waits for.
     */
    public static final int total_sounds = 6 * FRETS + 1 + effects.length;

    // SoundPool ids by fret; string_guitar_id holds the same arrays in fret-code pair order.
    public static int[] string_e_id = new int[FRETS], string_b_id = new int[FRETS], string_g_id = new int[FRETS],
            string_d_id = new int[FRETS], string_a_id = new int[FRETS], string_e1_id = new int[FRETS];
    /**
     * The rows are the very arrays declared above. Writing string_guitar_id[0][3] therefore also
     * sets string_e_id[3].
     */
    public static int[][] string_guitar_id = {string_e_id, string_b_id, string_g_id, string_d_id, string_a_id, string_e1_id};
    /**
     * These stay 0 until loaded, and play ignores id 0.
     */
    public static int empty_sound_id, tick_strong_id, tick_weak_id, clock_tiktok_id, timeout_id, right_answer_id, wrong_answer_id;

    public static SoundPool soundPool;
    /**
     * volatile so that play on the UI thread sees the increments made on the loader thread. The
     * only other writer is the reset in the constructor.
     */
    public static volatile int loadstatus_counter = 0;
    public static AsyncTask<Void, Void, Void> li_task;

    public SoundManager(Context context) {
        loadstatus_counter = 0;
        // Up to twelve samples can sound at once. Beyond that, SoundPool stops a lower-priority
        // stream to start the new one.
        soundPool = new SoundPool.Builder().setMaxStreams(12).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build();
        // The application context is used when present, so the loader holds no activity. The given
        // context is the fallback.
        li_task = new LoadSamples(context.getApplicationContext() == null ? context : context.getApplicationContext(), soundPool);
        // THREAD_POOL_EXECUTOR lets loading run alongside other AsyncTasks instead of queueing
        // behind them on the serial executor.
        li_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Plays a loaded sample; silent before loading ends, for id 0, or once the pool is released. */
    public static void play(int id) {
        // Reading the field once into a local means a concurrent constructor cannot swap the pool
        // between the null check and the play call.
        SoundPool pool = soundPool;
        // A new SoundManager resets the counter, so play stays silent again until all 109 loads
        // into the new pool are counted.
        if (pool == null || id == 0 || loadstatus_counter != total_sounds) return;
        try {
            pool.play(id, 1f, 1f, 1, 0, 1f);
        } catch (RuntimeException e) {
            Log.d("SoundManager", "play " + id + ": " + e);
        }
    }

    private static class LoadSamples extends AsyncTask<Void, Void, Void> {
        private final Context context;
        private final SoundPool pool;

        LoadSamples(Context context, SoundPool pool) {
            this.context = context;
            this.pool = pool;
        }

        /**
         * SoundPool.load returns at once and decodes in the background, so the counter tracks
         * accepted load calls, not finished decodes.
         */
        private int load(int rawId) {
            int id = pool.load(context, rawId, 1);
            // Only nonzero ids loaded into the current pool are counted. If another SoundManager
            // has since replaced soundPool, this older task leaves the counter alone. The cap
            // keeps the counter at most total_sounds.
            if (id != 0 && pool == soundPool && loadstatus_counter < total_sounds) loadstatus_counter++;
            return id;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Cancellation is checked before each sample, so a cancelled task stops between loads
            // and skips the clip and effects below.
            for (int s = 0; s < 6 && !isCancelled(); s++) {
                for (int f = 0; f < FRETS && !isCancelled(); f++) {
                    // Index s follows the fret-code order. For example, s 0 with f 3 loads
                    // string_e_3 into string_e_id[3].
                    string_guitar_id[s][f] = load(string_guitar[s][f]);
                }
            }
            if (isCancelled()) return null;
            // The clip and effects load only after all 102 string samples, so the counter passes
            // 102 before any effect id is set.
            empty_sound_id = load(empty_sound);
            tick_strong_id = load(effects[0]);
            tick_weak_id = load(effects[1]);
            clock_tiktok_id = load(effects[2]);
            timeout_id = load(effects[3]);
            right_answer_id = load(effects[4]);
            wrong_answer_id = load(effects[5]);
            return null;
        }
    }
}
