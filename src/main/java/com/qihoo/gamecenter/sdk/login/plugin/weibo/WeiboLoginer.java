/*
 * Wraps the Weibo SSO setup in one process-wide instance. Construction reads the app key through
 * AppUtil into a static field. create releases any previous instance before building and
 * initializing a new one. init builds an AuthInfo and the static SsoHandler once until release
 * clears them, and isAvailable calls init again, so after a release the next sendWBLogin rebuilds
 * them for the activity it is given. The static onActivityResult forwards results to whichever
 * handler is current.
 */
package com.qihoo.gamecenter.sdk.login.plugin.weibo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.util.AppUtil;
import com.qihoo.gamecenter.sdk.common.util.LogUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 帮助应用接入微博SDK
 * 
 */
public class WeiboLoginer {

	private static String appKey = null;
	/**
	 * Static, so onActivityResult can reach it without an instance; release sets it to null, after
	 * which forwarded results are ignored.
	 */
	private static SsoHandler ssoHandler = null;
	private static WeiboLoginer instance = null;
	private boolean inited = false;

	private AuthInfo authInfo = null;

	private WeiboLoginer(Activity activity) {
		// Each construction overwrites the shared static key; it is null when no key is
		// configured.
		appKey = getAppkey(activity);		
	}

	public static WeiboLoginer create(Activity activity) {
		if (instance != null) {
			// Releasing first clears the static handler, so init builds a new one bound to the new
			// activity.
			instance.release(activity);
		}
		instance = new WeiboLoginer(activity);
		instance.init(activity);
		return instance;
	}
	
	public static WeiboLoginer getInstance(Activity activity){
		if(instance == null){
			return ensureInstance(activity);
		}
		return instance;
	}

	private static String getAppkey(Activity activity) {
		LogUtil.log("WBLoginer", "WEIBO getAppkey start");
		String weiboAppKey = AppUtil.getWeiboAppKey(activity);
		LogUtil.log("WBLoginer", "WEIBO getAppkey appid=" + weiboAppKey);
		// An empty key is normalized to null; init treats both as unusable.
		if (TextUtils.isEmpty(weiboAppKey)) {
			return null;
		}
		return weiboAppKey;
	}

	/**
	 * @param activity
	 *            用户登录调用处的activity
	 * 
	 * @return WeiboLoginer对象
	 * */
	public static WeiboLoginer ensureInstance(Activity activity) {
		if (instance == null) {
			create(activity);
		}
		return instance;
	}

	private boolean init(Activity activity) {
		// 创建微博实例
		LogUtil.log("WBLoginer", "WBLoginer init() start");
		LogUtil.log("WBLoginer", "WBLoginer init() mIsInited=" + inited);
		LogUtil.log("WBLoginer", "WBLoginer init() mWBAppkey=" + appKey);
		// While initialized, the activity argument is ignored and the handler stays bound to the
		// activity of the first init until release.
		if (inited) {
			return true;
		}
		if (TextUtils.isEmpty(appKey)) {
			return false;
		}
		// 创建微博实例
		if (authInfo == null) {
			authInfo = new AuthInfo(activity, appKey, "http://www.auth-redirect.example",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write,follow_app_official_microblog");
		}

		if (ssoHandler == null) {
			ssoHandler = new SsoHandler(activity, authInfo);
		}
		if (authInfo == null || ssoHandler == null) {
			return false;
		}
		inited = true;
		return true;
	}

	/**
	 * @param activity
	 *            用户登录调用处的activity
	 * 
	 * */

	public void release(Activity activity) {
		if (!inited) {
			return;
		}
		inited = false;
		authInfo = null;
		ssoHandler = null;
	}

	/**
	 * 是否可以正常使用微博登录模块
	 * 
	 * @return true，能使用，false，不能使用
	 * */
	public boolean isAvailable(Activity activity) {
		// Calling init here rebuilds the objects after a release, using the activity passed now.
		if (!init(activity)) {
			return false;
		}
		if (authInfo == null || ssoHandler == null) {
			return false;
		}
		return true;
	}

	/**
	 * @param activity
	 *            用户登录调用处的activity
	 * 
	 * **/
	public boolean sendWBLogin(Activity activity, WeiboAuthCallback weiboAuthCallback) {
		LogUtil.log("WBLoginer", "WBLoginer sendWBLogin() start");
		if (!isAvailable(activity)) {
			return false;
		}
		try {
			// Authorization continues outside this call; its result comes back through
			// onActivityResult and then the callback. Any throwable is logged and turned into
			// false.
			ssoHandler.authorize(weiboAuthCallback);
			return true;
		} catch (Throwable e) {
			LogUtil.log("WBLoginer", "WBLoginer sendWBLogin() e" + e.toString());
		}
		return false;
	}

	/**
	 * 把授权返回结果交给 SsoHandler 处理
	 * 
	 * @param requestCode
	 *            调用来源
	 * @param resultCode
	 *            返回结果码
	 * @param data
	 *            返回Intent
	 * **/
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		LogUtil.log("WBLoginer", "WBLoginer onActivityResult() start");
		// The handler is null before init and after release, and then the result is dropped.
		if (null != ssoHandler) {
			ssoHandler.authorizeCallBack(requestCode, resultCode,
					data);
		}
		LogUtil.log("WBLoginer", "WBLoginer onActivityResult() end");
	}

}
