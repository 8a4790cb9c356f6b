// Stand-in for the 360 game SDK (not served): the callback that a 360 screen answers through.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
