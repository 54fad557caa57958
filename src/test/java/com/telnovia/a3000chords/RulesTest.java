/*
 * Checks the chord tables and small helpers without driving screens. Every key in the seven letter
 * tables must be well formed, be reachable through xfetch_row and appear in query_suggestions in
 * table order. Every voicing's frets, fingers and note labels must agree with standard tuning.
 * Further tests pin favourite-key parsing, stored-list round trips, the Shape fret window,
 * SoundManager staying silent before loading and after release, and the pixels painted by two
 * progress drawables under native graphics.
 */
package com.telnovia.a3000chords;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.telnovia.a3000chords.db.DB1;
import com.telnovia.a3000chords.db.DB2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Sharp spellings only; pitch reads a letter's index here and then adjusts it for the
     * accidental.
     */
    private static final List<String> NOTES = Arrays.asList("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B");
    /**
     * Open-string pitch classes as indices into NOTES: E A D G B E.
     */
    private static final int[] OPEN = {4, 9, 2, 7, 11, 4};   // low E first
    private final common_functions cf = new common_functions();

    /**
     * Pitch class 0..11 of a note name: the letter's index, plus one for # or minus one for any
     * other second character. The result is wrapped with +12 and mod 12, so Cb gives 11 and B#
     * gives 0; characters past the second are ignored.
     */
    private static int pitch(String note) {
        int pc = NOTES.indexOf(note.substring(0, 1));
        if (note.length() > 1) pc += note.charAt(1) == '#' ? 1 : -1;
        return (pc + 12) % 12;
    }

    /**
     * Merges the seven tables, A to G, into an insertion-ordered map so key order matches the
     * suggestions check. A key repeated in a later table would keep its first position but take
     * the later value.
     */
    private static Map<String, String[]> allChords() {
        Map<String, String[]> all = new LinkedHashMap<>();
        for (Map<String, String[]> table : Arrays.asList(DB1.chord_A, DB1.chord_B, DB1.chord_C, DB1.chord_D, DB1.chord_E, DB2.chord_F, DB2.chord_G)) {
            all.putAll(table);
        }
        return all;
    }

    @Test
    public void everyKeyIsFiledUnderItsLetterAndSearchableInTableOrder() {
        Map<String, String[]> all = allChords();
        assertTrue(all.size() >= 550);
        for (String key : all.keySet()) {
            // Besides the pattern, keys may not contain -, ;, comma or |. The - in particular
            // splits favourite keys such as Am-5.
            assertTrue(key, key.matches("[A-G][#b]?[A-Za-z0-9#]*") && !key.matches(".*[-;,|].*"));
            // == tests identity: xfetch_row must return the very array held in the table.
            assertTrue(key, cf.xfetch_row(key) == all.get(key));
        }
        String[] suggestions = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.query_suggestions);
        assertEquals(new ArrayList<>(all.keySet()), Arrays.asList(suggestions));
        // Common chord names that must all exist as keys.
        for (String asked : "G D Em C A E Am F Dm G5 D5 E5 C5 A5 G7 D7 E7 C7 A7 Asus Dsus Esus B Bm B7 Bm7 Bsus Fm F7 Fm7 Fsus Cmaj7 Dmaj7 Fmaj7 Gmaj7 Amaj7 C2 D2 E2 G2 A2 F# A6".split(" ")) {
            assertTrue(asked, all.containsKey(asked));
        }
    }

    @Test
    public void everyVoicingIsPlayableAndLabelledWithTheNotesItSounds() {
        for (Map.Entry<String, String[]> chord : allChords().entrySet()) {
            String[] row = chord.getValue();
            // A row is two leading fields followed by triples of fret code, fingers and note
            // labels. Lengths 5, 8 and 11 therefore hold one to three voicings.
            assertTrue(chord.getKey(), row.length >= 5 && row.length <= 11 && (row.length - 2) % 3 == 0);
            // The root is the first two characters when the second is # or b, otherwise the first
            // letter, so Bb7 gives Bb and Bm gives B.
            String root = chord.getKey().length() > 1 && (chord.getKey().charAt(1) == '#' || chord.getKey().charAt(1) == 'b')
                    ? chord.getKey().substring(0, 2) : chord.getKey().substring(0, 1);
            for (int v = 2; v < row.length; v += 3) {
                String where = chord.getKey() + "-" + v;
                int[] frets = cf.processchar(row[v]);
                int[] fingers = common_functions.StringArrToIntArr(row[v + 1].toCharArray());
                String[] labels = row[v + 2].split(",");
                assertEquals(where, 6, labels.length);
                Set<Integer> usedFingers = new HashSet<>();
                int low = 99, high = 0;
                boolean rootSounds = false;
                // A muted string, with a negative fret, must be labelled 0. A sounded string must
                // carry the label of its pitch, and it must have a finger exactly when it is
                // fretted.
                for (int s = 0; s < 6; s++) {
                    if (frets[s] < 0) {
                        assertEquals(where, "0", labels[s]);
                        continue;
                    }
                    // Example: the A string (9) at fret 2 gives (9+2)%12 = 11, so its label must
                    // be B.
                    assertEquals(where, (OPEN[s] + frets[s]) % 12, pitch(labels[s]));
                    rootSounds |= pitch(labels[s]) == pitch(root);
                    assertEquals(where, frets[s] > 0, fingers[s] > 0);
                    if (frets[s] > 0) {
                        usedFingers.add(fingers[s]);
                        low = Math.min(low, frets[s]);
                        high = Math.max(high, frets[s]);
                    }
                }
                // low starts at 99, so an all-open voicing leaves high at 0 and skips the span
                // check. Otherwise the fretted notes may span at most 3 frets, use at most four
                // distinct fingers and reach no higher than fret 16, and the root must sound
                // somewhere.
                assertTrue(where, rootSounds && usedFingers.size() <= 4 && high <= 16 && (high == 0 || high - low <= 3));
            }
        }
    }

    @Test
    public void favouriteKeysNameAChordAndOneOfItsVoicings() {
        // Favourite keys are name-index. xname drops the suffix, xcode returns the row entry at
        // that index, and a bare name gives entry 2, the first voicing's frets.
        assertEquals("Am", cf.xname("Am-5"));
        assertEquals(DB1.chord_A.get("Am")[5], cf.xcode("Am-5"));
        assertEquals(DB1.chord_A.get("Am")[2], cf.xcode("Am"));
        // Pins the six frets expected for this code; a negative value marks a muted string.
        assertArrayEquals(new int[]{0, 0, 1, 2, 3, -1}, cf.processchar("xx0302010000"));
        // Currency signs and thousands separators are removed; null yields 1.0.
        assertEquals(1299.0f, cf.price_cleanup("$1,299.00"), 0f);
        assertEquals(1.0f, cf.price_cleanup(null), 0f);
    }

    @Test
    public void listsAreStoredJoinedAndMissingOnesReadAsNull() {
        App_World.setGlobalAppContext(RuntimeEnvironment.getApplication());
        // A list never written reads as null, not empty, and reads null again after mdelete_set.
        // Written lists come back in their original order.
        assertNull(cf.mread_set("Nothing"));
        cf.mwrite_set("Songs", Arrays.asList("C-2", "F#m-5"));
        assertEquals(Arrays.asList("C-2", "F#m-5"), cf.mread_set("Songs"));
        cf.mdelete_set("Songs");
        assertNull(cf.mread_set("Songs"));
        assertFalse(cf.testrevoke());
    }

    @Test
    public void chordShapeWindowCoversItsFretsAndEndsWhenNoneIsFretted() {
        // Only fretted positions count, so open (0) and muted (-1) strings are ignored. With
        // nothing fretted, both bounds are 0.
        Shape open = new Shape(new int[]{-1, 0, 0, 0, 0, 0});
        assertEquals(0, open.getMinPos());
        assertEquals(0, open.getMaxPos());
        Shape high = new Shape(new int[]{-1, 12, 14, 14, 13, 0});
        assertEquals(12, high.getMinPos());
        assertEquals(14, high.getMaxPos());
    }

    @Test
    public void soundBankStaysSilentUntilLoadedAndAfterRelease() throws Exception {
        App_World.setGlobalAppContext(RuntimeEnvironment.getApplication());
        new SoundManager(RuntimeEnvironment.getApplication());
        // With loadstatus_counter reset to 0, play must not reach the pool. After loadSounds the
        // counter equals total_sounds and the same call plays string_e_0.
        SoundManager.loadstatus_counter = 0;
        SoundManager.play(SoundManager.string_e_id[0]);
        assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.string_e_0));
        App_World.setSoundManager(null);
        TestSupport.loadSounds();
        assertEquals(SoundManager.total_sounds, SoundManager.loadstatus_counter);
        SoundManager.play(SoundManager.string_e_id[0]);
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.string_e_0));
        // play on a released pool must not throw; an exception is the only way this last step can
        // fail.
        SoundManager.soundPool.release();
        SoundManager.play(SoundManager.string_e_id[1]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressDrawablePaintsTheLevelsShareInTheForeground() {
        CC_ProgressDrawable drawable = new CC_ProgressDrawable(Color.RED, Color.BLUE);
        drawable.setBounds(0, 0, 100, 10);
        // Level runs to 10000, so 2500 is a quarter: on 100 px bounds the foreground covers x
        // 0..25, leaving x=20 red and x=30 blue.
        drawable.setLevel(2500);
        Bitmap bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(20, 5));
        assertEquals(Color.BLUE, bitmap.getPixel(30, 5));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void starMeterMasksOnlyTheStarsPastItsLevel() {
        CC_ProgressStars stars = new CC_ProgressStars(Color.WHITE, Color.BLUE);
        stars.setBounds(0, 0, 400, 100);
        stars.setLevel(6000);   // three of five stars; they are centred 80 px apart from x = 30
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        stars.draw(new Canvas(bitmap));
        // Centres fall at 30, 110, 190, 270 and 350. x=190 is the third star, which must stay
        // white, and x=270 is the fourth, which must be masked blue.
        assertEquals(Color.WHITE, bitmap.getPixel(190, 48));
        assertEquals(Color.BLUE, bitmap.getPixel(270, 48));
    }
}
