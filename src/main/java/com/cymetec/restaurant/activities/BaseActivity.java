/*
 * Serves as the shared base for the app's screens: it validates and posts the login form, handles
 * every server reply in one inner handler, and offers helpers for dialogs, navigation and the
 * stored user. A request goes from LogInValidations through WebReq.post to
 * MyJsonHttpResponseHandler. Its onStart clears mReqFlag and its onFinish sets it again, so a
 * second login tap during a request only shows a snackbar. A reply with status 200 is routed by
 * REQUEST_TYPE to saveUserAndLogin or handleTablesResponse. Subclasses must assign context, mRoot,
 * mPb and the login views, and must call initializeInternetDialog before any request, because
 * these methods read those fields.
 */
package com.cymetec.restaurant.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.adapters.TablesAdapter;
import com.cymetec.restaurant.models.Table;
import com.cymetec.restaurant.utilities.GlobalClass;
import com.cymetec.restaurant.web.WebReq;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BaseActivity
        extends AppCompatActivity
        implements View.OnClickListener
{
  public static int gridItemsSize;
  public static int gridItemsSizeThree;
  String accessToken;
  ImageView backIv;
  Button btnAdd;
  Button btnUpdate;
  TextView cartCounterTv;
  Context context;
  Spinner dropdown;
  Spinner dropdown_training;
  EditText etName;
  EditText etTrainingCompnay;
  Button et_chooseFile;
  EditText et_date_completed;
  EditText et_date_expiry;
  EditText et_duration;
  EditText et_evaluation_one;
  EditText et_evaluation_three;
  EditText et_evaluation_two;
  TextView forgotPasswordTv;
  GridView gridView;
  View headerView;
  Intent intent;
  AlertDialog internetAlert;
  public String ipAddress;
  ImageView ivQrCode;
  String[] items = { "Legal Requirement", "Personal Interest", "Specific to a child's needs", "Company Sponsor/Group Learning", "Specific for Role" };
  Button loginBtn;
  protected ProgressBar mPb;
  /**
   * True while no request is running. onStart sets it false only when the device is online, and
   * onFinish sets it back to true.
   */
  boolean mReqFlag = true;
  protected RelativeLayout mRoot;
  SharedPreferences mPref;
  String name;
  TextView nameTv;
  String password;
  protected EditText passwordEt;
  /**
   * Relies on items being declared above it, because Java runs field initializers in declaration
   * order.
   */
  String reason = items[0];
  // 1 = login request, 2 = tables request
  int REQUEST_TYPE = 1;
  String table_id;
  String table_name;
  String table_status;
  /**
   * Neither is created here. A subclass must assign both before sending a type-2 request, because
   * handleTablesResponse fills the list and then notifies the adapter.
   */
  ArrayList<Table> tablesData;
  TablesAdapter tablesAdapter;
  String TAG = "response ";
  boolean timerticker = false;
  String trainings[] = { "No", "FGM", "DSL Training", "Safeguarding", "Safer Recruitment", "First Aid", "Prevent", "SENCO", "Health & Safety", "Food Hygiene", "Fire Officer", "Child Protection" };
  String trainings_first_item = trainings[0];
  String url;
  String userName;
  protected EditText userNameEt;
  JsonObject userObject;
  
  /**
   * The checks run in order and the first failure stops the method. For example, an empty name
   * with the password "ab" shows only the user-name error. If no server address is saved, the
   * method shows no error. Instead it fires the QR icon's click listener, which lets the user pick
   * up an address.
   */
  private void LogInValidations()
  {
    this.userName = this.userNameEt.getText().toString();
    this.password = this.passwordEt.getText().toString();
    if (this.userName.length() == 0)
    {
      GlobalClass.getInstance().snakbar(this.userNameEt, getResources().getString(R.string.user_name_cannot_empty), R.color.white, R.color.error);
      return;
    }
    if (this.password.length() < 3)
    {
      GlobalClass.getInstance().snakbar(this.passwordEt, getResources().getString(R.string.password_three_char), R.color.white, R.color.error);
      return;
    }
    if (this.ipAddress.length() == 0)
    {
      this.ivQrCode.callOnClick();
      return;
    }
    if (this.mReqFlag)
    {
      RequestParams params = new RequestParams();
      params.put("user_name", this.userName);
      params.put("password", this.password);
      // REQUEST_TYPE is set just before posting because the shared handler reads it only when the
      // reply arrives, not when the request is sent.
      this.REQUEST_TYPE = 1;
      Log.d(this.TAG, "response login REQUEST_TYPE:" + this.REQUEST_TYPE);
      WebReq.post(this.context, "login", params, new MyJsonHttpResponseHandler());
      return;
    }
    // Reached only while mReqFlag is false, that is, while a request is still running.
    GlobalClass.getInstance().snakbar(this.mRoot, "Request Already In Progress", R.color.white, R.color.error);
  }
  
  /**
   * An empty "tables" array leaves the current list and adapter untouched. A malformed entry
   * throws and stops the loop, so entries added before it remain after the clear. The adapter is
   * notified either way.
   */
  private void handleTablesResponse(JSONObject object)
  {
    Log.d("response ", " handleTablesResponse");
    try
    {
      JSONArray jsonArray = object.getJSONArray("tables");
      if (jsonArray.length() > 0)
      {
        this.tablesData.clear();
        for (int i = 0; i < jsonArray.length(); i++)
        {
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          Table table = new Table();
          table.setId(jsonObject.getString("id"));
          table.setOrder_table(jsonObject.getString("order_table"));
          table.setImage(jsonObject.getString("image"));
          table.setStatus(jsonObject.getString("status"));
          this.tablesData.add(table);
        }
        this.tablesAdapter.notifyDataSetChanged();
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      this.tablesAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * The whole user object is stored so that getUser can read it back later. If "id" is missing,
   * getString throws before anything is stored, and the error is shown in a snackbar. finish()
   * takes the login screen off the back stack.
   */
  private void saveUserAndLogin(JSONObject object)
  {
    try
    {
      Log.d("response user ID: ", object.getString("id"));
      GlobalClass.putPref("user", new Gson().toJson(object), this.context);
      GlobalClass.putPref("login", "yes", this.context);
      gotoActivity(HomeActivity.class);
      finish();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      GlobalClass.getInstance().snakbar(this.mRoot, "" + e.getMessage(), R.color.white, R.color.error);
    }
  }
  
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The action bar's up arrow closes the screen, and the superclass still gets the item.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
  
  public void onClick(View view)
  {
    // Only the login button is handled here. Any other view that uses this listener does nothing.
    if (view.getId() == R.id.loginBtn) {
      LogInValidations();
    }
  }
  
  protected void gotoActivity(Class<?> c)
  {
    // Uses the context field, so a subclass must set it before navigating.
    this.intent = new Intent(this.context, c);
    startActivity(this.intent);
  }
  
  public void initializeInternetDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(android.R.drawable.ic_dialog_alert);
    builder.setTitle("Network Not found");
    builder.setMessage("No Internet connection!");
    builder.setNegativeButton("Exit App", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        BaseActivity.this.finish();
      }
    });
    // The dialog cannot be closed with back or an outside tap. Only its button or code can close
    // it.
    builder.setCancelable(false);
    this.internetAlert = builder.create();
    // Button colours are set in onShow because the dialog's buttons are looked up on the shown
    // dialog.
    this.internetAlert.setOnShowListener(new DialogInterface.OnShowListener()
    {
      public void onShow(DialogInterface dialog)
      {
        try
        {
          BaseActivity.this.internetAlert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BaseActivity.this.getColor(R.color.colorPrimary));
          BaseActivity.this.internetAlert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BaseActivity.this.getColor(R.color.colorPrimary));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
  }
  
  /**
   * When isFinish is true, tapping OK also closes the current screen.
   */
  public void showAlertDialog(String message, final boolean isFinish)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
    builder.setTitle("Information !");
    builder.setMessage("" + message);
    builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        if (isFinish) {
          BaseActivity.this.finish();
        }
      }
    });
    builder.show();
  }
  
  protected void showInterntConnectDialog()
  {
    // Assumes mPb and internetAlert are already set, since neither is null-checked here.
    this.mPb.setVisibility(View.INVISIBLE);
    this.internetAlert.dismiss();
    this.internetAlert.show();
  }
  
  /**
   * Expects saveUserAndLogin to have stored a user. With no stored value, Gson returns null and
   * the lookup below fails.
   */
  protected JsonObject getUser(Context context)
  {
    JsonObject object = new Gson().fromJson(GlobalClass.getPref("user", context), JsonObject.class);
    // the stored user is a serialized org.json.JSONObject, its fields live under "nameValuePairs"
    this.userObject = object.getAsJsonObject("nameValuePairs");
    Log.d("response userObject", this.userObject + " ");
    return object.getAsJsonObject("nameValuePairs");
  }
  
  /**
   * A new instance is passed with each request, and all instances share the activity's state.
   */
  class MyJsonHttpResponseHandler
          extends JsonHttpResponseHandler
  {
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
      super.onFailure(statusCode, headers, responseString, throwable);
      Log.d(BaseActivity.this.TAG, responseString + " ");
    }
    
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
    {
      super.onFailure(statusCode, headers, throwable, errorResponse);
      Log.d(BaseActivity.this.TAG, errorResponse + " ");
    }
    
    /**
     * Unlike the other failure overloads, this one does not call the superclass.
     */
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
      Log.d(BaseActivity.this.TAG, errorResponse + " mStatusCode: " + statusCode);
    }
    
    /**
     * Runs after both success and failure, so the flag and the progress bar are always restored.
     * The offline dialog closes if the device is back online.
     */
    public void onFinish()
    {
      super.onFinish();
      BaseActivity.this.mReqFlag = true;
      if (BaseActivity.this.mPb != null) {
        BaseActivity.this.mPb.setVisibility(View.INVISIBLE);
      }
      if ((GlobalClass.isOnline(BaseActivity.this.context)) && (BaseActivity.this.internetAlert != null))
      {
        BaseActivity.this.internetAlert.dismiss();
        BaseActivity.this.internetAlert.hide();
      }
    }
    
    public void onStart()
    {
      super.onStart();
      // When offline, mReqFlag stays true, and the offline dialog and a snackbar are shown.
      if (GlobalClass.isOnline(BaseActivity.this.context))
      {
        BaseActivity.this.mReqFlag = false;
        if (BaseActivity.this.mPb != null) {
          BaseActivity.this.mPb.setVisibility(View.VISIBLE);
        }
        if (BaseActivity.this.internetAlert != null)
        {
          BaseActivity.this.internetAlert.dismiss();
          BaseActivity.this.internetAlert.hide();
        }
        return;
      }
      BaseActivity.this.showInterntConnectDialog();
      GlobalClass.getInstance().snakbar(BaseActivity.this.mRoot, BaseActivity.this.context.getResources().getString(R.string.connect_internet), R.color.white, R.color.error);
    }
    
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
      // A null reply or an empty JSON object only shows a snackbar. Missing "status" or "message"
      // keys throw, and the exception text is shown.
      if ((response != null) && (response.length() != 0))
      {
        try
        {
          Log.d("response final", response.toString() + " REQUEST_TYPE: " + BaseActivity.this.REQUEST_TYPE);
          if (response.getInt("status") == 200)
          {
            // A 200 reply with any type other than 1 or 2 is silently ignored.
            int requestType = BaseActivity.this.REQUEST_TYPE;
            if (requestType == 1)
            {
              JSONObject user = response.getJSONObject("user");
              BaseActivity.this.saveUserAndLogin(user);
              return;
            }
            if (requestType == 2) {
              BaseActivity.this.handleTablesResponse(response);
            }
            return;
          }
          GlobalClass.getInstance().snakbar(BaseActivity.this.mRoot, response.getString("message"), R.color.white, R.color.error);
          // The match ignores case. For example, {"status":401,"message":"invalid or expired
          // access token"} clears every preference, which logs the user out, and returns to the
          // login screen.
          if (response.getString("message").equalsIgnoreCase("Invalid or expired Access Token"))
          {
            GlobalClass.clearPref(BaseActivity.this.context);
            BaseActivity.this.gotoActivity(LoginActivity.class);
            BaseActivity.this.finish();
          }
        }
        catch (JSONException e)
        {
          GlobalClass.getInstance().snakbar(BaseActivity.this.mRoot, "" + e.getMessage(), R.color.white, R.color.error);
        }
        return;
      }
      GlobalClass.getInstance().snakbar(BaseActivity.this.mRoot, "Request is Success But Empty Data", R.color.white, R.color.error);
    }
  }
}
