/*
 * onCreate makes the window full screen, reads the ruler's unit from "unit_is_metric", and gives
 * eight buttons MainClickListener codes. updateRulerViews keeps the unit buttons in step with the
 * ruler after setup and on every return to the screen.
 */
package ruler.protractor.centimeters.inches.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;

import app.listeners.MainClickListener;

import app.preferences.AppPreferences;

import base.BaseActivity;

import display.WindowFlagsKt;

import insets.InsetsControllerKt;

import ruler.protractor.centimeters.inches.R;
import ruler.protractor.centimeters.inches.view.RulerView;

/**
 * Launcher screen: the full-screen ruler with its unit buttons and one button for each other
 * screen. All buttons share MainClickListener and are told apart by the integer code.
 */
public final class MainActivity extends BaseActivity {

  public RulerView rulerView;
  public Button buttonInch, buttonCm;
  public AppPreferences config;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Keeps the display awake while this window is shown, so the screen does not time out during a
    // measurement.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // The bars are hidden as on the other screens.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      WindowInsetsController controller = getWindow().getInsetsController();
      // When getInsetsController returns null, the bars are left as they are.
      if (controller != null) {
        controller.hide(WindowInsets.Type.systemBars());
        InsetsControllerKt.setTransientBars(controller);
      }
    } else {
      getWindow().getDecorView().setSystemUiVisibility(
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
    getDelegate().initActionBar();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      WindowFlagsKt.setCutoutModeAlways(getWindow().getAttributes());
    }

    config = new AppPreferences(this);
    rulerView = findViewById(R.id.ruler_view);
    // Metric is the default when the key has never been stored.
    rulerView.setUnitMetric(config.preferences.getBoolean("unit_is_metric", true));
    buttonInch = findViewById(R.id.btn_main_inch);
    buttonCm = findViewById(R.id.btn_main_cm);

    // The position in this array is the button's MainClickListener code.
    int[] buttonIds = {
      R.id.btn_main_history, R.id.btn_main_theme, R.id.btn_main_ruler_1, R.id.btn_main_ruler_2,
      R.id.btn_main_ruler_3, R.id.btn_main_settings, R.id.btn_main_inch, R.id.btn_main_cm
    };
    // Example: index 6 is btn_main_inch, so that button's listener gets code 6.
    for (int code = 0; code < buttonIds.length; code++) {
      findViewById(buttonIds[code]).setOnClickListener(new MainClickListener(this, code));
    }
    // Must come after the findViewById calls, because it uses rulerView and both unit buttons.
    updateRulerViews();
  }

  /** Back from ThemeActivity, the ruler draws with the theme colour picked there. */
  @Override
  protected final void onRestart() {
    super.onRestart();
    // config was set in onCreate, which always runs first; only the colour is read again here, not
    // the unit.
    int themeColor = config.getThemeColor();
    rulerView.backgroundPaint.setColor(themeColor);
    rulerView.centerPaint.setColor(themeColor);
    updateRulerViews();
  }

  /** Redraws the ruler; the button of the current unit is disabled, so only the other is tapped. */
  public final void updateRulerViews() {
    rulerView.invalidate();
    // With metric on, the inch button is enabled and the cm button disabled, and the reverse when
    // inches are on.
    buttonInch.setEnabled(rulerView.unitMetric);
    buttonCm.setEnabled(!rulerView.unitMetric);
  }
}
