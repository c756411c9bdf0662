/*
 * Hands this LinearLayout and its XML attributes to a new ViewStyler during construction, passing
 * 0 as the last argument.
 */
package com.dalsabex.rapid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import c5.ViewStyler;

public class RapidLinearLayout extends LinearLayout {

    public RapidLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ViewStyler(context, this, attrs, 0);
    }

}
