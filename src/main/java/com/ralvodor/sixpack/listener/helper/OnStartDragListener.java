/*
 * Callback invoked with a RecyclerView holder when dragging should start.
 */
package com.ralvodor.sixpack.listener.helper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
