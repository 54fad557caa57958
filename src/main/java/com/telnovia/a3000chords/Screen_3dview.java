/*
 * Shows one chord on a 3D guitar model in a Sceneform SceneView, along with a flat chord diagram
 * and a button that plays the chord. onCreate reads the chord key from the intent and looks up its
 * row in DB1 or DB2 by first letter. It then posts a task that loads the guitar model and adds the
 * diagram. Once the model arrives, addNodeToScene wraps it in a draggable node, and addall hangs X
 * markers and dots on that node at coordinates from FretPoints. The mirror setting flips the model
 * on its x axis, switches to the string_l_* tables and adds extra point lights. Sounds come from a
 * SoundManager shared through App_World, and play_code plays only once every sound has loaded.
 */
package com.telnovia.a3000chords;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Camera;
import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.SceneView;
import com.google.ar.sceneform.Sun;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.Light;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.FootprintSelectionVisualizer;
import com.google.ar.sceneform.ux.TransformationSystem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnovia.a3000chords.db.DB1;
import com.telnovia.a3000chords.db.DB2;
import com.telnovia.a3000chords.model_3d.DragRotationController;
import com.telnovia.a3000chords.model_3d.DragScaleController;
import com.telnovia.a3000chords.model_3d.DragTransformableNode;
import com.telnovia.a3000chords.model_3d.FretPoints;
import com.telnovia.a3000chords.model_3d.RotatingNode;

import java.util.ArrayList;
import java.util.List;

public class Screen_3dview extends AppCompatActivity {

    /**
     * Used only to log an event when building the scene throws inside addNodeToScene.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set false when Check_Instrument_Status starts and true when it finishes while the activity
     * is still running.
     */
    Boolean loaded = false;
    private SceneView sceneView;
    private static final int N_RENDERABLES = 4;
    /**
     * Asset path of the guitar model, also reused as its registry id in renderLocalObject.
     */
    String localModel = "guitar.sfb";
    /**
     * Default chord key in "<name>-<index>" form, replaced by the "loadchord" intent extra when
     * one is present.
     */
    String loadchord = "C-2";
    /**
     * Decides where backpressed returns; a value containing "Screen_ShowFav" must carry the list
     * name after a "|".
     */
    String arrivedfrom = "Screen_ShowChord";
    private SoundManager soundManager;
    /**
     * Progress dialog created in Check_Instrument_Status.onPreExecute and dismissed in its
     * onPostExecute.
     */
    private CFAlertDialog dep_progress;
    View d_customDialogView;
    /**
     * The chord's row, replaced in onCreate when the chord name starts with A to G; read later by
     * the play button and by the delayed diagram task.
     */
    private String[] fetch_row = {"Hello","World"};
    common_functions cf = new common_functions();
    /**
     * Copied from the "mirror" setting in onCreate; addall, test_dots and the extra lights in
     * addNodeToScene branch on it.
     */
    Boolean left_hand = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView, because views inflated
        // afterwards take their styling from the theme already set. The same flag is captured by
        // the delayed task below for the scene's background colour.
        Boolean darkmode = cf.read_setting(this,"darkmode").equals("true");
        if(darkmode){
            setTheme(R.style.darkmode);
        }else{
            setTheme(R.style.ma);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_3dview_l);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if(cf.read_setting(this,"mirror").equals("true")) {
            left_hand = true;
        }

        Intent intent = getIntent();
        if(intent.hasExtra("loadchord")) {
            loadchord = intent.getStringExtra("loadchord");
        }
        if(intent.hasExtra("arrivedfrom")) {
            arrivedfrom = intent.getStringExtra("arrivedfrom");
        }

        sceneView = findViewById(R.id.scene_view);
        TextView chordname = findViewById(R.id.chordname);
        // loadchord has the form "<chord name>-<index>". The index points into the chord's row.
        // fetch_row[index] is the fret string, index+1 is the finger digits, and index+2 is the
        // note labels.
        String chordname_original = loadchord.split("-")[0];
        // "C-2" splits into the name "C" and the index 2, so entries 2, 3 and 4 of the row are
        // read.
        int chord_index = Integer.valueOf(loadchord.split("-")[1]);

        // The table is picked by the name's first letter only: names starting with A to E come
        // from DB1, F and G come from DB2, and any other letter leaves fetch_row at its initial
        // value.
        if (chordname_original.startsWith("A")) {fetch_row=DB1.chord_A.get(chordname_original);}
        else if (chordname_original.startsWith("B")) {fetch_row=DB1.chord_B.get(chordname_original);}
        else if (chordname_original.startsWith("C")) {fetch_row=DB1.chord_C.get(chordname_original);}
        else if (chordname_original.startsWith("D")) {fetch_row=DB1.chord_D.get(chordname_original);}
        else if (chordname_original.startsWith("E")) {fetch_row=DB1.chord_E.get(chordname_original);}
        else if (chordname_original.startsWith("F")) {fetch_row=DB2.chord_F.get(chordname_original);}
        else if (chordname_original.startsWith("G")) {fetch_row=DB2.chord_G.get(chordname_original);}

        chordname.setText(common_functions.music_text(chordname_original));

        Button td_back = findViewById(R.id.td_back);
        td_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backpressed();
            }
        });

        Button td_focus = findViewById(R.id.td_focus);
        td_focus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Resets the static drag-rotation values, the camera, the rotation and the
                    // scale to a fixed front view. transformableNode is assigned only once the
                    // model has loaded. A tap before then stops at its first use, after the static
                    // values and camera are already set, and the exception is swallowed.
                    DragRotationController.longi = 0;
                    DragRotationController.lat = 600;

                    sceneView.getScene().getCamera().setLocalPosition(new Vector3(0f, 6f, 6f));
                    Quaternion q1 = Quaternion.eulerAngles(new Vector3(0f, 0f, 0f));
                    transformableNode.setLocalRotation(q1);
                    transformableNode.setLocalScale(new Vector3(1f, 1f, 1f));
                    DragScaleController.currentScaleRatio = new Vector3(0.15f, 0.15f, 0.15f);
                } catch (Exception e) {
                }
            }
        });

        Button sscreen = findViewById(R.id.sscreen);
        sscreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Plays the fret string of the selected voicing; while sounds are still loading,
                // play_code shows progress instead.
                play_code(fetch_row[chord_index]);
            }
        });

        // A zero delay still defers this work until onCreate has returned, because the runnable is
        // queued on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // renderLocalObject needs API 24, so on older devices only the flat
                        // diagram is added and no 3D model appears.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if(darkmode){
                                sceneView.setBackgroundColor(android.graphics.Color.BLACK);
                            }else{
                                sceneView.setBackgroundColor(android.graphics.Color.WHITE);
                            }
                            renderLocalObject();
                        }
                        LinearLayout chordArea = findViewById(R.id.chord_area);
                        int width = getResources().getDisplayMetrics().widthPixels;
                        // The diagram is 40% of the screen width and 15% taller than it is wide.
                        // On a 1080-pixel-wide screen that is 432 by 496 pixels, with the height
                        // truncated from 496.8 by the int cast.
                        int diagram_size = Math.round(width*0.4f);
                        String fretcode = fetch_row[chord_index];
                        // Each finger character becomes one digit, so the finger entry must hold
                        // only digit characters.
                        int[] fingers = StringArrToIntArr(fetch_row[chord_index+1].toCharArray());
                        int[] frets = processchar(fretcode);
                        // Every "0" in the note labels becomes a space before the string is split
                        // on commas.
                        String[] labels = fetch_row[chord_index+2].replace("0"," ").split(",");
                        ChordView chordView = new ChordView(getApplicationContext());
                        chordView.setShape(frets,"",fingers,labels);
                        // The diagram is centred horizontally inside chord_area.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(diagram_size, (int)(diagram_size*1.15f));params.gravity = Gravity.CENTER_HORIZONTAL;
                        chordArea.addView(chordView,params);
                        // Only the chord name's text colour changes in dark mode; the light theme
                        // keeps the layout's own colour.
                        if(darkmode){
                            chordname.setTextColor(android.graphics.Color.WHITE);
                        }
                    }
                },0);


    }

    /**
     * Restarts the screen named in arrivedfrom with a right-to-left animation, then finishes this
     * one. The Screen_ShowChord test runs first, so a value containing both names goes there. A
     * value matching neither name only finishes.
     */
    public void backpressed(){
        Intent intent;
        if(arrivedfrom.contains("Screen_ShowChord")){
            intent = new Intent(this, Screen_ShowChord.class);
            // Passes back the chord name without its index, for example "C" for "C-2".
            intent.putExtra("display_chord",loadchord.split("-")[0]);
            startActivity(intent,ActivityOptions.makeCustomAnimation(this,R.anim.right_to_left,R.anim.right_to_left2).toBundle());
        }else if(arrivedfrom.contains("Screen_ShowFav")){
            // split takes a regex, so the pipe is escaped: "Screen_ShowFav|Rock" yields "Rock". A
            // value with nothing after the pipe drops the trailing empty field, so index 1 is out
            // of range and throws.
            String loaditem = arrivedfrom.split("\\|")[1];
            intent = new Intent(Screen_3dview.this, Screen_ShowFav.class);
            intent.putExtra("favlistname",loaditem);
            intent.putExtra("firstload",false);
            startActivity(intent,ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.right_to_left,R.anim.right_to_left2).toBundle());
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backpressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void renderLocalObject() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Loading is asynchronous: the model is built off the main thread, and addNodeToScene
            // runs only after it succeeds. A failure shows a centred long toast with the error
            // message instead. Reusing localModel as the registry id lets Sceneform return the
            // already-loaded model when the same id is built again.
            ModelRenderable.builder()
                    .setSource(this, Uri.parse(localModel))
                    .setRegistryId(localModel)
                    .build()
                    .thenAccept(renderable -> addNodeToScene(renderable))
                    .exceptionally(
                            throwable -> {
                                Toast toast =
                                        Toast.makeText(this, "Unable to load andy renderable - localmodel :- "+throwable.getMessage(), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return null;
                            });
        }

        // Runs right after the load is requested, before the model has arrived.
        Log.d("deptests","This is 111111");
    }

    /**
     * Parent of the guitar and of every marker. addX, addDot and setUpLights attach to it, so it
     * must be set before their callbacks run.
     */
    DragTransformableNode dragTransformableNode;
    /**
     * Same node as dragTransformableNode, assigned near the end of scene setup; it stays null
     * until the model has loaded.
     */
    DragTransformableNode transformableNode;

    /**
     * Builds the scene once the model is loaded. The model sits on a plain node inside a
     * DragTransformableNode, so the markers that addall adds as siblings share its position,
     * rotation and scale. Any exception is reported to Firebase Analytics as a
     * "ThreedviewException" event, and the scene stays as far as it got.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void addNodeToScene(ModelRenderable renderable) {
        try{
            Node base = new Node();
            if(cf.read_setting(this,"mirror").equals("true")) {
                // A negative x scale mirrors the model. This re-reads the "mirror" setting rather
                // than left_hand, but both come from the same stored value.
                base.setLocalScale(new Vector3(-1.0f, 1.0f, 1.0f));
            }else{
                base.setLocalScale(new Vector3(1.0f, 1.0f, 1.0f));
            }
            base.setRenderable(renderable);
            if(sceneView!=null) {
                TransformationSystem transformationSystem = makeTransformationSystem();
                dragTransformableNode = new DragTransformableNode(0.00f, transformationSystem);
                dragTransformableNode.addChild(base);
                sceneView.getScene().addChild(dragTransformableNode);

                // Selecting the node lets the transformation system's gestures act on it.
                dragTransformableNode.select();

                // Runs after dragTransformableNode is assigned, which addX and addDot rely on when
                // their callbacks fire.
                addall();

                // Peek touch listeners see each touch before the scene dispatches it, so drags
                // anywhere on the view reach the transformation system, not only touches that hit
                // the model.
                sceneView.getScene().addOnPeekTouchListener(new Scene.OnPeekTouchListener() {
                    @Override
                    public void onPeekTouch(HitTestResult hitTestResult, MotionEvent motionEvent) {
                        transformationSystem.onTouch(hitTestResult, motionEvent);
                    }
                });
                transformableNode = dragTransformableNode;
                if(left_hand == true){
                    try {
                        // Heights along y for 11 pairs of lights, one at x = 1, z = -2 and one at
                        // x = -1, z = 2, giving 22 white point lights without shadows in the
                        // mirrored layout.
                        Float[] v = {1.0f,3.5f,5.0f,6.5f,8.0f,9.5f,11.0f,13.0f,15.0f,17.0f,19.0f};
                        for(int i = 0; i< v.length ;i++) {
                            Float lightz = 2.0f;
                            Light light = Light.builder(Light.Type.POINT).setColor(new Color(android.graphics.Color.WHITE)).setIntensity(12000).setShadowCastingEnabled(false).build();
                            Node node = new Node();
                            node.setLight(light);node.setLocalPosition(new Vector3(1.0f, v[i], -lightz));
                            node.setEnabled(true);sceneView.getScene().addChild(node);
                            light = Light.builder(Light.Type.POINT).setColor(new Color(android.graphics.Color.WHITE)).setIntensity(12000).setShadowCastingEnabled(false).build();
                            node = new Node();node.setLight(light);node.setLocalPosition(new Vector3(-1.0f, v[i], lightz));
                            node.setEnabled(true);sceneView.getScene().addChild(node);
                            }
                        // Deferred to the next animation frame; it sets the scene's light estimate
                        // to white with zero intensity and turns off the scene's sunlight.
                        sceneView.postOnAnimation(
                                new Runnable() {
                                    @Override public void run() {
                                        sceneView.getScene().setLightEstimate(new Color(android.graphics.Color.WHITE),0);sceneView.getScene().getSunlight().setEnabled(false);
                                    }
                                });
                    } catch (Exception e) {Log.d("oolala", "Exception: "+e.toString()); }
                }
            }
        }catch (Exception e){
            Bundle bundle = new Bundle();
            bundle.putString("ThreedviewException", "Exception Message:" + e.toString());
            mFirebaseAnalytics.logEvent("ThreedviewException", bundle);
        }
    }

    /**
     * Passes the display metrics for gesture sizing, and a visualizer that draws a footprint under
     * the selected node.
     */
    private TransformationSystem makeTransformationSystem() {
        FootprintSelectionVisualizer footprintSelectionVisualizer = new FootprintSelectionVisualizer();
        return new TransformationSystem(getResources().getDisplayMetrics(), footprintSelectionVisualizer);
    }

    @Override
    protected void onResume(){
        super.onResume();
        try {
            // Rendering resumes each time the activity comes to the foreground, paired with
            // sceneView.pause in onPause.
            sceneView.resume();
            // App_World needs a context before LoadInstrument builds the SoundManager from it on a
            // background thread.
            if (App_World.getGlobalAppContext() == null) {App_World.setGlobalAppContext(getApplicationContext());}
            // Runs on the thread pool so sound loading does not block the main thread;
            // LoadInstrument creates the shared SoundManager only if none exists yet.
            new LoadInstrument().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }catch (Exception e){}
    }

    @Override
    protected void onPause(){super.onPause();sceneView.pause();
    }

    /**
     * Places the fret markers for the current chord on the model. It parses loadchord again and
     * fills a local fetch_row rather than the field, using the same first-letter dispatch as
     * onCreate.
     */
    public void addall (){
        String[] fetch_row = {"Hello","World"};
        String loadchord_original = loadchord.split("-")[0];
        int chord_index = Integer.parseInt(loadchord.split("-")[1]);

        if (loadchord_original.startsWith("A")) {fetch_row=DB1.chord_A.get(loadchord_original);}
        else if (loadchord_original.startsWith("B")) {fetch_row=DB1.chord_B.get(loadchord_original);}
        else if (loadchord_original.startsWith("C")) {fetch_row=DB1.chord_C.get(loadchord_original);}
        else if (loadchord_original.startsWith("D")) {fetch_row=DB1.chord_D.get(loadchord_original);}
        else if (loadchord_original.startsWith("E")) {fetch_row=DB1.chord_E.get(loadchord_original);}
        else if (loadchord_original.startsWith("F")) {fetch_row=DB2.chord_F.get(loadchord_original);}
        else if (loadchord_original.startsWith("G")) {fetch_row=DB2.chord_G.get(loadchord_original);}

        String fretcode = fetch_row[chord_index];
        char[] fingers = fetch_row[chord_index+1].toCharArray();
        // processchar returns the six fret values, with characters 10-11 of the fret string at
        // index 0 and characters 0-1 at index 5.
        int[] frets = processchar(fretcode);
        String[] labels = fetch_row[chord_index+2].replace("0"," ").split(",");

        // Each frets entry selects a point on one string's coordinate table. -1 places an X
        // marker at table index 0, 0 places nothing, and n > 0 places a dot at table index n-1.
        // The mirrored layout reads the string_l_* tables, and the other layout reads the
        // unprefixed tables.
        if(left_hand==true){ // BEGIN LEFT HAND
            // Each FretPoints entry is an "x,y,z" string, split on commas and parsed into floats
            // for the marker position. For example, frets[5] = -1 puts an X at string_l_e[0], and
            // frets[4] = 3 puts a dot at string_l_b[2].
            if(frets[5] == -1){
                String[] point = FretPoints.string_l_e[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[5] != 0){
                    String[] point = FretPoints.string_l_e[frets[5]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
            if(frets[4] == -1){
                String[] point = FretPoints.string_l_b[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[4] != 0){
                    String[] point = FretPoints.string_l_b[frets[4]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
            if(frets[3] == -1){
                String[] point = FretPoints.string_l_g[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[3] != 0){
                    String[] point = FretPoints.string_l_g[frets[3]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
            if(frets[2] == -1){
                String[] point = FretPoints.string_l_d[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[2] != 0){
                    String[] point = FretPoints.string_l_d[frets[2]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
            if(frets[1] == -1){
                String[] point = FretPoints.string_l_a[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[1] != 0){
                    String[] point = FretPoints.string_l_a[frets[1]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
            // frets[0] holds characters 10 and 11 of the fret string and is placed on the
            // string_l_e1 table.
            if(frets[0] == -1){
                String[] point = FretPoints.string_l_e1[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[0] != 0){
                    String[] point = FretPoints.string_l_e1[frets[0]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
        } // END LEFT HAND
        else{ // BEGIN RIGHT HAND
            // The same six checks as the mirrored branch, reading the unprefixed tables. A fret
            // value larger than a table's length makes the lookup throw.
            if(frets[5] == -1){
                String[] point = FretPoints.string_e[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[5] != 0){
                    String[] point = FretPoints.string_e[frets[5]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
            if(frets[4] == -1){
                String[] point = FretPoints.string_b[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[4] != 0){
                    String[] point = FretPoints.string_b[frets[4]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
            if(frets[3] == -1){
                String[] point = FretPoints.string_g[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[3] != 0){
                    String[] point = FretPoints.string_g[frets[3]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
            if(frets[2] == -1){
                String[] point = FretPoints.string_d[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[2] != 0){
                    String[] point = FretPoints.string_d[frets[2]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
            if(frets[1] == -1){
                String[] point = FretPoints.string_a[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[1] != 0){
                    String[] point = FretPoints.string_a[frets[1]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
            if(frets[0] == -1){
                String[] point = FretPoints.string_e1[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            }else{
                if(frets[0] != 0){
                    String[] point = FretPoints.string_e1[frets[0]-1].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
                }
            }
        }
    }

    /**
     * Adds one X marker at (x, y, z) in dragTransformableNode's local space. The layout is turned
     * into a ViewRenderable asynchronously and the node is attached in the callback. Markers
     * therefore appear a moment after the call, in no guaranteed order.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void addX(float x,float y,float z){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A one-element array lets the lambda store the renderable, since a lambda may only
            // capture effectively final locals.
            final Renderable[] renderables = new Renderable[1];
            ViewRenderable.builder().setView(this, R.layout.x).build().thenAccept(renderable -> {
                renderables[0] = renderable;
                Node base = new Node();
                base.setLocalPosition(new Vector3(x,y,z));
                base.setRenderable(renderables[0]);
                dragTransformableNode.addChild(base);
            });
        }
    }

    /**
     * Adds one sphere marker at (x, y, z) in the same way as addX, except that the material is
     * created asynchronously and the sphere is built from it in the callback.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void addDot(float x,float y,float z){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Renderable[] renderables = new Renderable[1];
            Color color = new Color();
            color.set(100, 100, 0);
            MaterialFactory.makeOpaqueWithColor(this, color).thenAccept(material -> {
                // The sphere, of radius 0.04, is centred on its node's origin, so the node's
                // position alone decides where it sits.
                renderables[0] = ShapeFactory.makeSphere(0.04f, new Vector3(0, 0, 0), material);
                // Turning off shadow casting keeps the dots from throwing shadows onto the model.
                renderables[0].setShadowCaster(false);
                Node base = new Node();
                base.setLocalPosition(new Vector3(x,y,z));
                base.setRenderable(renderables[0]);
                dragTransformableNode.addChild(base);
            });
        }
    }

    /**
     * Converts each character into one digit, so {'0','1','2'} gives {0,1,2}. Any non-digit
     * character makes Integer.parseInt throw NumberFormatException.
     */
    public static int[] StringArrToIntArr(char[] digits) {
        int[] values = new int[digits.length];
        for (int i = 0; i < digits.length; i++) {
            values[i] = Integer.parseInt(String.valueOf(digits[i]));
        }
        return values;
    }

    // "xx" marks a muted string
    public int parse_fret(String fret) {
        // Any other pair is parsed as decimal, so "05" gives 5 and "12" gives 12; text that is not
        // a number throws NumberFormatException.
        return fret.equals("xx")?-1:Integer.valueOf(fret);
    }

    /**
     * Reads a 12-character fret string as six two-character fields and returns them in reverse
     * order: characters 10-11 land at index 0 and characters 0-1 at index 5. For "xx0302010000"
     * the result is {0, 0, 1, 2, 3, -1}. A string shorter than 12 characters makes substring
     * throw.
     */
    public int[] processchar(String key){
        int e = parse_fret(key.substring(10,12));
        int A = parse_fret(key.substring(8,10));
        int D = parse_fret(key.substring(6,8));
        int G = parse_fret(key.substring(4,6));
        int B = parse_fret(key.substring(2,4));
        int E = parse_fret(key.substring(0,2));
        int[] temp = {e,A,D,G,B,E};
        return temp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // The drag controllers keep these values in static fields, which outlive this
            // activity, so they are reset to the same values the focus button uses.
            DragRotationController.longi = 0;
            DragRotationController.lat = 600;
            // transformableNode is still null when the model has not finished loading.
            if (transformableNode != null) transformableNode.setLocalScale(new Vector3(0.0f, 0.0f, 0.0f));
            // The children are copied first because setParent(null) removes each node from the
            // scene's own child list, which would otherwise change while it is being iterated.
            List<Node> children = new ArrayList<>(sceneView.getScene().getChildren());
            for (Node node : children) {
                // Release anchor and resources
                if (node instanceof AnchorNode) {
                    if (((AnchorNode) node).getAnchor() != null) {
                        ((AnchorNode) node).getAnchor().detach();
                    }
                }
                // The camera and the sun belong to the scene itself and stay attached; every other
                // child is detached before the view is destroyed.
                if (!(node instanceof Camera) && !(node instanceof Sun)) {
                    node.setParent(null);
                }
            }
            sceneView.destroy();
        }catch (Exception e){
            Log.d("hahuhu","Exception destroying sceneview "+e.toString());
        }
    }

    /**
     * Shows a non-cancelable progress dialog until every sound reports loaded. onPreExecute runs
     * on the main thread and builds the dialog, doInBackground polls the static counters, and
     * onPostExecute closes the dialog.
     */
    private class Check_Instrument_Status extends AsyncTask<String, String, String> {
        int sm_loadstatus_counter = 0;
        /**
         * Bound only when the dialog is shown, which is exactly when the polling loop will run and
         * publish progress, so onProgressUpdate never finds it unset.
         */
        TextView progress_txt;

        @Override
        protected void onProgressUpdate(String... item) {progress_txt.setText(item[0]);}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loaded = false;
            d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            dep_progress = new CFAlertDialog.Builder(Screen_3dview.this).setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT).setHeaderView(d_customDialogView).setCancelable(false).create();
            // Checked and set under the same lock as LoadInstrument, so only one of them creates it.
            synchronized (App_World.class) {
                soundManager = App_World.getSoundManager();
                if (soundManager == null) {
                    if (App_World.getGlobalAppContext() == null) {soundManager = new SoundManager(Screen_3dview.this);
                    } else {soundManager = new SoundManager(App_World.getGlobalAppContext());}
                    App_World.setSoundManager(soundManager);
                }
            }
            // Snapshot taken on the main thread; the dialog appears only if some sounds are still
            // missing.
            sm_loadstatus_counter = SoundManager.loadstatus_counter;
            if(sm_loadstatus_counter != SoundManager.total_sounds){dep_progress.show();progress_txt = d_customDialogView.findViewById(R.id.loading_msg);}
        }

        @Override
        protected String doInBackground(String... item) {
            // Polls every 200 ms. The percentage multiplies before dividing so integer division
            // keeps precision: 30 of 120 loaded gives 30 * 100 / 120 = 25%.
            while (sm_loadstatus_counter != SoundManager.total_sounds) {
                sm_loadstatus_counter = SoundManager.loadstatus_counter;
                publishProgress("Loading Instrument: " + (sm_loadstatus_counter * 100 / SoundManager.total_sounds) + "%");
                try {Thread.sleep(200);} catch (InterruptedException e) {e.printStackTrace();}
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // If the activity is already finishing, the dialog and the fields are left as they
            // are.
            if(!Screen_3dview.this.isFinishing()){
                if (dep_progress.isShowing()) {dep_progress.dismiss();}
                soundManager = App_World.getSoundManager();
                loaded = true;
            }
        }
    }

    /**
     * Ensures the shared SoundManager exists, working on a thread pool thread while holding the
     * App_World.class lock for both the check and the creation.
     */
    private class LoadInstrument extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            synchronized (App_World.class) {
                soundManager = App_World.getSoundManager();
                if (soundManager == null) {
                    // onResume sets the global context before starting this task, so it is not
                    // null here.
                    soundManager = new SoundManager(App_World.getGlobalAppContext());
                    App_World.setSoundManager(soundManager);
                }
            }
            return null;
        }
    }

    /**
     * Plays each string of a 12-character fret string whose field is not muted, starting with
     * characters 10-11 and the string_e1 ids. Nothing plays until SoundManager.loadstatus_counter
     * has reached total_sounds. Before then, the call starts Check_Instrument_Status to show
     * progress and returns, and a later tap plays the chord.
     */
    public void play_code(String key) {
        if (SoundManager.loadstatus_counter == SoundManager.total_sounds) {
            // A field whose first character is "x" is skipped. With a leading "0", the second
            // character indexes the string's sound ids, so "03" in characters 10-11 plays
            // string_e1_id[3].
            if (!String.valueOf(key.charAt(10)).equals("x")) {
                if (String.valueOf(key.charAt(10)).equals("0")) {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(key.charAt(11))]);
                } else {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(key.charAt(10)+key.charAt(11))]);
                }
            }
            if (!String.valueOf(key.charAt(8)).equals("x")) {
                if (String.valueOf(key.charAt(8)).equals("0")) {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(key.charAt(9))]);
                } else {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(key.charAt(8)+key.charAt(9))]);
                }
            }
            if (!String.valueOf(key.charAt(6)).equals("x")) {
                if (String.valueOf(key.charAt(6)).equals("0")) {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(key.charAt(7))]);
                } else {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(key.charAt(6)+key.charAt(7))]);
                }
            }
            if (!String.valueOf(key.charAt(4)).equals("x")) {
                if (String.valueOf(key.charAt(4)).equals("0")) {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(key.charAt(5))]);
                } else {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(key.charAt(4)+key.charAt(5))]);
                }
            }
            if (!String.valueOf(key.charAt(2)).equals("x")) {
                if (String.valueOf(key.charAt(2)).equals("0")) {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(key.charAt(3))]);
                } else {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(key.charAt(2)+key.charAt(3))]);
                }
            }
            if (!String.valueOf(key.charAt(0)).equals("x")) {
                if (String.valueOf(key.charAt(0)).equals("0")) {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(key.charAt(1))]);
                } else {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(key.charAt(0)+key.charAt(1))]);
                }
            }
        } else {
            new Check_Instrument_Status().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Places an X at entry 0 and a dot at entries 1 to 16 of each of the six tables for the
     * current layout, 6 X markers and 96 dots in all. Every table therefore needs at least 17
     * entries.
     */
    public void test_dots(){
        if (left_hand == true) 
        {
            String[] point = FretPoints.string_l_e[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            point = FretPoints.string_l_b[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));           
            point = FretPoints.string_l_g[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            point = FretPoints.string_l_d[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            point = FretPoints.string_l_a[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            point = FretPoints.string_l_e1[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            for (int i = 1; i < 17; i++) {point = FretPoints.string_l_e[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
            for (int i = 1; i < 17; i++) {point = FretPoints.string_l_b[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
            for (int i = 1; i < 17; i++) {point = FretPoints.string_l_g[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
            for (int i = 1; i < 17; i++) {point = FretPoints.string_l_d[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
            for (int i = 1; i < 17; i++) {point = FretPoints.string_l_a[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
            for (int i = 1; i < 17; i++) {point = FretPoints.string_l_e1[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
        } else{
            String[] point = FretPoints.string_e[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            point = FretPoints.string_b[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            point = FretPoints.string_g[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            point = FretPoints.string_d[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            point = FretPoints.string_a[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            point = FretPoints.string_e1[0].split(",");addX(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));
            for (int i = 1; i < 17; i++) {point = FretPoints.string_e[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
            for (int i = 1; i < 17; i++) {point = FretPoints.string_b[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
            for (int i = 1; i < 17; i++) {point = FretPoints.string_g[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
            for (int i = 1; i < 17; i++) {point = FretPoints.string_d[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
            for (int i = 1; i < 17; i++) {point = FretPoints.string_a[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
            for (int i = 1; i < 17; i++) {point = FretPoints.string_e1[i].split(",");addDot(Float.valueOf(point[0]),Float.valueOf(point[1]),Float.valueOf(point[2]));}
        }
    }
    



    /**
     * getX, getY and getZ turn a latitude and longitude in degrees into a point on a sphere of
     * radius transformableNode.getRadius(). Latitude 0, longitude 0 gives (0, 0, r), latitude 90
     * gives (0, r, 0), and longitude 90 at latitude 0 gives (r, 0, 0). They read
     * transformableNode, so the model must have loaded.
     */
    private final float getX(double latitude, double longitude) {
        return (float) (transformableNode.getRadius() * Math.cos(Math.toRadians(latitude)) * Math.sin(Math.toRadians(longitude)));
    }

    private final float getY(double latitude, double longitude) {
        return transformableNode.getRadius() * (float) Math.sin(Math.toRadians(latitude));
    }

    private final float getZ(double latitude, double longitude) {
        return (float) (transformableNode.getRadius() * Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(longitude)));
    }

    /**
     * Builds one shadow-casting point light of intensity 12000 and falloff radius 0.8. It puts the
     * light on a node at (0.2, 5, 3) under a new RotatingNode and also sets it on
     * dragTransformableNode, so it must be called after the model has loaded.
     */
    private void setUpLights() {
        final RotatingNode lightHolder = new RotatingNode();
        Vector3 lightPos = new Vector3(0.2f, 5.0f, 3.0f);
        float falloffRadius = 0.8f;
        float lightIntensity = 12000.0f;
        Color lightColor = new Color();
        lightColor.set(100.0f, 100.0f, 255.0f);
        Light.Builder lightBuilder = Light.builder(Light.Type.POINT);
        lightBuilder.setFalloffRadius(falloffRadius);
        lightBuilder.setShadowCastingEnabled(true);
        lightBuilder.setIntensity(lightIntensity);
        lightBuilder.setColor(lightColor);
        Light light = lightBuilder.build();
        Node topLightNode = new Node();
        topLightNode.setParent(lightHolder);
        topLightNode.setLocalPosition(lightPos);
        topLightNode.setLight(light);
        topLightNode.setEnabled(true);
        dragTransformableNode.setLight(light);
    }
}
