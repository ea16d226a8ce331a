/*
 * Lets the user pick one of three preview modes (full, short, none), each shown as a check mark
 * that flips with a rotation animation. When the view is built, get_status reads
 * Constanty.type_preview and sets each option's flag and image with zero-length flips. A tap on an
 * unselected option records its key in preview_init, flips it on, writes the key to
 * Constanty.type_preview and passes it to sh.SaveSharedPreferences. The animation listener in
 * hide_view then flips off any other option still flagged, and all three rows are disabled while a
 * flip runs. onBackPressed, reached from the back row and registered in Vars.fragBack, pops the
 * "frag5" entry to return to the calling screen.
 */
package com.ralvodor.sixpack.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Global.FragmentBackInterface;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.my_class_advanced.Constanty;
import com.ralvodor.sixpack.my_class_advanced.SharedPreferance;

public class Set_Preview extends Fragment implements FragmentBackInterface {


    RelativeLayout back;
    TextView Title, Full, Short, No_preview;

    Typeface type_bold, type_regular;
    ObjectAnimator animation_check, animation_uncheck;

    RelativeLayout full_preview,short_preview,none_preview;
    ImageView unselected_full_preview,unselected_short_preview,unselected_no_preview,
             selected_full_preview,selected_short_preview,selected_no_preview;

    /**
     * True while the matching option shows its checked image. Each flag is set right after its
     * hide_view call, before the flip finishes, so the listeners already read the new state.
     */
    boolean f_preview=false;
    boolean s_preview=false;
    boolean n_preview=false;
    /**
     * Key of the option the user tapped last. hide_view receives it as a final parameter, so each
     * flip's listener compares against the value current when that flip was started.
     */
    String preview_init="";
    /**
     * These three keys are what the click handlers write into Constanty.type_preview, and what
     * get_status compares it against.
     */
    String key_f_preview="full preview";
    String key_s_preview="short preview";
    String key_n_preview="none preview";
    /**
     * Gates the deselect pass in hide_view: each check-animation start only increments this until
     * it reaches 3. Starting at 0, the three starts of get_status are skipped before the pass runs.
     */
    int first_runable=0;
    /**
     * Flip length in milliseconds for taps. get_status passes 0 instead, so the saved state
     * appears without a visible rotation.
     */
    int duration=300;
    SharedPreferance sh=new SharedPreferance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {

        // Clears Vars.fragBack first so it no longer points at this fragment. It then pops back
        // to, and including, the "frag5" entry added by Fragment5.
        Vars.fragBack=null;
        getFragmentManager().popBackStack("frag5", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Registers this fragment as the current back handler each time its view is built.
        // onBackPressed clears it again.
        Vars.fragBack=Set_Preview.this;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        View view=inflater.inflate(R.layout.set_preview,container,false);


        type_bold = Typeface.createFromAsset(getActivity().getAssets(),"font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(),"font/BebasNeue_Regular.ttf");

        Title=(TextView)view.findViewById(R.id.title_txt);
        Full=(TextView)view.findViewById(R.id.full_txt);
        Short=(TextView)view.findViewById(R.id.short_txt);
        No_preview=(TextView)view.findViewById(R.id.no_txt);

        Title.setTypeface(type_bold);
        Full.setTypeface(type_regular);
        Short.setTypeface(type_regular);
        No_preview.setTypeface(type_regular);


        full_preview=(RelativeLayout)view.findViewById(R.id.full_preview);
        short_preview=(RelativeLayout)view.findViewById(R.id.short_preview);
        none_preview=(RelativeLayout)view.findViewById(R.id.no_preview);

        unselected_full_preview=(ImageView)view.findViewById(R.id.full_uncheck);
        unselected_short_preview=(ImageView)view.findViewById(R.id.short_uncheck);
        unselected_no_preview=(ImageView)view.findViewById(R.id.no_unchek);
        selected_full_preview=(ImageView)view.findViewById(R.id.full_check);
        selected_short_preview=(ImageView)view.findViewById(R.id.short_check);
        selected_no_preview=(ImageView)view.findViewById(R.id.no_check);


        back=(RelativeLayout)view.findViewById(R.id.back_lay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();


            }
        });


        full_preview =(RelativeLayout)view.findViewById(R.id.full_preview);
        full_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps on the option that is already selected do nothing. Otherwise the key is
                // stored in preview_init before click_full runs, so the flip it starts carries the
                // new choice into its listener.
                if(!f_preview){

                    preview_init=key_f_preview;
                    click_full();
                    Constanty.type_preview=key_f_preview;

                    // The entry "type_preview" always receives one of the three key strings.
                    sh.SaveSharedPreferences
                            ("type_preview",key_f_preview,getActivity());

                }



            }
        });

        short_preview =(RelativeLayout)view.findViewById(R.id.short_preview);
        short_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!s_preview){

                    preview_init=key_s_preview;
                    click_short();
                    Constanty.type_preview=key_s_preview;

                    sh.SaveSharedPreferences
                            ("type_preview",key_s_preview,getActivity());

                }

            }
        });


        none_preview =(RelativeLayout)view.findViewById(R.id.no_preview);
        none_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!n_preview){

                    preview_init=key_n_preview;
                    click_not();
                    Constanty.type_preview=key_n_preview;

                    sh.SaveSharedPreferences
                            ("type_preview",key_n_preview,getActivity());

                }


            }
        });



        // Runs after every view and listener is set up, because the flips touch the image views
        // and enable or disable the three rows.
        get_status();

        return view;
    }

    /**
     * Each option gets exactly one hide_view call with duration 0. The option matching
     * Constanty.type_preview shows its checked image, the other two show the unchecked one, and
     * the flags are set to match. If the value matches none of the keys, all three end up
     * unchecked. It must not be null, since equals is called on it.
     */
    private void get_status(){

        if(Constanty.type_preview.equals("full preview")){

            hide_view(unselected_full_preview, selected_full_preview,0,preview_init);
            f_preview=true;

        }else{


            hide_view(selected_full_preview, unselected_full_preview,0,preview_init);
            f_preview=false;

        }

        if(Constanty.type_preview.equals("short preview")){

            hide_view(unselected_short_preview, selected_short_preview,0,preview_init);
            s_preview=true;

        }else{

            hide_view(selected_short_preview, unselected_short_preview,0,preview_init);
            s_preview=false;


        }

        if(Constanty.type_preview.equals("none preview")){

            hide_view(unselected_no_preview, selected_no_preview,0,preview_init);
            n_preview=true;


        }else{

            hide_view(selected_no_preview, unselected_no_preview,0,preview_init);
            n_preview=false;


        }

    }

    /**
     * Toggles the full option: it flips toward checked when f_preview is false, flips back when it
     * is true, and updates the flag. A tap only reaches it while the option is unchecked; the
     * deselect pass in hide_view reaches it while checked.
     */
    private void click_full(){

        if(!f_preview){

            hide_view(unselected_full_preview, selected_full_preview,duration,preview_init);
            f_preview=true;

        }else{


            hide_view(selected_full_preview, unselected_full_preview,duration,preview_init);
            f_preview=false;

        }

    }

    /**
     * Same toggle as click_full, applied to the short option and s_preview.
     */
    private void click_short(){

        if(!s_preview){

        hide_view(unselected_short_preview,selected_short_preview,duration,preview_init);
            s_preview=true;

    }else{


            hide_view(selected_short_preview,unselected_short_preview,duration,preview_init);
        s_preview=false;

    }

    }

    /**
     * Same toggle as click_full, applied to the none option and n_preview.
     */
    private void click_not(){

        if(!n_preview){

            hide_view(unselected_no_preview,selected_no_preview,duration,preview_init);
            n_preview=true;

        }else{


            hide_view(selected_no_preview,unselected_no_preview,duration,preview_init);
            n_preview=false;

        }

    }

    /**
     * Builds two rotationY animators. The first turns hiding_view from 0 to 90 degrees, leaving it
     * edge-on, and the second turns showing_view from 90 back to 0, so one image seems to turn
     * into the other. The rows are disabled when the first stage starts and enabled when the
     * second ends.
     */
    public void hide_view(final View hiding_view,final View showing_view,long duration,final String preview_init) {

        // Each flip's first stage starts the second stage of the same flip, not the latest one.
        final ObjectAnimator check = ObjectAnimator.ofFloat(showing_view,"rotationY",90f, 0.0f);
        // The field keeps only the most recent animator. The listener and the start call below act
        // on this same instance.
        animation_uncheck = ObjectAnimator.
                ofFloat(hiding_view,"rotationY", 0.0f, 90f);
        animation_uncheck.setDuration(duration);
        animation_uncheck.setInterpolator(new AccelerateDecelerateInterpolator());
        animation_uncheck.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                disabled_button();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                check.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

            }
        }
        );
        animation_uncheck.start();

        // check is created before the first stage so that stage's end listener can reach it. Its
        // duration, listener and interpolator are set here.
        animation_check= check;
        animation_check.setDuration(duration);
        animation_check.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);

                                            // after the initial setup, deselect whichever other option is still checked
                                            if(first_runable>=3){

                                                // Worked case: full is checked and the user taps
                                                // short. preview_init becomes "short preview", and
                                                // click_short sets s_preview and starts a flip. When
                                                // that flip's second stage starts, f_preview is true
                                                // and differs from preview_init, so click_full flips
                                                // full off. s_preview matches preview_init and is
                                                // kept. The flip started by click_full runs this
                                                // check again and finds nothing left to change.
                                                if(f_preview){

                                                    if(!preview_init.equals(key_f_preview)){

                                                        click_full();


                                                    }

                                                }

                                                if(s_preview){

                                                    if(!preview_init.equals(key_s_preview)){

                                                        click_short();


                                                    }



                                                }


                                                if(n_preview){

                                                    if(!preview_init.equals(key_n_preview)){

                                                        click_not();


                                                    }

                                                }



                                            }else {

                                                first_runable++;
                                            }

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);

                                            // Rows disabled when the first stage started become
                                            // tappable again here, once the new image has finished
                                            // turning in.
                                            enabled_button();

                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            super.onAnimationCancel(animation);
                                        }
                                    }

        );
        animation_check.setInterpolator(new AccelerateDecelerateInterpolator());
    }



    /**
     * Both helpers set all three rows together, so every option is either blocked or open at the
     * same time.
     */
    public void enabled_button(){

        full_preview.setEnabled(true);
        short_preview.setEnabled(true);
        none_preview.setEnabled(true);

    }

    public void disabled_button(){

        full_preview.setEnabled(false);
        short_preview.setEnabled(false);
        none_preview.setEnabled(false);

    }


    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


}
