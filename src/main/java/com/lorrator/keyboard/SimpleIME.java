/*
 * Runs the on-screen keyboard. onStartInputView rebuilds the keys from the saved settings each
 * time the keyboard opens. onKey sends each tap to the current editor and keeps mWord in step with
 * the letters typed, and showSuggestions refills the bar from the layout's dictionary after every
 * change. mWord ties these together: space or enter ends it and may store it through dictionary(),
 * and pickSuggestion swaps it for a chosen word. onCreateInputView has to run first, because
 * onStartInputView adds its KeyboardView to the container made there.
 */
package com.lorrator.keyboard;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import data.DbHelper;
import utils.MyPrefs;

/**
 * The keyboard service. Each time the keyboard is shown it reads the settings that the screens
 * save: the layout (a res/xml keyboard of that name), the theme (a drawable of that name) and text
 * colour, key sound, vibration, suggestions and learning new words. Key labels are drawn in the
 * default typeface, which Application and FontSettingsActivity replace with the chosen font.
 */
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    private static final String TAG = "SimpleIME";
    /** The settings key's code in every res/xml keyboard. */
    static final int KEYCODE_SETTINGS = -100;
    private static final long VIBRATE_MILLIS = 40;

    /**
     * Read on every key press, so the sound, vibration, learning and suggestion switches apply
     * from the next tap. Layout, theme and colour change only at the next start.
     */
    MyPrefs mPrefs;
    LinearLayout mInputView;
    LinearLayout mSuggestionBar;
    KeyboardView mKeyboardView;
    Keyboard mKeyboard;
    /**
     * At most one player exists at a time: playKeySound releases the last one before it makes the
     * next.
     */
    MediaPlayer mPlayer;
    /**
     * Shift state. Typing a letter does not clear it, so it stays on like caps lock until shift is
     * pressed again or the keyboard restarts.
     */
    boolean mCaps;
    /** Whether the saved text colour is red, read once per start for the keys and the suggestions. */
    boolean mRedText;
    /** The word being typed: the letters since the last space, enter or suggestion. */
    final StringBuilder mWord = new StringBuilder();

    @Override
    public void onCreate() {
        super.onCreate();
        mPrefs = new MyPrefs(this);
    }

    @Override
    public View onCreateInputView() {
        mInputView = new LinearLayout(this);
        mInputView.setOrientation(LinearLayout.VERTICAL);
        mSuggestionBar = new LinearLayout(this);
        // Added first, so in this vertical layout the suggestion bar sits above the keys that
        // onStartInputView adds after it.
        mInputView.addView(mSuggestionBar);
        return mInputView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // The text colour is a style of the KeyboardView, so a new one is made for each start.
        if (mKeyboardView != null) {
            // Without this removal, each start would stack another keyboard under the old one.
            mInputView.removeView(mKeyboardView);
        }
        mRedText = "red".equals(mPrefs.getTextColor());
        mKeyboardView = new KeyboardView(this, null, 0, mRedText ? R.style.KeyboardRed : R.style.KeyboardWhite);
        // Theme and layout are both resolved from the saved name through getIdentifier, so a saved
        // name has to match a drawable or res/xml file. The same background is also set on the
        // suggestion bar.
        int theme = getResources().getIdentifier(mPrefs.getTheme(), "drawable", getPackageName());
        mKeyboardView.setBackgroundResource(theme);
        mKeyboard = new Keyboard(this,
                getResources().getIdentifier(mPrefs.getLocaleKeyboard(), "xml", getPackageName()));
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(this);
        mInputView.addView(mKeyboardView);
        mSuggestionBar.setBackgroundResource(theme);
        mCaps = false;
        mWord.setLength(0);
        showSuggestions();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        playKeySound();
        if (mPrefs.isKeyVibrateEnable()) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VIBRATE_MILLIS);
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // Removes the one character before the cursor. mWord is trimmed only when it has
                // letters, so deleting past a word's start leaves it empty.
                ic.deleteSurroundingText(1, 0);
                if (mWord.length() > 0) {
                    mWord.setLength(mWord.length() - 1);
                }
                break;
            case Keyboard.KEYCODE_SHIFT:
                mCaps = !mCaps;
                mKeyboard.setShifted(mCaps);
                mKeyboardView.invalidateAllKeys();
                break;
            case KEYCODE_SETTINGS:
                Intent intent = new Intent(this, SettingsActivity.class);
                // A true "val" tells SettingsActivity that it was opened from the keyboard.
                intent.putExtra("val", true);
                // Starting an activity from a service context, which has no task of its own,
                // requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case ' ':
            case '\n':
                // The word is stored before it is cleared; with learning off it is simply dropped.
                if (mWord.length() > 0 && mPrefs.isLearnNewWordEnable()) {
                    dictionary().addWord(mWord.toString());
                }
                mWord.setLength(0);
                // Space is committed; enter runs the editor's action or sends the enter key.
                sendKeyChar((char) primaryCode);
                break;
            default:
                // Example: code 97 gives "a". With mCaps set it is committed and appended as "A",
                // so mWord holds exactly what was sent.
                String letter = String.valueOf((char) primaryCode);
                if (mCaps) {
                    letter = letter.toUpperCase();
                }
                ic.commitText(letter, 1);
                mWord.append(letter);
                break;
        }
        showSuggestions();
    }

    private void playKeySound() {
        if (!mPrefs.isKeySoundEnable()) {
            return;
        }
        try (AssetFileDescriptor afd = getAssets().openFd(mPrefs.getKeySound())) {
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            Log.e(TAG, "Cannot play the key sound " + mPrefs.getKeySound(), e);
        }
    }

    /** The dictionary of the chosen layout's language, copied from the assets when needed. */
    private DbHelper dictionary() {
        // Example: layout "french_qwerty_first" gives word_db_fr.db, while any layout not in
        // languageOf, such as the default english_first, gives word_db_en.db. DbHelper reads
        // DB_NAME on every call, so it must be set first.
        DbHelper.DB_NAME = "word_db_" + languageOf(mPrefs.getLocaleKeyboard()) + ".db";
        DbHelper dbHelper = DbHelper.getInstance(this, null);
        try {
            // Returns at once when the file has already been copied. A failed copy is only logged,
            // and the helper is returned anyway.
            dbHelper.createDatabase();
        } catch (IOException e) {
            Log.e(TAG, "Cannot copy the dictionary " + DbHelper.DB_NAME, e);
        }
        return dbHelper;
    }

    static String languageOf(String layout) {
        switch (layout) {
            case "hindi_qwerty":
                return "hi";
            case "japanese_first_hiragana":
                return "jp";
            case "arabic_keys":
                return "ar";
            case "spanish_qwerty_first":
                return "es";
            case "french_qwerty_first":
                return "fr";
            case "urdu_qwerty":
                return "ur";
            case "italian_qwerty":
                return "it";
            case "portuguese_qwerty":
                return "pr";
            default:
                return "en";
        }
    }

    /** Fills the bar above the keys with the dictionary's words that start with the typed word. */
    private void showSuggestions() {
        mSuggestionBar.removeAllViews();
        // The bar is cleared first, so with suggestions off or no word typed it stays empty.
        if (!mPrefs.isSuggestionsEnable() || mWord.length() == 0) {
            return;
        }
        int textColor = getResources().getColor(mRedText ? R.color.key_text_red : R.color.key_text_white);
        // getWords yields at most a few matches. Each view's listener captures its own word.
        for (final String word : dictionary().getWords(mWord.toString())) {
            TextView view = new TextView(this);
            view.setText(word);
            view.setTextSize(18);
            view.setTextColor(textColor);
            view.setPadding(24, 12, 24, 12);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickSuggestion(word);
                }
            });
            mSuggestionBar.addView(view);
        }
    }

    /** Replaces the typed word with the chosen suggestion. */
    private void pickSuggestion(String word) {
        InputConnection ic = getCurrentInputConnection();
        // Example: with "hel" typed, picking "hello" deletes 3 characters before the cursor and
        // commits "hello". The picked word is not passed to addWord.
        ic.deleteSurroundingText(mWord.length(), 0);
        ic.commitText(word, 1);
        mWord.setLength(0);
        showSuggestions();
    }

    /**
     * The listener interface requires the press, release and swipe callbacks; here they do
     * nothing.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        // Whole-text keys are committed as they are, and mWord and the suggestions are left
        // unchanged.
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
