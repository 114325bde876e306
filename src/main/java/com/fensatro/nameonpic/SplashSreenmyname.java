package com.fensatro.nameonpic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher: opens the editor on the picture, passing its drawable id as the string extra "ids".
 */
public class SplashSreenmyname extends AppCompatActivity {
    // There is no billing in the app, so this stays false.
    public static boolean isPremium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, opration_actmyname.class);
        // The id travels as a string, so the editor has to parse it back to an int.
        intent.putExtra("ids", String.valueOf(R.drawable.picture));
        startActivity(intent);
        // Finishing here keeps Back in the editor from returning to this screen.
        finish();
    }
}
