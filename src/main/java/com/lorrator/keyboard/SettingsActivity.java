/*
 * Settings screen that mirrors four boolean keyboard preferences in switches and writes each
 * change straight back through MyPrefs. It also routes six rows to other screens, or to the
 * privacy policy in a browser. A banner ad is requested on creation. A shared onClick picks the
 * target intent by view id, and back navigation finishes the screen.
 */
package com.lorrator.keyboard;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import utils.MyPrefs;

/**
 * Implements OnClickListener itself so one switch in onClick handles all six row taps.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout mLayoutFontFamily, mLayoutPrivacy, mLayoutHelp,mLayoutKeyboardTheme,mLayoutKeySound,mLayoutKeyboard;
    Switch mSwitchSound, mSwitchVibration, mSwitchLearnNew, mSwitchSuggestions;

    MyPrefs mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        Toolbar tl = findViewById(R.id.toolbar);

        setSupportActionBar(tl);

        // getSupportActionBar is non-null here only because setSupportActionBar was called just
        // above; the up arrow then routes to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tl.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each creation builds a fresh default AdRequest for the banner in the layout.
        AdView mAdView = findViewById(R.id.ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mLayoutFontFamily = findViewById(R.id.layout_font_family);
        mLayoutPrivacy = findViewById(R.id.layout_privacy);
        mLayoutHelp = findViewById(R.id.layout_help);
        mLayoutKeyboardTheme = findViewById(R.id.layout_keyboard_themes);
        mLayoutKeySound = findViewById(R.id.layout_key_sound);
        mLayoutKeyboard = findViewById(R.id.locale_locale);
        mSwitchSound = findViewById(R.id.switch_key_sound);
        mSwitchVibration = findViewById(R.id.switch_key_vibration);
        mSwitchLearnNew = findViewById(R.id.switch_lear_new_words);
        mSwitchSuggestions = findViewById(R.id.switch_show_suggestions);

        mLayoutFontFamily.setOnClickListener(this);
        mLayoutHelp.setOnClickListener(this);
        mLayoutPrivacy.setOnClickListener(this);
        mLayoutKeyboardTheme.setOnClickListener(this);
        mLayoutKeySound.setOnClickListener(this);
        mLayoutKeyboard.setOnClickListener(this);

        mPrefs = new MyPrefs(SettingsActivity.this);

        // States are loaded before the listeners are attached; attaching first would make
        // setChecked fire them and write the same values back.
        mSwitchSound.setChecked(mPrefs.isKeySoundEnable());
        mSwitchVibration.setChecked(mPrefs.isKeyVibrateEnable());
        mSwitchLearnNew.setChecked(mPrefs.isLearnNewWordEnable());
        mSwitchSuggestions.setChecked(mPrefs.isSuggestionsEnable());

        mSwitchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calls the boolean overload with the new state on every toggle; the no-argument
                // form supplied the initial state above.
                mPrefs.isKeySoundEnable(isChecked);
            }
        });

        mSwitchVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrefs.isKeyVibrateEnable(isChecked);
            }
        });

        mSwitchLearnNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrefs.isLearnNewWordEnable(isChecked);
            }
        });


        mSwitchSuggestions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrefs.isSuggestionsEnable(isChecked);
            }
        });
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Both guards return early, when no preferences object exists or no font name is stored.
        if (mPrefs == null) {
            return;
        }

        if(mPrefs.getFontName() == null){
            return;
        }
        // The text before the first hyphen names the folder: a stored name "Abc-Bold" gives
        // fonts/Abc/Abc-Bold.ttf, and a name without a hyphen uses the whole name as the folder.
        Typeface.createFromAsset(getAssets(),
                "fonts/" + mPrefs.getFontName().split("-")[0]+"/" + mPrefs.getFontName() +".ttf");



    }

    @Override
    public void onClick(View v) {
        // Stays null for any view id not listed, so the final check starts nothing.
        Intent mIntent = null;
        switch (v.getId()) {

            case R.id.layout_font_family:
                mIntent = new Intent(SettingsActivity.this, FontSettingsActivity.class);



                break;
            case R.id.layout_privacy:
                mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sampleapps.example/privacy-policy.html"));

                break;
            case R.id.layout_help:
                mIntent = new Intent(SettingsActivity.this, HelpActivity.class);
                break;
            case R.id.locale_locale:
                mIntent = new Intent(SettingsActivity.this, LocaleKeyboard.class);

                break;

            case R.id.layout_keyboard_themes:
                mIntent = new Intent(SettingsActivity.this, ThemeActivity.class);
                // ThemeActivity receives the same false "val" flag that MainActivity passes to
                // this screen.
                mIntent.putExtra("val",false);
                break;

            case R.id.layout_key_sound:

                mIntent = new Intent(SettingsActivity.this, SoundSettingsActivity.class);
                break;
        }

        if (mIntent != null) {
            startActivity(mIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // A missing extra reads as false; in both branches the screen then ends through finish
        // rather than super.onBackPressed.
        boolean val = getIntent().getBooleanExtra("val", false);
        if(val){
            Intent intent = new Intent(SettingsActivity.this , SimpleIME.class);
        }
        else{
            Intent intent = new Intent(SettingsActivity.this , MainActivity.class);
        }

        super.finish();

    }
}
