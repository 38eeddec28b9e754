/*
 * Application subclass that holds shared images, a rotation value and an ad-visibility flag. bm3
 * and isAdVisible are static and shared; bm1, bm2 and rotation belong to the instance.
 */
package com.md.lovecollage.madhavinagmnis;

import android.app.Application;
import android.graphics.Bitmap;

public class Global extends Application {

    public static boolean isAdVisible = true;
    private Bitmap bm1, bm2;
    public static Bitmap bm3;
    private int rotation = 0;

    public Bitmap getBm3() {
        return bm3;
    }

    public void setBm3(Bitmap bm3) {

        // Writes the static field, so the value is the same whichever Global instance is used.
        Global.bm3 = bm3;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public Bitmap getBm2() {
        return bm2;
    }

    public void setBm2(Bitmap bm22) {
        bm2 = bm22;
    }

    public Bitmap getBm1() {
        return bm1;
    }

    public void setBm1(Bitmap bm11) {
        bm1 = bm11;
    }

}
