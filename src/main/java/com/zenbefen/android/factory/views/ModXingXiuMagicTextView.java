/*
 * AppCompatTextView subclass that adds no behaviour: both constructors only forward to the parent,
 * and the attribute-set one lets a layout inflate it from XML.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The gift count text ("x 3") of the gift animations.
 */
public class ModXingXiuMagicTextView extends AppCompatTextView {

    public ModXingXiuMagicTextView(Context context) {
        super(context);
    }

    public ModXingXiuMagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
