/*
 * Walks from the settings screen to the about screen and through its two link views. The settings
 * activity is set up, which leaves its screen disabled, so the last preference is re-enabled
 * before "about_app" is clicked. Robolectric records the started intent instead of launching it.
 * AboutActivity is then built from that same intent. Its text must contain the app name and the
 * version label followed by "1.6". Clicking the two link views must start a view intent and a dial
 * intent with fixed data.
 */
package com.wellelor.yuetingtts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void theSettingsOpenAboutWhichShowsItsTextAndLinks() {
        // setup runs through onResume, where the check disables the screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        // Behind the screen-reader check, which disables the screen here.
        screen.getPreference(screen.getPreferenceCount() - 1).setEnabled(true);
        Preference about = settings.findPreference("about_app");
        // A disabled preference ignores performClick, hence the enabling just above.
        about.performClick(screen);
        // Pops the oldest intent recorded by the shadow; nothing is actually launched.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        String text = ((TextView) activity.findViewById(R$id.baoyiapp_about_content)).getText().toString();
        assertTrue(text, text.contains(activity.getString(R$string.app_name)));
        // The version label must be followed directly by "1.6", with no separator.
        assertTrue(text, text.contains(activity.getString(R$string.baoyiapp_version) + "1.6"));

        activity.findViewById(R$id.tv_about_official).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The official link view opens this address through ACTION_VIEW.
        assertEquals("http://www.vendor.example/", web.getDataString());

        activity.findViewById(R$id.tv_about_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone view only fills the dialer with the number; it does not place a call.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
