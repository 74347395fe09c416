/*
 * Robolectric checks of the app's start. The launcher intent must resolve to MainActivity with its
 * visible texts. The Application must apply a saved font and nothing else. Uncaught exceptions
 * must pass through ExceptionHandler and on to the handler before it. Robolectric creates the
 * manifest's Application and runs its onCreate before each test, and the handler checks rely on
 * that.
 */
package com.lorrator.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrator.keyboard.handler.ExceptionHandler;

import org.acra.ACRA;
import org.acra.config.ConfigUtils;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.MailSenderConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import utils.MyPrefs;

/** Jobs 1 and 2: the app's start, as a phone's launcher does it, and its crash reporting. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The README's start command runs this: it prints what the launcher's first screen shows. */
    @Test
    public void launcherIntentOpensMainActivityWithItsRows() throws Exception {
        // Fully qualified, because the simple name Application in this package means the app's own
        // subclass used below.
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, so isShown can be
        // true.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        List<String> rows = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), rows);
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        for (String row : rows) {
            System.out.println("  " + row);
        }
        assertEquals(MainActivity.class, launcher);
        assertEquals("[Step 1: Enable MultiKeyboard, Step 2: Select MultiKeyboard, Settings, Share, Rate us, More apps]",
                rows.toString());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Walks depth-first in child order, so the texts come out in tree order. Views that are
        // not shown, or that sit in a hidden parent, are skipped.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void startAppliesTheSavedFontOnly() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        Typeface before = Typeface.DEFAULT;
        // A second onCreate with no saved font must leave the very same DEFAULT object.
        app.onCreate();
        assertSame("no saved font: the default typeface stays", before, Typeface.DEFAULT);

        new MyPrefs(app).setFontName("Arimo-Bold");
        try {
            app.onCreate();
            assertNotSame(before, Typeface.DEFAULT);
        } finally {
            // Typeface.DEFAULT is static, so it is restored for later tests in the same process.
            ReflectionHelpers.setStaticField(Typeface.class, "DEFAULT", before);
        }
    }

    @Test
    public void crashesGoThroughExceptionHandlerToAcra() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // No onCreate call here: the one Robolectric already ran installed both handlers.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        assertTrue(ACRA.isInitialised());
        // The configuration is built from the app class's annotations, as ACRA does at start.
        MailSenderConfiguration mail = ConfigUtils.getPluginConfiguration(
                new CoreConfigurationBuilder(app).build(), MailSenderConfiguration.class);
        assertEquals("reports@mail.example", mail.mailTo());

        Thread.UncaughtExceptionHandler acra = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // The recorder must be the default before ExceptionHandler is constructed, because the
        // constructor captures whatever is the default at that moment.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            RuntimeException crash = new RuntimeException("boom");
            new ExceptionHandler(app).uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), handedOn);
        } finally {
            // Restores ACRA's handler for later tests.
            Thread.setDefaultUncaughtExceptionHandler(acra);
        }
    }
}
