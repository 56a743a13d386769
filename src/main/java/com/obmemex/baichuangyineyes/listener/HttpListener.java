/*
 * Three outcomes of a request: success with an int and a String, failure with a message, and
 * error.
 */
package com.obmemex.baichuangyineyes.listener;

public interface HttpListener {
    void onSussce(int parseInt, String string);

    void onFailed(String message);

    void onEorror();
}
