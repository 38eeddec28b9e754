package com.md.lovecollage.madhavinagmnis;

import android.graphics.Bitmap;

/**
 * Shows the collage that EditFrame4 has just saved.
 */
public class FinalActivityFour extends FinalPagetwo {
    @Override
    protected Bitmap savedCollage() {
        return EditFrame4.bitmapsavefour;
    }
}
