/*
 * Robolectric checks of the setup screen. Each test builds MainActivity, taps one row, and
 * inspects the intent it started or the toast it showed. Whether the keyboard counts as enabled is
 * set on the shadow InputMethodManager before the screen starts or before a result comes back.
 */
package com.lorrator.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import data.DbHelper;

/** Jobs 3 to 6: the setup screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Registers SimpleIME as the only enabled input method, or leaves none enabled.
     */
    private static void enableKeyboard(boolean enabled) {
        Context app = RuntimeEnvironment.getApplication();
        InputMethodInfo ours = new InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(), "MultiKeyboard", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(enabled ? List.of(ours) : List.of());
    }

    private static Activity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the intent the tap started, or null when it started nothing.
     */
    private static Intent click(Activity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartCopiesEveryDictionary() {
        // DbHelper is a singleton: drop the one that an earlier test's application made.
        ReflectionHelpers.setStaticField(DbHelper.class, "sInstance", null);
        // Starting the screen alone must leave each language's dictionary in the databases folder.
        // The codes checked are the ones languageOf yields.
        Activity activity = start();
        for (String language : new String[]{"en", "hi", "jp", "ar", "es", "fr", "ur", "it", "pr"}) {
            assertTrue(language, activity.getDatabasePath("word_db_" + language + ".db").isFile());
        }
    }

    @Test
    public void stepOneOpensInputMethodSettingsUntilTheKeyboardIsEnabled() {
        enableKeyboard(false);
        Activity activity = start();
        Intent settings = click(activity, R.id.layout_select);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        // Step 1 starts the input method settings for a result, under MainActivity.REQ_SELECT.
        assertEquals(MainActivity.REQ_SELECT, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        enableKeyboard(true);
        // Delivering the result after enabling makes the screen check again. A second tap then
        // starts nothing and points to step 2.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(null, click(activity, R.id.layout_select));
        assertEquals("Select MultiKeyboard from Step 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepTwoShowsThePickerOnlyWhenEnabled() {
        enableKeyboard(true);
        start().findViewById(R.id.layout_enable).performClick();
        // When the keyboard is enabled, step 2 shows the picker and no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());

        enableKeyboard(false);
        start().findViewById(R.id.layout_enable).performClick();
        assertEquals("Enable MultiKeyboard from Step 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenSettingsShareRateAndMoreApps() {
        Activity activity = start();
        Intent settings = click(activity, R.id.layout_settings);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // A false "val" marks SettingsActivity as opened from this screen rather than from the
        // keyboard.
        assertFalse(settings.getBooleanExtra("val", true));

        // Share goes through a chooser. The send intent inside it is read from EXTRA_INTENT, and
        // its text must end with the app's store page.
        Intent share = click(activity, R.id.shareIt).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.lorrator.keyboard"));

        // Rate us and more apps open market: URIs for the app and for the developer search.
        assertEquals("market://details?id=com.lorrator.keyboard", click(activity, R.id.rateUs).getDataString());
        assertEquals("market://developer?q=sample%20apps", click(activity, R.id.moreApp).getDataString());
    }

    @Test
    public void withoutAMarketAppRateToastsAndMoreAppsFallsBackToTheWeb() {
        // With checkActivities on, starting an intent that no app can handle throws as it would on
        // a device, so a missing market app can be simulated.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only this web intent resolves, to a fake browser, so more apps can fall back to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        Activity activity = start();

        assertEquals(null, click(activity, R.id.rateUs));
        // Rate us has no fallback: it shows a toast and starts nothing.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertEquals(web.getData(), click(activity, R.id.moreApp).getData());
    }
}
