package com.cymetec.restaurant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.cymetec.restaurant.R;

import org.junit.Test;

public class LoginTest extends ServerTest {

    @Test
    public void launcherShowsLoginScreen() {
        LoginActivity login = launch();
        assertEquals(LoginActivity.class.getName(), login.getIntent().getComponent().getClassName());
        assertFalse(login.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginBtn).getVisibility());
        assertEquals(View.INVISIBLE, login.mPb.getVisibility());
    }
}
