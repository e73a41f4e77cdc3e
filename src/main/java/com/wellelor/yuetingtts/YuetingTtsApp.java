/*
 * At process start, initializes the analytics library only when the keyguard is not locked; any
 * exception is ignored, and SettingActivity.onResume initializes it later if it was skipped.
 */
package com.wellelor.yuetingtts;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class YuetingTtsApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			if (!keyguardManager.isKeyguardLocked()) {
				UMConfigure.init(this, getString(R$string.umeng_appkey), "yueting_tts", UMConfigure.DEVICE_TYPE_PHONE, "");
				MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
			}
		} catch (Exception e) {
		}

	}
}
