/*
 * Shows a table's menu and cart. It reads the table from the launching intent and loads
 * categories, dishes and the current cart from the server on every resume. Staff can change dish
 * quantities and request that the order be completed. Each server call posts through WebReq with a
 * MyJsonHttpResponseHandler, which routes a body with status 200 to handleResponse, cartHandle or
 * an alert, according to the request type current when the handler was built. originalDishesData
 * holds every dish, while mDishesData is the filtered list the dishes adapter draws, so category
 * clicks rebuild it and quantity edits reach both lists.
 */
package com.cymetec.restaurant.activities;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.adapters.CartAdapter;
import com.cymetec.restaurant.adapters.CategoriesAdapter;
import com.cymetec.restaurant.adapters.DishesAdapter;
import com.cymetec.restaurant.models.Category;
import com.cymetec.restaurant.models.Dish;
import com.cymetec.restaurant.utilities.GlobalClass;
import com.cymetec.restaurant.utilities.OnSwipeTouchListener;
import com.cymetec.restaurant.web.WebReq;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on state inherited from BaseActivity (context, table_id, accessToken, mReqFlag,
 * REQUEST_TYPE, mRoot, mPb), which the methods below read and write.
 */
public class MenuActivity extends BaseActivity {
    private RecyclerView categoriesList;
    private TextView tableNameTv;
    private TextView totalItemsInCartTv;
    private TextView totalBillTv;
    private TextView totalQty;

    private Button reqComptOrdrBtn;
    RecyclerView.Adapter categoriesAdapter;
    DishesAdapter dishesAdapter;
    /**
     * Index in mCategoryData of the highlighted category, so the next click can clear its flag
     * before setting the new one.
     */
    int lastSelectedCategoryPos = 0;
    ArrayList<Category> mCategoryData;
    /**
     * The dishes the adapter shows: either every dish or those of one category, rebuilt by
     * categoryClicked.
     */
    ArrayList<Dish> mDishesData;
    /**
     * The full dish list from the last menu response, and the source every category filter is
     * rebuilt from.
     */
    ArrayList<Dish> originalDishesData;

    ListView dishesList;


    RelativeLayout cartCounterLayout;
    RelativeLayout cartLayout;
    CartAdapter cartAdapter;
    /**
     * Refilled from scratch by cartHandle on each response that carries a cart_order array; the
     * list's price is the line total, not the unit price.
     */
    ArrayList<Dish> cartData;
    ListView cartListView;

    Animation bottomDown;
    Animation bottomUp;

    LayoutInflater inflater;

    /**
     * Sent as the status field of orderStatusRequest, which sets it to 2 just before posting.
     */
    int order_status = 0;
    /**
     * Id of the table's order status from the last cart response; 0 means no order, and the
     * complete-order button then shows a toast instead of posting.
     */
    int table_order_status_id = 0;

    List<Integer> myList = new ArrayList<>();

    /**
     * Name of the preferences file holding the stored ipAddress.
     */
    String MY_PREFS_NAME = "QRCODE";
    public String ipAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // receiveTableData must run before getViews so that table_name is set when the title is
        // filled, and getViews must run before setUpCartLayout because it finds cartListView. A
        // finish() inside receiveTableData does not stop the rest of onCreate.
        super.onCreate(savedInstanceState);
        context = this;
        inflater = getLayoutInflater();
        setContentView(R.layout.menu_activity);
        initializeInternetDialog();
        getSupportActionBar().hide();
        receiveTableData();
        getViews();
        setUpCartLayout();
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // Falls back to an empty string when no address has been stored; onResume reads it again.
        ipAddress = prefs.getString("ipAddress", "");
        Log.d("response homeIpAdd", "" + ipAddress);

    }


    /**
     * Header and footer must be added to cartListView here; the header is added as not selectable,
     * so taps on it do not fire item clicks.
     */
    private void setUpCartLayout() {
        ViewGroup cartHead = (ViewGroup) inflater.inflate(R.layout.cart_header, cartListView, false);
        cartListView.addHeaderView(cartHead, null, false);

        this.totalItemsInCartTv = (TextView) cartHead.findViewById(R.id.totalItemsInCartTv);
        this.totalBillTv = (TextView) cartHead.findViewById(R.id.totalBillTv);
        this.totalQty = (TextView) cartHead.findViewById(R.id.totalQty);

        ViewGroup cartFooter = (ViewGroup) inflater.inflate(R.layout.cart_footer, cartListView, false);
        this.reqComptOrdrBtn = (Button) cartFooter.findViewById(R.id.requestCompleteOrderBtn);
        this.reqComptOrdrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A status id of 0, whether from the server or from a missing or unparsable
                // table_status, counts as an empty cart.
                if (table_order_status_id == 0) {
                    Toast msg = Toast.makeText(context, "Please add Items in cart", Toast.LENGTH_SHORT);
                    msg.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    msg.show();
                } else {
                    orderStatusRequest();
                }
            }
        });
        cartListView.addFooterView(cartFooter);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the cart counter register this activity as their click listener.
        switch (v.getId()) {
            case R.id.backIv:
                Log.d("response ", "backIv");
                finish();
                break;
            case R.id.cartCounterLayout:
                cartLayoutHandle();
                break;

        }
    }

    /**
     * Asks the server to move the table's order to status 2, and is dispatched as request type 3
     * so that the reply's message is shown in an alert.
     */
    private void orderStatusRequest() {
        Log.d("response", "reqCompleteOrder");
        // mReqFlag is false while another request is running (set in onStart, reset in onFinish),
        // so a second tap gets a snackbar instead of a duplicate post.
        if (mReqFlag) {
            order_status = 2;
            RequestParams data = new RequestParams();
            data.put("accessToken", accessToken);
            data.put("id", table_id);
            data.put("status", order_status);

            REQUEST_TYPE = 3;
            Log.d(TAG, "response menu data REQUEST_TYPE:" + REQUEST_TYPE);
            WebReq.post(context, "orderStatusRequest", data, new MyJsonHttpResponseHandler());
        } else {
            GlobalClass.getInstance().snakbar(mRoot, "Request Already In Progress",
                    R.color.white, R.color.error);
        }
    }

    /**
     * The intent extras carry the table's id, name and status as strings; without extras the
     * activity finishes.
     */
    private void receiveTableData() {
        Bundle data = this.getIntent().getExtras();
        if (data != null) {
            this.table_id = data.getString("id");
            this.table_name = data.getString("name");
            this.table_status = data.getString("status");
            Log.d("response ", "Table ID: " + table_id + " Name: " + table_name + " Status: " + table_status);
        } else {
            finish();
        }
    }

    private void getViews() {
        // These two animations are shared by every show and hide of the cart panel.
        bottomDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
        bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);

        backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setOnClickListener(this);


        tableNameTv = (TextView) findViewById(R.id.tableNameTv);
        tableNameTv.setText(table_name + " ");

        // Loaded again in onResume, where a failure to read name or accessToken closes the screen.
        userObject = getUser(context);

        // ---------------------------------------------
        // LAYOUTS
        // ---------------------------------------------

        categoriesList = (RecyclerView) findViewById(R.id.categoriesList);
        // Categories scroll sideways in one row.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(MenuActivity.this, LinearLayoutManager.HORIZONTAL, false);
        categoriesList.setLayoutManager(horizontalLayoutManager);

        mPb = (ProgressBar) findViewById(R.id.mPb);
        dishesList = (ListView) findViewById(R.id.dishesList);
        mRoot = (RelativeLayout) findViewById(R.id.mRoot);

        // The adapters are given these same list objects, so later code must clear and refill them
        // in place and then notify, never replace them.
        mCategoryData = new ArrayList<>();
        categoriesAdapter = new CategoriesAdapter(context, mCategoryData);
        categoriesList.setAdapter(categoriesAdapter);

        mDishesData = new ArrayList<>();
        originalDishesData = new ArrayList<>();
        dishesAdapter = new DishesAdapter(context, mDishesData);
        dishesList.setAdapter(dishesAdapter);

        cartLayout = (RelativeLayout) findViewById(R.id.cartLayout);
        cartCounterLayout = (RelativeLayout) findViewById(R.id.cartCounterLayout);
        cartCounterLayout.setOnClickListener(this);
        cartCounterTv = (TextView) findViewById(R.id.cartCounterTv);

        cartListView = (ListView) findViewById(R.id.cartListView);
        cartData = new ArrayList<>();

        cartAdapter = new CartAdapter(context, cartData);
        cartListView.setAdapter(cartAdapter);
    }

    /**
     * Opens or closes the cart, and installs a swipe listener on the cart list, replacing any set
     * on an earlier tap. A right, left or downward swipe toggles the panel, while an upward swipe
     * does nothing.
     */
    private void cartLayoutHandle() {
        hideShowCartLayout();


        cartListView.setOnTouchListener(new OnSwipeTouchListener(MenuActivity.this) {
            public void onSwipeTop() {
            }

            public void onSwipeRight() {
                hideShowCartLayout();
            }

            public void onSwipeLeft() {
                hideShowCartLayout();
            }

            public void onSwipeBottom() {
                hideShowCartLayout();
            }

        });
    }

    private void hideShowCartLayout() {
        // Toggles on current visibility: a visible panel slides down and turns INVISIBLE, and any
        // other state slides it up.
        if (cartLayout.getVisibility() == View.VISIBLE) {
            cartLayout.startAnimation(bottomDown);
            cartLayout.setVisibility(View.INVISIBLE);
        } else {
            cartLayout.startAnimation(bottomUp);
            cartLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Highlights the tapped category and rebuilds mDishesData from originalDishesData. Position 0
     * is the "All" entry that handleResponse puts first.
     */
    public void categoryClicked(int position) {

        hideCartLayout();

        mDishesData.clear();
        Log.d("response ", position + " " + originalDishesData.size());

        // lastSelectedCategoryPos is a valid index into mCategoryData: a reload rebuilds the list
        // with "All" selected and sets it back to 0.
        mCategoryData.get(lastSelectedCategoryPos).setIs_selected(false);
        lastSelectedCategoryPos = position;
        mCategoryData.get(position).setIs_selected(true);

        categoriesAdapter.notifyDataSetChanged();


        if (position == 0) {
            // Fresh copies are made here, so after a category click, quantity edits land on
            // mDishesData, and addDish writes them back to originalDishesData, from which the next
            // click rebuilds the list.
            for (int i = 0; i < originalDishesData.size(); i++) {
                // The copy includes quantity, so the rebuilt list shows the counts last written to
                // originalDishesData.
                Dish d = new Dish();
                d.setId(originalDishesData.get(i).getId());
                d.setTitle(originalDishesData.get(i).getTitle());
                d.setDescription(originalDishesData.get(i).getDescription());
                d.setPrice(originalDishesData.get(i).getPrice());
                d.setCategory_id(originalDishesData.get(i).getCategory_id());
                d.setImage(originalDishesData.get(i).getImage());
                d.setQuantity(originalDishesData.get(i).getQuantity());
                mDishesData.add(d);
            }
        } else {
            for (int i = 0; i < originalDishesData.size(); i++) {
                Dish d = new Dish();
                d.setId(originalDishesData.get(i).getId());
                d.setTitle(originalDishesData.get(i).getTitle());
                d.setDescription(originalDishesData.get(i).getDescription());
                d.setPrice(originalDishesData.get(i).getPrice());
                d.setCategory_id(originalDishesData.get(i).getCategory_id());
                d.setImage(originalDishesData.get(i).getImage());
                d.setQuantity(originalDishesData.get(i).getQuantity());
                // Keeps only dishes whose category_id equals the tapped category's id, so a
                // category with no dishes leaves the list empty. For example, tapping a category
                // with id 4 keeps only dishes with category_id 4.
                if (originalDishesData.get(i).getCategory_id() == mCategoryData.get(position).getId()) {
                    mDishesData.add(d);
                }
            }
        }

        dishesAdapter.notifyDataSetChanged();
    }


    /**
     * Returns true only when the panel was open and has now been closed, which lets onBackPressed
     * use one back press just to close the cart.
     */
    private boolean hideCartLayout() {
        if (cartLayout.getVisibility() == View.VISIBLE) {
            cartLayout.startAnimation(bottomDown);
            cartLayout.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any failure here, such as a missing user or field, clears the stored preferences and
        // closes the screen before the menu is fetched.
        try {
            userObject = getUser(context);
            name = userObject.get("name").getAsString();
            accessToken = userObject.get("accessToken").getAsString();
        } catch (Exception e) {
            GlobalClass.clearPref(context);
            finish();
            e.printStackTrace();
            return;
        }
        SharedPreferences prefs = MenuActivity.this.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        ipAddress = prefs.getString("ipAddress", "");

        // Runs on every resume, so coming back to this screen reloads categories, dishes and cart
        // from the server.
        getMenuData();
    }


    private void getMenuData() {
        // Skipped with a snackbar while another guarded request is running; the reply is handled
        // as type 1 by handleResponse.
        if (mReqFlag) {
            RequestParams data = new RequestParams();
            data.put("accessToken", accessToken);
            data.put("table_id", table_id);

            REQUEST_TYPE = 1;
            Log.d(TAG, "response menu data REQUEST_TYPE:" + REQUEST_TYPE);
            WebReq.post(context, "menu", data, new MyJsonHttpResponseHandler());
        } else {
            GlobalClass.getInstance().snakbar(mRoot, "Request Already In Progress", R.color.white, R.color.error);
        }
    }


    /**
     * Sets a dish's quantity locally, then posts the change; the cart reply comes back as type 2.
     * The position indexes mDishesData, the list on screen.
     */
    public void addDish(int position, int action, int qty) {

        hideCartLayout();

        Dish d = mDishesData.get(position);

        // Action 0 lowers the current count by one, never below 0, so a count of 3 becomes 2 and a
        // count of 0 stays 0. Action 1 adds one. Action 2 uses the passed qty, raised to 0 if
        // negative. For any other action, qty is used as passed.
        if (action == 0) {
            qty = d.getQuantity() - 1;
            if (qty <= 0) qty = 0;
        } else if (action == 1) {
            qty = d.getQuantity() + 1;
        } else if (action == 2) {
            if (qty < 0) qty = 0;
        }

        mDishesData.get(position).setQuantity(qty);
        // Matches by string id, so the full list keeps the new count when the filter changes.
        // Before any category click both lists share the same Dish objects, and this loop then
        // rewrites a value already set.
        for (int i = 0; i < originalDishesData.size(); i++) {
            if (originalDishesData.get(i).getId().equals(d.getId())) originalDishesData.get(i).setQuantity(qty);
        }

        dishesAdapter.notifyDataSetChanged();


        RequestParams data = new RequestParams();
        data.put("accessToken", accessToken);
        data.put("table_id", table_id);
        data.put("product_id", d.getId());
        data.put("item_price", d.getPrice());
        data.put("qty", qty);
        data.put("is_increment", action);// 0 decrement, 1 increment, 2 set given quantity

        REQUEST_TYPE = 2;
        Log.d(TAG, "response addDish data REQUEST_TYPE:" + REQUEST_TYPE);

        WebReq.post(context, "addDishCart", data, new MyJsonHttpResponseHandler());
    }

    /**
     * Rebuilds the cart panel from data's cart_order array and recomputes the totals. Menu replies
     * pass the whole body here, while addDish replies pass its nested data object.
     */
    private void cartHandle(JSONObject data) {

        JSONArray cartItems;
        try {
            cartItems = data.getJSONArray("cart_order");
            Log.d("response cartItems", cartItems.toString() + " ");
            // The counter shows the number of cart lines, not the sum of quantities.
            cartCounterTv.setText(cartItems.length() + "");

            cartData.clear();

            double totalBill = 0.0;
            int totalQty = 0;

            for (int i = 0; i < cartItems.length(); i++) {
                JSONObject json_data = cartItems.getJSONObject(i);

                Dish d = new Dish();
                d.setId(json_data.getString("id"));
                d.setTitle(json_data.getString("title"));
                int qty = json_data.getInt("qty");
                d.setQuantity(json_data.getInt("qty"));
                double price = json_data.getDouble("price");
                // Each line is priced at qty times unit price. For example, 2 at 150.0 and 1 at
                // 80.0 give lines of 300.0 and 80.0, a bill of 380.0, a total quantity of 3 and a
                // counter of 2.
                double sendPrice = qty * price;
                Log.d("sendPrice: ", sendPrice + "");
                d.setPrice(sendPrice);
                cartData.add(d);

                Log.d("priceSecond:", d.getPrice() + "");
                Log.d("total: ", json_data.getDouble("price") + "");
                totalQty += json_data.getInt("qty");
                Log.d("tqty: ", totalQty + "");
                totalBill += d.getPrice();
                Log.d("totalAllDishes: ", totalBill + "");

            }
            cartAdapter.notifyDataSetChanged();

            String price = "<span>RS:</span><b>" + totalBill + "</b>";
            // The flag overload of Html.fromHtml exists from API 24; older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                totalBillTv.setText(Html.fromHtml(price, Html.FROM_HTML_MODE_COMPACT)); // for 24 api and more
            } else {
                totalBillTv.setText(Html.fromHtml(price)); // or for older api
            }
            this.totalQty.setText(totalQty + "");
            String items = "<b>" + cartItems.length() + "</b><span> items in cart</span>";
            if (Build.VERSION.SDK_INT >= 24) {
                totalItemsInCartTv.setText(Html.fromHtml(items, Html.FROM_HTML_MODE_COMPACT)); // for 24 api and more
            } else {
                totalItemsInCartTv.setText(Html.fromHtml(items)); // or for older api
            }
            // Kept in its own try so that a missing or unparsable table_status resets the status
            // to 0 without losing the totals already shown.
            try {
                JSONObject status = data.getJSONObject("table_status");
                if (status.getString("id").equals("0")) {
                    table_order_status_id = 0;
                } else {
                    table_order_status_id = Integer.parseInt(status.getString("id"));
                }
            } catch (Exception e) {
                table_order_status_id = 0;
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the cart, the categories and the dishes from a menu reply. The categories and the
     * dishes are parsed in separate try blocks, so a malformed categories array does not stop the
     * dishes from loading.
     */
    private void handleResponse(JSONObject data) {

        try {
            cartHandle(data);


            JSONArray categoriesData = data.getJSONArray("categories");

            mCategoryData.clear();
            // Resetting the index here keeps it valid for the rebuilt list, in which "All" comes
            // first and is selected.
            lastSelectedCategoryPos = 0;

            Category d = new Category();
            // -1 marks the synthetic "All" entry; categoryClicked picks it by position 0 rather
            // than by this id.
            d.setId(-1);
            d.setImage("");
            d.setTitle("All");
            d.setIs_selected(true);
            mCategoryData.add(d);

            for (int i = 0; i < categoriesData.length(); i++) {
                d = new Category();

                JSONObject json_data = categoriesData.getJSONObject(i);

                d.setId(json_data.getInt("id"));
                d.setImage(json_data.getString("image"));
                d.setTitle(json_data.getString("title"));
                d.setIs_selected(false);
                mCategoryData.add(d);
            }

            categoriesAdapter.notifyDataSetChanged();

        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {
            JSONArray dishesData = data.getJSONArray("dishes");

            mDishesData.clear();
            originalDishesData.clear();

            for (int i = 0; i < dishesData.length(); i++) {
                JSONObject json_data = dishesData.getJSONObject(i);
                Dish d = new Dish();
                d.setId(json_data.getString("id"));
                d.setTitle(json_data.getString("title"));
                d.setDescription(json_data.getString("description"));
                d.setPrice(json_data.getDouble("price"));
                d.setCategory_id(json_data.getInt("category_id"));
                d.setImage(json_data.getString("image"));
                d.setQuantity(json_data.getInt("qty"));

                // The same Dish object goes into both lists; categoryClicked later replaces
                // mDishesData with copies.
                mDishesData.add(d);
                originalDishesData.add(d);

            }
            dishesAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open cart, and only leaves the screen when the cart was already
        // hidden.
        boolean check = hideCartLayout();
        if (!check) {
            finish();
        }
    }

    /**
     * Appends to myList, which nothing else in this class reads.
     */
    public void addMember(Integer mem) {
        myList.add(mem);
    }

    class MyJsonHttpResponseHandler extends JsonHttpResponseHandler {
        // The type set just before this handler's request was posted.
        final int requestType = REQUEST_TYPE;

        /**
         * The flag is cleared only when the device is online; offline, the user gets the connect
         * dialog and a snackbar, and mReqFlag stays as it was.
         */
        @Override
        public void onStart() {
            super.onStart();
            if (GlobalClass.getInstance().isOnline(context)) {
                mReqFlag = false;
                if (mPb != null)
                    mPb.setVisibility(View.VISIBLE);
                if (internetAlert != null) {
                    internetAlert.dismiss();
                    internetAlert.hide();
                }
            } else {
                showInterntConnectDialog();
                GlobalClass.getInstance().snakbar(mRoot,
                        context.getResources().getString(R.string.connect_internet),
                        R.color.white, R.color.error);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mReqFlag = true;
            if (mPb != null) {
                mPb.setVisibility(View.INVISIBLE);
            }
            if (GlobalClass.getInstance().isOnline(context)) {
                if (internetAlert != null) {
                    internetAlert.dismiss();
                    internetAlert.hide();
                }
            }
        }

        @Override
        public void onFailure(int mStatusCode, Header[] headers,
                              Throwable throwable, JSONObject errorResponse) {

            Log.d(TAG, errorResponse + " mStatusCode: " + mStatusCode);

        }

        @Override
        public void onFailure(int mStatusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            super.onFailure(mStatusCode, headers, responseString, throwable);

            Log.d(TAG, responseString + " ");

        }

        @Override
        public void onFailure(int mStatusCode, Header[] headers,
                              Throwable t, JSONArray errorResponse) {
            super.onFailure(mStatusCode, headers, t, errorResponse);

            Log.d(TAG, errorResponse + " ");

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject data) {
            if (data != null && data.length() != 0) {
                try {
                    Log.d("response final", data.toString() + " REQUEST_TYPE: " + REQUEST_TYPE);
                    if (data.getInt("status") == 200) {
                        // Each response is dispatched by its own request's type, even when a
                        // second request started before the first answered.
                        switch (requestType) {
                            case 1:
                                handleResponse(data);
                                break;
                            case 2:
                                cartHandle(data.getJSONObject("data"));
                                break;
                            case 3:
                                // The second argument is passed as true together with the server
                                // message for the complete-order reply.
                                showAlertDialog(data.getString("message"), true);
                                break;

                        }

                    } else {
                        GlobalClass.getInstance().snakbar(mRoot,
                                data.getString("message"), R.color.white, R.color.error);
                    }
                } catch (JSONException e) {
                    // A missing field, such as status, message or a nested data object, lands here
                    // and is shown as the exception message.
                    GlobalClass.getInstance().snakbar(mRoot, "" + e.getMessage(), R.color.white, R.color.error);
                }
            } else {
                GlobalClass.getInstance().snakbar(mRoot, "Request is Success But Empty Data",
                        R.color.white, R.color.error);
            }
        }
    }
}
