/*
 * Callback for an item click, carrying the item and its position.
 */
package com.ralvodor.sixpack.listener;

public interface OnItemClickListener<T> {
    void onItemClick(T t, int position);
}
