/*
 * Reads a mode and two flags from XML attributes, plus whether the device is in landscape, when
 * the view is built. On its first global layout it unregisters itself and passes those values with
 * this view to RapidBuilder, so the builder runs once and only after the view has been laid out.
 */
package com.dalsabex.rapid.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import a5.RapidBuilder;
import b5.RapidAttrs;

public class RapidImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    private int mode;
    private boolean flagOne, flagTwo, landscape;

    public RapidImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    private void readAttributes(Context context, final AttributeSet attrs, int defStyleAttr) {
        // Without attributes the fields keep their defaults and no layout listener is added, so
        // RapidBuilder is never applied to this view.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, RapidAttrs.STYLEABLE, defStyleAttr, 0);
        mode = a.getInt(RapidAttrs.MODE, 0);
        flagOne = a.getBoolean(RapidAttrs.FLAG_ONE, false);
        flagTwo = a.getBoolean(RapidAttrs.FLAG_TWO, false);
        // Orientation is read once here, and nothing in this class refreshes it later.
        landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        a.recycle();
    }

    private void applyRapid(View view) {
        RapidBuilder.builder()
                .target(view)
                .mode(mode)
                .flagOne(flagOne)
                .flagTwo(flagTwo)
                .landscape(landscape)
                .apply(getContext());
    }

    @Override
    public void onGlobalLayout() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        applyRapid(this);
    }

}
