package com.md.lovecollage.madhavinagmnis;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves, scales and rotates the view it is set on. One finger drags it; two fingers scale it by
 * the change in the distance between them and rotate it by the turn of the line between them.
 */
public class MultiTouch implements View.OnTouchListener {
    private float lastX, lastY;
    private Vector2DLab lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event comes in the view's own coordinates, which move as the view moves, scales and
        // turns; mapping it through the view's matrix gives fixed coordinates in the parent.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        switch (parentEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = parentEvent.getX();
                lastY = parentEvent.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(parentEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on dragging from where it is.
                int stays = parentEvent.getActionIndex() == 0 ? 1 : 0;
                lastX = parentEvent.getX(stays);
                lastY = parentEvent.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentEvent.getPointerCount() > 1) {
                    Vector2DLab newSpan = span(parentEvent);
                    float length = newSpan.length();
                    view.setScaleX(view.getScaleX() * length / lastSpan.length());
                    view.setScaleY(view.getScaleY() * length / lastSpan.length());
                    view.setRotation(view.getRotation() + Vector2DLab.getAngle(lastSpan, new Vector2DLab(newSpan.x, newSpan.y)));
                    lastSpan = newSpan;
                } else {
                    view.setTranslationX(view.getTranslationX() + parentEvent.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + parentEvent.getY() - lastY);
                    lastX = parentEvent.getX();
                    lastY = parentEvent.getY();
                }
                break;
        }
        parentEvent.recycle();
        return true;
    }

    private static Vector2DLab span(MotionEvent event) {
        return new Vector2DLab(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }
}
