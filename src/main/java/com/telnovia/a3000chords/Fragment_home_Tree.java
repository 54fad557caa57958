/*
 * Shows the letters A to G as seven pages in a HollyViewPager, each page a child fragment built
 * from its letter title. onCreateView sets the page margin, a height fraction per page and the
 * pager adapter, which picks the page fragment type from uicontrol. The host activity must
 * implement OnFragmentInteractionListener or attaching throws.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnovia.a3000chords.hollyviewpager.HollyViewPager;
import com.telnovia.a3000chords.hollyviewpager.HollyViewPagerConfigurator;
import com.telnovia.a3000chords.theme1.NestedSVFragment;
import com.telnovia.a3000chords.theme1.ScrollViewFragment;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Fragment_home_Tree.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Fragment_home_Tree#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment_home_Tree extends Fragment {

    HollyViewPager hollyViewPager;
    FragmentPagerAdapter fpa;
    int uicontrol = 1; //0=NestedSV, otherwise SV
    int pageCount = 7; // number of pages to show

    private OnFragmentInteractionListener mListener;

    public Fragment_home_Tree() {
        // Required empty public constructor
    }

    public static Fragment_home_Tree newInstance() {
        Fragment_home_Tree fragment = new Fragment_home_Tree();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(App_World.getGlobalAppContext()==null) {
            App_World.setGlobalAppContext(getActivity().getApplicationContext());
        }
        Log.d("boogie","onResume called");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("boogie","onViewCreated called");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("boogie","onCreateView called");
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        hollyViewPager =  v.findViewById(R.id.hollyViewPager);

        // The page gap comes from a dimension resource converted to whole pixels.
        hollyViewPager.getViewPager().setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));

        hollyViewPager.setConfigurator(new HollyViewPagerConfigurator() {
            @Override
            public float getHeightPercentForPage(int position) {
                // The height fraction is (position + 3) mod 10, in tenths: page 0 gets 0.3 and
                // page 6 gets 0.9, so all seven pages rise in steps of 0.1.
                return ((position+3)%10)/10f;
            }
        });

        // Turning off retain means the fragment is destroyed and rebuilt on configuration changes,
        // so this setup runs again each time.
        setRetainInstance(false);

        // Pages are children of this fragment's own manager, and with this behavior only the
        // visible page is resumed while the others stay at most started.
        fpa=new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                if(uicontrol==0){
                    // Each page fragment receives its letter title, so page 2 is built with "C".
                    return NestedSVFragment.newInstance((String) getPageTitle(position));
                }
                else{
                    return ScrollViewFragment.newInstance((String) getPageTitle(position));
                }
            }

            @Override
            public int getCount() {
                // pageCount must stay at 7 or below, since getPageTitle only has seven entries and
                // a higher position would index past the array.
                return pageCount;
            }

            @Override
            public CharSequence getPageTitle(int position) {

                // The title array is rebuilt on every call, and position maps directly to letters
                // A to G.
                String pageTitles[]= new String[7];
                pageTitles[0]="A";
                pageTitles[1]="B";
                pageTitles[2]="C";
                pageTitles[3]="D";
                pageTitles[4]="E";
                pageTitles[5]="F";
                pageTitles[6]="G";

                return pageTitles[position];
            }
        };

        hollyViewPager.setAdapter(fpa);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Being static, this task holds no reference to the fragment; it only creates the shared
     * SoundManager when none exists yet.
     */
    private static class LoadInstrument extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... intnames){
            if(App_World.getSoundManager()==null) {
                Log.d("alexboogie", "Loading SoundManager from Fragment_home_Tree");
                App_World.setSoundManager(new SoundManager(App_World.getGlobalAppContext()));
            }
            return null;
        }
    }
}
