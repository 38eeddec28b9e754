/*
 * Shows ten frame thumbnails and slides each one into view when the screen is created. When a
 * frame is tapped, it records which frame was chosen and opens the editor screen meant for it. The
 * choice is stored in the static framevalue and not in the Intent, which carries no extras, so the
 * screen that opens has to read that field. Frames 1 to 4 go to EditframeTwo, frames 5 to 7 go to
 * EditFrameThree and frames 8 to 10 go to EditFrame4. Back always returns to HomePage.
 */
package com.md.lovecollage.madhavinagmnis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SelectFrame extends Activity {
    /**
     * Number of the last tapped frame, from 1 to 10. It stays 0 until a frame is tapped. Because
     * it is static, it keeps its value across instances of this screen for the life of the
     * process.
     */
    public static int framevalue;
    ImageView frame1,frame2,frame3,frame4,frame5,frame6,frame7,frame8,frame9,frame10;
    /**
     * Holds only the most recently loaded animation, so after onCreate it refers to the one
     * started on frame10.
     */
    private Animation mAnimation;



    /**
     * Loads the layout, starts the entry animations and then attaches the click listeners. The ids
     * frame1 to frame10 must exist in activity_select_frame, otherwise findViewById returns null
     * and the following startAnimation call fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);
        frame1=findViewById(R.id.frame1);
        // Odd-numbered frames slide in with slide_left and even-numbered frames with slide_right,
        // so neighbouring frames enter from opposite sides. Each view gets its own freshly loaded
        // Animation instance instead of sharing one.
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left);
        frame1.startAnimation(mAnimation);
        frame2=findViewById(R.id.frame2);
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_right);
        frame2.startAnimation(mAnimation);
        frame3=findViewById(R.id.frame3);
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left);
        frame3.startAnimation(mAnimation);
        frame4=findViewById(R.id.frame4);
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_right);
        frame4.startAnimation(mAnimation);
        frame5=findViewById(R.id.frame5);
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left);
        frame5.startAnimation(mAnimation);
        frame6=findViewById(R.id.frame6);
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_right);
        frame6.startAnimation(mAnimation);
        frame7=findViewById(R.id.frame7);
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left);
        frame7.startAnimation(mAnimation);
        frame8=findViewById(R.id.frame8);
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_right);
        frame8.startAnimation(mAnimation);
        frame9=findViewById(R.id.frame9);
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left);
        frame9.startAnimation(mAnimation);
        frame10=findViewById(R.id.frame10);
        mAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_right);
        frame10.startAnimation(mAnimation);

        // Every listener follows the same order: set framevalue first, then start the editor. This
        // way the value is already in place when the next screen is created.
        findViewById(R.id.frame1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framevalue=1;
                Intent newscreen = new Intent(getApplicationContext(), EditframeTwo.class);
                // With CLEAR_TOP together with SINGLE_TOP, an editor that already exists in the
                // task has the screens above it closed and receives this Intent through
                // onNewIntent, instead of a new instance being created.
                newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newscreen);
            }
        });
        findViewById(R.id.frame2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framevalue=2;
                Intent newscreen = new Intent(getApplicationContext(), EditframeTwo.class);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newscreen);
            }
        });
        findViewById(R.id.frame3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framevalue=3;
                Intent newscreen = new Intent(getApplicationContext(), EditframeTwo.class);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newscreen);
            }
        });
        findViewById(R.id.frame4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framevalue=4;
                Intent newscreen = new Intent(getApplicationContext(), EditframeTwo.class);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newscreen);
            }
        });
        // From frame 5 the target changes to EditFrameThree, which frames 5, 6 and 7 share.
        findViewById(R.id.frame5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framevalue=5;
                Intent newscreen = new Intent(getApplicationContext(), EditFrameThree.class);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newscreen);
            }
        });
        findViewById(R.id.frame6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framevalue=6;
                Intent newscreen = new Intent(getApplicationContext(), EditFrameThree.class);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newscreen);
            }
        });
        findViewById(R.id.frame7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framevalue=7;
                Intent newscreen = new Intent(getApplicationContext(), EditFrameThree.class);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newscreen);
            }
        });
        // Frames 8, 9 and 10 all open EditFrame4.
        findViewById(R.id.frame8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framevalue=8;
                Intent newscreen = new Intent(getApplicationContext(), EditFrame4.class);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newscreen);
            }
        });
        findViewById(R.id.frame9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framevalue=9;
                Intent newscreen = new Intent(getApplicationContext(), EditFrame4.class);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newscreen);
            }
        });
        findViewById(R.id.frame10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framevalue=10;
                Intent newscreen = new Intent(getApplicationContext(), EditFrame4.class);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newscreen);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super finishes this screen first. HomePage is then started with the same two flags, so
        // an existing HomePage in the task is reused rather than stacked on top.
        super.onBackPressed();
        Intent newscreen = new Intent(getApplicationContext(), HomePage.class);
        newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(newscreen);
    }
}
