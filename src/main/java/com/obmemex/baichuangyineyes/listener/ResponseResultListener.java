/*
 * A single callback that receives the result String after a successful request.
 */
package com.obmemex.baichuangyineyes.listener;

/**
 * 请求成功后返回的监听器
 */

public interface ResponseResultListener {
    void getResultSussce(String s) ;

}
