package com.lorrator.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import utils.FontsOverride;
import utils.MyPrefs;

public class FontSettingsActivity extends AppCompatActivity {
    /**
     * Each entry must have the form "Family-Style". The part before "-" names the folder under
     * assets/fonts, and the whole entry names the .ttf file. An entry without "-" makes getView
     * throw on split("-")[1].
     */
    public static final String[] mFonts = {
            "Aldrich-Regular",
            "Arimo-Regular",
            "Arimo-Bold",
            "Arimo-Italic",
            "BadScript-Regular",
            "CaveatBrush-Regular",
            "ConcertOne-Regular",
            "Courgette-Regular",
            "GloriaHallelujah-Regular",
            "GreatVibes-Regular",
            "Merriweather-Regular",
            "Merriweather-Italic",
            "Merriweather-Bold",
            "Nosifer-Regular",
            "Pacifico-Regular",
            "Rye-Regular",
            "SourceCodePro-Regular",
            "SourceCodePro-Light",
            "SourceCodePro-Bold",
    };
    Typeface mTypeface;
    MyPrefs mPrefs;
    public InterstitialAd interstitialAd;
    Boolean isAdLoading=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_settings);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initializeInterstitial();
        AdView mAdView = findViewById(R.id.ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mPrefs = new MyPrefs(FontSettingsActivity.this);
        ListView lst_fonts = findViewById(R.id.list_fonts);
        lst_fonts.setAdapter(new FontListAdapter());

    }

    class FontListAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return mFonts.length;
        }

        @Override
        public Object getItem(int position) {
            return mFonts[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;
            ViewHolder holder;
            // A row is only inflated when there is no view to recycle. Otherwise its cached holder
            // is reused.
            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater) FontSettingsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_font, parent, false);
                holder = new ViewHolder();
                holder.textFontName = view.findViewById(R.id.text_font_name);
                holder.textFontDesc = view.findViewById(R.id.text_font_desc);
                holder.textFontDemonst = view.findViewById(R.id.text_font_demonst);

                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)view.getTag();
            }

            // "SourceCodePro-Light" gives the name "SourceCodePro", the style "Light" and the path
            // "fonts/SourceCodePro/SourceCodePro-Light.ttf". Application builds the same path.
            String font_name = mFonts[position].split("-")[0];
            String font_style = mFonts[position].split("-")[1];
            String font_path = "fonts/" + font_name + "/" + mFonts[position] + ".ttf";

            holder.textFontName.setText(font_name);
            holder.textFontDesc.setText(font_style);
            // The asset is loaded again on every bind, including recycled rows. mTypeface only
            // keeps the last one.
            mTypeface = Typeface.createFromAsset(getAssets(), font_path);
            holder.textFontDemonst.setTypeface(mTypeface);

            // The listener is replaced on each bind, so a recycled row always acts on the position
            // it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is saved first so that Application.onCreate applies it again on
                    // the next start.
                    mPrefs.setFontName(mFonts[position]);
                    String toast_message = mFonts[position] + " has been selected";
                    Toast.makeText(FontSettingsActivity.this, toast_message, Toast.LENGTH_SHORT).show();
                    if (interstitialAd.isLoaded())
                    {
                        showInterstitial();
                    }

                    String font_name = mFonts[position].split("-")[0];
                    // Applied at once through the application context, so it takes effect without
                    // a restart.
                    FontsOverride.setDefaultFont(FontSettingsActivity.this.getApplicationContext(), "DEFAULT", "fonts/" + font_name + "/" + mFonts[position] + ".ttf");
                }
            });

            return view;
        }

    }

    static class ViewHolder
    {
        public TextView textFontName;
        public TextView textFontDesc;
        public TextView textFontDemonst;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // interstitialAd is created in onCreate, so it is not null here. The ad is only shown when
        // one is already loaded.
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
        // Set before the request so repeated calls don't stack loads. onAdLoaded and
        // onAdFailedToLoad clear it so a later call can retry.
        isAdLoading = true;
        AdRequest.Builder builder = new AdRequest.Builder();
        interstitialAd.loadAd(builder.build());
    }

}
