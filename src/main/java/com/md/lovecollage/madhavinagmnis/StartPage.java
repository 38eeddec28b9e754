/*
 * Entry screen that picks one of two layouts depending on connectivity and shows a promotional
 * strip when online. It requires camera and storage permissions before moving on to HomePage, and
 * it shows a privacy policy inside an embedded WebView. Tapping either start button checks all
 * three permissions; if any is missing they are requested, and a denial leads to a dialog that
 * points to this app's settings page. Granting the permissions does not navigate by itself, so the
 * user taps start again to continue. Back first hides the WebView and leaves for AboutApp only
 * when the WebView is already hidden.
 */
package com.md.lovecollage.madhavinagmnis;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;

public class StartPage extends Activity {
    WebView webView;
    /**
     * Marks this screen's permission request so onRequestPermissionsResult can ignore results from
     * other requests.
     */
    public static final int PERMISSION_REQUEST_CODE = 200;
    MobMatrixAppWall mobMatrixAppWall=new MobMatrixAppWall();
    AdClass utils=new AdClass();
    LinearLayout layout_ad,strip_ad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);
        webView=findViewById(R.id.webview);
        // When online, with_internet is shown and the strip built by the app-wall object is
        // appended to recyclerView_layout1. When offline, that container is set to GONE so it
        // takes no space, and without_internet is shown instead. INVISIBLE, unlike GONE, keeps the
        // hidden view's space in the layout.
        if (AppStatus.getInstance(this).isOnline()) {
            findViewById(R.id.with_internet).setVisibility(View.VISIBLE);
            findViewById(R.id.without_internet).setVisibility(View.INVISIBLE);
            mobMatrixAppWall.MobMatrixAppWall(this,utils.MyPackageName(this),"PEE");
            layout_ad=findViewById(R.id.recyclerView_layout1);
            strip_ad=mobMatrixAppWall.layout_recycle(this);
            layout_ad.addView(strip_ad);
        }  else{
            findViewById(R.id.recyclerView_layout1).setVisibility(View.GONE);
            findViewById(R.id.with_internet).setVisibility(View.INVISIBLE);
            findViewById(R.id.without_internet).setVisibility(View.VISIBLE);
        }
        // startnext and startnext1 run identical logic, and both are wired whichever layout is
        // visible.
        findViewById(R.id.startnext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkPermission()){
                    Intent newscreen = new Intent(getApplicationContext(), HomePage.class);
                    newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(newscreen);
                }else{

                    requestPermission();
                }
            }
        });
        findViewById(R.id.startnext1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkPermission()){
                    Intent newscreen = new Intent(getApplicationContext(), HomePage.class);
                    newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(newscreen);
                }else{

                    requestPermission();
                }
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whether the WebView is visible is what onBackPressed later checks to decide if
                // back closes the policy or leaves the screen.
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl("https://privacy.example/policy");
            }
        });
        findViewById(R.id.privacy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl("https://privacy.example/policy");
            }
        });
    }
    /**
     * Returns true only when camera, write-storage and read-storage are all granted; a single
     * denied permission is enough to return false.
     */
    public boolean checkPermission() {
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        int writeStoragePermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return cameraPermissionCheck == PackageManager.PERMISSION_GRANTED &&
                writeStoragePermissionCheck == PackageManager.PERMISSION_GRANTED &&
                readStoragePermissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // onRequestPermissionsResult reads grantResults by index 0, 1 and 2, relying on this array
        // order: camera, then write, then read.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults is skipped without showing any dialog.
            if (grantResults.length > 0) {
                boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean writeStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean readStorageAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                // Any single denial shows the dialog. When all three are granted, nothing else
                // happens here.
                if (!(cameraAccepted && writeStorageAccepted && readStorageAccepted)) {
                    showSettingsDialog();
                }
            }
        }
    }
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs Camera & Storage permission to fetch pictures of You. \n\nYou can grant them in app settings.");
        // The positive button dismisses the dialog and then opens settings. Cancel only dismisses
        // it and leaves the permissions unchanged.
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
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI carrying this app's package name makes the settings Intent open this app's
        // own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
    @Override
    public void onBackPressed() {
        // Back hides the policy view first, using INVISIBLE so the page stays loaded. Only a back
        // press while the view is already hidden finishes this screen and starts AboutApp.
        if(webView.getVisibility()==View.VISIBLE){
            webView.setVisibility(View.INVISIBLE);
        }else{
            super.onBackPressed();
            Intent newscreen = new Intent(getApplicationContext(), AboutApp.class);
            newscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newscreen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(newscreen);
        }
    }
}
