/*
 * Renders the typed text in red at 64 pixels into a bitmap sized tightly to it, and hands it to
 * the editor through a static field; blank input only shows a message.
 */
package com.md.lovecollage.madhavinagmnis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Lets the user type a text, renders it into finalBitmapText and finishes with result code 5, which
 * the editors read as "text is ready".
 */
public class AddText extends Activity {
    /**
     * Set only on a successful done, so the previous text's bitmap stays when input is rejected.
     */
    public static Bitmap finalBitmapText;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        editText = findViewById(R.id.edittext);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = editText.getText().toString();
                // Whitespace-only input counts as empty.
                if (text.trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.RED);
                paint.setTextSize(64);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Measured advance rounded up plus one pixel, so a width of 120.3 gives 122.
                int width = (int) Math.ceil(paint.measureText(text)) + 1;
                int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 1;
                finalBitmapText = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Ascent is negative, so a baseline at -ascent puts glyph tops at row 0 and leaves
                // room for descenders below.
                new Canvas(finalBitmapText).drawText(text, 0, -metrics.ascent, paint);
                setResult(5);
                finish();
            }
        });
    }
}
