/*
 * Runs Weibo login as a plugin inside a PluginActivity and finishes that activity once with a JSON
 * result string. run sets up the window and installs WeiboLoginControl. On creation the control
 * starts SSO through WeiboLoginer with a WeiboAuthCallback, whose LoginCallback releases the
 * loginer and reports the outcome. Activity results are forwarded to WeiboLoginer so the SSO
 * handler can complete authorization. Results carry errno "1" for success, "2" for cancel, "-1"
 * for failure and "0" when login could not be started.
 */
package com.qihoo.gamecenter.sdk.login.plugin.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.qihoo.gamecenter.sdk.common.BaseActivityControl;
import com.qihoo.gamecenter.sdk.common.PluginContext;
import com.qihoo.gamecenter.sdk.common.PluginActivity;
import com.qihoo.gamecenter.sdk.common.PluginLoader;
import com.qihoo.gamecenter.sdk.common.StatisticsUtil;
import com.qihoo.gamecenter.sdk.common.util.LogUtil;
import com.qihoo.gamecenter.sdk.login.plugin.LoginConstants;
import com.qihoo.gamecenter.sdk.login.plugin.util.ActivityUiUtil;

import org.json.JSONObject;

public class WeiboLoginPlugin implements PluginLoader.PluginRunnable {

	/**
	 * Set in run and used by the control and callbackAndFinish, so run must happen before any
	 * control callback.
	 */
	private Activity activity;

	private class WeiboLoginControl extends BaseActivityControl{

		public WeiboLoginControl(PluginContext pluginContext) {
			super(pluginContext);
		}

		@Override
		public void onCreateControl(Bundle savedInstanceState) {
			LogUtil.log("WBLoginLayer", "onCreateControl Entry!");
			super.onCreateControl(savedInstanceState);

			final WeiboLoginer loginer = WeiboLoginer.getInstance(activity);
			boolean ret = false;
			if (loginer == null) {
				ret = true;
			} else {
				// sendWBLogin returns false when the app key is missing or authorize throws; the
				// negation turns that into ret = true and the "0" result below.
				ret = !loginer.sendWBLogin(activity, new WeiboAuthCallback(activity,new LoginCallback() {

					@Override
					public void onCallback(LoginResult result) {

						LogUtil.log("WBLoginLayer", "WBLoginLayer onCreateControl onCallback = " + result);
						// Releasing first clears the handler, so the next login initializes again
						// against its own activity.
						loginer.release(activity);
						if (result == null) {
							callbackAndFinish(buildResult("没有回调信息,请检查参数是否正确", "-1"));
							StatisticsUtil.logEvent(activity, "plugin-login-wb-authfailed", null);
						} else {
							LogUtil.log("WBLoginLayer", "WBLoginLayer onCreateControl result.getErrno() = " + result.getErrno());
							// WeiboAuthCallback only emits 1, 2 or -1, so these three branches
							// cover every result it produces.
							if (result.getErrno() == 1) {
								callbackAndFinish(buildResult("微博授权成功", "1"));
								StatisticsUtil.logEvent(activity, "plugin-login-wb-authsuccess", null);
							} else if (result.getErrno() == 2) {
								callbackAndFinish(buildResult("微博授权取消", "2"));
								StatisticsUtil.logEvent(activity, "plugin-login-wb-authcancel", null);
							} else if (result.getErrno() == -1) {
								// The callback's own message is passed on because it carries the
								// returned code or the exception text.
								callbackAndFinish(buildResult(result.getErrmsg(), "-1"));
								StatisticsUtil.logEvent(activity, "plugin-login-wb-authfailed", null);
							}
						}
					}
				}));
			}
			if (ret) {
				callbackAndFinish(buildResult("请检查微博参数", "0"));
			}			
		}

		@Override
		public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
			super.onActivityResultControl(requestCode, resultCode, data);
			// The SSO handler needs the returned result to finish authorization and invoke the
			// WeiboAuthCallback.
			WeiboLoginer.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public void onDestroyControl() {
			super.onDestroyControl();
		}

		@Override
		public void onBackPressedControl() {
			// Pressing back also finishes the activity through the plugin callback, so the caller
			// always gets a result. The loginer is released, so the next login binds to its own
			// activity.
			WeiboLoginer.getInstance(activity).release(activity);
			callbackAndFinish(LoginConstants.BackPressedStatus.CALLBACK_RESULT);
		}
	}

	@Override
	public void run(PluginContext pluginContext, Intent intent) {
		activity = (Activity) pluginContext;
		// Window features must be requested before any content is set on the activity.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		ActivityUiUtil.setupWindow(false, activity);

		try {
			((PluginActivity) activity).setActivityControl(new WeiboLoginControl(pluginContext));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Delivers the result to the plugin caller, then closes the activity; each outcome path calls
	 * this once.
	 */
	private void callbackAndFinish(String result) {
		((PluginActivity) activity).execCallback(result);
		activity.finish();
	}

	/**
	 * errno is stored as a string, so buildResult("微博授权取消", "2") gives
	 * {"errno":"2","errmsg":"微博授权取消"}; the literal fallback uses a numeric -1 and an empty
	 * message.
	 */
	private String buildResult(String errmsg, String errno){
		JSONObject jo = null;
		try{
			jo= new JSONObject();
			jo.put("errno", ""+errno);
			jo.put("errmsg", ""+errmsg);
		}catch(Exception e){

		}
		if(jo != null){
			return jo.toString();
		}else{
			return "{\"errno\":-1, \"errmsg\":\"\"}";
		}
	}
}
