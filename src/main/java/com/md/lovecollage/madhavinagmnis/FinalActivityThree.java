package com.md.lovecollage.madhavinagmnis;

import android.graphics.Bitmap;

/**
 * Shows the collage that EditFrameThree has just saved.
 */
public class FinalActivityThree extends FinalPagetwo {
    @Override
    protected Bitmap savedCollage() {
        return EditFrameThree.bitmap_savethree;
    }
}
