package com.ralvodor.sixpack;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvodor.sixpack.Global.Vars;
import com.ralvodor.sixpack.Soma_banner.BannerSoma;
import com.ralvodor.sixpack.Soma_banner.InterstitialSoma;
import com.ralvodor.sixpack.fragment.Fragment1;
import com.ralvodor.sixpack.fragment.Fragment2;
import com.ralvodor.sixpack.fragment.Fragment3;
import com.ralvodor.sixpack.fragment.Fragment4;
import com.ralvodor.sixpack.fragment.Fragment5;
import com.ralvodor.sixpack.my_class_advanced.Constanty;
import com.ralvodor.sixpack.my_class_advanced.SharedPreferance;

/**
 * Launcher. Shows one section at a time in R.id.fragment, the banner strip under it and a side
 * drawer that switches between the five sections.
 */
public class Activity extends FragmentActivity {

    public static BannerSoma bannerSoma;
    public static InterstitialSoma interstitialSoma;

    /**
     * Static, because the fragments open the drawer and show the banner through static calls.
     */
    private static DrawerLayout drawerLayout;
    private static RelativeLayout adViewContainer;
    private ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);

        // The loader is process-wide; a second init would be refused.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }

        // Set_Preview saves the choice under "type_preview". Nothing saved keeps the default.
        String typePreview = new SharedPreferance().GetSharedPreferences(this, "type_preview");
        if (typePreview.length() != 0) {
            Constanty.type_preview = typePreview;
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        bannerSoma = new BannerSoma();
        bannerSoma.setBanner(drawerLayout, this);
        interstitialSoma = new InterstitialSoma(this);

        drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item,
                getResources().getStringArray(R.array.drawer_sections)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectSection(position);
            }
        });

        // After a recreation the fragment manager restores the shown section itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new Fragment1()).commit();
        }
    }

    /**
     * Rows 0 to 4 open Fragment1 to Fragment5 on an empty back stack.
     */
    private void selectSection(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new Fragment2();
                break;
            case 2:
                fragment = new Fragment3();
                break;
            case 3:
                fragment = new Fragment4();
                break;
            case 4:
                fragment = new Fragment5();
                break;
            default:
                fragment = new Fragment1();
        }
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(R.id.fragment, fragment).commit();
        // Runs the pop now: the screens popped on the way may register themselves again while
        // they pass, so their Back handler is dropped only after them.
        fm.executePendingTransactions();
        Vars.fragBack = null;
        drawerLayout.closeDrawer(drawerList);
    }

    public static void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * True keeps the drawer closed against swipes (during a workout), false frees it again.
     */
    public void lockDrawerLayout(boolean lock) {
        if (lock) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public static void showAd(boolean show) {
        // A fragment restored inside super.onCreate can call this before the layout is set.
        if (adViewContainer != null) {
            adViewContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A registered screen (Vars.fragBack) gets the press; otherwise the back stack is popped or
     * the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (Vars.fragBack != null) {
            Vars.fragBack.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bannerSoma.ondestroy_banner();
    }
}
