/*
 * A PointF with helpers that scale a vector to unit length and measure the signed angle between
 * two vectors in degrees.
 */
package com.md.lovecollage.madhavinagmnis;

import android.graphics.PointF;

public class Vector2DLab extends PointF{
    public Vector2DLab() {
        super();
    }

    public Vector2DLab(float x, float y) {
        super(x, y);
    }

    /**
     * Normalizes both arguments in place, then subtracts their atan2 angles. For example, (1,0) to
     * (0,1) gives 90. The result is not wrapped, so it can fall anywhere between -360 and 360.
     */
    public static float getAngle(Vector2DLab vec1, Vector2DLab vec2) {
        vec1.normalize();
        vec2.normalize();
        double angle = Math.atan2(vec2.y, vec2.x) - Math.atan2(vec1.y, vec1.x);
        return (float) (angle * 180 / Math.PI);
    }
    /**
     * A zero vector gives 0/0 here, so both components become NaN.
     */
    public void normalize() {
        float m = (float) Math.sqrt(x * x + y * y);
        x = x / m;
        y = y / m;
    }
}
