/*
 * A single callback that receives a String, named for a successful picture capture.
 */
package com.obmemex.baichuangyineyes.listener;

public interface CapturePictureListener {
    void capturePictureSussce(String s);

}
