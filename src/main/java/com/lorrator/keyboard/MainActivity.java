/*
 * Hosts the keyboard's setup screen. On creation it prepares nine per-language word databases
 * through one shared DbHelper, then wires six tappable rows. Two boolean flags gate the two setup
 * steps so that only one is active at a time. They come from whether an enabled input method
 * belongs to this package: step one opens the system input-method settings, and step two shows the
 * input-method picker. The flags are recomputed when the settings screen returns with REQ_SELECT,
 * and the other rows open settings, a share chooser and store pages.
 */
package com.lorrator.keyboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import data.DbHelper;

import java.io.IOException;

public class MainActivity extends Activity {

    LinearLayout mLayoutSelect, mLayoutEnable, mLayoutSettings,mLayoutShare,mLayoutRateUS,mLayoutMoreApps;
    InputMethodManager mInputMethodManager;
    String mPackageLocal;
    /**
     * Request code that onActivityResult matches to know the return came from the system
     * input-method settings screen.
     */
    static final int REQ_SELECT = 0;

    /**
     * Exactly one of these is true after onCreate or a REQ_SELECT result; a tap on the inactive
     * step only shows a toast.
     */
    boolean mSelectLayout, mEnableLayout;

    ImageView shareit , ratUS;

    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);


        // requestWindowFeature must run before setContentView or the platform throws; the
        // fullscreen flags hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        // One helper instance serves all nine databases. The static DB_NAME is switched before
        // each createDatabase call and the helper is closed after each, so the languages are
        // handled strictly one after another. An IOException at any step skips all the remaining
        // languages and is only logged, so the screen still loads.
        DbHelper dbHelper = DbHelper.getInstance(this, null);

        try {
            DbHelper.DB_NAME = "word_db_en.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME = "word_db_hi.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME = "word_db_jp.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME = "word_db_ar.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME = "word_db_es.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME = "word_db_fr.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME = "word_db_ur.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME = "word_db_it.db";
            dbHelper.createDatabase();
            dbHelper.close();

            // DB_NAME is shared static state and keeps this last value after the block.
            DbHelper.DB_NAME = "word_db_pr.db";
            dbHelper.createDatabase();
            dbHelper.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        mLayoutSelect = findViewById(R.id.layout_select);
        mLayoutEnable = findViewById(R.id.layout_enable);
        mLayoutSettings = findViewById(R.id.layout_settings);
        mLayoutShare = findViewById(R.id.shareIt);
        mLayoutRateUS = findViewById(R.id.rateUs);

        mLayoutMoreApps = findViewById(R.id.moreApp);







        // Example: if the system list of enabled input methods contains this package, step two
        // becomes active and step one only shows a toast.
        if (!checkMyKeyboard()) {
            mSelectLayout = true;
            mEnableLayout = false;
        } else {
            mEnableLayout = true;
            mSelectLayout = false;
        }






        // Step one opens the system screen where input methods are turned on; it is started for a
        // result so onActivityResult can refresh the flags on return.
        mLayoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectLayout) {
                    Intent myIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    startActivityForResult(myIntent, REQ_SELECT);
                } else {
                    Toast.makeText(MainActivity.this, "Select MultiKeyboard from Step 2", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Step two works only once the keyboard is enabled, since the picker can list only enabled
        // input methods.
        mLayoutEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mEnableLayout) {
                    showInputMethodPicker();
                } else {
                    Toast.makeText(MainActivity.this, "Enable MultiKeyboard from Step 1", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mLayoutSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainActivity.this, SettingsActivity.class);
                // SettingsActivity reads this "val" extra in its onBackPressed.
                myIntent.putExtra("val", false);
                startActivity(myIntent);

            }
        });

        mLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                // The shared text ends with a store link built from this app's package name, so it
                // follows the package id.
                String shareBody = "Download soft keyboard from the below link : \n "+"https://play.google.com/store/apps/details?id=" + getPackageName();


                sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Subject here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Sharing Option"));

            }
        });
        mLayoutRateUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme opens an installed store app; if none handles it,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myApp = new Intent(Intent.ACTION_VIEW, uri);
                try {

                    startActivity(myApp);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }

            }
        });

        mLayoutMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When no app handles the market scheme, the catch opens a developer page over
                    // https instead.
                    Uri uri = Uri.parse("market://developer?q=sample%20apps");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }catch (android.content.ActivityNotFoundException ex){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                }
            }
        });



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored; only the enabled input-method list, read afresh after
        // returning, decides the flags.
        if (requestCode == REQ_SELECT) {
            if (!checkMyKeyboard()) {
                mSelectLayout = true;
                mEnableLayout = false;
            } else {
                mEnableLayout = true;
                mSelectLayout = false;
            }
        }
    }

    /**
     * Returns true as soon as any enabled input method's package name equals this app's; an empty
     * list gives false. As a side effect it refreshes mPackageLocal and mInputMethodManager.
     */
    public boolean checkMyKeyboard() {
        mPackageLocal = getPackageName();
        mInputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        for (InputMethodInfo mInputMethodProperty : mInputMethodManager.getEnabledInputMethodList()) {
            String mInputPackage = mInputMethodProperty.getPackageName();
            if (mInputPackage.equals(mPackageLocal)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Uses the application context's service; the null check skips the picker when the service is
     * unavailable.
     */
    private void showInputMethodPicker() {
        mInputMethodManager = (InputMethodManager)
                getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.showInputMethodPicker();
        }

    }
}
