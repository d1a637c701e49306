package com.lantavel.uem.merchant.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the Avenir bold face (assets/fonts/AvenirBold.ttf).
 */
public class AvenirBold extends TextView {

    public AvenirBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AvenirLight.face(context, "fonts/AvenirBold.ttf"));
    }
}
