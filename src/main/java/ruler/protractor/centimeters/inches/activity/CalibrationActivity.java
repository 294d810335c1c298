/*
 * Full-screen calibration screen that keeps the display on, hides the system bars and the action
 * bar, and binds the calibration ruler, the unit buttons and the reset, save and close buttons.
 * The unit stored under unit_is_metric is pushed into the ruler before its calibration factor is
 * read and shown with two decimals. Each button gets a CalibrationClickListener with its own code,
 * and the ruler gets a RulerTouchListener. updateButtonStates then disables the button of the
 * current unit and colors both buttons from preferences.
 */
package ruler.protractor.centimeters.inches.activity;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.CalibrationClickListener;

import base.AppDelegate;
import base.BaseActivity;

import androidx.core.content.ContextCompat;

import display.WindowFlagsKt;

import insets.InsetsControllerKt;

import ruler.protractor.centimeters.inches.R;
import ruler.protractor.centimeters.inches.view.RulerCalibrationView;

import app.preferences.AppPreferences;

import touch.RulerTouchListener;

public final class CalibrationActivity extends BaseActivity {

  public RulerCalibrationView rulerCalibrationView;
  public Button buttonCalibrationInches, buttonCalibrationCm;
  public ImageButton buttonCalibrationReset;
  public ImageButton buttonCalibrationSave;
  public ImageButton buttonCalibrationClose;
  public TextView textCalibrationCoefficient;
  public ImageView imageTipsSwipe;

  public AppPreferences config;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calibration);
    // Keeps the screen awake while calibrating.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    int currentApiVersion = Build.VERSION.SDK_INT;
    final View decorView = getWindow().getDecorView();
    // From API 35 on, the bars are hidden through the decor view's insets controller and may
    // reappear transiently; hiding is skipped when the controller is null. Older releases use the
    // legacy immersive-sticky flags together with FLAG_FULLSCREEN.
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
    AppDelegate delegate = getDelegate();
    if (delegate != null) delegate.initActionBar();

    // Cutout mode is set only from API 28 up to, but not including, API 35.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)) {
      WindowFlagsKt.setCutoutModeAlways(getWindow().getAttributes());
    }
    // A second hide through the window's own controller on API 35 and up, in addition to the decor
    // view's.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      WindowInsetsController insetsController = getWindow().getInsetsController();
      if (insetsController != null) {
        insetsController.hide(WindowInsets.Type.systemBars());
      }
    }

    // Must exist before the unit preference and the button colors are read below.
    config = new AppPreferences(this);

    // Initialize views
    rulerCalibrationView = findViewById(R.id.ruler_calibration_view);
    buttonCalibrationInches = findViewById(R.id.button_calibration_inches);
    buttonCalibrationCm = findViewById(R.id.button_calibration_cm);
    textCalibrationCoefficient = findViewById(R.id.calibration_coefficient_text);
    buttonCalibrationReset = findViewById(R.id.btn_ruler_calibration_reset);
    buttonCalibrationSave = findViewById(R.id.btn_ruler_calibration_save);
    buttonCalibrationClose = findViewById(R.id.btn_ruler_calibration_close);
    imageTipsSwipe = findViewById(R.id.img_tips_swipe_left_and_right);

    // Set default unit state
    final boolean isUnitMetric = config.preferences.getBoolean("unit_is_metric", true);
    // Set before the factor is read, so the text below reflects the stored unit.
    rulerCalibrationView.setUnitMetric(isUnitMetric);
    // Show the current calibration factor
    textCalibrationCoefficient.setText(
        getString(
            R.string.calibration_coefficient_text,
            String.format("%.2f", rulerCalibrationView.getCalibrationFactor())));

    // Set up touch listener
    rulerCalibrationView.setOnTouchListener(new RulerTouchListener(1, this));

    // Set up listeners
    buttonCalibrationInches.setOnClickListener(new CalibrationClickListener(this, 4));
    buttonCalibrationCm.setOnClickListener(new CalibrationClickListener(this, 0));
    buttonCalibrationReset.setOnClickListener(new CalibrationClickListener(this, 1));
    buttonCalibrationSave.setOnClickListener(new CalibrationClickListener(this, 2));
    buttonCalibrationClose.setOnClickListener(new CalibrationClickListener(this, 3));

    // Initial button states
    updateButtonStates();
  }

  /**
   * An enabled button gets its background from theme_color_background, falling back to
   * custom_theme_color5_on, with white text. A disabled button gets a white background with the
   * preferences' theme color as text.
   */
  public final void applyButtonColors(Button button) {
    int fallbackColor = config.getThemeColor();

    int on = ContextCompat.getColor(config.context, R.color.custom_theme_color5_on);
    int background = config.preferences.getInt("theme_color_background", on);
    int fontBackground = ContextCompat.getColor(this, R.color.white);
    if (button.isEnabled()) {
      button.setBackgroundColor(background);
      button.setTextColor(fontBackground);
    } else {
      button.setBackgroundColor(fontBackground);
      button.setTextColor(fallbackColor);
    }
  }

  /** Updates button states and sets button background and text color based on selected option. */
  public final void updateButtonStates() {
    // The button for the current unit is disabled and the other enabled; with metric on, cm is
    // disabled and inches enabled.
    if (rulerCalibrationView.unitMetric) {
      buttonCalibrationInches.setEnabled(true);
      buttonCalibrationCm.setEnabled(false);

    } else {
      buttonCalibrationInches.setEnabled(false);
      buttonCalibrationCm.setEnabled(true);
    }
    applyButtonColors(buttonCalibrationInches);
    applyButtonColors(buttonCalibrationCm);
  }
}
