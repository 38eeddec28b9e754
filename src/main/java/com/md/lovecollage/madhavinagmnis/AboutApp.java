/*
 * Inflates the about layout and gives the screen two exits, the button and the back key.
 */
package com.md.lovecollage.madhavinagmnis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * A screen about the app. Its button goes back to StartPage, and back leads to ExitPage.
 */
public class AboutApp extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        findViewById(R.id.startapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear-top with single-top reuses a StartPage already in the task and closes the
                // screens above it rather than stacking a new one.
                startActivity(new Intent(getApplicationContext(), StartPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen first, so back from ExitPage does not return
        // here.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), ExitPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
