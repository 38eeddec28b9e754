/*
 * Exit screen that, when online, shows a MobMatrix app-wall strip in recyclerView_layout with the
 * ll1 buttons; offline, it hides that container and shows ll2 instead. Both button sets do the
 * same thing: the exit buttons open Exitdialogue and the "no" buttons return to AboutApp. Back
 * presses are ignored.
 */
package com.md.lovecollage.madhavinagmnis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;

public class ExitPage extends Activity {
    AdClass adsManager = new AdClass();
    MobMatrixAppWall mobMatrixAppWall = new MobMatrixAppWall();
    LinearLayout strip_ad, layout_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_page);
        if (AppStatus.getInstance(this).isOnline()) {
            // The app wall is set up with this app's package name before layout_recycle builds the
            // strip view added below.
            mobMatrixAppWall.MobMatrixAppWall(ExitPage.this, adsManager.MyPackageName(this), "BAF");
            layout_ad = findViewById(R.id.recyclerView_layout);
            strip_ad = mobMatrixAppWall.layout_recycle(this);
            layout_ad.addView(strip_ad);

            // ll1 and ll2 are alternatives: exactly one is visible, depending on the connection
            // check.
            findViewById(R.id.ll2).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll1).setVisibility(View.VISIBLE);
        } else {
            LinearLayout layout = findViewById(R.id.recyclerView_layout);
            layout.setVisibility(View.GONE);
            findViewById(R.id.ll2).setVisibility(View.VISIBLE);
            findViewById(R.id.ll1).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // exit and exit1 do the same thing, so whichever layout is showing leads to
                // Exitdialogue.
                startActivity(new Intent(getApplicationContext(), Exitdialogue.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        findViewById(R.id.exit1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Exitdialogue.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.no).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // no and no1 both return to AboutApp, reusing an existing instance if there is
                // one.
                startActivity(new Intent(getApplicationContext(), AboutApp.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        findViewById(R.id.no1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AboutApp.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

    }

    /**
     * Left empty and without super, so the back button does nothing and the user must pick one of
     * the buttons.
     */
    @Override
    public void onBackPressed() {

    }
}
