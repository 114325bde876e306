/*
 * An ArrayAdapter for the font list whose rows show one array's labels, each drawn in the typeface
 * named at the same index of a second array. Fonts are loaded from the fonts/ folder of the
 * assets.
 */
package com.fensatro.nameonpic.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The font list: row i shows values[i] in the typeface fonts/ + fonts[i] from the assets.
 */
public class ListViewAdaptermyname extends ArrayAdapter<String> {
    Activity activity;
    String[] fonts;

    public ListViewAdaptermyname(Context context, Activity activity, String[] values, String[] fonts) {
        // simple_list_item_1's row is a single TextView, which is why the cast in getView works.
        super(context, android.R.layout.simple_list_item_1, values);
        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // fonts is read at the row's position, so it must be at least as long as values. A new
        // typeface is created from the assets each time a row is bound, including recycled rows.
        row.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + fonts[position]));
        return row;
    }
}
