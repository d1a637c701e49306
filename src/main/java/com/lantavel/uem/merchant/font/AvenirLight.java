/*
 * Keeps one Typeface per asset path in a static map, so each font file is read from assets only
 * once per process. This view and AvenirBold both load their faces through face.
 */
package com.lantavel.uem.merchant.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView in the Avenir light face (assets/fonts/AvenirLight.ttf).
 */
public class AvenirLight extends TextView {

    private static final Map<String, Typeface> FACES = new HashMap<>();

    public AvenirLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(face(context, "fonts/AvenirLight.ttf"));
    }

    /** The face of that font asset, loaded once. */
    static synchronized Typeface face(Context context, String asset) {
        // Because the method is synchronized, the check and the put happen as one step, so two
        // callers never both load the same asset.
        Typeface face = FACES.get(asset);
        if (face == null) {
            face = Typeface.createFromAsset(context.getAssets(), asset);
            FACES.put(asset, face);
        }
        return face;
    }
}
