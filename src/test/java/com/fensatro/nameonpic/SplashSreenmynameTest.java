/*
 * Robolectric tests of the launch. startApp builds the launcher, checks that it finished and
 * started the editor, and then builds the editor from that same intent, so the editor gets the
 * extras of a real launch. The editor tests reuse startApp to set themselves up.
 */
package com.fensatro.nameonpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashSreenmynameTest {

    /** The launcher, as the app starts; returns the editor built from the intent it started. */
    static opration_actmyname startApp() {
        // setup() takes the activity through create, start and resume.
        SplashSreenmyname splash = Robolectric.buildActivity(SplashSreenmyname.class).setup().get();
        assertTrue(splash.isFinishing());
        // This returns the intent the launcher recorded through startActivity.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(opration_actmyname.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(opration_actmyname.class, intent).setup().get();
    }

    @Test
    public void startOpensTheEditorOnThePictureWithTheTitleFont() {
        opration_actmyname editor = startApp();
        assertEquals(String.valueOf(R.drawable.picture), editor.getIntent().getStringExtra("ids"));
        ImageView picture = editor.findViewById(R.id.test);
        // getCreatedFromResId gives the resource the shown drawable was loaded from.
        assertEquals(R.drawable.picture, shadowOf(picture.getDrawable()).getCreatedFromResId());

        TextView title = editor.findViewById(R.id.fonttext);
        // Typefaces are compared by the width they give a sample string. The shown width must
        // equal font22's width within 0.01 and differ from a default Paint's width, so the check
        // also fails if the title kept the default typeface.
        Paint shown = new Paint(), font22 = new Paint(), plain = new Paint();
        shown.setTypeface(title.getTypeface());
        font22.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/font22.ttf"));
        assertEquals(font22.measureText("Name On Pic"), shown.measureText("Name On Pic"), 0.01);
        assertTrue(plain.measureText("Name On Pic") != shown.measureText("Name On Pic"));
    }
}
