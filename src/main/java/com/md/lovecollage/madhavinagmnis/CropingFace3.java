package com.md.lovecollage.madhavinagmnis;

import android.graphics.Bitmap;

/**
 * Crop screen for EditFrame4: its slots finish with result codes 11 to 14.
 */
public class CropingFace3 extends CropingFace {
    @Override
    protected Bitmap picture() {
        return EditFrame4.scaledbit;
    }

    @Override
    protected int firstResultCode() {
        return 11;
    }
}
