/*
 * A sticker whose main view is a TextView. The public constructor creates that TextView and hands
 * it to the sticker frame as its main view, so the setters change the same view the frame holds.
 */
package com.fensatro.nameonpic;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A sticker whose main view is a line of text.
 */
public class StickerTextViewmyname extends StickerViewmyname {
    private final TextView text;

    public StickerTextViewmyname(Context context) {
        this(context, new TextView(context));
    }

    /**
     * Taking the TextView as a parameter lets one object be passed to super() and also kept in the
     * field.
     */
    private StickerTextViewmyname(Context context, TextView text) {
        super(context, text);
        this.text = text;
        // The default unit of setTextSize is scaled pixels, so this is 30 sp.
        text.setTextSize(30);
    }

    public void setText(String string) {
        text.setText(string);
    }

    public void setColors(int color) {
        text.setTextColor(color);
    }

    public void setFonts(Typeface typeface) {
        text.setTypeface(typeface);
    }
}
