package com.fensatro.nameonpic;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A sticker whose main view is a line of text.
 */
public class StickerTextViewmyname extends StickerViewmyname {

    public StickerTextViewmyname(Context context) {
        super(context, new TextView(context));
        ((TextView) mainView).setTextSize(30);
    }

    public void setText(String text) {
        ((TextView) mainView).setText(text);
    }

    public void setColors(int color) {
        ((TextView) mainView).setTextColor(color);
    }

    public void setFonts(Typeface typeface) {
        ((TextView) mainView).setTypeface(typeface);
    }
}
