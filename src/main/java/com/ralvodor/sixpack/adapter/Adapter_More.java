/*
 * Shows a list of MoreTypes entries, each with a drawable looked up by name and a bold text label.
 * Rows are recycled through a ViewHolder kept in the row's tag, and fonts are loaded when a row is
 * inflated.
 */
package com.ralvodor.sixpack.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.my_class_advanced.MoreTypes;

import java.util.ArrayList;

public class Adapter_More extends ArrayAdapter {
	Context context;
	int resource;
	ArrayList<MoreTypes> moreItem;
	Typeface type_bold, type_regular;
	View row;
	ListView list;
	Resources resources;
	public Adapter_More(Context context, int resource, ArrayList<MoreTypes> moreItem) {
		super(context, resource, moreItem);
		this.context = context;
		this.resource = resource;
		this.moreItem = moreItem;
		resources = context.getResources();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		row = convertView;
		ViewHolder holder;

		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.fragment5_more_item, null);
			holder = new ViewHolder();
			holder.text_more = (TextView) row.findViewById(R.id.title);
			holder.image_more = (ImageView) row.findViewById(R.id.image_more);
			// Fonts are kept in fields, so recycled rows reuse those loaded when a row was last
			// inflated.
			type_bold = Typeface.createFromAsset(context.getAssets(), "font/BebasNeue_Bold.ttf");
            type_regular = Typeface.createFromAsset(context.getAssets(), "font/BebasNeue_Regular.ttf");
			row.setTag(holder);

		}else{
			holder = (ViewHolder)row.getTag();
		}

		// name_img is a drawable resource name resolved at run time in the app's package;
		// getIdentifier returns 0 when no drawable has that name.
		int res_new_info = resources.getIdentifier(moreItem.get(position).name_img, "drawable", context.getPackageName());
        holder.image_more.setImageResource(res_new_info);
        // The label gets a leading space; for example, name_more "Share" shows as " Share".
        holder.text_more.setText(" " + moreItem.get(position).name_more);
        holder.text_more.setTypeface(type_bold);
		return row;
	}

	public void setList(ListView list) {
		this.list = list;
	}

	public class ViewHolder {
		TextView text_more;
		ImageView image_more;
	}
}
