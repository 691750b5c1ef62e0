/*
 * Receives a text message describing a failed bitmap scale, sent by BitmapUtil.
 */
package com.solbelor.citylegends.helper;

public interface ErrorCallback
{
    void onError(String msg);
}
