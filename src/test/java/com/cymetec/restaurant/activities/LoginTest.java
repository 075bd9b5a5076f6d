/*
 * Drives the login screen through Robolectric against the server that ServerTest starts for each
 * test. The tests cover the first start, a good login, the input checks, a server error, the busy
 * flag, the offline path, reading a scanned address and skipping login when already logged in.
 */
package com.cymetec.restaurant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.utilities.GlobalClass;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class LoginTest extends ServerTest {

    @Test
    public void launcherShowsLoginScreen() {
        LoginActivity login = launch();
        assertEquals(LoginActivity.class.getName(), login.getIntent().getComponent().getClassName());
        // At rest the action bar is hidden and the progress bar is invisible but keeps its space.
        assertFalse(login.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginBtn).getVisibility());
        assertEquals(View.INVISIBLE, login.mPb.getVisibility());
    }

    @Test
    public void goodLoginSavesUserAndOpensTables() throws Exception {
        Intent next = logIn();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(GlobalClass.isLogin(app));
        // getUser is called on a bare instance with the application context, which is enough to
        // read the user that the login stored.
        JsonObject user = new LoginActivity().getUser(app);
        assertEquals("Waiter", user.get("name").getAsString());
        assertFalse(user.get("accessToken").getAsString().isEmpty());
    }

    @Test
    public void validationsStopBeforeTheRequest() throws Exception {
        LoginActivity login = tapLogin("", "1234");
        waitFor(() -> snackbarShows(login, login.getString(R.string.user_name_cannot_empty)));
        // A two-character password is turned away with its own message before anything is posted.
        LoginActivity shortPassword = tapLogin("waiter", "12");
        waitFor(() -> snackbarShows(shortPassword, shortPassword.getString(R.string.password_three_char)));
        // With an empty saved address, the login opens the scanner instead of posting, and nobody
        // is logged in.
        GlobalClass.putPref("ipAddress", "", app);
        LoginActivity noAddress = tapLogin("waiter", "1234");
        assertEquals(ScannerBarcodeActivity.class.getName(),
                shadowOf(noAddress).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GlobalClass.isLogin(app));
    }

    @Test
    public void serverMessageAndRequestInProgress() throws Exception {
        LoginActivity login = tapLogin("waiter", "wrong");
        waitFor(() -> snackbarShows(login, "Wrong user name or password"));
        assertEquals(View.INVISIBLE, login.mPb.getVisibility());
        // A false mReqFlag stands for a request in flight, so the next tap shows the busy message
        // and starts nothing.
        login.mReqFlag = false;
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> snackbarShows(login, "Request Already In Progress"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineShowsDialogAndSendsNothing() throws Exception {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // A disconnected network makes the online check fail, so no request leaves the device.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        LoginActivity login = tapLogin("waiter", "1234");
        waitFor(() -> snackbarShows(login, login.getString(R.string.connect_internet)));
        // The dialog comes after the snackbar, so the test waits and runs the main looper once
        // more before checking it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        // The busy flag is back to true after the offline attempt, so a later tap can send again.
        assertTrue(login.mReqFlag);
        assertFalse(GlobalClass.isLogin(app));
    }

    @Test
    public void scannedAddressIsReadOnResume() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ScannerBarcodeActivity scanner = Robolectric.buildActivity(ScannerBarcodeActivity.class).setup().get();
        scanner.barcodeResult(new BarcodeResult(new Result("127.0.0.1:9999", null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scanner.isFinishing());
        // The login screen was already resumed before the scan, so only this pause and resume
        // makes it read the new address.
        login.pause().resume();
        assertEquals("127.0.0.1:9999", login.get().ipAddress);
    }

    @Test
    public void loggedInStartGoesOnToTables() throws Exception {
        logIn();
        LoginActivity again = launch();
        // A second launch while logged in goes straight to the tables and finishes the login
        // screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
