// Stand-in for the 360 game SDK's core, the 360 sign-in and billing service (not served).
// It opens ContainerActivity for each request and that screen answers by the intent's
// function_code: pay (1025) answers unpaid; login and switch account (257/258) and quit (2050)
// answer cancel. Only a test's own call to answer() sets another answer, for the next request.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.StatisticsUtil;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;
import java.util.Map;

public final class Matrix {
    private static final Map<Integer, String> ANSWERS = new HashMap<>();
    private static Activity sActivity;
    private static CPCallBackMgr.MatrixCallBack sCallBack;
    private static IDispatcherCallback sPending;

    private Matrix() {
    }

    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean debug) {
        sActivity = activity;
        sCallBack = callBack;
        StatisticsUtil.init(activity);
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        invokeActivity(context, intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        sPending = callback;
        context.startActivity(intent);
    }

    public static String getAppKey(Context context) {
        return context.getString(context.getResources().getIdentifier("qihoo_app_key", "string", context.getPackageName()));
    }

    /** A test's own call: the answer to the next request with this function code. */
    public static void answer(int functionCode, String json) {
        ANSWERS.put(key(functionCode), json);
    }

    /** A test's own call: the SDK asks the game to switch account, as its float window does. */
    public static void requestSwitchAccount() {
        sCallBack.execute(sActivity, 258, "");
    }

    /** The answer of the 360 screen opened for this function code. */
    public static String answerFor(int functionCode) {
        String json = ANSWERS.remove(key(functionCode));
        if (json != null) {
            return json;
        }
        switch (functionCode) {
            case 1025:
                return "{\"error_code\":1,\"error_msg\":\"unpaid\"}";
            case 2050:
                return "{\"which\":0,\"label\":\"cancel\"}";
            default:
                return "{\"errno\":-1,\"errmsg\":\"cancel\"}";
        }
    }

    /** Hands a 360 screen's answer to the request that opened it. */
    public static void deliver(String result) {
        IDispatcherCallback callback = sPending;
        sPending = null;
        if (callback != null) {
            callback.onFinished(result);
        }
    }

    private static int key(int functionCode) {
        return functionCode == 258 ? 257 : functionCode;
    }
}
