/*
 * Analytics starts from the application's onCreate unless the keyguard is locked; in that case it
 * starts when the settings screen opens. The SDK's isInit flag is reset before each onCreate call,
 * so each path is observed on its own.
 */
package com.wellelor.yuetingtts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YuetingTtsAppTest {
    @Test
    public void analyticsStartsWithTheAppOrWithTheSettingsScreenWhenTheAppWasLocked() {
        Application app = RuntimeEnvironment.getApplication();
        // The runner has already created the application once, so the flag is cleared first.
        UMConfigure.isInit = false;
        app.onCreate();
        assertTrue(UMConfigure.isInit);

        UMConfigure.isInit = false;
        // A locked keyguard is what makes onCreate skip the start.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.onCreate();
        assertFalse(UMConfigure.isInit);
        Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(UMConfigure.isInit);
    }
}
