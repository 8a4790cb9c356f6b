/*
 * Keeps a locally stored minimum service version fresh by fetching a small JSON document in the
 * background, at most once per 60 days. getInstance hands out one shared instance bound to the
 * context of its first call. checkUpdate returns early while a check is running, when there is no
 * context, when an available non-Wi-Fi network is active, or when isUpdateDue finds the stored
 * timestamp too recent. Otherwise a thread fetches the JSON, stores its "minver" and then the
 * current time, and isUpdateDue reads that time on later calls.
 */
package com.qihoo.gamecenter.sdk.login.plugin.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.gamecenter.sdk.login.plugin.net.HttpClient;
import com.qihoo.gamecenter.sdk.login.plugin.util.ErrorLog;
import com.qihoo.gamecenter.sdk.login.plugin.util.PrefsUtil;

import org.json.JSONObject;

public class AppStoreMinVerUpdater {
	private static AppStoreMinVerUpdater instance = null;
	private Context context = null;
	private boolean checking = false;
	
	private AppStoreMinVerUpdater(Context context){
		this.context = context;
		checking = false;
	}
	
	public static AppStoreMinVerUpdater getInstance(Context context){
		if(instance == null){
			instance = new AppStoreMinVerUpdater(context);
		}
		
		return instance;
	}
	
	public void checkUpdate(){
		if(checking){
			return;
		}
		
		if(context == null){
			return;
		}
		
		
		// 移动网络下不检查
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The check goes ahead when there is no active network, when it is unavailable, or when it
		// is Wi-Fi; any other available connection returns here.
		if (info == null || !(info.isAvailable())
				|| info.getType() == ConnectivityManager.TYPE_WIFI) {
		} else {
			return;
		}
		
		if(!isUpdateDue()){
			return;
		}
		
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				checking = true;
				long now = System.currentTimeMillis();
				// Appending the current milliseconds makes each request URL differ from the last.
				String url = "http://cdn.appstore.example/html/gamecenter/zssdkver.json?time="
						+ Long.toString(now);
				String info = HttpClient.get(context, url,
						null);
				if (info != null) {
					try {
						JSONObject jo = new JSONObject(info);
						int minver = jo.getInt("minver");
						PrefsUtil.putInt(context, "appstore_service_min_ver", minver);
						long ts = System.currentTimeMillis();
						// The timestamp is written only after "minver" is parsed and stored, so a
						// failed parse leaves the old time and the next call retries.
						PrefsUtil.putString(context, "appstore_service_min_ver_ts",
								Long.toString(ts));
					} catch (Exception e) {
						ErrorLog.error("AppStoreMinVerUpdater", "run error!", e);
					}
				}
				// Cleared on both success and failure so later calls are not blocked.
				checking = false;
			}
		});
		
		t.start();
		
	}
	
	private boolean isUpdateDue(){
		long curTS = System.currentTimeMillis();
		
		String sLastTS = PrefsUtil.getString(context, "appstore_service_min_ver_ts");
		// An empty or unparsable stored value leaves lastTS at 0, so the difference is the whole
		// epoch time and an update is due.
		long lastTS = 0;
		if (!sLastTS.equals("")) {
			try {
				lastTS = Long.parseLong(sLastTS);
			} catch (Exception exV) {
			}
		}
		long diff = curTS - lastTS;
		// 5,184,000 seconds is 60 × 86,400; a check stored 59 days ago (5,097,600 s) is not yet
		// due.
		long diffSeconds = diff / 1000;
		
		// 60 天
		return (diffSeconds >= 5184000L);
	}

}
