package com.md.lovecollage.madhavinagmnis;

import android.graphics.Bitmap;

/**
 * Crop screen for EditFrameThree: its slots finish with result codes 8, 9 and 10.
 */
public class Cropface1 extends CropingFace {
    @Override
    protected Bitmap picture() {
        return EditFrameThree.bitmapscale;
    }

    @Override
    protected int firstResultCode() {
        return 8;
    }
}
