/*
 * Robolectric tests for the guitar simulator and the 3D chord viewer. Simulator tests wait for the
 * activity's loaded flag, feed touch events at view centres straight into onTouchEvent, and check
 * string drawables and which sound resources the SoundPool played. The viewer test inspects the
 * Sceneform node tree under the transformable neck and drives drag and pinch gestures through the
 * SceneView. It then checks the static rotation and scale values the controllers keep, which the
 * focus button resets.
 */
package com.telnovia.a3000chords;

import static com.telnovia.a3000chords.TestSupport.find;
import static com.telnovia.a3000chords.TestSupport.idle;
import static com.telnovia.a3000chords.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.SceneView;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.telnovia.a3000chords.model_3d.DragRotationController;
import com.telnovia.a3000chords.model_3d.DragScaleController;
import com.telnovia.a3000chords.model_3d.FretPoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimulatorAnd3dTest {
    private final common_functions cf = new common_functions();

    /**
     * Polls up to 100 rounds, each with 20 ms of real sleep and 200 ms of looper time, until
     * loaded is set, and fails if it never is.
     */
    private static Screen_Guitar_Simulator simulator(Intent intent) throws Exception {
        Screen_Guitar_Simulator sim = Robolectric.buildActivity(Screen_Guitar_Simulator.class, intent).setup().get();
        for (int i = 0; i < 100 && !sim.loaded; i++) {
            Thread.sleep(20);
            idle(200);
        }
        assertTrue(sim.loaded);
        return sim;
    }

    /**
     * Centre of the view in screen coordinates, used as the touch point so the event lands on that
     * view.
     */
    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /**
     * Hands the event to the activity's onTouchEvent rather than dispatching it through the view
     * tree.
     */
    private static void touch(Screen_Guitar_Simulator sim, int action, View view) {
        float[] c = centre(view);
        sim.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, c[0], c[1], 0));
    }

    @Test
    public void demoChordIsSelectedThenStrummedStringByString() throws Exception {
        Screen_Guitar_Simulator sim = simulator(null);
        View panel = sim.findViewById(R.id.panellayout);
        // The demo panel must list these seven chords.
        for (String name : new String[]{"Bm", "F#", "A", "E", "G", "D", "Em"}) withText(panel, name);
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);

        TextView a = withText(panel, "A");   // x02220
        touch(sim, MotionEvent.ACTION_DOWN, a);
        touch(sim, MotionEvent.ACTION_UP, a);
        // getCreatedFromResId gives the drawable resource each string view's background was built
        // from.
        assertEquals(R.drawable.e1c, shadowOf(sim.findViewById(R.id.id111111).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.a, shadowOf(sim.findViewById(R.id.id222222).getBackground()).getCreatedFromResId());

        // The strum goes down on the second string view and moves across the next four, so each of
        // those five strings must sound exactly once.
        pool.clearPlayed();
        int[] strings = {R.id.id222222, R.id.id333333, R.id.id444444, R.id.id555555, R.id.id666666};
        touch(sim, MotionEvent.ACTION_DOWN, sim.findViewById(strings[0]));
        for (int i = 1; i < strings.length; i++) touch(sim, MotionEvent.ACTION_MOVE, sim.findViewById(strings[i]));
        touch(sim, MotionEvent.ACTION_UP, sim.findViewById(strings[4]));
        // Pairs are a sound-bank string index and a fret. With x02220 the A string sounds open as
        // index 4, the D, G and B strings sound at fret 2 as 3, 2 and 1, and high E sounds open as
        // 0, so the bank counts from high E.
        int[][] played = {{4, 0}, {3, 2}, {2, 2}, {1, 2}, {0, 0}};
        for (int[] stringFret : played) {
            assertEquals(1, pool.getResourcePlaybacks(SoundManager.string_guitar[stringFret[0]][stringFret[1]]).size());
        }
    }

    @Test
    public void favouriteListLoadsIntoThePanelAndTheListsDialogSwapsIt() throws Exception {
        // The simulator opens with fav_list My Chords, so the panel must hold one label per entry,
        // shown by chord name without the voicing suffix.
        App_World.setGlobalAppContext(RuntimeEnvironment.getApplication());
        cf.mwrite_set("default", Arrays.asList("My Chords", "Rock"));
        cf.mwrite_set("My Chords", Arrays.asList("C-2", "G7-5"));
        cf.mwrite_set("Rock", Arrays.asList("E5-2", "A5-2", "D5-2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen_Guitar_Simulator.class).putExtra("fav_list", "My Chords");
        Screen_Guitar_Simulator sim = simulator(intent);
        View panel = sim.findViewById(R.id.panellayout);
        assertEquals(2, find(panel, TextView.class).size());
        withText(panel, "G7");

        // Row 1 of the lists dialog is Rock. After 500 ms of looper time the panel must hold
        // Rock's three chords.
        sim.findViewById(R.id.fab_load_panel).performClick();
        Dialog lists = ShadowDialog.getLatestDialog();
        ListView rows = lists.findViewById(R.id.lv_fav_items);
        idle();
        shadowOf(rows).performItemClick(1);
        idle(500);
        assertEquals(3, find(panel, TextView.class).size());
        withText(panel, "D5");

        // The editor must open for the list now loaded, Rock, not the one passed at launch.
        sim.findViewById(R.id.editchords).performClick();
        Intent edit = shadowOf(sim).getNextStartedActivity();
        assertEquals("Rock", edit.getStringExtra("favlistname"));
    }

    /**
     * arrivedfrom names the screen to return to and its list, joined by |. The looper then runs
     * 1500 ms so the scene's nodes exist before they are inspected.
     */
    private static Screen_3dview viewer(String chord) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen_3dview.class)
                .putExtra("loadchord", chord).putExtra("arrivedfrom", "Screen_ShowFav|My Chords");
        Screen_3dview viewer = Robolectric.buildActivity(Screen_3dview.class, intent).setup().get();
        idle(1500);
        return viewer;
    }

    /**
     * A one-finger horizontal drag of dx pixels: down, move and up within 20 ms.
     */
    private static void drag(SceneView scene, float dx) {
        long t = SystemClock.uptimeMillis();
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100, 0));
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
    }

    /**
     * The first pointer goes down at (100,100) and a second joins at 100+from. The second pointer
     * moves to 100+to, then both lift, so the scale controller sees the gap change from from to
     * to.
     */
    private static void pinch(SceneView scene, float from, float to) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        long t = SystemClock.uptimeMillis();
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords(from), 0, 0, 1, 1, 0, 0, 0, 0));
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 2, props, coords(to), 0, 0, 1, 1, 0, 0, 0, 0));
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords(to), 0, 0, 1, 1, 0, 0, 0, 0));
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * Pointer positions for a pinch: the first at (100,100), the second gap pixels to its right.
     */
    private static MotionEvent.PointerCoords[] coords(float gap) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        a.x = 100;
        a.y = 100;
        b.x = 100 + gap;
        b.y = 100;
        return new MotionEvent.PointerCoords[]{a, b};
    }

    /**
     * FretPoints stores positions as x,y,z strings. The comparison is exact, so it holds only if
     * the node was placed from the same parsed values.
     */
    private static boolean at(Node node, String table) {
        String[] p = table.split(",");
        Vector3 v = node.getLocalPosition();
        return v.x == Float.valueOf(p[0]) && v.y == Float.valueOf(p[1]) && v.z == Float.valueOf(p[2]);
    }

    @Test
    public void threeDViewMarksEachStringAndTurnsScalesPlaysAndGoesBack() throws Exception {
        // Neck children after the first are the string markers. For C there are four: an x
        // (ViewRenderable) over the muted low E and three dots at A fret 3, D fret 2 and B fret 1.
        // The tables are indexed by fret minus one.
        Screen_3dview viewer = viewer("C-2");   // x32010
        assertEquals(1, find(viewer.findViewById(R.id.chord_area), ChordView.class).size());
        Node neck = viewer.transformableNode;
        List<Node> markers = neck.getChildren().subList(1, neck.getChildren().size());
        assertEquals(4, markers.size());
        int x = 0, dots = 0;
        for (Node marker : markers) {
            if (marker.getRenderable() instanceof ViewRenderable) {
                x++;
                assertTrue(at(marker, FretPoints.string_e1[0]));
            } else {
                dots++;
                assertTrue(marker.getRenderable() instanceof ModelRenderable);
                assertTrue(at(marker, FretPoints.string_a[2]) || at(marker, FretPoints.string_d[1]) || at(marker, FretPoints.string_b[0]));
            }
        }
        assertEquals(1, x);
        assertEquals(3, dots);

        SceneView scene = viewer.findViewById(R.id.scene_view);
        // A 100 px drag must set longi to -50, half a degree per pixel against the drag. The neck
        // quaternion's y of -0.423 is sin(-25°), a -50° turn about y, and the camera must sit at
        // height 6.
        drag(scene, 100);
        assertEquals(-50, DragRotationController.longi, 0.01);
        assertEquals(-0.423f, neck.getLocalRotation().y, 0.01f);   // sin(-25 degrees)
        assertEquals(6f, scene.getScene().getCamera().getLocalPosition().y, 0.01f);

        // xdpi turns an inch into pixels. The ratio starts at 0.5/3.25, so scale = 0.5 +
        // 3.25*ratio starts at 1. One inch adds 0.15: ratio 0.3038, scale about 1.4875.
        float inch = viewer.getResources().getDisplayMetrics().xdpi;
        pinch(scene, 100, 100 + inch);   // one inch wider: the scale ratio grows by 0.15 of 0.5 .. 3.75
        float ratio = 0.5f / 3.25f + 0.15f;
        assertEquals(0.5f + 3.25f * ratio, neck.getLocalScale().x, 0.01f);
        pinch(scene, 100, 100 + 10 * inch);   // past the largest scale: ignored
        assertEquals(0.5f + 3.25f * ratio, neck.getLocalScale().x, 0.01f);
        // Focus must restore scale 1 and no rotation, and put the controller's stored ratio back
        // to 0.15.
        viewer.findViewById(R.id.td_focus).performClick();
        assertEquals(1f, neck.getLocalScale().x, 0.01f);
        assertEquals(0, DragRotationController.longi, 0.01);
        assertEquals(0.15f, DragScaleController.currentScaleRatio.x, 0.001f);

        // Tapping sscreen plays the chord; the A string at fret 3 is bank index 4, as in the
        // simulator strum.
        TestSupport.loadSounds();
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        pool.clearPlayed();
        viewer.findViewById(R.id.sscreen).performClick();
        assertTrue(pool.wasResourcePlayed(SoundManager.string_guitar[4][3]));

        // Back must split arrivedfrom and start Screen_ShowFav with its list name.
        viewer.findViewById(R.id.td_back).performClick();
        Intent back = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Screen_ShowFav.class.getName(), back.getComponent().getClassName());
        assertEquals("My Chords", back.getStringExtra("favlistname"));
    }
}
