package com.cymetec.restaurant.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.utilities.GlobalClass;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.RestaurantServer;

/**
 * Runs each test against its own stand-in server, whose address is saved as the scanner saves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    final RestaurantServer server = new RestaurantServer();
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // start's return value is saved under "ipAddress", the key WebReq builds its URLs from.
        GlobalClass.putPref("ipAddress", server.start(0), app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * loopj's replies come on the main looper, which Robolectric runs only when it is idled.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s. The looper is idled before each check, so a reply already posted
        // counts at once.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The pause lets loopj's background threads post their replies.
            Thread.sleep(20);
        }
    }

    static boolean snackbarShows(Activity activity, String text) {
        // Material's snackbar text id. It is null when no snackbar is in the activity's views.
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return snackbar != null && text.equals(snackbar.getText().toString());
    }

    /**
     * Starts the app as the launcher does.
     */
    LoginActivity launch() {
        // The launcher's intent, so getIntent carries its component as launcherShowsLoginScreen
        // checks.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    LoginActivity tapLogin(String user, String password) {
        LoginActivity login = launch();
        login.userNameEt.setText(user);
        login.passwordEt.setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    /**
     * Logs in through the login screen and returns the intent of the screen that it starts.
     */
    Intent logIn() throws InterruptedException {
        LoginActivity login = tapLogin("waiter", "1234");
        // peek leaves the intent in place until the wait ends; get then takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
