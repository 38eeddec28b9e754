/*
 * Builds a three-photo collage over a frame drawable chosen by SelectFrame.framevalue. Each slot's
 * plus button opens a camera-or-gallery dialog. The photo is scaled to 512 px wide into the static
 * bitmapscale, and Cropface1 is started with request code 8, 9 or 10 for slot 1, 2 or 3. The
 * returned crop is shown in that slot's ImageView with a MultiTouch listener and sets the slot's
 * thumbprint flag. AddText supplies an optional text bitmap the same way. Once all three flags are
 * set, save renders the FrameLayout to a JPEG, registers it with MediaStore and opens
 * FinalActivityThree, after the interstitial closes if one is loaded.
 */
package com.md.lovecollage.madhavinagmnis;

import android.Manifest;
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
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EditFrameThree extends Activity {
    int value=0;
    /**
     * Request code for the gallery picker; camera captures use request code 1, AddText uses 5 and
     * the crop screen uses 8 to 10.
     */
    private int GALLERY = 0;
    /**
     * Absolute path the camera writes to; it is kept in the saved state so a recreated screen can
     * still find the capture.
     */
    private String theimgpath = "";
    String photoImage;
    File theimgstore;
    public static int camera_val,gallery_val;
    /**
     * bitmap holds the full-size picked or captured photo, bitmapscale its 512 px wide copy, and
     * bitmap_savethree the last rendered collage.
     */
    public static Bitmap bitmap,bitmap_savethree,bitmapscale;
    Uri theOutputFileUri;
    ImageView frame_image;
    /**
     * image_valthree is the slot (1 to 3) waiting for a photo; while it is 0, onActivityResult
     * starts no crop screen.
     */
    int image_valthree=0,n;
    File file;
    Dialog cameraGalleryDialog;
    FrameLayout fl1;
    ImageView multiTouchImage1,multiTouchImage2,multiTouchImage3;
    RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3;
    ImageView textadd;
    FloatingActionButton plust1,plust2,plust3;
    InterstitialAd mInterstitialAd;
    FloatingActionButton right,left;
    /**
     * Set to 1 when slot 1, 2 or 3 respectively receives a cropped image; the save button requires
     * all three.
     */
    int thumbprint,thumbprint1,thumbprint2;
    AdClass adClass = new AdClass();
    int valuethree=0;
    int va=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_frame_three);
        if (savedInstanceState != null) {
            // The screen may be recreated while the camera is open: the photo's path and slot
            // come back here.
            theimgpath = savedInstanceState.getString("theimgpath");
            image_valthree = savedInstanceState.getInt("image_valthree");
        }
        // Starts loading the interstitial at creation so it may be ready by the time the user
        // saves.
        AdMobFull();

        MobileAds.initialize(this, getResources().getString(R.string.appid));
        MobileAds.setAppVolume(0.5f);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        textadd = findViewById(R.id.textadd);

        frame_image = findViewById(R.id.frame_image);
        // Frame values 5 to 7 pick the background; any other value leaves the frame view without
        // one.
        if (SelectFrame.framevalue == 5) {
            frame_image.setBackgroundResource(R.drawable.frame5);
        } else if (SelectFrame.framevalue == 6) {
            frame_image.setBackgroundResource(R.drawable.frame6);
        } else if (SelectFrame.framevalue == 7) {
            frame_image.setBackgroundResource(R.drawable.frame7);
        }

        plust1 = findViewById(R.id.plust1);
        plust2 = findViewById(R.id.plust2);
        plust3 = findViewById(R.id.plust3);

        // Opens AddText with request code 5; its bitmap is applied when the returned result code
        // is also 5.
        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddText.class);
                startActivityForResult(intent, 5);
            }
        });

        findViewById(R.id.textremove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the bitmap; the touch listener set earlier stays attached.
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

        fl1 = findViewById(R.id.fl1);


        // Each plus button records its slot number, which onActivityResult later maps to crop
        // request code 8, 9 or 10.
        plust1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuethree=1;
                gotoCameraGallery();
                    // The slot is set right after the dialog is shown; the dialog only waits for a
                    // tap, so the value is in place before any camera or gallery result can
                    // arrive.
                    image_valthree=1;
            }
        });

        plust2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuethree=2;
                gotoCameraGallery();
                    image_valthree = 2;

            }
        });
        plust3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuethree=3;
                gotoCameraGallery();
                    image_valthree = 3;

            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save only goes ahead once all three slots hold a cropped photo.
                if (thumbprint!=0&&thumbprint1!=0&& thumbprint2!=0){
                    if (!save()) {
                        Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With a loaded ad, FinalActivityThree is opened from the ad's close callback
                    // instead, so the next screen comes after the ad rather than under it.
                    if (mInterstitialAd.isLoaded() && mInterstitialAd != null){
                        mInterstitialAd.show();
                    }
                    else {
                        // CLEAR_TOP with SINGLE_TOP reuses a FinalActivityThree already in the
                        // task and removes the screens above it, instead of stacking another copy.
                        startActivity(new Intent(getApplicationContext(), FinalActivityThree.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

                    }

                }
                else{
                Toast.makeText(getApplicationContext(), "Please select image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a new centered dialog on every call, and the field keeps only the latest one. Both
     * choices need camera and storage permission. Without them the permission request is made and
     * the dialog stays open, so the user taps again after granting.
     */
    public void gotoCameraGallery(){

        View view = getLayoutInflater().inflate(R.layout.cameragallery, null);
        ImageView theimgcam = view.findViewById(R.id.camera);
        ImageView theimggall = view.findViewById(R.id.gallery);


        cameraGalleryDialog = new Dialog(this, R.style.MaterialDialogSheet);
        cameraGalleryDialog.setContentView(view);
        cameraGalleryDialog.setCancelable(true);
        cameraGalleryDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cameraGalleryDialog.getWindow().setGravity(Gravity.CENTER);
        cameraGalleryDialog.show();

        theimgcam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    camera_val=1;
                    // The capture always goes to the same Image.jpg in the public Pictures folder,
                    // so each new photo overwrites the previous one.
                    photoImage = "Image.jpg";
                    theimgstore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    theimgpath = theimgstore.getAbsolutePath() + "/" + photoImage;
                    file = new File(theimgpath);
                    theOutputFileUri = Uri.fromFile(file);
                    Intent cintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera app writes the full-size photo to that file
                    // rather than returning a thumbnail, which is why the result is read back from
                    // theimgpath.
                    cintent.putExtra(MediaStore.EXTRA_OUTPUT, theOutputFileUri);
                    startActivityForResult(cintent, 1);
                    cameraGalleryDialog.dismiss();


                } else {
                    requestPermission();

                }}
        });
        theimggall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    gallery_val=1;
                Intent gintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gintent, GALLERY);
                cameraGalleryDialog.dismiss();
                } else {
                    requestPermission();
                }

            }
        });
    }



    /**
     * Renders fl1, with its frame, photos and text, through the drawing cache and hands the copy
     * to myImage.
     */
    public boolean save(){

        fl1.setDrawingCacheEnabled(true);
        fl1.buildDrawingCache(true);
        // The cache bitmap is copied before the cache is disabled, because disabling it destroys
        // that bitmap.
        bitmap_savethree= Bitmap.createBitmap(fl1.getDrawingCache());
        fl1.setDrawingCacheEnabled(false);
        return myImage(bitmap_savethree);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the app folder and adds it to MediaStore so
     * gallery apps list it. Returns whether the file was written.
     */
    private boolean myImage(Bitmap bitmap2) {
        String pathdata = Environment.getExternalStorageDirectory().toString();


        // Files go into the folder named by AdClass.folder_name under the external storage root.
        String pathdata2 = pathdata + "/" + AdClass.folder_name;
        File directory;
        directory = new File(pathdata2);
        if (!directory.exists()) {
            directory.mkdir();
        }

        // The millisecond timestamp gives each save its own name, so repeated saves do not
        // overwrite one another unless two land in the same millisecond.
        String img_File = "Image" + System.currentTimeMillis() + ".jpg";
        file = new File(directory, img_File);

        boolean saved = false;
        try (OutputStream fileOutputStream = new FileOutputStream(file)) {
            if (!bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                throw new IOException("JPEG not written");
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // saved is set before the MediaStore steps, so a failure while registering the image
            // is swallowed and the method still returns true with the file kept.
            saved = true;
            ContentValues values = new ContentValues();

            // The DATA column carries the file path, so the new MediaStore row points at the
            // written file.
            values.put(MediaStore.Images.Media.DATA, this.file.getPath());

            values.put(MediaStore.Images.Media.DATE_TAKEN, this.file.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + this.file.getPath()), null);

        } catch (Exception e) {
            // Only a failed or partial write deletes the file.
            if (!saved) {
                file.delete();
            }
        }
        return saved;
    }
    /**
     * Both camera and write-storage grants are required, even for the gallery choice, which does
     * not use the camera.
     */
    private boolean checkPermission() {
        int camera = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        int write_storage = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return camera == PackageManager.PERMISSION_GRANTED && write_storage == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }
    private static final int PERMISSION_REQUEST_CODE = 200;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    // Indexes 0 and 1 follow the order in requestPermission: camera first, then
                    // storage.
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writestorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (!cameraAccepted || !writestorageAccepted) {
                        // On a denial, API 23 and above show a dialog leading to the app's
                        // settings page. The original camera or gallery action is not retried.
                        if (Build.VERSION.SDK_INT >= 23) {
                            showSettingsDialog();
                        }}}
                break;}}

    private void showSettingsDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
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

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 has no branch in onActivityResult, so returning from settings changes
        // nothing on screen.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==5){
            textadd.setImageBitmap(AddText.finalBitmapText);
            // Touch handling for the text overlay goes to a new MultiTouch instance each time text
            // is returned.
            textadd.setOnTouchListener(new MultiTouch());
        }
        if (resultCode == RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }

            // A gallery pick returns a content URI in data, and the photo is read through the
            // content resolver.
            if (requestCode == GALLERY) {
                if (data != null) {
                    if (data != null) {
                        Uri contentURI = data.getData();
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);

                            double height = bitmap.getHeight();
                            double width = bitmap.getWidth();
                            // Worked example: a 3000 x 4000 photo gives d = 512 / 3000 ≈ 0.1707
                            // and i = (int) 682.67 = 682, so the scaled copy is 512 x 682.
                            double d = 512.0 / width;
                            int i = (int) (height * d);

                            // scale to 512 px wide, keeping the aspect ratio
                            bitmapscale = Bitmap.createScaledBitmap(bitmap, 512, i, true);
                            // The slot picks the crop request code (8, 9 or 10) and the value
                            // passed to AdClass's preference helper; with image_valthree at 0
                            // nothing is started.
                            if (image_valthree==1){
                                Intent intent = new Intent(getApplicationContext(), Cropface1.class);
                                startActivityForResult(intent, 8);
                                adClass.sharedPreferenceAcceptingIntegerAndString(EditFrameThree.this,"int","bitmap","1");
                                Log.d("Constraints", "onActivityResult:hi ");
                            }
                            else if (image_valthree==2){
                                Intent intent = new Intent(getApplicationContext(), Cropface1.class);
                                startActivityForResult(intent, 9);
                                adClass.sharedPreferenceAcceptingIntegerAndString(EditFrameThree.this,"int","bitmap","2");
                                }
                            else if (image_valthree==3){
                                Intent intent = new Intent(getApplicationContext(), Cropface1.class);
                                startActivityForResult(intent, 10);
                                adClass.sharedPreferenceAcceptingIntegerAndString(EditFrameThree.this,"int","bitmap","3");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(EditFrameThree.this, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }

                }


            }
            if (requestCode == 1) {
                // The camera result's data is not used. The photo is read from theimgpath, which
                // survives recreation through the saved state.
                File imgFile = new File(theimgpath);
                // If no file exists at that path, no crop screen is started.
                if (imgFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    double height = bitmap.getHeight();
                    double width = bitmap.getWidth();
                    double d = 512.0 / width;
                    int i = (int) (height * d);

                    bitmapscale = Bitmap.createScaledBitmap(bitmap, 512, i, true);
                    if (image_valthree==1){
                        Intent intent = new Intent(getApplicationContext(), Cropface1.class);
                        startActivityForResult(intent, 8);
                        adClass.sharedPreferenceAcceptingIntegerAndString(EditFrameThree.this,"int","bitmap","1");
                    }
                    else if (image_valthree==2){
                        Intent intent = new Intent(getApplicationContext(), Cropface1.class);
                        startActivityForResult(intent, 9);
                        adClass.sharedPreferenceAcceptingIntegerAndString(EditFrameThree.this,"int","bitmap","2");
                    }
                    else if (image_valthree==3){
                        Intent intent = new Intent(getApplicationContext(), Cropface1.class);
                        startActivityForResult(intent, 10);
                        adClass.sharedPreferenceAcceptingIntegerAndString(EditFrameThree.this,"int","bitmap","3");
                    }
                }
            }
        }

        if (resultCode==8){
            // Each crop result takes effect only when Cropface1.cropped is set; the matching
            // thumbprint flag then counts that slot as filled for saving.
            if (Cropface1.cropped!=null){
                multiTouchImage1.setImageBitmap(Cropface1.cropped);
                thumbprint=1;
                multiTouchImage1.setOnTouchListener(new MultiTouch());}
        }
        if (resultCode==9){
            if (Cropface1.cropped!=null){
                multiTouchImage2.setImageBitmap(Cropface1.cropped);
                thumbprint1=1;
                multiTouchImage2.setOnTouchListener(new MultiTouch());}
        }

        if (resultCode==10){
            if (Cropface1.cropped!=null){
                multiTouchImage3.setImageBitmap(Cropface1.cropped);
                thumbprint2=1;
                multiTouchImage3.setOnTouchListener(new MultiTouch());}
        }


    }
    /**
     * Requests a G-rated interstitial. When it is closed, the user continues to
     * FinalActivityThree, the same screen the save button opens when no ad is loaded.
     */
    void AdMobFull() {


        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullpage3));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                startActivity(new Intent(getApplicationContext(), FinalActivityThree.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("theimgpath", theimgpath);
        outState.putInt("image_valthree", image_valthree);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), SelectFrame.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
