/*
 * Binds superset entries to list rows, and each row shows a localized name, an exercise count, a
 * calorie figure and a time in minutes. It also tracks one highlighted position. getView fills
 * rows through a ViewHolder kept as the row's tag. changeItem recolours visible rows directly
 * through the ListView given to setList, so setList must be called before changeItem. posItem
 * links the two: changeItem records it and getView reads it, so a row scrolled back into view
 * keeps its highlight. my_count_exercise is read at the same position as the superset list.
 */
package com.ralvodor.sixpack.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.localization.Localizable;
import com.ralvodor.sixpack.my_class_advanced.Supersets;

import java.util.ArrayList;

public class Adapter_Supersets extends ArrayAdapter<Supersets> {
    private class ViewHolder {
        TextView title;
        TextView nr_exercises;
        TextView time;
        TextView info_kcal;
    }

    Context context;
    Activity activity;

    View row;
    Supersets items;
    int resLayout;
    ListView lst;

    Typeface type_bold;
    Typeface type_regular;
    int posItem = -1;
    int count = 0;
    ArrayList<Supersets> supersets_arraylist;
    ArrayList<Integer> my_count_exercise;

    public Adapter_Supersets(Context ctx, int txtViewResourceId,
                             ArrayList<Supersets> exercices_arraylist, ArrayList<Integer> my_count_exercise) {
        super(ctx, txtViewResourceId, exercices_arraylist);
        supersets_arraylist = exercices_arraylist;
        resLayout = txtViewResourceId;
        context = ctx;
        this.my_count_exercise = my_count_exercise;
    }
    public void setList(ListView lst) {
        this.lst = lst;
    }

    public int getCount() {
        // Reports one row fewer than the list holds, so the ListView never asks for the last
        // entry: a list of four supersets shows three rows.
        return supersets_arraylist.size() -1;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        row = convertView;
        ViewHolder holder;

        items = supersets_arraylist.get(position);
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.fragment2_superset_item, null);

            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.nr_exercises = (TextView) row.findViewById(R.id.nr_exercises);
            holder.time = (TextView) row.findViewById(R.id.time);
            holder.info_kcal = (TextView) row.findViewById(R.id.info_kcal);

            // Fonts are loaded only when a row is inflated and are kept in adapter fields. A
            // recycled row can only arrive after at least one inflate, so both fields are set by
            // the time a recycled row uses them.
            type_bold = Typeface.createFromAsset(this.context.getAssets(), "font/BebasNeue_Bold.ttf");
            type_regular = Typeface.createFromAsset(this.context.getAssets(), "font/BebasNeue_Regular.ttf");

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        for (int i = 0; i < supersets_arraylist.size() - 1; i++) {
            holder.title.setText(Localizable.getLocale(context, "superset_name_" + items.id));
            holder.title.setTypeface(type_bold);

            holder.nr_exercises.setText(my_count_exercise.get(position) + " " + context.getResources().getString(R.string.tab1));
            holder.nr_exercises.setTypeface(type_regular);

            holder.info_kcal.setText(items.Info_Kcal + " " + context.getResources().getString(R.string.kal));
            holder.info_kcal.setTypeface(type_regular);

            // Milliseconds become whole minutes, wrapped at sixty: 150000 ms gives 2, and 3900000
            // ms (65 minutes) gives 5.
            holder.time.setText((items.Time / 60000) % 60 + " " + context.getResources().getString(R.string.min));
            holder.time.setTypeface(type_regular);
        }
        // A recycled row takes the colour of the position it now shows, not of the one it showed.
        int color = position == posItem ? context.getResources().getColor(R.color.selected_item) : Color.BLACK;
        holder.title.setTextColor(color);
        holder.nr_exercises.setTextColor(color);
        holder.time.setTextColor(color);
        holder.info_kcal.setTextColor(color);
        count++;
        return row;
    }

    public void changeItem(int position) {
        try {
            // The child index is the adapter position minus the first visible position. For a row
            // off screen, getChildAt returns null and the lookup throws. The empty catch then
            // leaves the highlight to getView for when that row scrolls in.
            View v = lst.getChildAt(position - lst.getFirstVisiblePosition());
            TextView title = (TextView) v.findViewById(R.id.title);
            TextView nr_exercises = (TextView) v.findViewById(R.id.nr_exercises);
            TextView time = (TextView) v.findViewById(R.id.time);
            TextView info_kcal = (TextView) v.findViewById(R.id.info_kcal);
            title.setTextColor(this.context.getResources().getColor(R.color.selected_item));
            nr_exercises.setTextColor(this.context.getResources().getColor(R.color.selected_item));
            time.setTextColor(this.context.getResources().getColor(R.color.selected_item));
            info_kcal.setTextColor(this.context.getResources().getColor(R.color.selected_item));
        } catch (Exception ex) {
        }
        // The previous row is cleared only when the selection actually moves. While posItem is
        // still -1, its child lookup fails and is swallowed the same way.
        if (position != posItem) {
            try {
                View v = lst.getChildAt(posItem - lst.getFirstVisiblePosition());
                TextView title = (TextView) v.findViewById(R.id.title);
                TextView nr_exercises = (TextView) v.findViewById(R.id.nr_exercises);
                TextView time = (TextView) v.findViewById(R.id.time);
                TextView info_kcal = (TextView) v.findViewById(R.id.info_kcal);
                title.setTextColor(Color.BLACK);
                nr_exercises.setTextColor(Color.BLACK);
                time.setTextColor(Color.BLACK);
                info_kcal.setTextColor(Color.BLACK);
            } catch (Exception ex) {
            }
        }
        // Recorded last so the clearing step above still sees the old position.
        posItem = position;
    }
}
