/*
 * Robolectric tests of the chord page Screen_ShowChord and its ChordView diagram. They cover the
 * names and diagrams shown, the sounds one voicing plays, how the grid draws and answers touch,
 * adding a voicing to a list, the 3-D viewer's OpenGL check and the ad counter. Every page is
 * built through open, which passes the chord in display_chord and idles the main looper before
 * returning. Names and fret codes are checked against common_functions and DB1 data, while
 * messages, colours and counts are fixed in the tests.
 */
package com.telnovia.a3000chords;

import static com.telnovia.a3000chords.TestSupport.find;
import static com.telnovia.a3000chords.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.telnovia.a3000chords.db.DB1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChordPageTest {
    /**
     * Shared helper for reading chord rows and stored settings and sets in the assertions.
     */
    private final common_functions cf = new common_functions();

    private Screen_ShowChord open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen_ShowChord.class).putExtra("display_chord", name);
        Screen_ShowChord page = Robolectric.buildActivity(Screen_ShowChord.class, intent).setup().get();
        idle();
        return page;
    }

    @Test
    public void chordPageShowsNamesAndOneDiagramPerVoicing() {
        for (String name : new String[]{"C#m7", "Bb", "G7"}) {
            Screen_ShowChord page = open(name);
            // The test reads the row as the second name at 0 and the pronunciation at 1, then
            // three entries per voicing from 2, the first holding the fret code. A row of length
            // 11 gives (11 - 2) / 3 = 3 diagrams, with codes at 2, 5 and 8.
            String[] row = cf.xfetch_row(name);
            assertEquals(common_functions.music_text(name), ((TextView) page.findViewById(R.id.chordname)).getText().toString());
            assertEquals(common_functions.music_text(row[0]), ((TextView) page.findViewById(R.id.secondname)).getText().toString());
            assertEquals(row[1], ((TextView) page.findViewById(R.id.chordpronunication)).getText().toString());
            List<ChordView> diagrams = find(page.findViewById(R.id.chord_area), ChordView.class);
            assertEquals(name, (row.length - 2) / 3, diagrams.size());
            for (int v = 0; v < diagrams.size(); v++) {
                assertArrayEquals(name, cf.processchar(row[2 + 3 * v]), diagrams.get(v).chordcodes_g);
            }
        }
        // Checks that music_text turns the flat of DB1's Bb name into the flat sign U+266D.
        assertEquals("B\u266d major", common_functions.music_text(DB1.chord_B.get("Bb")[0]));
    }

    @Test
    public void playSoundPlaysExactlyTheStringsOfTheFretCode() throws Exception {
        Screen_ShowChord page = open("C");
        // loadSounds fills SoundManager's pool, and clearPlayed drops earlier playbacks so only
        // this click counts.
        TestSupport.loadSounds();
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        pool.clearPlayed();
        page.findViewById(2).performClick();   // "0001000203xx": x32010
        // Each pair is a string index and a fret. Strings 0 to 4 must sound exactly once, and
        // string 5 is muted, so the loop below checks that none of its frets plays.
        int[][] played = {{0, 0}, {1, 1}, {2, 0}, {3, 2}, {4, 3}};
        for (int[] stringFret : played) {
            assertEquals(1, pool.getResourcePlaybacks(SoundManager.string_guitar[stringFret[0]][stringFret[1]]).size());
        }
        for (int fret = 0; fret < SoundManager.FRETS; fret++) {
            assertFalse(pool.wasResourcePlayed(SoundManager.string_guitar[5][fret]));
        }
    }

    /**
     * Lays the diagram out at 730 by 800 px and draws it into an ARGB bitmap so single pixels can
     * be read back. Real pixels need the NATIVE graphics mode the test sets.
     */
    private static Bitmap drawn(ChordView diagram) {
        Bitmap bitmap = Bitmap.createBitmap(730, 800, Bitmap.Config.ARGB_8888);
        diagram.layout(0, 0, 730, 800);
        diagram.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void diagramGridGrowsToTheChordsSpanAndStringsAnswerTouchBeforeAShape() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ChordView empty = new ChordView(RuntimeEnvironment.getApplication());
        parent.addView(empty);
        drawn(empty);
        empty.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 625, 400, 0));   // the rightmost string
        assertEquals(5, empty.selectedString);

        ChordView wide = new ChordView(RuntimeEnvironment.getApplication());
        wide.setShape(new int[]{0, 1, 3, 5, 0, 0}, "C", new int[]{0, 1, 2, 4, 0, 0}, new String[]{"E", "C", "F", "G", "B", "E"});
        // Frets 1 to 5 take five rows of 125 px from y = 109, so the low E string runs on to y = 734.
        assertEquals(Color.parseColor("#083f75"), drawn(wide).getPixel(100, 680));
    }

    @Test
    public void heartAddsTheVoicingToAListAndRefusesAnEmptyName() {
        Screen_ShowChord page = open("Am");
        // Both "Am-2" here and "D-2" below carry the 2 that ends the clicked ids 5002 and 6002.
        page.findViewById(5002).performClick();
        CFAlertDialog dialog = (CFAlertDialog) ShadowDialog.getLatestDialog();
        ListView lists = dialog.findViewById(R.id.lv_fav_items);
        // Idling lets the dialog's list finish its pending work before its first row is clicked.
        // Row 0 is expected to add the voicing to My Chords.
        idle();
        shadowOf(lists).performItemClick(0);
        assertTrue(cf.mread_set("My Chords").contains("Am-2"));

        // An empty name is submitted first to get the toast. After "Practice" is typed, it must
        // appear in the set stored under default.
        dialog.findViewById(R.id.expandbutton).performClick();
        dialog.findViewById(R.id.add).performClick();
        assertEquals("Please enter a list name!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ed_getit)).setText("Practice");
        dialog.findViewById(R.id.add).performClick();
        assertTrue(cf.mread_set("default").contains("Practice"));
    }

    @Test
    public void threeDIconOpensTheViewerOnlyWithOpenGlEs3() {
        Screen_ShowChord page = open("D");
        page.findViewById(6002).performClick();
        // No configuration has been set yet, so the test expects the version check to fail and
        // only a toast to appear.
        assertEquals("3-D View requires OpenGL ES 3.0 or later, Upgrade OS/Device", ShadowToast.getTextOfLatestToast());

        ConfigurationInfo gl3 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low 16,
        // so 0x30000 is OpenGL ES 3.0.
        gl3.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl3);
        page.findViewById(6002).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Screen_3dview.class.getName(), started.getComponent().getClassName());
        assertEquals("D-2", started.getStringExtra("loadchord"));
    }

    @Test
    public void everyFourthPageOpeningResetsTheInterstitialCounter() {
        // The counter is read after each of four openings: 1, 2 and 3, then back to 0 on the
        // fourth.
        String[] counts = new String[4];
        for (int i = 0; i < 4; i++) {
            counts[i] = cf.read_setting(open("E7"), "adsafterimpression");
        }
        assertArrayEquals(new String[]{"1", "2", "3", "0"}, counts);
        // A fifth opening still places an AdView in the banner frame. With no ad service in the
        // test, it holds no children.
        android.widget.FrameLayout banner = open("E7").findViewById(R.id.adMobView);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(0, ((android.view.ViewGroup) banner.getChildAt(0)).getChildCount());   // no ad service: empty
    }
}
