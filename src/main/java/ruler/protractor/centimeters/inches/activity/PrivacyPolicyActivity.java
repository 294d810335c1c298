/*
 * Full-screen policy screen that keeps the display on, hides the system bars and the action bar,
 * and wires its close button to a PrivacyPolicyClickListener with code 4.
 */
package ruler.protractor.centimeters.inches.activity;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageButton;

import base.AppDelegate;
import base.BaseActivity;

import app.listeners.PrivacyPolicyClickListener;

import display.WindowFlagsKt;

import insets.InsetsControllerKt;

import ruler.protractor.centimeters.inches.R;

public final class PrivacyPolicyActivity extends BaseActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy_policy);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    int currentApiVersion = Build.VERSION.SDK_INT;
    final View decorView = getWindow().getDecorView();
    // On API 35 and up, the bars are hidden through the decor view's insets controller, skipped
    // when it is null. Older releases use the immersive-sticky flags plus FLAG_FULLSCREEN.
    if (currentApiVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      WindowInsetsController controller = decorView.getWindowInsetsController();
      if (controller != null) {
        controller.hide(WindowInsets.Type.systemBars());
        InsetsControllerKt.setTransientBars(controller);
      }
    } else {
      decorView.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN);
      getWindow()
          .setFlags(
              WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    ActionBar actionBar = getActionBar();
    if (actionBar != null) actionBar.hide();
    // initActionBar runs only when getDelegate returns non-null.
    AppDelegate delegate = getDelegate();
    if (delegate != null) delegate.initActionBar();

    // Cutout mode is applied only from API 28 up to, but not including, API 35.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)) {
      WindowFlagsKt.setCutoutModeAlways(getWindow().getAttributes());
    }

    ImageButton closeButton = findViewById(R.id.btn_privacy_policy_close);
    closeButton.setOnClickListener(new PrivacyPolicyClickListener(4, this));
  }
}
