/*
 * Robolectric tests for the SimpleIME keyboard service. showKeyboard builds a focused editor and
 * drives the service through the calls the system makes when it binds, type sends one key per
 * character, and suggestions reads the words in the suggestion bar. Layout, theme and suggestion
 * settings are written before showKeyboard, because they are read when the input view starts; each
 * call builds a new service and editor. Sound and vibration settings are changed between keys
 * without showing the keyboard again, so they are read on every key.
 */
package com.lorrator.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import data.DbHelper;
import utils.MyPrefs;

/** Job 14: the keyboard service, typing into an editor as the system hands it one. */
@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {

    /**
     * JUnit makes a new instance for each test, so these fields bind to that test's application.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final MyPrefs prefs = new MyPrefs(app);
    private EditText editor;
    private SimpleIME ime;

    @Before
    public void dropDictionaryOfEarlierTests() {
        // The static sInstance would otherwise keep the DbHelper built against an earlier test's
        // application, and that test's learnt words, into this one.
        ReflectionHelpers.setStaticField(DbHelper.class, "sInstance", null);
    }

    /** What the system does when an editor takes focus with this keyboard picked. */
    private void showKeyboard() {
        // The host activity gets window focus so the EditText can take focus and hand out an input
        // connection.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        editor = new EditText(host.get());
        host.get().setContentView(editor);
        host.windowFocusChanged(true);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        ime = Robolectric.setupService(SimpleIME.class);
        // Input starts on the editor's connection before the input view is created and started, in
        // the order the system uses.
        ime.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);
        ime.setInputView(ime.onCreateInputView());
        ime.onStartInputView(info, false);
    }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            // Each character is sent as both the primary code and the codes array. Idling the main
            // looper runs posted work, such as refreshing suggestions, before the next key.
            ime.onKey(c, new int[]{c});
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> suggestions() {
        List<String> words = new ArrayList<>();
        // The bar holds one TextView per suggested word, in display order.
        for (int i = 0; i < ime.mSuggestionBar.getChildCount(); i++) {
            words.add(((android.widget.TextView) ime.mSuggestionBar.getChildAt(i)).getText().toString());
        }
        return words;
    }

    @Test
    public void typesIntoTheEditor() {
        showKeyboard();
        // The newline character reaches the editor as a line break, not as an editor action.
        type("hi there\nyou");
        assertEquals("hi there\nyou", editor.getText().toString());
    }

    @Test
    public void deleteAndShift() {
        showKeyboard();
        type("ab");
        // Delete removes the "b". After shift the next letter is upper case and the keyboard is
        // still shifted afterwards, so shift is not released after one letter.
        ime.onKey(Keyboard.KEYCODE_DELETE, null);
        ime.onKey(Keyboard.KEYCODE_SHIFT, null);
        type("c");
        assertEquals("aC", editor.getText().toString());
        assertTrue(ime.mKeyboard.isShifted());
    }

    @Test
    public void showsTheSavedLayoutThemeAndTextColour() {
        showKeyboard();
        // By default the first key is "q" and the key text is opaque white.
        assertEquals('q', ime.mKeyboard.getKeys().get(0).codes[0]);
        assertEquals(0xFFFFFFFF, (int) ReflectionHelpers.getField(ime.mKeyboardView, "mKeyTextColor"));

        prefs.setLocaleKeyboard("arabic_keys");
        prefs.setTextColor("red");
        prefs.setTheme("ic_07");
        showKeyboard();
        // The "arabic_keys" layout begins with this letter, "red" gives 0xFFD00000 as the key text
        // colour, and theme "ic_07" becomes the keyboard view's background drawable.
        assertEquals('ض', ime.mKeyboard.getKeys().get(0).codes[0]);
        assertEquals(0xFFD00000, (int) ReflectionHelpers.getField(ime.mKeyboardView, "mKeyTextColor"));
        assertEquals(R.drawable.ic_07,
                shadowOf(ime.mKeyboardView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void suggestionsComeFromTheLanguagesDictionaryAndReplaceTheWord() {
        showKeyboard();
        type("wat");
        // Suggestions are off by default, so the bar stays empty.
        assertEquals(List.of(), suggestions());

        prefs.isSuggestionsEnable(true);
        prefs.setLocaleKeyboard("spanish_qwerty_first");
        showKeyboard();
        // The Spanish dictionary completes "grac" only to "gracias". Clicking it replaces the
        // typed prefix rather than appending to it, adds no space, and empties the bar.
        type("grac");
        assertEquals(List.of("gracias"), suggestions());
        ime.mSuggestionBar.getChildAt(0).performClick();
        assertEquals("gracias", editor.getText().toString());
        assertEquals(List.of(), suggestions());
    }

    @Test
    public void newWordsAreLearntOnlyWhenSwitchedOn() {
        prefs.isSuggestionsEnable(true);
        showKeyboard();
        type("zork zo");
        // With learning off, "zork" is not stored, so "zo" matches nothing in the dictionary.
        assertEquals(List.of(), suggestions());

        prefs.isLearnNewWordEnable(true);
        showKeyboard();
        // With learning on, "zork" finished by the newline is stored and offered for "zo". The
        // first part stored nothing, so the match comes from this typing only.
        type("zork\nzo");
        assertEquals(List.of("zork"), suggestions());
    }

    @Test
    public void soundAndVibrationOnlyWhenSwitchedOn() {
        // Every data source is reported as a 60 ms clip ready at once, so the shadow player can
        // prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60, 0));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        showKeyboard();
        type("a");
        // With sound off no player is ever created.
        assertNull(ime.mPlayer);
        assertFalse(shadowOf(vibrator).isVibrating());

        prefs.isKeySoundEnable(true);
        prefs.isKeyVibrateEnable(true);
        prefs.setKeySound("wood.mp3");
        type("b");
        assertTrue(ime.mPlayer.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void settingsKeyOpensSettingsFromTheKeyboard() {
        showKeyboard();
        ime.onKey(SimpleIME.KEYCODE_SETTINGS, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // The settings key starts SettingsActivity with "val" set to true. The intent is recorded
        // on the application, because a service has no activity to start it from.
        assertTrue(started.getBooleanExtra("val", false));
    }
}
