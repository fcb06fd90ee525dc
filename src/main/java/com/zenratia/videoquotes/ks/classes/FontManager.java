/*
 * Caches one Typeface per asset path in a single process-wide instance, so repeated requests for a
 * path return the same object.
 */
package com.zenratia.videoquotes.ks.classes;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font asset once and hands out the same Typeface afterwards.
 */
public class FontManager {
    private static FontManager instance;
    private final AssetManager assetManager;
    private final HashMap<String, Typeface> fonts = new HashMap<>();

    private FontManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Only the first call's AssetManager is kept; the argument of every later call is ignored.
     */
    public static FontManager getInstance(AssetManager assetManager) {
        if (instance == null) {
            instance = new FontManager(assetManager);
        }
        return instance;
    }

    public Typeface getFont(String assetPath) {
        Typeface font = fonts.get(assetPath);
        // A path not yet in the map is loaded from the assets once and stored under that exact
        // path string.
        if (font == null) {
            font = Typeface.createFromAsset(assetManager, assetPath);
            fonts.put(assetPath, font);
        }
        return font;
    }
}
