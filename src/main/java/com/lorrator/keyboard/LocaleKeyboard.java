package com.lorrator.keyboard;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import utils.MyPrefs;

public class LocaleKeyboard extends AppCompatActivity implements View.OnClickListener {
    private final static String TAG = LocaleKeyboard.class.getCanonicalName();
    MyPrefs myPrefs;

    public InterstitialAd interstitialAd;
    Boolean isAdLoading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locale_keyboard);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Log.d(TAG, "Locale selection");

        initializeInterstitial();
        AdView mAdView = findViewById(R.id.ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        TextView locale_arabic = findViewById(R.id.locale_arabic);
        TextView locale_english = findViewById(R.id.locale_english);
        TextView locale_french = findViewById(R.id.locale_french);
        TextView locale_italian = findViewById(R.id.locale_italian);
        TextView locale_hindi = findViewById(R.id.locale_hindi);
        TextView locale_portuguese = findViewById(R.id.locale_portuguese);
        TextView locale_spanish = findViewById(R.id.locale_spanish);
        TextView locale_urdu = findViewById(R.id.locale_urdu);
        TextView locale_japanese = findViewById(R.id.locale_japanese);

        locale_english.setOnClickListener(this);
        locale_urdu.setOnClickListener(this);
        locale_hindi.setOnClickListener(this);
        locale_arabic.setOnClickListener(this);
        locale_japanese.setOnClickListener(this);
        locale_portuguese.setOnClickListener(this);
        locale_spanish.setOnClickListener(this);
        locale_french.setOnClickListener(this);
        locale_italian.setOnClickListener(this);
        // Assigned after the listeners are set, but clicks can't be handled before onCreate
        // returns, so it is set by the first click.
        myPrefs = new MyPrefs(this);
    }
    @Override
    public void onClick(View v) {
        // Each view id maps to a layout key that is saved in prefs. Changing a string changes the
        // value that is stored.
        switch (v.getId()) {
            case R.id.locale_english:
                this.myPrefs.setLocaleKeyboard("english_first");
                break;
            case R.id.locale_urdu:
                this.myPrefs.setLocaleKeyboard("urdu_qwerty");
                break;
            case R.id.locale_hindi:
                this.myPrefs.setLocaleKeyboard("hindi_qwerty");
                break;
            case R.id.locale_italian:
                this.myPrefs.setLocaleKeyboard("italian_qwerty");
                break;
            case R.id.locale_french:
                this.myPrefs.setLocaleKeyboard("french_qwerty_first");
                break;
            case R.id.locale_arabic:
                this.myPrefs.setLocaleKeyboard("arabic_keys");
                break;
            case R.id.locale_japanese:
                this.myPrefs.setLocaleKeyboard("japanese_first_hiragana");
                break;
            case R.id.locale_portuguese:
                this.myPrefs.setLocaleKeyboard("portuguese_qwerty");
                break;
            case R.id.locale_spanish:
                this.myPrefs.setLocaleKeyboard("spanish_qwerty_first");
                break;
            // Only the nine views registered in onCreate call this handler, so in practice this
            // branch saves nothing.
            default:
                break;
        }
        // Shown after every click, whichever branch ran.
        Toast.makeText(this, "Keyboard language has been updated", Toast.LENGTH_SHORT).show();
        // The ad is only shown when one is already loaded, so a click never starts a new request
        // here.
        if(interstitialAd.isLoaded())
        {
            showInterstitial();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // interstitialAd is created in onCreate, so it is not null here.
        if(interstitialAd.isLoaded())
        {
            showInterstitial();
        }
        super.onBackPressed();
        finish();
    }

    private void initializeInterstitial() {
        // The Mobile Ads SDK is initialised with the app id before the first ad request.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest.Builder builder = new AdRequest.Builder();
        interstitialAd.loadAd(builder.build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                isAdLoading = false;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                newAdRequest();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isAdLoading = false;
            }
        });
    }

    /**
     * If there is no ad object, it is created and starts loading. If an ad is loaded, it is shown.
     * Otherwise a new request is made only when none is pending.
     */
    public void showInterstitial() {
        if (interstitialAd == null) {
            initializeInterstitial();
        }
        else if(interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else if(!isAdLoading){
            newAdRequest();
        }
    }
    public void newAdRequest(){
        // Set before loading so repeated calls don't start parallel requests. onAdLoaded and
        // onAdFailedToLoad clear it so a later call can retry.
        isAdLoading = true;
        AdRequest.Builder builder = new AdRequest.Builder();
        interstitialAd.loadAd(builder.build());
    }
}
