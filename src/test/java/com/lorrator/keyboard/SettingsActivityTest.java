/*
 * Robolectric tests for SettingsActivity. One test seeds MyPrefs before the activity is built,
 * checks that each switch shows the stored value, then clicks every switch and reads the change
 * back through the same MyPrefs. The other test clicks each row and checks which screen or link it
 * starts, then checks that the toolbar click and the back press both finish the activity.
 */
package com.lorrator.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.MyPrefs;

/** Jobs 7 and 8: the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void switchesShowAndSaveTheirSettings() {
        // The values are written before the activity is built, so the switches read them during
        // setup. Settings never written read as false, which the vibration and learn assertions
        // depend on.
        MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
        prefs.isKeySoundEnable(true);
        prefs.isSuggestionsEnable(true);
        // setup() runs create, start and resume, so the switches are bound to their preferences
        // before they are looked up.
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch sound = activity.findViewById(R.id.switch_key_sound);
        Switch vibration = activity.findViewById(R.id.switch_key_vibration);
        Switch learn = activity.findViewById(R.id.switch_lear_new_words);
        Switch suggestions = activity.findViewById(R.id.switch_show_suggestions);
        assertTrue(sound.isChecked());
        assertFalse(vibration.isChecked());
        assertFalse(learn.isChecked());
        assertTrue(suggestions.isChecked());

        // Each click toggles its switch. The assertions below read MyPrefs straight away, so the
        // activity must save on every change rather than when it pauses.
        sound.performClick();
        vibration.performClick();
        learn.performClick();
        suggestions.performClick();
        assertFalse(prefs.isKeySoundEnable());
        assertTrue(prefs.isKeyVibrateEnable());
        assertTrue(prefs.isLearnNewWordEnable());
        assertFalse(prefs.isSuggestionsEnable());
    }

    @Test
    public void rowsOpenTheirScreensAndBackCloses() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Class<?>[] screens = {FontSettingsActivity.class, HelpActivity.class, LocaleKeyboard.class,
                ThemeActivity.class, SoundSettingsActivity.class};
        int[] rows = {R.id.layout_font_family, R.id.layout_help, R.id.locale_locale,
                R.id.layout_keyboard_themes, R.id.layout_key_sound};
        // rows and screens are parallel arrays: the row at index i must start screens[i], so a new
        // row needs an entry at the same index in both. getNextStartedActivity takes the oldest
        // intent not yet checked, so each click is checked before the next one.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // This row starts an intent carrying the policy address as its data rather than opening a
        // screen of this app.
        activity.findViewById(R.id.layout_privacy).performClick();
        assertEquals("https://sampleapps.example/privacy-policy.html",
                shadowOf(activity).getNextStartedActivity().getDataString());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        // The toolbar child clicked just above must close the activity. Index 1 depends on the
        // order in which the toolbar adds its views.
        assertTrue(activity.isFinishing());
        // The boolean extra "val" set to true is what the keyboard's settings key sends. A back
        // press must still finish the activity when it is launched that way.
        Activity fromKeyboard = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("val", true)).setup().get();
        fromKeyboard.onBackPressed();
        assertTrue(fromKeyboard.isFinishing());
    }
}
