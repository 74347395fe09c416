/*
 * Wraps one private SharedPreferences file with a reader and a writer per setting. Every write
 * goes through apply, so readers in this process see it at once and it reaches disk later.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The keyboard's settings, kept in one SharedPreferences file. The settings screens write them and
 * SimpleIME reads them. A boolean method with an argument saves it, the one without reads it.
 */
public class MyPrefs {

    /**
     * Every MyPrefs instance opens this same file, so the screens and the keyboard service share
     * the values.
     */
    private static final String PREFS_NAME = "keyboard_prefs";
    private static final String KEY_FONT_NAME = "font_name";
    private static final String KEY_SOUND_ENABLE = "key_sound_enable";
    private static final String KEY_VIBRATE_ENABLE = "key_vibrate_enable";
    private static final String KEY_LEARN_NEW_WORD = "learn_new_word";
    private static final String KEY_SUGGESTIONS = "suggestions";
    private static final String KEY_LOCALE_KEYBOARD = "locale_keyboard";
    private static final String KEY_SOUND = "key_sound";
    private static final String KEY_THEME = "theme";
    private static final String KEY_TEXT_COLOR = "text_color";
    private static final String KEY_CUSTOM_THEME = "custom_theme";

    private final SharedPreferences mPrefs;

    public MyPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app.
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** "Family-Style", or null until a font is chosen. */
    public String getFontName() {
        return mPrefs.getString(KEY_FONT_NAME, null);
    }

    public void setFontName(String fontName) {
        // Saving null removes the key, so getFontName returns null again.
        mPrefs.edit().putString(KEY_FONT_NAME, fontName).apply();
    }

    public boolean isKeySoundEnable() {
        // All four switches default to false, so sound, vibration, learning and suggestions stay
        // off until turned on.
        return mPrefs.getBoolean(KEY_SOUND_ENABLE, false);
    }

    public void isKeySoundEnable(boolean enable) {
        mPrefs.edit().putBoolean(KEY_SOUND_ENABLE, enable).apply();
    }

    public boolean isKeyVibrateEnable() {
        return mPrefs.getBoolean(KEY_VIBRATE_ENABLE, false);
    }

    public void isKeyVibrateEnable(boolean enable) {
        mPrefs.edit().putBoolean(KEY_VIBRATE_ENABLE, enable).apply();
    }

    public boolean isLearnNewWordEnable() {
        return mPrefs.getBoolean(KEY_LEARN_NEW_WORD, false);
    }

    public void isLearnNewWordEnable(boolean enable) {
        mPrefs.edit().putBoolean(KEY_LEARN_NEW_WORD, enable).apply();
    }

    public boolean isSuggestionsEnable() {
        return mPrefs.getBoolean(KEY_SUGGESTIONS, false);
    }

    public void isSuggestionsEnable(boolean enable) {
        mPrefs.edit().putBoolean(KEY_SUGGESTIONS, enable).apply();
    }

    /** The name of the keyboard's res/xml layout, english_first until one is chosen. */
    public String getLocaleKeyboard() {
        // The default names the English layout, which SimpleIME.languageOf maps to the en
        // dictionary.
        return mPrefs.getString(KEY_LOCALE_KEYBOARD, "english_first");
    }

    public void setLocaleKeyboard(String layout) {
        mPrefs.edit().putString(KEY_LOCALE_KEYBOARD, layout).apply();
    }

    /** The asset file name of the key sound, for example "wood.mp3". */
    public String getKeySound() {
        // android.mp3 is used until a sound is chosen. The name is opened from the assets as it
        // is.
        return mPrefs.getString(KEY_SOUND, "android.mp3");
    }

    public void setKeySound(String fileName) {
        mPrefs.edit().putString(KEY_SOUND, fileName).apply();
    }

    /** The drawable name of the keyboard background; ThemeAdapter's fallback until one is chosen. */
    public String getTheme() {
        // The value must be a drawable name, because SimpleIME resolves it through getIdentifier.
        return mPrefs.getString(KEY_THEME, "ic_02");
    }

    public void setTheme(String theme) {
        mPrefs.edit().putString(KEY_THEME, theme).apply();
    }

    /** "white" or "red". */
    public String getTextColor() {
        // SimpleIME compares only against "red", so any other stored value draws white text.
        return mPrefs.getString(KEY_TEXT_COLOR, "white");
    }

    public void setTextColor(String color) {
        mPrefs.edit().putString(KEY_TEXT_COLOR, color).apply();
    }

    /**
     * Only written; the class offers no reader for this flag.
     */
    public void isCustomTheme(boolean custom) {
        mPrefs.edit().putBoolean(KEY_CUSTOM_THEME, custom).apply();
    }
}
