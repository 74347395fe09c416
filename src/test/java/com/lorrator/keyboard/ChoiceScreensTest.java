/*
 * Robolectric checks of the choice screens. Each test builds the real activity, taps a row or
 * item, and reads back what MyPrefs saved and the latest toast. Changes to the static Typeface are
 * undone in finally blocks. The ad test drives the interstitial listener by hand because no ad
 * network is reachable.
 */
package com.lorrator.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import utils.MyPrefs;

/** Jobs 9 to 13 and 15: the screens that choose font, language, key sound and theme, and help. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceScreensTest {

    /**
     * Reads the same settings file the screens write. Each test begins with nothing saved, so the
     * defaults appear first.
     */
    private final MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());

    @Test
    public void fontRowShowsItsFontAndATapAppliesIt() {
        FontSettingsActivity activity = Robolectric.buildActivity(FontSettingsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_fonts);
        assertEquals(19, list.getAdapter().getCount());
        // Builds row 17 through the adapter directly, without laying out the list.
        View row = list.getAdapter().getView(17, null, list);
        assertEquals("SourceCodePro", ((TextView) row.findViewById(R.id.text_font_name)).getText().toString());
        assertEquals("Light", ((TextView) row.findViewById(R.id.text_font_desc)).getText().toString());
        // The sample text is drawn in the row's own font, not the default.
        assertNotSame(Typeface.DEFAULT, ((TextView) row.findViewById(R.id.text_font_demonst)).getTypeface());

        Typeface before = Typeface.DEFAULT;
        try {
            // The tap saves the Family-Style name, shows a toast and replaces Typeface.DEFAULT,
            // which the finally block puts back.
            row.performClick();
            assertEquals("SourceCodePro-Light", prefs.getFontName());
            assertEquals("SourceCodePro-Light has been selected", ShadowToast.getTextOfLatestToast());
            assertNotSame(before, Typeface.DEFAULT);
        } finally {
            ReflectionHelpers.setStaticField(Typeface.class, "DEFAULT", before);
        }
    }

    @Test
    public void interstitialIsRequestedAgainAfterAFailedLoadAndAfterItCloses() {
        FontSettingsActivity activity = Robolectric.buildActivity(FontSettingsActivity.class).setup().get();
        activity.showInterstitial();
        assertTrue(activity.isAdLoading);
        // Running the main looper delivers the failed load callback, which clears isAdLoading.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no ad network: the load fails", activity.isAdLoading);
        assertFalse(activity.interstitialAd.isLoaded());

        // The listener is taken from the ad object's field by name and called directly, to imitate
        // the ad closing and the next load succeeding.
        AdListener listener = ReflectionHelpers.getField(activity.interstitialAd, "mAdListener");
        listener.onAdClosed();
        assertTrue("closing the ad requests the next one", activity.isAdLoading);
        listener.onAdLoaded();
        assertFalse(activity.isAdLoading);
    }

    @Test
    public void languageTapSavesItsLayout() {
        Activity activity = Robolectric.buildActivity(LocaleKeyboard.class).setup().get();
        assertEquals("english_first", prefs.getLocaleKeyboard());
        activity.findViewById(R.id.locale_japanese).performClick();
        assertEquals("japanese_first_hiragana", prefs.getLocaleKeyboard());
        assertEquals("Keyboard language has been updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundTapSavesItsFileAndCloses() {
        Activity activity = Robolectric.buildActivity(SoundSettingsActivity.class).setup().get();
        activity.findViewById(R.id.text_typewriter).performClick();
        assertEquals("typewriter.mp3", prefs.getKeySound());
        assertEquals("Key sound has been updated", ShadowToast.getTextOfLatestToast());
        // Choosing a sound also closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void themePreviewsLoadAndATapSavesTheTheme() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_themes);
        // Measuring and laying out the grid makes RecyclerView bind its items; without this, no
        // view holder exists for position 6.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 2000);
        assertEquals(9, grid.getAdapter().getItemCount());
        // Position 6 holds ic_07, matching THEMES and THEME_NAMES at that index.
        ImageView preview = grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.themeImage);
        // Glide decodes off the main thread, so this polls up to 50 times at 100 ms, five seconds
        // in all, idling the looper to deliver the result.
        for (int i = 0; i < 50 && preview.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("Glide loads the preview", preview.getDrawable());

        // With the custom-theme flag set first, the tap is expected to save red text along with
        // the theme.
        prefs.isCustomTheme(true);
        preview.performClick();
        assertEquals("ic_07", prefs.getTheme());
        assertEquals("red", prefs.getTextColor());
        assertEquals("Theme has been updated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpTellsHowToEnableAndPickTheKeyboard() {
        Activity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The help text is the first child of the layout's root view.
        TextView help = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(help.getText().toString().contains("pick MultiKeyboard"));
    }
}
