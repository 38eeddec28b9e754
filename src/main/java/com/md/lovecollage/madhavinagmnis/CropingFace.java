package com.md.lovecollage.madhavinagmnis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Crop screen for EditframeTwo. The user drags a rectangle over the picture that the editor scaled;
 * done keeps that part in cropped (the whole picture when no rectangle was drawn) and finishes with
 * the result code of the slot stored under "bitmap". Cropface1 and CropingFace3 serve the other
 * editors and differ only in their picture and their first result code.
 */
public class CropingFace extends Activity {
    public static Bitmap cropped;
    AdClass adClass = new AdClass();
    ImageView crop_image;
    View crop_rect;
    Bitmap picture;
    float startX, startY;
    RectF selection;

    protected Bitmap picture() {
        return EditframeTwo.scaled;
    }

    /**
     * Result code for slot 1; slot n finishes with this plus n - 1.
     */
    protected int firstResultCode() {
        return 6;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_croping_face);
        picture = picture();
        crop_image = findViewById(R.id.crop_image);
        crop_image.setImageBitmap(picture);
        crop_rect = findViewById(R.id.crop_rect);
        crop_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                selection = new RectF(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                        Math.max(startX, event.getX()), Math.max(startY, event.getY()));
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) crop_rect.getLayoutParams();
                params.leftMargin = (int) selection.left;
                params.topMargin = (int) selection.top;
                params.width = (int) selection.width();
                params.height = (int) selection.height();
                crop_rect.setLayoutParams(params);
                crop_rect.setVisibility(View.VISIBLE);
                return true;
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropped = picture;
                if (selection != null) {
                    // The rectangle is drawn in screen pixels; the image's inverted matrix maps it
                    // onto the picture's own pixels.
                    Matrix inverse = new Matrix();
                    crop_image.getImageMatrix().invert(inverse);
                    RectF part = new RectF();
                    inverse.mapRect(part, selection);
                    Rect pixels = new Rect();
                    part.round(pixels);
                    if (pixels.intersect(0, 0, picture.getWidth(), picture.getHeight()) && !pixels.isEmpty()) {
                        cropped = Bitmap.createBitmap(picture, pixels.left, pixels.top, pixels.width(), pixels.height());
                    }
                }
                setResult(firstResultCode() + adClass.sharedPreferenceReturning(CropingFace.this, "bitmap") - 1);
                finish();
            }
        });
    }
}
