/*
 * Runs a single QR scan in a barcode view that fills the whole screen. The camera preview follows
 * the activity's lifecycle through resume and pause, and the first decoded text is written to
 * preferences before the activity finishes.
 */
package com.cymetec.restaurant.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymetec.restaurant.utilities.GlobalClass;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Scans the QR code that holds the restaurant server's address, saves it as "ipAddress" and
 * closes; LoginActivity reads it again in onResume.
 */
public class ScannerBarcodeActivity extends AppCompatActivity implements BarcodeCallback {
    DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this);
        setContentView(barcodeView);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Permission is only requested here; decoding is set up on the next line whether or
            // not it has been granted yet.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        barcodeView.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        GlobalClass.putPref("ipAddress", result.getText(), this);
        finish();
    }
}
