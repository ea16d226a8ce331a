/*
 * Shows one exercise: a photo pager with a circle indicator, the name, a localized description
 * header and body, and play and back buttons. onCreate reads "id", "id_type" and "exerciseName",
 * loads the photo names and the exercise record, and resolves "ex_desc_header_" and
 * "ex_desc_body_" keys with the record's id. Play opens Fragment1_4_Exercise_Video with a video
 * name built from the first photo name and also calls want_interstitial on the activity's
 * interstitialSoma object. onResume calls get_new_banner on the same object. The fragment sits in
 * Vars.fragBack while its view is live, and back pops through "frag1_2".
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Activity;
import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.adapter.ImagePagerAdapter;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.AsyncResponse;
import com.ralvodor.sixpack.my_class_advanced.Exercises;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class Fragment1_3_Exercise_Full extends Fragment implements AsyncResponse, FragmentBackInterface {
    ViewPager viewPager;
    Typeface type_bold,type_regular;
    TextView Exercise_name, Exercise_header, Exercise_info;
    Exercises exercises,func_info, item;
    RelativeLayout back, Play;
    int id;
    private int idType;
    /**
     * The description strings start empty and are filled in onCreate, before the view reads them.
     */
    String name, my_info="", my_info_header="";
    List<String> photosArrayList;
    ImagePagerAdapter adapter;
    CirclePageIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        idType=arg.getInt("id_type");
        id= arg.getInt("id");
        name= arg.getString("exerciseName");
        photosArrayList=new ArrayList<>();

        exercises= new Exercises();
        // The photo list is loaded before the view exists. It feeds the pager and also supplies
        // the video file name.
        photosArrayList=exercises.getExercisesPhotosById(getContext(), id);


        func_info= new Exercises();
        item = func_info.getExercisesById(getActivity(), id, "en");

        // item.id, the id of the fetched record, selects the keys; for id 12 the header key is
        // "ex_desc_header_12".
        my_info_header = Localizable.getLocale(getActivity(), "ex_desc_header_" + item.id);
        my_info = Localizable.getLocale(getActivity(), "ex_desc_body_" + item.id);

    }

    @Override
    public void onBackPressed() {
        Vars.fragBack = null;
        // Popping "frag1_2" inclusively removes the entry that opened this screen, so the list
        // reappears. Any entries above it, such as "frag1_4", go too.
        getFragmentManager()
                .popBackStack("frag1_2", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Vars.fragBack = this;
        View inflateView= inflater.inflate(R.layout.fragment1_exercises_preview, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        viewPager = (ViewPager) inflateView.findViewById(R.id.view_pager);

        Exercise_name=(TextView)inflateView.findViewById(R.id.title);
        Exercise_name.setText(name);
        Exercise_name.setTypeface(type_bold);
        // Selection is what lets a marquee ellipsize set in the layout scroll the title.
        Exercise_name.setSelected(true);

        Exercise_header=(TextView)inflateView.findViewById(R.id.ex_info_header);
        Exercise_header.setText(my_info_header);
        Exercise_header.setTypeface(type_bold);

        Exercise_info=(TextView)inflateView.findViewById(R.id.ex_info);
        Exercise_info.setText(my_info);
        Exercise_info.setTypeface(type_regular);

        // The adapter field outlives the view while the fragment sits on the back stack, so a
        // rebuilt view reuses the existing adapter instead of building a new one.
        if (adapter == null) {
            // idType goes to the pager adapter; from the list screen it is always 0.
            adapter = new ImagePagerAdapter(getActivity(), photosArrayList, idType);
            viewPager.setAdapter(adapter);
        } else {
            viewPager.setAdapter(adapter);
        }
        indicator = (CirclePageIndicator)inflateView.findViewById(R.id.indicator);

        indicator.setViewPager(viewPager);
        // With snap on, the indicator jumps straight to the new circle instead of sliding along
        // with the swipe.
        indicator.setSnap(true);
        Play=(RelativeLayout)inflateView.findViewById(R.id.play);
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arg = new Bundle();
                Fragment1_4_Exercise_Video frag = new Fragment1_4_Exercise_Video();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // The video name is the first photo name with every space removed plus ".mp4", so
                // "Crunch Twist" becomes "CrunchTwist.mp4". An empty photo list makes get(0)
                // throw.
                arg.putString("name_video", photosArrayList.get(0).replace(" ","") + ".mp4");
                frag.setArguments(arg);
                fragmentTransaction.replace(R.id.fragment, frag).addToBackStack("frag1_4").commit();
                // The transaction is committed before want_interstitial is called on the
                // activity's interstitialSoma object.
                Activity.interstitialSoma.want_interstitial();
            }
        });
        back=(RelativeLayout)inflateView.findViewById(R.id.back_lay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return inflateView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println(" onCreateView Tab1Child1Fragment");

    }

    @Override
    public void onResume() {
        super.onResume();
        // get_new_banner is called on every resume, including when the user comes back from the
        // video screen.
        Activity.interstitialSoma.get_new_banner();
    }

    @Override
    public void processFinish(Boolean output) {
    }
}
