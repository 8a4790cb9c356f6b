/*
 * Wraps the Qihoo game-center SDK in a lazily created singleton that offers login, account switch,
 * quit and pay. Each of these launches ContainerActivity with a function code, and the SDK answers
 * through an IDispatcherCallback. init must run first, because it stores the activity that every
 * intent is built from and the orientation flag sent with each one. Login parses the access token
 * from the SDK reply, fetches user info with it and keeps the result in userInfo, which later pay
 * requests use for the user ids. Two static flags track whether the access token and QT are still
 * valid: certain pay errors clear them and a successful login sets them again.
 */
package com.ralbeFen.Qihoo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralbeFen.Qihoo.payment.QihooPayInfo;
import com.ralbeFen.Qihoo.utils.ProgressUtil;
import com.ralbeFen.Qihoo.utils.QihooUserInfo;
import com.ralbeFen.Qihoo.utils.QihooUserInfoListener;
import com.ralbeFen.Qihoo.utils.QihooUserInfoTask;
import com.libVigame.VigameLoader;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooApi {
    /**
     * Shared by all callbacks. doSdkPay refuses to start while this flag or qtValid is false,
     * PayCallback clears them on the matching error codes, and a successful user-info fetch sets
     * both back to true.
     */
    protected static boolean accessTokenValid = true;
    private static final String logTag = "QihooApi";
    protected static boolean qtValid = true;
    /**
     * getInstance creates this on the first call, with no synchronisation.
     */
    private static QihooApi instance = null;
    /**
     * Set by init and used to build every intent and SDK call. doSdkPay fails with -3 while it is
     * null.
     */
    private Activity activity = null;
    /**
     * Sent as screen_orientation with every login, switch, quit and pay request.
     */
    private boolean landscape = false;
    /**
     * Filled in after a successful login. createPayInfo takes the Qihoo and app user ids from it
     * and leaves them null while it is unset.
     */
    protected QihooUserInfo userInfo = null;

    public interface ExitListener {
        void onCancelExit();

        void onConfirmExit();
    }

    public interface LoginListener {
        void onLoginCancel(String str);

        void onLoginFail(String str);

        void onLoginSuccess(String str);
    }

    public interface PayListener {
        void onPayCancel(int i, String str);

        void onPayFail(int i, String str);

        void onPaySuccess(int i, String str);
    }

    public static QihooApi getInstance() {
        if (instance == null) {
            instance = new QihooApi();
        }
        return instance;
    }

    /**
     * Takes the orientation from VigameLoader: a screen that is not portrait counts as landscape.
     */
    public void init(Activity activity) {
        init(activity, !VigameLoader.isScreenPortrait());
    }

    public void init(Activity activity, boolean isLandscape) {
        this.activity = activity;
        // Registers the activity with Matrix. When the SDK calls back with function code 258, the
        // same code that buildSwitchAccountIntent sends, an account switch starts. Its listener
        // ignores every outcome, so the only effects are the userInfo and validity-flag updates
        // made by requestUserInfo.
        Matrix.setActivity(this.activity, new CPCallBackMgr.MatrixCallBack() {
            public void execute(Context context, int functionCode, String data) {
                if (functionCode == 258) {
                    QihooApi.this.doSdkSwitchAccount(new LoginListener() {
                        public void onLoginSuccess(String info) {
                        }

                        public void onLoginFail(String info) {
                        }

                        public void onLoginCancel(String info) {
                        }
                    });
                }
            }
        }, false);
        this.landscape = isLandscape;
    }

    /**
     * Shared by login and account switch. An errno failure is reported as a cancel. Otherwise the
     * access token is parsed and passed to requestUserInfo with the same listener, which later
     * receives success or failure from there.
     */
    private class LoginCallback implements IDispatcherCallback {
        LoginListener loginCallback = null;

        LoginCallback(LoginListener cb) {
            this.loginCallback = cb;
        }

        @Override
        public void onFinished(String data) {
            if (QihooApi.this.isErrnoFailure(data)) {
                if (this.loginCallback != null) {
                    this.loginCallback.onLoginCancel("取消登录");
                    return;
                }
                return;
            }
            Log.d(QihooApi.logTag, "LoginCallback, data is " + data);
            String accessToken = QihooApi.this.parseAccessToken(data);
            // An empty or missing token fails the login without any server request.
            if (!TextUtils.isEmpty(accessToken)) {
                QihooApi.this.requestUserInfo(accessToken, this.loginCallback);
            } else {
                if (this.loginCallback != null) {
                    this.loginCallback.onLoginFail("登录失败，获取AccessToken失败");
                }
                Log.d(QihooApi.logTag, "get access_token failed!");
            }
        }
    }

    public void doSdkLogin(LoginListener cb) {
        // Login runs through Matrix.execute, while switch, quit and pay use Matrix.invokeActivity.
        Matrix.execute(this.activity, buildLoginIntent(), new LoginCallback(cb));
    }

    public void doSdkSwitchAccount(LoginListener cb) {
        Matrix.invokeActivity(this.activity, buildSwitchAccountIntent(), new LoginCallback(cb));
    }

    /**
     * The two login intents carry the same extras except the function code, 257 here and 258 for a
     * switch, and both send empty background picture names.
     */
    private Intent buildLoginIntent() {
        Intent intent = new Intent(this.activity, ContainerActivity.class);
        intent.putExtra("screen_orientation", this.landscape);
        intent.putExtra("function_code", 257);
        intent.putExtra("login_show_close_icon", true);
        intent.putExtra("support_offline", true);
        intent.putExtra("show_autologin_switch", true);
        intent.putExtra("hide_wellcom", true);
        intent.putExtra("ui_background_pictrue", "");
        intent.putExtra("ui_background_picture_in_assets", "");
        intent.putExtra("autologin_noui", false);
        intent.putExtra("show_dlg_on_failed_autologin", false);
        intent.putExtra("function_code", 257);
        return intent;
    }

    private Intent buildSwitchAccountIntent() {
        Intent intent = new Intent(this.activity, ContainerActivity.class);
        intent.putExtra("screen_orientation", this.landscape);
        intent.putExtra("function_code", 258);
        intent.putExtra("login_show_close_icon", true);
        intent.putExtra("support_offline", true);
        intent.putExtra("show_autologin_switch", true);
        intent.putExtra("hide_wellcom", true);
        intent.putExtra("ui_background_pictrue", "");
        intent.putExtra("ui_background_picture_in_assets", "");
        intent.putExtra("autologin_noui", false);
        intent.putExtra("show_dlg_on_failed_autologin", false);
        return intent;
    }

    /**
     * Reads errno with -1 as the default, so a reply with no errno also counts as a failure. Text
     * that is not JSON counts as no failure and goes on to token parsing, which then returns null.
     */
    private boolean isErrnoFailure(String data) {
        try {
            if (-1 == new JSONObject(data).optInt("errno", -1)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when the reply is not JSON or has no data object or access_token; LoginCallback
     * then treats the login as failed.
     */
    private String parseAccessToken(String data) {
        try {
            return new JSONObject(data).getJSONObject("data").getString("access_token");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Shows a progress dialog while the user-info request runs. Cancelling the dialog aborts the
     * task and reports a login cancel; otherwise the reply dismisses the dialog.
     */
    private void requestUserInfo(String accessToken, final LoginListener cb) {
        final QihooUserInfoTask userInfoTask = QihooUserInfoTask.newInstance();
        final ProgressDialog dialog = ProgressUtil.show(this.activity, "正在获取用户信息", "正在请求应用服务器,请稍候……");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                if (userInfoTask != null) {
                    userInfoTask.doCancel();
                }
                if (cb != null) {
                    cb.onLoginCancel("取消登录");
                }
            }
        });
        userInfoTask.doRequest(this.activity, accessToken, Matrix.getAppKey(this.activity), new QihooUserInfoListener() {
            @Override
            public void onGotUserInfo(QihooUserInfo userInfo) {
                dialog.dismiss();
                // A null or invalid user record clears any earlier userInfo, so later pays carry
                // null user ids.
                if (userInfo == null || !userInfo.isValid()) {
                    QihooApi.this.userInfo = null;
                    if (cb != null) {
                        cb.onLoginFail("登录失败，获取用户信息失败");
                        return;
                    }
                    return;
                }
                QihooApi.this.userInfo = userInfo;
                // A new login brings a new access token and QT.
                QihooApi.accessTokenValid = true;
                QihooApi.qtValid = true;
                if (cb != null) {
                    cb.onLoginSuccess("登录成功");
                }
            }
        });
    }

    /**
     * Opens the quit dialog with function code 2050, and ExitCallback turns the button the user
     * pressed into a confirm or a cancel.
     */
    public void doSdkQuit(ExitListener cb) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", this.landscape);
        bundle.putString("ui_background_pictrue", "");
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(this.activity, ContainerActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(this.activity, intent, new ExitCallback(cb));
    }

    /**
     * Checks run in a fixed order: access token, then QT, then init, giving failure codes -1, -2
     * and -3; the first invalid one ends the request.
     */
    public void doSdkPay(String payId, String payDesc, int payPrice, PayListener cb) {
        if (!accessTokenValid && cb != null) {
            cb.onPayFail(-1, "支付失败，AccessToken已失效，请重新登录");
            return;
        }
        if (!qtValid && cb != null) {
            cb.onPayFail(-2, "支付失败，QT已失效，请重新登录");
            return;
        }
        if (this.activity == null && cb != null) {
            cb.onPayFail(-3, "支付失败，尚未初始化");
            return;
        }
        // The price is passed as decimal text, so 600 becomes "600", and is stored as the money
        // amount.
        QihooPayInfo payInfo = createPayInfo(payId, payDesc, payPrice + "");
        Matrix.invokeActivity(this.activity, buildPayIntent(payInfo), new PayCallback(cb, payInfo));
    }

    /**
     * Packs the pay info into a bundle with function code 1025. qihoo_user_id is added only when
     * the pay info has an app user id; createPayInfo sets both ids to the same value.
     */
    protected Intent buildPayIntent(QihooPayInfo payInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", this.landscape);
        if (payInfo.getAppUserId() != null) {
            bundle.putString("qihoo_user_id", payInfo.getQihooUserId());
        }
        bundle.putString("amount", payInfo.getMoneyAmount());
        bundle.putString("product_name", payInfo.getProductName());
        bundle.putString("product_id", payInfo.getProductId());
        bundle.putString("notify_uri", payInfo.getNotifyUri());
        bundle.putString("app_name", payInfo.getAppName());
        bundle.putString("app_user_name", payInfo.getAppUserName());
        bundle.putString("app_user_id", payInfo.getAppUserId());
        bundle.putString("app_ext_1", payInfo.getAppExt1());
        bundle.putString("app_ext_2", payInfo.getAppExt2());
        bundle.putString("app_order_id", payInfo.getAppOrderId());
        bundle.putInt("function_code", 1025);
        bundle.putString("ui_background_pictrue", "");
        Intent intent = new Intent(this.activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Builds the request from the current userInfo, an exchange rate of 1 and the app_name string
     * resource looked up by name in the activity's package. The user name and extension fields get
     * fixed values and the order id is empty.
     */
    private QihooPayInfo createPayInfo(String payId, String payDesc, String payPrice) {
        String qihooUserId = null;
        if (this.userInfo != null) {
            qihooUserId = this.userInfo.getId();
        }
        QihooPayInfo payInfo = new QihooPayInfo();
        payInfo.setProductId(payId);
        payInfo.setProductName(payDesc);
        payInfo.setMoneyAmount(payPrice);
        payInfo.setQihooUserId(qihooUserId);
        payInfo.setExchangeRate("1");
        payInfo.setNotifyUri("http://pay.example:8998/PayCallback");
        payInfo.setAppName(this.activity.getString(this.activity.getResources().getIdentifier("app_name", "string", this.activity.getPackageName())));
        payInfo.setAppUserName("AppUserName");
        payInfo.setAppUserId(qihooUserId);
        payInfo.setAppExt1("appExt1");
        payInfo.setAppExt2("appExt2");
        payInfo.setAppOrderId("");
        return payInfo;
    }

    /**
     * Turns the SDK's JSON pay reply into one PayListener call. An error_code field takes
     * precedence over errno. A reply with neither field, or text that is not JSON, is reported as
     * failure -10, and an empty reply triggers no callback at all.
     */
    protected class PayCallback implements IDispatcherCallback {
        QihooPayInfo payInfo = null;
        PayListener payCallback = null;

        PayCallback(PayListener cb, QihooPayInfo payInfo) {
            this.payCallback = cb;
            this.payInfo = payInfo;
        }

        /**
         * Logs in again and, on success, rebuilds the pay info so that the new userInfo ids are
         * used, then repeats the pay with the same listener. The retry callback holds no pay info,
         * so a second token error on it starts no further relogin. A failed or cancelled login
         * drops the retry without telling the listener.
         */
        void reloginAndPay() {
            if (this.payInfo != null) {
                QihooApi.this.doSdkLogin(new LoginListener() {
                    public void onLoginSuccess(String info) {
                        QihooPayInfo payInfoLocal = QihooApi.this.createPayInfo(PayCallback.this.payInfo.getProductId(), PayCallback.this.payInfo.getProductName(), PayCallback.this.payInfo.getMoneyAmount());
                        Matrix.invokeActivity(QihooApi.this.activity, QihooApi.this.buildPayIntent(payInfoLocal), new PayCallback(PayCallback.this.payCallback, null));
                    }

                    public void onLoginFail(String info) {
                    }

                    public void onLoginCancel(String info) {
                    }
                });
            }
        }

        @Override
        public void onFinished(String data) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.has("error_code")) {
                        int errorCode = json.getInt("error_code");
                        // Token and QT expiry each clear their own flag, report a failure, then
                        // retry through reloginAndPay. A successful relogin sets both flags true
                        // again before the pay is repeated.
                        if (errorCode == 4010201) {
                            QihooApi.accessTokenValid = false;
                            if (this.payCallback != null) {
                                this.payCallback.onPayFail(errorCode, "支付失败，AccessToken已失效，请重新登录");
                                reloginAndPay();
                            }
                        } else if (errorCode == 4009911) {
                            QihooApi.qtValid = false;
                            if (this.payCallback != null) {
                                this.payCallback.onPayFail(errorCode, "支付失败，QT已失效，请重新登录");
                                reloginAndPay();
                            }
                        } else {
                            // Code -2 is a failure that also marks both flags valid and adds
                            // error_msg to the message. -1 is a cancel, 0 is success, and 1 or any
                            // other code is a plain failure.
                            switch (errorCode) {
                                case -2:
                                    QihooApi.qtValid = true;
                                    QihooApi.accessTokenValid = true;
                                    String errorMsg = json.optString("error_msg");
                                    if (this.payCallback != null) {
                                        this.payCallback.onPayFail(errorCode, "支付失败,状态码:" + errorCode + ", 状态描述：" + errorMsg);
                                        return;
                                    }
                                    return;
                                case -1:
                                    if (this.payCallback != null) {
                                        this.payCallback.onPayCancel(errorCode, "支付取消");
                                        return;
                                    }
                                    return;
                                case 0:
                                    if (this.payCallback != null) {
                                        this.payCallback.onPaySuccess(errorCode, "支付成功");
                                        return;
                                    }
                                    return;
                                case 1:
                                    if (this.payCallback != null) {
                                        this.payCallback.onPayFail(errorCode, "支付失败");
                                        return;
                                    }
                                    return;
                                default:
                                    if (this.payCallback != null) {
                                        this.payCallback.onPayFail(errorCode, "支付失败");
                                        return;
                                    }
                                    return;
                            }
                        }
                    } else if (json.has("errno")) {
                        int errno = json.getInt("errno");
                        // Errno -100 reports a failure and then retries after a fresh login; any
                        // other errno is a plain failure.
                        if (errno == -100) {
                            if (this.payCallback != null) {
                                this.payCallback.onPayFail(errno, "请先登录360账号");
                                reloginAndPay();
                            }
                        } else if (this.payCallback != null) {
                            this.payCallback.onPayFail(errno, "支付失败");
                        }
                    } else if (this.payCallback != null) {
                        this.payCallback.onPayFail(-10, "支付失败，严重错误！！接口返回数据格式错误！！");
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (this.payCallback != null) {
                        this.payCallback.onPayFail(-10, "支付失败，严重错误！！接口返回数据格式错误！！");
                    }
                }
            }
        }
    }

    /**
     * Reads which from the quit dialog reply: 0 cancels and 2 confirms the exit. Any other value,
     * or a reply that is not JSON, calls neither listener method.
     */
    private class ExitCallback implements IDispatcherCallback {
        ExitListener exitCallback = null;

        ExitCallback(ExitListener cb) {
            this.exitCallback = cb;
        }

        @Override
        public void onFinished(String data) {
            try {
                JSONObject json = new JSONObject(data);
                int code = json.optInt("which", -1);
                Log.d(QihooApi.logTag, "按钮标识：" + code + "，按钮描述:" + json.optString("label"));
                if (code == 0) {
                    if (this.exitCallback != null) {
                        this.exitCallback.onCancelExit();
                    }
                    return;
                }
                if (code == 2) {
                    if (this.exitCallback != null) {
                        this.exitCallback.onConfirmExit();
                    }
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
