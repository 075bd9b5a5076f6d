/*
 * Checks HomeActivity after logIn(): each test waits until the grid holds four tables, then either
 * taps one and checks the MenuActivity it starts, or spoils the saved access token and checks that
 * the app returns to LoginActivity.
 */
package com.cymetec.restaurant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.utilities.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TablesTest extends ServerTest {
    ActivityController<HomeActivity> controller;
    HomeActivity home;

    @Before
    public void openTables() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class, logIn()).setup();
        home = controller.get();
        waitFor(() -> home.gridView.getCount() == 4);
    }

    @Test
    public void gridShowsTablesAndTapOpensMenu() {
        View cell = home.gridView.getAdapter().getView(1, null, home.gridView);
        assertEquals("Table 2", ((TextView) cell.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("0", ((TextView) cell.findViewById(R.id.statusTv)).getText().toString());
        // Position 1 is the second table, so MenuActivity should get id "2", that table's title
        // and status "0".
        home.gridView.performItemClick(cell, 1, 1);
        Intent menu = shadowOf(home).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("2", menu.getStringExtra("id"));
        assertEquals("Table 2", menu.getStringExtra("name"));
        assertEquals("0", menu.getStringExtra("status"));
    }

    @Test
    public void expiredTokenGoesBackToLogin() throws Exception {
        String token = home.getUser(app).get("accessToken").getAsString();
        // Replaces the token inside the stored user text, so later requests carry a token the
        // server rejects.
        GlobalClass.putPref("user", GlobalClass.getPref("user", app).replace(token, "expired"), app);
        // The test relies on this pause and resume to make HomeActivity send a request with the
        // spoiled token.
        controller.pause().resume();
        waitFor(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(GlobalClass.getPref("login", app));
    }
}
