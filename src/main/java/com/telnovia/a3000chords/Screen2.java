/*
 * Hosts one fragment in R.id.container. It applies the saved theme first and records the
 * application context once. On first creation only, it picks the fragment from the
 * fragment_to_load extra. It implements every listener interface its fragments demand in onAttach,
 * and a single empty onFragmentInteraction serves them all.
 */
package com.telnovia.a3000chords;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Hosts the fragment named by the extra fragment_to_load in R.id.container; the training exercises
 * get the extras lesson_name and lesson_chords as their arguments.
 */
public class Screen2 extends AppCompatActivity implements Fragment_Grids.OnFragmentInteractionListener,
        Fragment_About.OnFragmentInteractionListener, Fragment_Premium.OnFragmentInteractionListener,
        Fragment_Chord_Training_Main.OnFragmentInteractionListener, Fragment_Ear_Training_Main.OnFragmentInteractionListener,
        SubFragment_Chord_Training_Details.OnFragmentInteractionListener, SubFragment_Theory_Lesson_Details.OnFragmentInteractionListener,
        SubFragment_Video.OnFragmentInteractionListener, SubFragment_WebView.OnFragmentInteractionListener,
        Fragment_Guitar_Tuner.OnFragmentInteractionListener, Fragment_Metronome.OnFragmentInteractionListener {
    common_functions cf = new common_functions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView for the inflated views to
        // use it. Only the exact setting "true" selects darkmode; any other value gets the ma
        // style.
        setTheme(cf.read_setting(this, "darkmode").equals("true") ? R.style.darkmode : R.style.ma);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen2);
        if (App_World.getGlobalAppContext() == null) {
            App_World.setGlobalAppContext(getApplicationContext());
        }
        // After recreation the fragment manager restores the fragment it already had. Adding
        // another here would place a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }
        String fragment_to_load = getIntent().getStringExtra("fragment_to_load");
        Fragment fragment;
        // A missing extra becomes "" because switching on a null String throws. Both that case and
        // any unknown name fall through to the grids page.
        switch (fragment_to_load == null ? "" : fragment_to_load) {
            case "fragment_about":
                fragment = Fragment_About.newInstance();
                break;
            case "fragment_premium":
                fragment = Fragment_Premium.newInstance("", "");
                break;
            case "fragment_chord_training_main":
                fragment = Fragment_Chord_Training_Main.newInstance("", "");
                break;
            case "fragment_ear_training_main":
                fragment = Fragment_Ear_Training_Main.newInstance("", "");
                break;
            case "subfragment_chord_training_details":
                // Both training detail pages get lesson_name and lesson_chords through withLesson.
                // The menu pages get empty strings through newInstance.
                fragment = withLesson(new SubFragment_Chord_Training_Details());
                break;
            case "subfragment_ear_training_details":
                fragment = withLesson(new SubFragment_Ear_Training_Details());
                break;
            default:
                fragment = Fragment_Grids.newInstance("", "");
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Copies the two lesson extras into a new argument bundle. An absent extra is stored as null,
     * and the exercise then reads null for it.
     */
    private Fragment withLesson(Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("lesson_name", getIntent().getStringExtra("lesson_name"));
        args.putString("lesson_chords", getIntent().getStringExtra("lesson_chords"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
