package com.lorrator.keyboard;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.lorrator.keyboard.handler.ExceptionHandler;

import org.acra.ACRA;
import org.acra.annotation.AcraCore;
import org.acra.annotation.AcraMailSender;

import utils.FontsOverride;
import utils.MyPrefs;

@AcraMailSender(reportAsFile = false, mailTo = "reports@mail.example")
@AcraCore(buildConfigClass = BuildConfig.class)
public class Application extends android.app.Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);
        }
        catch (Exception e) {
        }
        // Reads the @AcraCore/@AcraMailSender configuration above and becomes the default
        // uncaught-exception handler, which ExceptionHandler hands crashes on to.
        ACRA.init(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else runs, so any uncaught exception from here on goes to
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        MyPrefs mPrefs = new MyPrefs(getBaseContext());
        String font_name = mPrefs.getFontName();
        // With no saved font, the default typeface is left as it is.
        if (font_name == null)
        {
            return;
        }
        // The saved name is "Family-Style", e.g. "Arimo-Bold", which gives the folder "Arimo" and
        // the path "fonts/Arimo/Arimo-Bold.ttf".
        String folder_name = font_name.split("-")[0];
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/" + folder_name + "/" + font_name + ".ttf");
    }
}
