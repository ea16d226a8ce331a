/*
 * Sets a row's title text from the holder's headerText once, when the control is built.
 */
package com.ralvodor.sixpack.Controllers;

import android.view.View;
import android.widget.TextView;

import com.ralvodor.sixpack.Holders.Frag1Holder;
import com.ralvodor.sixpack.R;

public class WeelControl {

    private View rootView;
    private Frag1Holder holder;

    private TextView headerTxt,txtGood, txtBad, txtNormal;


    public WeelControl(final View view, Frag1Holder h) {
        this.rootView = view;
        this.holder = h;


        headerTxt = (TextView)view.findViewById(R.id.title);
        headerTxt.setText(holder.headerText());


 }



}
