package com.md.lovecollage.madhavinagmnis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the collage that EditframeTwo has just saved. FinalActivityThree and FinalActivityFour
 * do the same for the other editors.
 */
public class FinalPagetwo extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        ((ImageView) findViewById(R.id.final_image)).setImageBitmap(savedCollage());
    }

    protected Bitmap savedCollage() {
        return EditframeTwo.bitmap_save;
    }
}
