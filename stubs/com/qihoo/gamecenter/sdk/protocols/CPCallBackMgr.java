// Stand-in for the 360 game SDK (not served): how the SDK calls back into the game.
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
    public interface MatrixCallBack {
        void execute(Context context, int functionCode, String data);
    }
}
