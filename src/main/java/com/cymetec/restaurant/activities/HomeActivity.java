/*
 * Lists the restaurant's tables in a grid and opens MenuActivity for the tapped one. onCreate
 * builds the views and binds an adapter to the tablesData list once. onResume posts the stored
 * access token to the "tables" endpoint each time the screen comes back, and the reply goes to the
 * shared response handler.
 */
package com.cymetec.restaurant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.adapters.TablesAdapter;
import com.cymetec.restaurant.models.Table;
import com.cymetec.restaurant.web.WebReq;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * The tables of the restaurant in a grid. A tap opens the menu of that table.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_home);
        initializeInternetDialog();
        mRoot = (RelativeLayout) findViewById(R.id.mRoot);
        mPb = (ProgressBar) findViewById(R.id.mPb);
        gridView = (GridView) findViewById(R.id.gridView);
        tablesData = new ArrayList<>();
        // The adapter and the click listener share tablesData, so a grid position picks the same
        // Table that its cell shows.
        tablesAdapter = new TablesAdapter(context, tablesData);
        gridView.setAdapter(tablesAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Table table = tablesData.get(position);
                intent = new Intent(context, MenuActivity.class);
                intent.putExtra("id", table.getId());
                // The table's order_table value travels under the key "name", next to its id and
                // status.
                intent.putExtra("name", table.getOrder_table());
                intent.putExtra("status", table.getStatus());
                startActivity(intent);
            }
        });
    }

    /**
     * The tables are loaded on every resume, so a table's status is fresh after its menu closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        accessToken = getUser(context).get("accessToken").getAsString();
        RequestParams params = new RequestParams();
        params.put("accessToken", accessToken);
        // REQUEST_TYPE is assigned before the post, so it already holds 2 when the reply reaches
        // the handler.
        REQUEST_TYPE = 2;
        WebReq.post(context, "tables", params, new MyJsonHttpResponseHandler());
    }
}
