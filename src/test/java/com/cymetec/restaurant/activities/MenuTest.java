/*
 * Tests the menu screen of the first table: categories, filtering, quantities, the cart panel and
 * completing an order. Each test starts from the state that the @Before method leaves, with 4
 * tables loaded and 5 dishes in the menu. The helpers below build rows and wait for replies to
 * land.
 */
package com.cymetec.restaurant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.restaurant.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ServerTest {
    ActivityController<MenuActivity> controller;
    MenuActivity menu;

    /**
     * Opens the first table's menu as the tables screen does.
     */
    @Before
    public void openMenu() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        waitFor(() -> home.gridView.getCount() == 4);
        home.gridView.performItemClick(null, 0, 0);
        controller = Robolectric.buildActivity(MenuActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        menu = controller.get();
        waitFor(() -> menu.mDishesData.size() == 5);
    }

    String text(int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    View dishRow(int position) {
        // A fresh row from getView with no view to reuse, so its buttons are bound to the given
        // position.
        return menu.dishesAdapter.getView(position, null, menu.dishesList);
    }

    void changeDish(int position, int button, String totalQty) throws Exception {
        dishRow(position).findViewById(button).performClick();
        // The click's effect is checked by polling totalQty, since waitFor idles the looper until
        // the label matches or ten seconds pass.
        waitFor(() -> text(R.id.totalQty).equals(totalQty));
    }

    View cartFooter() {
        // A ListView with header or footer views reports a HeaderViewListAdapter, and the last
        // position here is the footer that holds the complete-order button.
        HeaderViewListAdapter cart = (HeaderViewListAdapter) menu.cartListView.getAdapter();
        return cart.getView(cart.getCount() - 1, null, menu.cartListView);
    }

    @Test
    public void menuShowsCategoriesDishesAndCart() {
        // The trailing space is part of the expected label.
        assertEquals("Table 1 ", text(R.id.tableNameTv));
        assertEquals(4, menu.categoriesAdapter.getItemCount());
        assertEquals("All", menu.mCategoryData.get(0).getTitle());
        assertEquals("Drinks", menu.mCategoryData.get(3).getTitle());
        assertEquals("0", text(R.id.cartCounterTv));
        // The bill label has no space after "RS:", unlike the adapters' rows.
        assertEquals("RS:0.0", text(R.id.totalBillTv));
    }

    @Test
    public void categoryTapFiltersDishes() {
        // Idling lays out the RecyclerView first; without it, findViewHolderForAdapterPosition
        // finds no holder.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) menu.findViewById(R.id.categoriesList)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Category 2 leaves 2 dishes, with Biryani first, and moves the selection flag off "All".
        assertEquals(2, menu.mDishesData.size());
        assertEquals("Biryani", menu.mDishesData.get(0).getTitle());
        assertTrue(menu.mCategoryData.get(2).isIs_selected());
        assertFalse(menu.mCategoryData.get(0).isIs_selected());
        menu.categoryClicked(0);
        assertEquals(5, menu.mDishesData.size());
    }

    @Test
    public void quantityChangedInACategoryCountsAfterSwitching() throws Exception {
        menu.categoryClicked(2);
        // Biryani is row 0 in category 2 and row 2 under "All". One plus in each view gives a
        // total of 2, so the quantity stays on the dish across filters.
        changeDish(0, R.id.plusBtn, "1");
        menu.categoryClicked(0);
        assertEquals("Biryani", menu.mDishesData.get(2).getTitle());
        changeDish(2, R.id.plusBtn, "2");
    }

    /**
     * Coming back reloads the menu; a quantity changed before that reply comes must not take it.
     */
    @Test
    public void reloadOnResumeShowsAllDishesAgain() throws Exception {
        menu.categoryClicked(2);
        // The reload starts on resume, and the plus tap below lands before its reply arrives.
        controller.pause().resume();
        dishRow(0).findViewById(R.id.plusBtn).performClick();
        // Once the reply is in, all 5 dishes show again and the earlier plus still counts.
        waitFor(() -> menu.mDishesData.size() == 5 && text(R.id.totalQty).equals("1"));
        menu.categoryClicked(3);
        assertFalse(menu.mCategoryData.get(0).isIs_selected());
        assertEquals(1, menu.mDishesData.size());
    }

    @Test
    public void quantitiesChangeTheCart() throws Exception {
        // The bill goes to 750.0 with two of dish 2 and one of dish 4, and to 600.0 with one and
        // five, which fits prices of 350 and 50.
        changeDish(2, R.id.plusBtn, "1");
        changeDish(2, R.id.plusBtn, "2");
        changeDish(4, R.id.plusBtn, "3");
        assertEquals("2", text(R.id.cartCounterTv));
        assertEquals("RS:750.0", text(R.id.totalBillTv));
        changeDish(2, R.id.minusBtn, "2");
        EditText qty = dishRow(4).findViewById(R.id.qtyEt);
        qty.setText("5");
        // Done on the keyboard sends the typed 5 as an exact quantity, so the total becomes 1 + 5
        // = 6.
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> text(R.id.totalQty).equals("6"));
        assertEquals("RS:600.0", text(R.id.totalBillTv));
        changeDish(2, R.id.minusBtn, "5");
        // Minus at zero leaves the total at 5, and a dish at zero no longer counts as a cart line.
        changeDish(2, R.id.minusBtn, "5");
        assertEquals("1", text(R.id.cartCounterTv));
    }

    @Test
    public void cartPanelOpensAndCloses() {
        View cart = menu.findViewById(R.id.cartLayout);
        menu.findViewById(R.id.cartCounterLayout).performClick();
        assertEquals(View.VISIBLE, cart.getVisibility());
        // Back first closes an open cart panel and keeps the activity.
        menu.onBackPressed();
        assertEquals(View.INVISIBLE, cart.getVisibility());
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.cartCounterLayout).performClick();
        long t = SystemClock.uptimeMillis();
        View.OnTouchListener swipe = shadowOf(menu.cartListView).getOnTouchListener();
        swipe.onTouch(menu.cartListView, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        swipe.onTouch(menu.cartListView, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 250, 0));
        // A downward drag of 300 pixels in 40 milliseconds is a fling that closes the panel.
        swipe.onTouch(menu.cartListView, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals(View.INVISIBLE, cart.getVisibility());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void completeOrderNeedsItemsThenShowsServerMessage() throws Exception {
        cartFooter().findViewById(R.id.requestCompleteOrderBtn).performClick();
        // An empty cart is stopped with a toast before any order is sent.
        assertEquals("Please add Items in cart", ShadowToast.getTextOfLatestToast());
        changeDish(0, R.id.plusBtn, "1");
        cartFooter().findViewById(R.id.requestCompleteOrderBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Order 1 of Table 1 is now in status 2",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }
}
