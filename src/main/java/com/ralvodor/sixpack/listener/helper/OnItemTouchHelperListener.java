/*
 * Callback for moving an item between two positions, returning a boolean.
 */
package com.ralvodor.sixpack.listener.helper;

public interface OnItemTouchHelperListener {
    boolean itemMove(int fromPosition, int toPosition);
}
