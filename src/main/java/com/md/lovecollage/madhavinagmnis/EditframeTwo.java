/*
 * Builds a two-photo collage over a chosen frame and saves it as a JPEG. Each plus button opens a
 * camera/gallery dialog. The picked image is scaled to 512 px wide into the static scaled bitmap
 * and handed to CropingFace, and the cropped result lands in slot 1 or slot 2 depending on the
 * result code that comes back. A text overlay arrives from AddText the same way. Saving snapshots
 * the fl1 layout, writes it to external storage, registers it with the media store, then opens
 * FinalPagetwo, after an interstitial ad when one has loaded.
 */
package com.md.lovecollage.madhavinagmnis;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class EditframeTwo extends Activity {
    /**
     * Request code for the combined camera and storage permission request;
     * onRequestPermissionsResult reacts only to this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    int flag_save = 0;
    int value = 0;
    /**
     * Request code for the gallery pick; onActivityResult tells it apart from the camera's request
     * code 1.
     */
    private int GALLERY = 0;
    FrameLayout fl1;
    ImageView frame_image;
    Dialog cameraGalleryDialog;
    RelativeLayout linear_layout1;
    RelativeLayout relativeLayout1;
    ImageView multiTouchImage1;
    ImageView multiTouchImage2;
    RelativeLayout relativeLayout2;
    FloatingActionButton left;
    FloatingActionButton right;
    FloatingActionButton plus1;
    FloatingActionButton plus2;
    String photoImage;
    /**
     * file is reassigned both by the camera handler and by myImage, so after a save it points at
     * the saved collage rather than the camera photo.
     */
    File file, theimgstore;
    Uri theOutputFileUri;
    /**
     * Both start at 0 and are only ever set to 1, when CropingFace returns a crop for slot 2
     * (thumbprint1) or slot 1 (thumbprint); this activity never resets them.
     */
    int thumbprint1, thumbprint;
    /**
     * Static, so they are reachable from other classes without an Intent: bitmap holds the last
     * full-size photo loaded, bitmap_save the last collage snapshot.
     */
    public static Bitmap bitmap, bitmap_save;
    /**
     * Path the camera app writes its photo to; onActivityResult reads the photo back from here.
     */
    private String theimgpath = "";
    /**
     * 0 until a plus button is tapped; onActivityResult ignores a picked image while it is neither
     * 1 nor 2.
     */
    int image_val = 0;
    int va = 0;
    ImageView textadd;
    int n;
    /**
     * The 512 px wide copy of the picked photo; it is passed to the cropping screen through this
     * static field rather than through the Intent.
     */
    public static Bitmap scaled;
    AdClass adClass = new AdClass();
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editframe2);
        if (savedInstanceState != null) {
            // The screen may be recreated while the camera is open: the photo's path and slot
            // come back here.
            theimgpath = savedInstanceState.getString("theimgpath");
            image_val = savedInstanceState.getInt("image_val");
        }
        // Locks the screen to landscape for the collage layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        AdMobFull();
        MobileAds.initialize(this, getResources().getString(R.string.appid));
        MobileAds.setAppVolume(0.5f);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        textadd = findViewById(R.id.textadd);

        frame_image = findViewById(R.id.frame_image);
        // SelectFrame.framevalue picks one of four frame backgrounds; any other value leaves the
        // background from the layout.
        if (SelectFrame.framevalue == 1) {
            frame_image.setBackgroundResource(R.drawable.frame1);
        } else if (SelectFrame.framevalue == 2) {
            frame_image.setBackgroundResource(R.drawable.frame2);
        } else if (SelectFrame.framevalue == 3) {
            frame_image.setBackgroundResource(R.drawable.frame3);
        }
        else if (SelectFrame.framevalue == 4) {
            frame_image.setBackgroundResource(R.drawable.frame4);
        }
        plus1 = findViewById(R.id.plus1);
        plus2 = findViewById(R.id.plus2);

        findViewById(R.id.text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddText.class);
                // Request code 5; onActivityResult, however, picks up the text overlay by result
                // code 5.
                startActivityForResult(intent, 5);

            }
        });
        findViewById(R.id.textremove).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the overlay image; the touch listener attached when the text arrived
                // stays in place.
                textadd.setImageBitmap(null);
            }
        });


        relativeLayout1 = findViewById(R.id.inner_linear_layout1);
        relativeLayout1.setVisibility(View.VISIBLE);
        multiTouchImage1 = findViewById(R.id.canvas_view1);

        relativeLayout2 = findViewById(R.id.inner_linear_layout2);
        relativeLayout2.setVisibility(View.VISIBLE);
        multiTouchImage2 = findViewById(R.id.canvas_view2);

        // fl1 is the container that save() snapshots, so whatever is drawn inside it ends up in
        // the saved JPEG.
        fl1 = findViewById(R.id.fl1);

        // image_val tells onActivityResult which slot the picked image belongs to: 1 for the first
        // slot, 2 for the second.
        plus1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCameraGallery();
                // Set after the dialog opens, which is fine because the pick result only arrives
                // later in onActivityResult.
                image_val = 1;
                relativeLayout1.setVisibility(View.VISIBLE);
            }
        });

        plus2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCameraGallery();
                image_val = 2;
                relativeLayout2.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a cropped photo in both slots. thumbprint and thumbprint1 are set
                // to 1 when slot 1 and slot 2 receive one.
                if (thumbprint != 0 && thumbprint1 != 0) {

                    if (!save()) {
                        Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When the ad is shown, the move to FinalPagetwo happens in the onAdClosed
                    // listener set up in AdMobFull.
                    if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                        mInterstitialAd.show();
                    } else {
                        // CLEAR_TOP with SINGLE_TOP reuses an existing FinalPagetwo in the task
                        // and removes the screens above it.
                        startActivity(new Intent(getApplicationContext(), FinalPagetwo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select image", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Builds a new dialog on each call. Both options need camera and storage permission; without
     * them the permission request is made and the dialog stays open, so the user has to tap again
     * after granting.
     */
    public void gotoCameraGallery() {
        View view = getLayoutInflater().inflate(R.layout.cameragallery, null);

        ImageView camera = view.findViewById(R.id.camera);
        ImageView gallery = view.findViewById(R.id.gallery);

        cameraGalleryDialog = new Dialog(this, R.style.MaterialDialogSheet);
        cameraGalleryDialog.setContentView(view);
        cameraGalleryDialog.setCancelable(true);
        cameraGalleryDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cameraGalleryDialog.getWindow().setGravity(Gravity.CENTER);

        cameraGalleryDialog.show();

        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    photoImage = "Image.jpg";
                    theimgstore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The fixed name means every camera shot overwrites the previous Image.jpg in
                    // the public Pictures folder.
                    theimgpath = theimgstore.getAbsolutePath() + "/" + photoImage;
                    file = new File(theimgpath);
                    theOutputFileUri = Uri.fromFile(file);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, theOutputFileUri);
                    startActivityForResult(intent, 1);
                    // The dialog is dismissed only after the camera Intent has been launched.
                    cameraGalleryDialog.dismiss();
                } else {
                    requestPermission();
                }

            }
        });


        gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, GALLERY);
                    cameraGalleryDialog.dismiss();
                } else {
                    requestPermission();
                }

            }
        });

    }

    /**
     * Turns on the drawing cache, copies the rendered fl1 into the static bitmap_save, turns the
     * cache off again, then writes that bitmap to storage through myImage.
     */
    public boolean save() {
        fl1.setDrawingCacheEnabled(true);
        fl1.buildDrawingCache(true);
        bitmap_save = Bitmap.createBitmap(fl1.getDrawingCache());
        fl1.setDrawingCacheEnabled(false);
        return myImage(bitmap_save);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into adClass.folder_name under the external
     * storage root. mkdir creates only that last folder level. Returns whether the file was written.
     */
    private boolean myImage(Bitmap bm) {
        String path = Environment.getExternalStorageDirectory().toString();
        path = (path + "/" +adClass.folder_name);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // The millisecond timestamp gives each save its own file name, so earlier collages are
        // kept.
        String name = "Image" + System.currentTimeMillis() + ".jpg";
        boolean saved = false;
        this.file = new File(file, name);
        try (OutputStream outStream = new FileOutputStream(this.file)) {
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 90, outStream)) {
                throw new IOException("JPEG not written");
            }
            outStream.flush();
            outStream.close();
            // Marked as saved as soon as the JPEG is written; if the media-store registration
            // below throws, the method still returns true and the file is kept.
            saved = true;

            // register the saved image with the media store
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, this.file.getPath());
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, this.file.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + this.file.getPath()), null);
        } catch (Exception e) {
            // Only a file whose JPEG write failed is deleted, so no partial image is left behind.
            if (!saved) {
                this.file.delete();
            }
        }
        return saved;
    }

    /**
     * Both the gallery and the camera option require CAMERA and WRITE_EXTERNAL_STORAGE; if either
     * one is missing, the result is false.
     */
    private boolean checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;

    }


    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    // The indexes follow the order in requestPermission: index 0 is CAMERA and
                    // index 1 is WRITE_EXTERNAL_STORAGE.
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // When both are granted nothing happens here, so the user has to tap camera or
                    // gallery again.
                    if (cameraAccepted && readAccepted) {

                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            showSettingsDialog();
                        }
                    }
                }
        }
    }


    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditframeTwo.this);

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
        // Request code 101 matches none of the branches in onActivityResult, so coming back from
        // settings does nothing in this activity.
        startActivityForResult(intent, 101);
    }

    //Ad mob full page add functions
    void AdMobFull() {
        Bundle extras = new Bundle();
        // The "G" content rating is passed as an AdMob network extra and limits which ads may be
        // served.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // The interstitial is requested only here, once per onCreate.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullpage2));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), FinalPagetwo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch below tests its own condition, so one call can run more than one of them.
        // Code 5 is the result code AddText returns; its bitmap arrives through the static
        // AddText.finalBitmapText.
        if (resultCode == 5) {
            textadd.setImageBitmap(AddText.finalBitmapText);
            textadd.setOnTouchListener(new MultiTouch());
        }
        if (resultCode == RESULT_OK) {

            if (resultCode == RESULT_CANCELED) {
                return;
            }
            if (requestCode == GALLERY) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    try {
                        // Gallery path: loads the full image from the returned content URI; an
                        // IOException shows "Failed!" and no crop is started.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentURI);

                        // scale to 512 px wide, keeping the aspect ratio
                        double m = bitmap.getHeight();
                        double n = bitmap.getWidth();
                        // 512 / n is a double division because n is a double. For example, a
                        // 1024×768 photo gives at = 0.5, then 768 × 0.5 = 384, so it is scaled to
                        // 512×384.
                        double at = 512 / n;
                        at = m * at;
                        scaled = Bitmap.createScaledBitmap(bitmap, 512, (int) at, true);

                        // image_val decides which slot's crop is started: request 6 for slot 1,
                        // request 7 for slot 2. The shared preference "bitmap" records the same
                        // slot as "1" or "2".
                        if (image_val == 1) {
                            Intent i = new Intent(getApplicationContext(), CropingFace.class);
                            startActivityForResult(i, 6);
                            adClass.sharedPreferenceAcceptingIntegerAndString(EditframeTwo.this,"int","bitmap","1");
                            Log.d("Constraints", "onActivityResult:hi ");

                        } else if (image_val == 2) {
                            Intent i1 = new Intent(getApplicationContext(), CropingFace.class);
                            startActivityForResult(i1, 7);
                            adClass.sharedPreferenceAcceptingIntegerAndString(EditframeTwo.this,"int","bitmap","2");

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            if (requestCode == 1) {

                // Camera path: the photo is read back from theimgpath, which is restored from
                // saved state if the activity was recreated; if the file is not there, nothing
                // happens.
                File file = new File(theimgpath);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    double m = bitmap.getHeight();
                    double n = bitmap.getWidth();
                    double at = 512 / n;
                    at = m * at;
                    scaled = Bitmap.createScaledBitmap(bitmap, 512, (int) at, true);
                    if (image_val == 1) {
                        Intent i = new Intent(getApplicationContext(), CropingFace.class);
                        startActivityForResult(i, 6);
                        adClass.sharedPreferenceAcceptingIntegerAndString(EditframeTwo.this,"int","bitmap","1");

                    } else if (image_val == 2) {

                        Intent i1 = new Intent(getApplicationContext(), CropingFace.class);
                        startActivityForResult(i1, 7);
                        adClass.sharedPreferenceAcceptingIntegerAndString(EditframeTwo.this,"int","bitmap","2");
                    }
                }
            }
        }
        // CropingFace's answer is recognised by result code, 6 for slot 1 and 7 for slot 2; the
        // crop itself comes through the static CropingFace.cropped, and each slot then gets its
        // own touch listener.
        if (resultCode == 6) {

            if (CropingFace.cropped != null) {
                multiTouchImage1.setImageBitmap(CropingFace.cropped);
                multiTouchImage1.setOnTouchListener(new MultiTouch());
                thumbprint = 1;
            }

        }
        if (resultCode == 7) {

            if (CropingFace.cropped != null) {
                multiTouchImage2.setImageBitmap(CropingFace.cropped);
                multiTouchImage2.setOnTouchListener(new MultiTouch());
                thumbprint1 = 1;
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera path and the target slot so the camera result can still be handled
        // after the activity is recreated.
        outState.putString("theimgpath", theimgpath);
        outState.putInt("image_val", image_val);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this activity first, then SelectFrame is brought to the front, with the
        // screens above it cleared.
        startActivity(new Intent(getApplicationContext(), SelectFrame.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
