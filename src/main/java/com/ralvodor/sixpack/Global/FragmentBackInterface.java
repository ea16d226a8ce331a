/*
 * A callback that a fragment implements to handle the back button itself.
 */
package com.ralvodor.sixpack.Global;

public interface FragmentBackInterface {
    public void onBackPressed();

}
