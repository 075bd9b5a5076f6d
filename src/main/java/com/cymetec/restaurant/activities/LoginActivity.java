/*
 * Shows the login screen: it binds the layout's views into BaseActivity's fields and wires the
 * login button to BaseActivity's onClick. It also sends the QR icon to the scanner screen and
 * loads the saved server address. onCreate sets context first, inflates the layout before getViews
 * looks the views up, and builds the offline dialog before any request can need it. Credential
 * checks and the network call stay in BaseActivity.
 */
package com.cymetec.restaurant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cymetec.restaurant.R;
import com.cymetec.restaurant.utilities.GlobalClass;

public class LoginActivity
  extends BaseActivity
{
  private void getViews()
  {
    this.mRoot = ((RelativeLayout)findViewById(R.id.mRoot));
    this.mPb = ((ProgressBar)findViewById(R.id.mPb));
    this.loginBtn = ((Button)findViewById(R.id.loginBtn));
    this.ivQrCode = ((ImageView)findViewById(R.id.ivQrCode));
    this.userNameEt = ((EditText)findViewById(R.id.userNameEt));
    this.passwordEt = ((EditText)findViewById(R.id.passwordEt));
    // The activity itself is the listener, so a tap runs BaseActivity.onClick, which starts
    // validation.
    this.loginBtn.setOnClickListener(this);
  }
  
  private void goToScanner()
  {
    startActivity(new Intent(this, ScannerBarcodeActivity.class));
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getSupportActionBar().hide();
    this.context = this;
    setContentView(R.layout.activity_login);
    initializeInternetDialog();
    getViews();
    // The empty default makes LogInValidations open the scanner instead of sending a request.
    this.ipAddress = getSharedPreferences(GlobalClass.PREF_NAME, MODE_PRIVATE).getString("ipAddress", "");
    // This listener also runs when LogInValidations calls callOnClick on the icon because no
    // address is saved.
    this.ivQrCode.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        LoginActivity.this.goToScanner();
      }
    });
  }
  
  /**
   * The address is read again here because the scanner screen may have saved a new one while this
   * screen was paused. An already logged-in user skips this screen and goes on to the tables.
   */
  protected void onResume()
  {
    super.onResume();
    if (GlobalClass.isLogin(this.context)) {
      gotoActivity(HomeActivity.class);
      finish();
    }
    this.ipAddress = getSharedPreferences(GlobalClass.PREF_NAME, MODE_PRIVATE).getString("ipAddress", "");
    Log.d("response ", "ipAddress saved: " + this.ipAddress);
  }
}
