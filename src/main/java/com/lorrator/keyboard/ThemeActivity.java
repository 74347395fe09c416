/*
 * Shows the theme previews in a two-column grid with a banner ad below and an interstitial shown
 * after each theme tap. ThemeAdapter receives the drawables, their names and this activity as its
 * click listener. The adapter saves the tapped theme itself and then calls onItemClick.
 */
package com.lorrator.keyboard;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lorrator.keyboard.listener.OnItemRecyclerViewClick;

/**
 * Grid of theme previews. ThemeAdapter saves the tapped theme; this screen, its listener, then
 * shows an interstitial when one is loaded, as the other choice screens do.
 */
public class ThemeActivity extends AppCompatActivity implements OnItemRecyclerViewClick {

    /** In the order of ThemeAdapter's switch, which saves the key for each position. */
    static final int[] THEMES = {
            R.drawable.ic_01, R.drawable.ic_02, R.drawable.ic_03, R.drawable.ic_04, R.drawable.ic_05,
            R.drawable.ic_011, R.drawable.ic_07, R.drawable.ic_08, R.drawable.ic_09,
    };
    /**
     * Must match THEMES entry for entry, because the name at a position is the one that gets
     * saved. The sixth entry is ic_011.
     */
    static final String[] THEME_NAMES = {
            "ic_01", "ic_02", "ic_03", "ic_04", "ic_05", "ic_011", "ic_07", "ic_08", "ic_09",
    };

    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The SDK is initialised before the first load, and the interstitial starts loading at
        // once so one may be ready by the first tap.
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After an ad closes, the next one is requested, so a later tap can show one too.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        AdView mAdView = findViewById(R.id.ad_banner);
        mAdView.loadAd(new AdRequest.Builder().build());

        RecyclerView recyclerView = findViewById(R.id.recycler_themes);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new ThemeAdapter(this, THEMES, THEME_NAMES, this));
    }

    @Override
    public void onItemClick() {
        // A tap while no ad is loaded shows nothing, but the adapter has already saved the theme.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
