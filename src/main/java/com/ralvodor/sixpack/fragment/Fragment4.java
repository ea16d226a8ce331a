/*
 * Shows a drawer-accessible screen listing advice types in an expandable list, with a
 * non-expandable section header inserted into the data. onCreate loads the advice entries and
 * builds finalAdviceTypesList, and onCreateView hands that list to the adapter. The click and
 * expand listeners read the same list and enforce the header and one-open-group behaviour.
 */
package com.ralvodor.sixpack.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodor.sixpack.Activity;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.adapter.Adapter_Advice_Type_test;
import com.ralvodor.sixpack.my_class_advanced.AdviceTypes;

import java.util.ArrayList;
import java.util.List;

public class Fragment4 extends Fragment {
    Adapter_Advice_Type_test adapter;
    AdviceTypes adviceTypes;
    ArrayList<AdviceTypes> adviceTypesArrayList;
    private List<AdviceTypes> finalAdviceTypesList;
    ExpandableListView listView;
    private RelativeLayout dehazeLayout;
    TextView title;
    Typeface type_bold, type_regular;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finalAdviceTypesList = new ArrayList<>();
        adviceTypes = new AdviceTypes();
        adviceTypesArrayList = new ArrayList<>();
        // The freshly created list from the previous line is replaced by the loaded "en" entries.
        adviceTypesArrayList = adviceTypes.getAdviceTypes(getContext(), "en");
        for (int i = 0; i < adviceTypesArrayList.size(); i++) {
            // Inserts a header with id -1 just before the entry at index 12. With 20 loaded
            // entries the final list has 21, with the header at position 12 and the old entry 12
            // at 13. With 12 or fewer entries no header is added.
            if (i == 12){
                AdviceTypes headerAdviceTypes = new AdviceTypes(-1, getResources().getString(R.string.surprising_facts), null, null, null);
                finalAdviceTypesList.add(headerAdviceTypes);
            }
            finalAdviceTypesList.add(adviceTypesArrayList.get(i));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment4, container, false);

        type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
        type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        dehazeLayout = (RelativeLayout) view.findViewById(R.id.dehaze_lay);
        dehazeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the navigation drawer through a static call on the app's Activity class.
                Activity.openDrawer();
            }
        });

        title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(type_bold);

        listView = (ExpandableListView) view.findViewById(R.id.list_advice);
        adapter = new Adapter_Advice_Type_test(getActivity(), finalAdviceTypesList);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so only the id -1 header refuses to expand;
                // any other group expands normally.
                return finalAdviceTypesList.get(groupPosition).id == -1;
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Remembers the last expanded group, starting at -1 for "none yet", so that expanding
            // a new group collapses the old one and at most one stays open.
            int previousItem = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousItem)
                    listView.collapseGroup(previousItem);
                previousItem = groupPosition;
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
