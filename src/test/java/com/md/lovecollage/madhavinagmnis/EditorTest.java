/*
 * Drives the three collage editors under Robolectric: each test opens an editor from SelectFrame,
 * walks from screen to screen, hands results back by hand with receiveResult, then checks views,
 * static bitmaps, toasts, files and media rows. Editor index e, 0 to 2, picks the entry of each
 * parallel array below and gives e + 2 slots. Pictures are written to disk by picture(), and tests
 * that pick, shoot or save call Flow.grantPermissions() first; the permission test leaves them
 * ungranted so the request is made.
 */
package com.md.lovecollage.madhavinagmnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * For each editor: the frame that opens it, its screen, its crop screen and its final screen.
     */
    private static final int[] FRAME = {1, 5, 8};
    private static final Class<?>[] CROP = {CropingFace.class, Cropface1.class, CropingFace3.class};
    private static final Class<?>[] FINAL = {FinalPagetwo.class, FinalActivityThree.class, FinalActivityFour.class};
    /**
     * Id prefix of each editor's plus buttons; the slot number is appended, so slot 3 of editor 1
     * is "plust3".
     */
    private static final String[] PLUS = {"plus", "plust", "plust"};

    /**
     * Resolves an id by name so ids carrying a frame or slot number can be built as strings;
     * getIdentifier gives 0 for an unknown name.
     */
    private static int id(String name) {
        return Flow.app().getResources().getIdentifier(name, "id", Flow.app().getPackageName());
    }

    /**
     * Frames 1 to 4 open EditframeTwo, 5 to 7 EditFrameThree and 8 to 10 EditFrame4; frame 6 fails
     * 6 ≤ 4 and passes 6 ≤ 7.
     */
    private static Class<? extends Activity> editorFor(int frame) {
        return frame <= 4 ? EditframeTwo.class : frame <= 7 ? EditFrameThree.class : EditFrame4.class;
    }

    private static Activity editor(int e) {
        SelectFrame select = Robolectric.buildActivity(SelectFrame.class).setup().get();
        return Flow.click(select, id("frame" + FRAME[e]), editorFor(FRAME[e]));
    }

    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from, Class<?> expected) {
        // The unchecked cast only satisfies the generic parameter; it checks nothing at run time.
        return Flow.follow(from, (Class<Activity>) expected);
    }

    private static Bitmap bitmap(ImageView view) {
        // Throws ClassCastException when the view holds another kind of drawable, so wrong content
        // fails the test.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Writes a solid blue PNG of the given size and returns its file URI; the colour lets a test
     * tell real content from a blank bitmap.
     */
    private static Uri picture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        // Robolectric's MediaStore.Images.Media.getBitmap does not read the file: it makes a
        // picture of the size given here.
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, width, height);
        return uri;
    }

    /**
     * The device's media provider, as far as a camera request needs it: the platform asks it to
     * scan the file:// output before the camera starts, and an empty answer keeps the file URI.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Taps the slot's plus button and then camera or gallery in the sheet that opens.
     */
    private static void choose(Activity editor, int e, int slot, int choice) {
        editor.findViewById(id(PLUS[e] + slot)).performClick();
        // The latest dialog is the sheet the click opened; choice is R.id.camera or R.id.gallery
        // within it.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /**
     * Picks the picture for the slot, from the gallery or (with a null picture) from the camera,
     * and returns the crop screen that opens.
     */
    private static CropingFace crop(Activity editor, int e, int slot, Uri picture) {
        // A null picture picks the camera, whose reply carries no data; a gallery reply carries
        // the picture's URI.
        choose(editor, e, slot, picture == null ? R.id.camera : R.id.gallery);
        Intent request = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, picture == null ? null : new Intent().setData(picture));
        return (CropingFace) follow(editor, CROP[e]);
    }

    private static void done(Activity editor, Activity screen) {
        screen.findViewById(R.id.done).performClick();
        assertTrue(screen.isFinishing());
        // Replays the finished screen's result code to the editor, matched by the intent that
        // started the screen; no data is sent, so the editor reads the outcome from the static
        // fields.
        shadowOf(editor).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
    }

    private static void assertPlaced(Activity editor, int slot, int width, int height) {
        ImageView piece = editor.findViewById(id("canvas_view" + slot));
        // assertSame: the slot must show the very bitmap left in CropingFace.cropped.
        assertSame(CropingFace.cropped, bitmap(piece));
        assertEquals(width, bitmap(piece).getWidth());
        assertEquals(height, bitmap(piece).getHeight());
        assertTrue(shadowOf(piece).getOnTouchListener() instanceof MultiTouch);
    }

    private static void touch(View view, int action, float... xy) {
        // Coordinates come as x, y pairs, one per pointer; pointer i gets id i, and an odd
        // trailing value is ignored.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Dispatched rather than handed to a listener, so the view's own touch handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void eachFrameSetsItsBackgroundAndOpensItsEditor() {
        // All ten frames, so every range in editorFor is exercised.
        for (int frame = 1; frame <= 10; frame++) {
            SelectFrame select = Robolectric.buildActivity(SelectFrame.class).setup().get();
            Activity editor = Flow.click(select, id("frame" + frame), editorFor(frame));
            assertEquals(frame, SelectFrame.framevalue);
            Bitmap background = ((BitmapDrawable) editor.findViewById(R.id.frame_image).getBackground()).getBitmap();
            int drawable = Flow.app().getResources().getIdentifier("frame" + frame, "drawable", Flow.app().getPackageName());
            // sameAs compares size and pixels, since the view's drawable and the freshly loaded
            // resource are different objects.
            assertTrue(background.sameAs(((BitmapDrawable) Flow.app().getDrawable(drawable)).getBitmap()));
        }
    }

    @Test
    public void galleryPictureIsScaledCroppedAndPlacedInTheTappedSlot() throws Exception {
        Flow.grantPermissions();
        // 1024 × 768 is placed as 512 × 384: width 512 and height in proportion, 768 × 512 / 1024
        // = 384; with no rectangle drawn the whole scaled picture is kept.
        Uri picture = picture(new File(Flow.app().getCacheDir(), "made.png"), 1024, 768);
        for (int e = 0; e < 3; e++) {
            Activity editor = editor(e);
            // Slots 1 to e + 2, that is 2, 3 and 4 slots for the three editors.
            for (int slot = 1; slot <= e + 2; slot++) {
                done(editor, crop(editor, e, slot, picture));
                assertPlaced(editor, slot, 512, 384);
            }
        }
    }

    @Test
    public void cameraPhotoIsReadBackFromPicturesAndPlaced() throws Exception {
        Flow.grantPermissions();
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // The photo the camera flow reads back, since the camera reply carries no data.
        picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Image.jpg"), 300, 400);
        for (int e = 0; e < 3; e++) {
            Activity editor = editor(e);
            done(editor, crop(editor, e, 1, null));
            // 300 × 400 becomes 512 wide and 400 × 512 / 300 ≈ 682.7, kept as 682 high.
            assertPlaced(editor, 1, 512, 682);
            // The centre of 512 × 682 is blue only if the file's pixels, not just its size, came
            // through.
            assertEquals(Color.BLUE, CropingFace.cropped.getPixel(256, 341));
        }
    }

    @Test
    public void textIsAddedAsAMovableLayerAndRemoved() {
        for (int e = 0; e < 3; e++) {
            Activity editor = editor(e);
            editor.findViewById(R.id.text).performClick();
            AddText addText = Flow.follow(editor, AddText.class);
            ((EditText) addText.findViewById(R.id.edittext)).setText("Love");
            // done() serves AddText too, since the editor reads AddText.finalBitmapText rather
            // than result data.
            done(editor, addText);
            ImageView text = editor.findViewById(R.id.textadd);
            assertSame(AddText.finalBitmapText, bitmap(text));
            assertTrue(shadowOf(text).getOnTouchListener() instanceof MultiTouch);
            editor.findViewById(R.id.textremove).performClick();
            // The view keeps a BitmapDrawable without a bitmap, so bitmap() returns null instead
            // of failing.
            assertNull(bitmap(text));
        }
    }

    @Test
    public void emptyTextKeepsTheTextScreenOpen() {
        Activity editor = editor(0);
        editor.findViewById(R.id.text).performClick();
        AddText addText = Flow.follow(editor, AddText.class);
        ((EditText) addText.findViewById(R.id.edittext)).setText("  ");
        addText.findViewById(R.id.done).performClick();
        assertFalse(addText.isFinishing());
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveNeedsAPhotoInEverySlotThenWritesAJpegAndShowsIt() throws Exception {
        Flow.grantPermissions();
        Uri picture = picture(new File(Flow.app().getCacheDir(), "made.png"), 1024, 768);
        // Files build up here across the three editors of this test, so the counts below grow by
        // one per editor.
        File folder = new File(Environment.getExternalStorageDirectory(), AdClass.folder_name);
        Bitmap[] saved = new Bitmap[3];
        for (int e = 0; e < 3; e++) {
            Activity editor = editor(e);
            for (int slot = 1; slot <= e + 2; slot++) {
                // a picker that is closed without a photo leaves the slot empty
                editor.findViewById(id(PLUS[e] + slot)).performClick();
                ShadowDialog.getLatestDialog().dismiss();
                // Cleared so the latest toast can only come from this save click.
                ShadowToast.reset();
                editor.findViewById(R.id.save).performClick();
                assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
                // Save starts nothing while this slot or a later one is still empty.
                assertNull(shadowOf(editor).getNextStartedActivity());
                done(editor, crop(editor, e, slot, picture));
            }
            editor.findViewById(R.id.save).performClick();
            Activity shown = follow(editor, FINAL[e]);
            saved[e] = bitmap((ImageView) shown.findViewById(R.id.final_image));

            File[] files = folder.listFiles();
            // e + 1 files: one from each editor so far.
            assertEquals(e + 1, files.length);
            List<ShadowContentResolver.InsertStatement> rows = shadowOf(Flow.app().getContentResolver()).getInsertStatements();
            assertEquals(e + 1, rows.size());
            // The newest insert registers this editor's file in the media store, and its DATA path
            // lies in the collage folder.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(e).getUri());
            File file = new File(rows.get(e).getContentValues().getAsString(MediaStore.Images.Media.DATA));
            assertEquals(folder, file.getParentFile());
            try (FileInputStream in = new FileInputStream(file)) {
                // 0xFF 0xD8 is the JPEG start-of-image marker.
                assertEquals(0xFF, in.read());
                assertEquals(0xD8, in.read());
            }
        }
        // The final screens show the editors' static bitmaps themselves.
        assertSame(EditframeTwo.bitmap_save, saved[0]);
        assertSame(EditFrameThree.bitmap_savethree, saved[1]);
        assertSame(EditFrame4.bitmapsavefour, saved[2]);
    }

    @Test
    public void failedSaveSaysSoAndStaysOnTheEditor() throws Exception {
        Flow.grantPermissions();
        Uri picture = picture(new File(Flow.app().getCacheDir(), "made.png"), 1024, 768);
        // a plain file where the folder should be, so no image can be written into it
        assertTrue(new File(Environment.getExternalStorageDirectory(), AdClass.folder_name).createNewFile());
        for (int e = 0; e < 3; e++) {
            Activity editor = editor(e);
            for (int slot = 1; slot <= e + 2; slot++) {
                done(editor, crop(editor, e, slot, picture));
            }
            editor.findViewById(R.id.save).performClick();
            assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
            // The failure is only reported; no final screen starts.
            assertNull(shadowOf(editor).getNextStartedActivity());
        }
    }

    @Test
    public void cameraPhotoReachesItsSlotAfterTheEditorIsRecreated() throws Exception {
        Flow.grantPermissions();
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Image.jpg"), 300, 400);
        for (int e = 0; e < 3; e++) {
            SelectFrame select = Robolectric.buildActivity(SelectFrame.class).setup().get();
            select.findViewById(id("frame" + FRAME[e])).performClick();
            // Built through an ActivityController with the intent SelectFrame started, so the
            // editor can be recreated below.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(editorFor(FRAME[e]), Flow.started(select, editorFor(FRAME[e]))).setup();
            choose(controller.get(), e, 2, R.id.camera);
            Intent camera = shadowOf(controller.get()).getNextStartedActivity();
            // recreate() replaces the instance as a configuration change would; the camera reply
            // goes to the new one.
            Activity editor = controller.recreate().get();
            shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
            done(editor, follow(editor, CROP[e]));
            // The crop screen derives its code from the slot under the "bitmap" preference, which
            // outlives the instance; slot 2 gives its first code plus 1.
            assertPlaced(editor, 2, 512, 682);
        }
    }

    @Test
    public void refusedPermissionOffersTheSettingsPage() {
        String[] asked = {"camera", "storage"};
        for (int e = 0; e < 3; e++) {
            Activity editor = editor(e);
            // No permissions are granted in this test, so choosing the gallery asks for them with
            // request code 200.
            choose(editor, e, 1, R.id.gallery);
            assertEquals(200, shadowOf(editor).getLastRequestedPermission().requestCode);
            // Both granted: the settings dialog must not appear.
            editor.onRequestPermissionsResult(200, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

            // One refusal is enough to bring up the AlertDialog.
            editor.onRequestPermissionsResult(200, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs work the click posted to the main looper before the started intents are read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent settings = shadowOf(editor).getNextStartedActivity();
            // Skips other started intents; if none has the app-details action, settings turns null
            // and the test fails.
            while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
                settings = shadowOf(editor).getNextStartedActivity();
            }
            assertEquals("package:" + editor.getPackageName(), settings.getDataString());
            // Cleared so the next editor's no-dialog check does not see this AlertDialog as the
            // latest.
            ShadowDialog.reset();
        }
    }

    @Test
    public void backReturnsToSelectFrame() {
        for (int e = 0; e < 3; e++) {
            Activity editor = editor(e);
            // Back must finish the editor and start SelectFrame.
            editor.onBackPressed();
            assertTrue(editor.isFinishing());
            Flow.follow(editor, SelectFrame.class);
        }
    }

    @Test
    public void oneFingerDragsAndTwoFingersScaleAndRotateAPiece() throws Exception {
        Flow.grantPermissions();
        Uri picture = picture(new File(Flow.app().getCacheDir(), "made.png"), 1024, 768);
        for (int e = 0; e < 3; e++) {
            Activity editor = editor(e);
            done(editor, crop(editor, e, 1, picture));
            View piece = editor.findViewById(R.id.canvas_view1);
            // First drag: (10, 10) to (40, 30) moves the piece by (30, 20).
            touch(piece, MotionEvent.ACTION_DOWN, 10, 10);
            touch(piece, MotionEvent.ACTION_MOVE, 40, 30);
            // The piece has moved by (30, 20), so the finger at (60, 30) on screen is at (30, 10)
            // on the piece.
            touch(piece, MotionEvent.ACTION_MOVE, 30, 10);
            // The second move added (60 − 40, 30 − 30) = (20, 0), for 50 and 20 in all.
            touch(piece, MotionEvent.ACTION_UP, 30, 10);
            assertEquals(50, piece.getTranslationX(), 0.01);
            assertEquals(20, piece.getTranslationY(), 0.01);

            touch(piece, MotionEvent.ACTION_DOWN, 0, 0);
            // Pointer index 1 in the action makes the new finger the second; the span is (50, 0)
            // because the piece is not yet scaled or turned.
            touch(piece, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 50, 0);
            // Span (0, 100): length 100 / 50 doubles the scale, and the turn from (50, 0) to (0,
            // 100) is 90 degrees.
            touch(piece, MotionEvent.ACTION_MOVE, 0, 0, 0, 100);
            assertEquals(2, piece.getScaleX(), 0.01);
            assertEquals(2, piece.getScaleY(), 0.01);
            assertEquals(90, piece.getRotation(), 0.01);
            assertEquals(50, piece.getTranslationX(), 0.01);
        }
    }

    @Test
    public void cropKeepsTheDraggedPartOrTheWholePictureAndAnswersForItsSlot() throws Exception {
        Flow.grantPermissions();
        Uri picture = picture(new File(Flow.app().getCacheDir(), "made.png"), 1024, 768);
        Activity editor = editor(0);
        // Slot 2 of editor 0, so the crop screen must answer 6 + 2 − 1 = 7.
        CropingFace crop = crop(editor, 0, 2, picture);
        View image = crop.findViewById(R.id.crop_image);
        touch(image, MotionEvent.ACTION_DOWN, 0, 0);
        // From the top-left corner to the middle of the bottom edge: the left half of the view.
        touch(image, MotionEvent.ACTION_MOVE, image.getWidth() / 2f, image.getHeight());
        done(editor, crop);
        assertEquals(7, shadowOf(crop).getResultCode());
        // The left half of the 512 × 384 picture is 256 × 384.
        assertPlaced(editor, 2, 256, 384);

        crop = crop(editor, 0, 1, picture);
        // A tap with no move leaves a zero-size selection whose pixel rectangle is empty, so the
        // whole 512 × 384 picture is kept.
        touch(crop.findViewById(R.id.crop_image), MotionEvent.ACTION_DOWN, 5, 5);
        done(editor, crop);
        assertPlaced(editor, 1, 512, 384);
    }
}
