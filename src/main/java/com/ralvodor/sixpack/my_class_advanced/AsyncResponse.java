/*
 * Callback contract that passes a Boolean result back to whoever started an operation.
 */
package com.ralvodor.sixpack.my_class_advanced;

public interface AsyncResponse {
    void processFinish(Boolean output);
}
