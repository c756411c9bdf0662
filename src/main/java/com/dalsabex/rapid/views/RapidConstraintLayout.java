/*
 * Hands this ConstraintLayout and its XML attributes to a new ViewStyler right after the
 * superclass constructor, with 0 as the last argument.
 */
package com.dalsabex.rapid.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.ViewStyler;

public class RapidConstraintLayout extends ConstraintLayout {
    public RapidConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ViewStyler(context, this, attrs, 0);
    }
}
