/*
 * Shows the about page and fills its version line from the build's version name. The hosting
 * context must implement OnFragmentInteractionListener, and the fragment holds it only between
 * attach and detach.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The about page: the app's name and version.
 */
public class Fragment_About extends Fragment {
    private OnFragmentInteractionListener mListener;

    public static Fragment_About newInstance() {
        return new Fragment_About();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView version = view.findViewById(R.id.about_version);
        // With a version name of 2.1 the line reads "Version 2.1". The prefix is a literal in
        // code, not a string resource.
        version.setText("Version " + BuildConfig.VERSION_NAME);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks the listener makes attaching throw a RuntimeException, so every
        // activity that shows this page has to implement the interface. Screen2 does.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the detached fragment from holding the activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
