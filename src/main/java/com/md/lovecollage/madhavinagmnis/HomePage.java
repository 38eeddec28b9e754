/*
 * Inflates the home layout and attaches one click handler; the screen keeps no state of its own.
 */
package com.md.lovecollage.madhavinagmnis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen reached from StartPage once permissions are held. Its button opens SelectFrame.
 */
public class HomePage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        findViewById(R.id.selectframe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear-top with single-top reuses a SelectFrame already in the task, closing
                // screens above it, instead of stacking another.
                startActivity(new Intent(getApplicationContext(), SelectFrame.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }
}
