/*
 * Lists seven key-click sound choices. Tapping one stores the matching mp3 file name through
 * MyPrefs, shows a confirmation toast and closes the screen. The lifecycle overrides forward
 * pause, resume and destroy to adView only when that field is non-null.
 */
package com.lorrator.keyboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import utils.MyPrefs;

public class SoundSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    TextView mTextSamsung,mTextAndroid,mTextIphone,mTextWood,mTextWater,mTextHard,mTextTypewriter;

    MyPrefs mPrefs;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_settings);



        // The activity theme must supply an action bar; otherwise getSupportActionBar returns null
        // and this line throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mPrefs = new MyPrefs(this);

        mTextSamsung = findViewById(R.id.text_samsung);
        mTextAndroid = findViewById(R.id.text_android);
        mTextIphone = findViewById(R.id.text_iphone);
        mTextWood = findViewById(R.id.text_wood);
        mTextWater = findViewById(R.id.text_water);
        mTextHard = findViewById(R.id.text_hard);
        mTextTypewriter = findViewById(R.id.text_typewriter);

        mTextSamsung.setOnClickListener(this);
        mTextAndroid.setOnClickListener(this);
        mTextIphone.setOnClickListener(this);
        mTextWood.setOnClickListener(this);
        mTextWater.setOnClickListener(this);
        mTextHard.setOnClickListener(this);
        mTextTypewriter.setOnClickListener(this);





    }



    /**
     * The toast and finish follow the switch unconditionally; only the seven listed ids change the
     * stored sound.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.text_android:
                // The stored value is a bare file name with extension, for example "wood.mp3" for
                // the wood row.
                mPrefs.setKeySound("android.mp3");
                break;
            case R.id.text_hard:
                mPrefs.setKeySound("hard.mp3");
                break;

            case R.id.text_iphone:
                mPrefs.setKeySound("iphone.mp3");
                break;

            case R.id.text_samsung:
                mPrefs.setKeySound("samsung.mp3");
                break;

            case R.id.text_typewriter:
                mPrefs.setKeySound("typewriter.mp3");
                break;

            case R.id.text_water:
                mPrefs.setKeySound("water.mp3");
                break;



            case R.id.text_wood:
                mPrefs.setKeySound("wood.mp3");
                break;
        }

        Toast.makeText(this, "Key sound has been updated", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    protected void onDestroy() {
        // Each lifecycle hook checks adView for null, so these ad calls are skipped when no ad
        // view is assigned.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        // The ad is resumed before the superclass call here, and paused before it in onPause.
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (adView != null) {
            adView.destroy();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change resumes the same ad view instead of recreating it.
        if (adView != null) {
            adView.resume();
        }
        super.onConfigurationChanged(newConfig);
    }
}
