/*
 * Shows a list of supersets in a RecyclerView in one of two row layouts, a plain one or one with
 * edit and delete buttons, and reports taps to a single OnCustomItemClickListener along with the
 * tapped Supersets entry. Every row's layout comes from the adapter-wide mode set through setType,
 * not from the row's data, so switching mode rebinds the whole list. onCreateViewHolder records
 * the parent's Context before it builds a holder, and the inner holders read that context, the
 * list and the listener from the enclosing adapter.
 */
package com.ralvodor.sixpack.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.listener.OnCustomItemClickListener;
import com.ralvodor.sixpack.listener.OnSingleClickListener;
import com.ralvodor.sixpack.my_class_advanced.Supersets;

import java.util.List;

/**
 * SupersetAdapter allow to create view
 * recycler item width different types
 */

public class SupersetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that setType expects; any mode value other than EDIT_DELETE_TYPE is treated
     * as NORMAL_TYPE.
     */
    private static final int NORMAL_TYPE = 0;
    private static final int EDIT_DELETE_TYPE = 1;
    /**
     * The caller's list reference, read on every count, bind and tap, so the rows follow its
     * current contents; a null list gives zero rows.
     */
    private List<Supersets> supersetList;
    private OnCustomItemClickListener<Supersets> listener;
    private Context context;

    /**
     * Display mode shared by all rows; it starts at 0, which is NORMAL_TYPE.
     */
    private int type;

    public SupersetAdapter(List<Supersets> supersetList, OnCustomItemClickListener<Supersets> listener) {
        this.supersetList = supersetList;
        this.listener = listener;
    }

    /**
     * Method allow to create view by type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before the holder is built because the holder constructors load fonts through
        // this context.
        this.context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;

        if (viewType == EDIT_DELETE_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.superset_row_type_edit_delete, parent, false);
            viewHolder = new SupersetEditDeleteViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.superset_row_type_normal, parent, false);
            viewHolder = new SupersetViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Method allow to bind data to view by type
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches the holder class that onCreateViewHolder created for the same view
        // type.
        if (holder.getItemViewType() == EDIT_DELETE_TYPE) {
            ((SupersetEditDeleteViewHolder) holder).bind(position);
        } else {
            ((SupersetViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The position is ignored and every row gets the same view type from the mode field, e.g.
        // after setType(1) all rows use the edit/delete layout.
        switch (type) {
            case EDIT_DELETE_TYPE:
                viewType = EDIT_DELETE_TYPE;
                break;
            default:
                viewType = NORMAL_TYPE;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        if (supersetList == null) {
            return 0;
        }

        return supersetList.size();
    }

    public void setType(int type) {
        this.type = type;
        // A full refresh is needed because the view type of every visible row changes at once.
        notifyDataSetChanged();
    }

    /**
     * Class allow create instances of recycler item views for NORMAL_TYPE
     */
    public class SupersetViewHolder extends RecyclerView.ViewHolder {

        private static final String REGULAR_FONT = "font/BebasNeue_Regular.ttf";
        private static final String BOLD_FONT = "font/BebasNeue_Bold.ttf";

        private TextView supersetName;
        private Typeface typeBold;
        private Typeface typeRegular;

        public SupersetViewHolder(View itemView) {
            super(itemView);

            // Fonts are loaded from assets once per holder, when it is created, and reused for
            // every later bind of that holder.
            typeBold = Typeface.createFromAsset(context.getAssets(), BOLD_FONT);
            typeRegular = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT);
            supersetName = (TextView) itemView.findViewById(R.id.superset_name);
            supersetName.setTypeface(typeBold);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the entry passed is the one this
                    // row shows now rather than the one it showed when created.
                    listener.onItemClick(itemView, supersetList.get(getLayoutPosition()));
                }
            });

        }

        public void bind(final int position) {
            supersetName.setText(supersetList.get(position).nameSuperSetString);
        }

    }

    /**
     * Class allow create instances of recycler item views for EDIT_DELETE_TYPE
     */
    public class SupersetEditDeleteViewHolder extends RecyclerView.ViewHolder {

        private static final String REGULAR_FONT = "font/BebasNeue_Regular.ttf";
        private static final String BOLD_FONT = "font/BebasNeue_Bold.ttf";

        private TextView supersetName;
        private Button editButton;
        private Button deleteButton;
        private Typeface typeBold;
        private Typeface typeRegular;

        public SupersetEditDeleteViewHolder(View itemView) {
            super(itemView);

            typeBold = Typeface.createFromAsset(context.getAssets(), BOLD_FONT);
            typeRegular = Typeface.createFromAsset(context.getAssets(), REGULAR_FONT);

            editButton = (Button) itemView.findViewById(R.id.edit_button);
            deleteButton = (Button) itemView.findViewById(R.id.delete_button);
            supersetName = (TextView) itemView.findViewById(R.id.superset_name);
            supersetName.setTypeface(typeBold);

            // Both buttons pass their own view and the same entry to one listener, so the receiver
            // tells edit from delete by the view it gets.
            editButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    listener.onItemClick(v, supersetList.get(getLayoutPosition()));
                }
            });

            deleteButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    listener.onItemClick(v, supersetList.get(getLayoutPosition()));
                }
            });

        }

        public void bind(final int position) {
            supersetName.setText(supersetList.get(position).nameSuperSetString);
        }

    }

}
