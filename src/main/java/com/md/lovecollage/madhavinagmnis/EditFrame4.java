/*
 * Lets the user fill four photo slots laid over a chosen frame, add a text overlay, and save the
 * result as one JPEG. A slot's plus button records the slot number in image_val4 and opens a
 * camera-or-gallery dialog. The returned photo is scaled to 512 pixels wide and left in the static
 * scaledbit before CropingFace3 is started with request code 11 to 14. When a crop comes back, its
 * result code picks the slot, the static CropingFace3.cropped is shown there, and that slot's
 * thumbprint flag is set. Saving needs all four flags; it renders fl1 into a bitmap, writes it to
 * storage, registers it with the media store, then opens FinalActivityFour.
 */
package com.md.lovecollage.madhavinagmnis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

public class EditFrame4 extends Activity {
    ImageView multiTouchImage2;
    ImageView multiTouchImage3;
    ImageView multiTouchImage4;
    RelativeLayout relativeLayout2;
    RelativeLayout relativeLayout3;
    RelativeLayout relativeLayout4;

    ImageView multiTouchImage1;
    RelativeLayout relativeLayout1;

    RelativeLayout relativeLayout5;
    FrameLayout fl1;
    Dialog cameraGalleryDialog;
    int n;
    /**
     * The last rendered collage, set by save() and kept in a public static field rather than
     * passed in an Intent.
     */
    public static Bitmap bitmapsavefour;
    /**
     * bitmap holds the full decoded photo; scaledbit holds its 512-pixel-wide copy and is set
     * before the crop screen is started.
     */
    public static Bitmap scaledbit, bitmap;
    public static Bitmap scaled;
    FloatingActionButton plust1, plust2, plust3, plust4,left,right;
    int value=0;
    int flag = 1;
    /**
     * The slot (1 to 4) whose plus button was tapped last; 0 until one is tapped. It is written to
     * instance state so the value survives the screen being recreated during a camera capture.
     */
    int image_val4=0;
    ImageView frame_image;
    ImageView textadd;

    private static final int PERMISSION_REQUEST_CODE = 200;
    File file;

    String photoImage;
    File theimgstore;
    private String theimgpath = "";
    Uri theOutputFileUri;

    int valuethree=0;

    public static int camera_val;
    public static int gallery_val;

    /**
     * Request code for the gallery pick; it must stay distinct from 2 (camera), 5 (text), 11 to 14
     * (crop) and 101 (settings), all sharing onActivityResult.
     */
    private int GALLERY = 0;

    AdClass adClass = new AdClass();


    /**
     * One flag per slot in order: thumbprint for slot 1 through thumbprint3 for slot 4. Each
     * becomes 1 once that slot shows a cropped image and is never reset here.
     */
    int thumbprint=0, thumbprint1=0, thumbprint2=0, thumbprint3=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_frame4);
        if (savedInstanceState != null) {
            // The screen may be recreated while the camera is open: the photo's path and slot
            // come back here.
            theimgpath = savedInstanceState.getString("theimgpath");
            image_val4 = savedInstanceState.getInt("image_val4");
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        textadd = findViewById(R.id.textadd);
        frame_image = findViewById(R.id.frame_image);

        // Only frame values 8, 9 and 10 set a background; any other value leaves the layout's own
        // background in place.
        if (SelectFrame.framevalue == 8) {
            frame_image.setBackgroundResource(R.drawable.frame8);
        } else if (SelectFrame.framevalue == 9) {
            frame_image.setBackgroundResource(R.drawable.frame9);
        } else if (SelectFrame.framevalue == 10) {
            frame_image.setBackgroundResource(R.drawable.frame10);
        }

        plust1=findViewById(R.id.plust1);
        plust2=findViewById(R.id.plust2);
        plust3=findViewById(R.id.plust3);
        plust4=findViewById(R.id.plust4);


        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text screen's answer is matched in onActivityResult by result code 5, not by
                // this request code.
                Intent intent = new Intent(getApplicationContext(), AddText.class);
                startActivityForResult(intent,5);
            }
        });
        findViewById(R.id.textremove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bitmap is cleared; the touch listener set when the text arrived stays
                // on the view.
                textadd.setImageBitmap(null);
            }
        });


        relativeLayout1 = findViewById(R.id.inner_linear_layout1);
        relativeLayout1.setVisibility(View.VISIBLE);
        multiTouchImage1 = findViewById(R.id.canvas_view1);

        relativeLayout2 = findViewById(R.id.inner_linear_layout2);
        relativeLayout2.setVisibility(View.VISIBLE);
        multiTouchImage2 = findViewById(R.id.canvas_view2);

        relativeLayout3 = findViewById(R.id.inner_linear_layout3);
        relativeLayout3.setVisibility(View.VISIBLE);
        multiTouchImage3 = findViewById(R.id.canvas_view3);

        relativeLayout4 = findViewById(R.id.inner_linear_layout4);
        relativeLayout4.setVisibility(View.VISIBLE);
        multiTouchImage4 = findViewById(R.id.canvas_view4);

        fl1 = findViewById(R.id.fl1);

        // gotoCameraGallery only shows the dialog and returns, so the slot number is recorded
        // before the user picks a source, and the result handler sees it.
        plust1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuethree=1;
                gotoCameraGallery();
                image_val4 = 1;
            }
        });

        plust2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuethree = 2;
                gotoCameraGallery();
                image_val4 = 2;
            }
        });
        plust3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuethree = 3;
                gotoCameraGallery();
                image_val4 = 3;
            }
        });
        plust4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                valuethree = 4;
                gotoCameraGallery();
                image_val4 = 4;
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saving requires all four slots to hold a cropped photo
                if (thumbprint != 0 && thumbprint1 != 0 && thumbprint2 != 0 && thumbprint3 != 0) {
                    // On a failed write the user stays on this screen and the next screen is not
                    // opened.
                    if (!save()) {
                        Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // CLEAR_TOP with SINGLE_TOP brings back an existing FinalActivityFour instead
                    // of stacking a new one when one is already in the back stack.
                    startActivity(new Intent(getApplicationContext(), FinalActivityFour.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } else {
                    Toast.makeText(getApplicationContext(), "Please select image", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Builds a new dialog on each call; the field is reassigned so the dismiss calls act on the
     * dialog just shown.
     */
    public void gotoCameraGallery() {

        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View sheetView = inflater.inflate(R.layout.cameragallery, null);

        ImageView camera = sheetView.findViewById(R.id.camera);
        ImageView gallery = sheetView.findViewById(R.id.gallery);

        cameraGalleryDialog = new Dialog(this, R.style.MaterialDialogSheet);
        cameraGalleryDialog.setContentView(sheetView);
        cameraGalleryDialog.setCancelable(true);

        cameraGalleryDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        cameraGalleryDialog.getWindow().setGravity(Gravity.CENTER);

        cameraGalleryDialog.show();

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both permissions are needed for either source. If one is missing, the request is
                // made and the dialog stays open, so the user taps again after granting.
                if (checkPermission()) {
                    camera_val=1;
                    // A fixed file name in the public Pictures folder, so each capture overwrites
                    // the previous one. The path is kept for the request code 2 result and in
                    // instance state.
                    photoImage = "Image.jpg";
                    theimgstore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    theimgpath = theimgstore.getAbsolutePath() + "/" + photoImage;
                    file = new File(theimgpath);
                    theOutputFileUri = Uri.fromFile(file);
                    Intent camera_imagecapture_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // With EXTRA_OUTPUT the camera writes the full image to that file, so the
                    // camera result is read from theimgpath rather than from the returned Intent.
                    camera_imagecapture_intent.putExtra(MediaStore.EXTRA_OUTPUT, theOutputFileUri);
                    startActivityForResult(camera_imagecapture_intent, 2);
                    cameraGalleryDialog.dismiss();
                } else {
                    requestPermission();
                }
            }
        });


        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkPermission()) {
                    gallery_val=1;
                    // The picked image's content Uri comes back in the result Intent's data and is
                    // read under the GALLERY request code.
                    Intent galleryIntent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent1, GALLERY);
                    cameraGalleryDialog.dismiss();
                } else {
                    requestPermission();
                }
            }
        });

    }



    /**
     * Renders the whole frame layout, including slots, frame and text overlay, through its drawing
     * cache. The cache is copied before being disabled, because disabling lets the view discard
     * it.
     */
    public boolean save() {
        fl1.setDrawingCacheEnabled(true);
        fl1.buildDrawingCache(true);
        bitmapsavefour = Bitmap.createBitmap(fl1.getDrawingCache());
        fl1.setDrawingCacheEnabled(false);
        return myImage(bitmapsavefour);
    }

    private boolean myImage(Bitmap mybitmap) {

        // The folder sits under the external storage root; mkdir creates only the last level, and
        // a folder that still is missing makes FileOutputStream throw into the catch below.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/"+ AdClass.folder_name);
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        // Millisecond timestamp in the name, e.g. Image1700000000000.jpg, so successive saves do
        // not overwrite each other.
        String fname = "Image" + System.currentTimeMillis() + ".jpg";
        file = new File(myDir, fname);

        boolean saved = false;
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // JPEG at quality 90. A false return is turned into an IOException so it takes the
            // same cleanup path as a write error.
            if (!mybitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                throw new IOException("JPEG not written");
            }
            outputStream.flush();
            outputStream.close();
            // Set before the media-store calls, so a failure while registering still returns true
            // and the written file is kept.
            saved = true;

            // register the saved file with the media store
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, file.getPath());
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);

        } catch (Exception e) {
            // Deletes only a file whose write did not finish.
            if (!saved) {
                file.delete();
            }
        }
        return saved;
    }
    /**
     * True only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // If either permission is refused on API 23 or later, the user is sent toward
                    // the app settings page.
                    if (!(cameraAccepted && readAccepted) && Build.VERSION.SDK_INT >= 23) {
                        showSettingsDialog();
                    }
                }
                break;
        }
    }
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("You need to allow the permissions.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Opens this app's details page in system settings; onActivityResult has no branch for request
     * code 101, so returning does nothing.
     */
    private void openSettings() {
        Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5) {
            // The text bitmap is read from a static field of AddText, not from the result Intent.
            textadd.setImageBitmap(AddText.finalBitmapText);
            textadd.setOnTouchListener(new MultiTouch());
        }

        if (resultCode == RESULT_OK) {

            if (resultCode == RESULT_CANCELED) {
                return;
            }

            if (requestCode == GALLERY) {

                // No Intent data means nothing was picked, so the slot is left unchanged.
                if (data != null) {
                    Uri contentURI = data.getData();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                        double d1=bitmap.getHeight();
                        double d2=bitmap.getWidth();
                        // Keeps the aspect ratio at a width of 512: a 2000-wide by 1500-tall photo
                        // gives 1500 × 512 / 2000 = 384, so 512 × 384.
                        int i1=(int)(d1*(512.0/d2));
                        scaledbit = Bitmap.createScaledBitmap(bitmap, 512, i1, true);

                        // The crop request code is 10 plus the slot; with image_val4 still 0 no
                        // crop screen starts and the scaled image just waits in scaledbit.
                        if (image_val4 == 1) {
                            Intent i = new Intent(getApplicationContext(), CropingFace3.class);
                            startActivityForResult(i, 11);
                            // The slot number is passed as the string "1" to "4", matching the
                            // crop request code just used.
                            adClass.sharedPreferenceAcceptingIntegerAndString(EditFrame4.this,"int","bitmap","1");
                            Log.d("Constraints", "onActivityResult:hi ");
                        } else if (image_val4 == 2) {
                            Intent i = new Intent(getApplicationContext(), CropingFace3.class);
                            startActivityForResult(i, 12);
                            adClass.sharedPreferenceAcceptingIntegerAndString(EditFrame4.this,"int","bitmap","2");
                        } else if(image_val4 == 3) {
                            Intent i = new Intent(getApplicationContext(), CropingFace3.class);
                            startActivityForResult(i, 13);
                            adClass.sharedPreferenceAcceptingIntegerAndString(EditFrame4.this,"int","bitmap","3");
                        }else if(image_val4 == 4) {
                            Intent i = new Intent(getApplicationContext(), CropingFace3.class);
                            startActivityForResult(i, 14);
                            adClass.sharedPreferenceAcceptingIntegerAndString(EditFrame4.this,"int","bitmap","4");
                        }



                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(EditFrame4.this, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
            if (requestCode == 2) {// camera image
                File imgFile = new File(theimgpath);
                // If the camera wrote no file (e.g. the capture was abandoned after returning OK),
                // nothing further happens.
                if (imgFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    double d1=bitmap.getHeight();
                    double d2=bitmap.getWidth();
                    int i=(int)(d1*(512.0/d2));
                    scaledbit = Bitmap.createScaledBitmap(bitmap, 512, i, true);


                    if (image_val4 == 1) {
                        Intent i1 = new Intent(getApplicationContext(), CropingFace3.class);
                        startActivityForResult(i1, 11);
                        adClass.sharedPreferenceAcceptingIntegerAndString(EditFrame4.this,"int","bitmap","1");
                    } else if (image_val4 == 2) {
                        Intent i1 = new Intent(getApplicationContext(), CropingFace3.class);
                        startActivityForResult(i1, 12);
                        adClass.sharedPreferenceAcceptingIntegerAndString(EditFrame4.this,"int","bitmap","2");
                    } else if(image_val4 == 3) {
                        Intent i1 = new Intent(getApplicationContext(), CropingFace3.class);
                        startActivityForResult(i1, 13);
                        adClass.sharedPreferenceAcceptingIntegerAndString(EditFrame4.this,"int","bitmap","3");
                    }else if(image_val4 == 4) {
                        Intent i1 = new Intent(getApplicationContext(), CropingFace3.class);
                        startActivityForResult(i1, 14);
                        adClass.sharedPreferenceAcceptingIntegerAndString(EditFrame4.this,"int","bitmap","4");
                    }



                }

            }

        }

        // result codes 11-14 name the slot the cropped image belongs to
        if (resultCode == 11) {
            // A null crop leaves the slot's image and its flag unchanged, so a save stays blocked
            // until the slot is filled.
            if (CropingFace3.cropped != null) {
                multiTouchImage1.setImageBitmap(CropingFace3.cropped);
                // Each placed image gets its own MultiTouch listener, so the four slots are moved
                // independently.
                multiTouchImage1.setOnTouchListener(new MultiTouch());
                thumbprint=1;
            }
        }

        if (resultCode == 12) {
            if (CropingFace3.cropped != null) {
                multiTouchImage2.setImageBitmap(CropingFace3.cropped);
                multiTouchImage2.setOnTouchListener(new MultiTouch());
                thumbprint1=1;
            }
        }
        if (resultCode == 13) {
            if (CropingFace3.cropped != null) {
                multiTouchImage3.setImageBitmap(CropingFace3.cropped);
                multiTouchImage3.setOnTouchListener(new MultiTouch());
                thumbprint2=1;
            }
        }

        if (resultCode == 14) {
            if (CropingFace3.cropped != null) {
                multiTouchImage4.setImageBitmap(CropingFace3.cropped);
                multiTouchImage4.setOnTouchListener(new MultiTouch());
                thumbprint3=1;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore at the start of onCreate; both keys must match there.
        super.onSaveInstanceState(outState);
        outState.putString("theimgpath", theimgpath);
        outState.putInt("image_val4", image_val4);
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen, then brings SelectFrame forward, clearing any screens stacked
        // above it.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), SelectFrame.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
