/*
 * Takes a field name such as DEFAULT and an asset path, loads the font, then writes it into that
 * static field by reflection.
 */
package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static typefaces (DEFAULT, SANS_SERIF, ...) with a font from the
 * assets, so that every view that uses that typeface draws in the chosen font.
 */
public final class FontsOverride {

    private FontsOverride() {
    }

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            // The target is null because the field is static.
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing or inaccessible field is only logged, and the old typeface stays.
            Log.e("FontsOverride", "Cannot replace Typeface." + staticTypefaceFieldName, e);
        }
    }
}
