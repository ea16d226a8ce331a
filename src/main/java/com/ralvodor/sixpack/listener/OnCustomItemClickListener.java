/*
 * Callback for a click on a view together with its item.
 */
package com.ralvodor.sixpack.listener;

import android.view.View;

public interface OnCustomItemClickListener<T> {
    void onItemClick(View view, T t);
}
