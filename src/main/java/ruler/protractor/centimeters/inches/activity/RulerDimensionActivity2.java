/*
 * Full-screen measuring screen that keeps the display on, hides the system bars and the action
 * bar, applies the stored unit to the ruler view and gives it a RulerTouchListener with code 3. It
 * opens a writable history database in onCreate and holds it in database until onDestroy closes
 * it. The close and save buttons share DimensionTwoClickListener with codes 1 and 0.
 */
package ruler.protractor.centimeters.inches.activity;

import android.app.ActionBar;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageButton;

import app.listeners.DimensionTwoClickListener;

import app.ruler.history.RulerDatabaseHelper;

import base.AppDelegate;
import base.BaseActivity;

import display.WindowFlagsKt;

import insets.InsetsControllerKt;

import ruler.protractor.centimeters.inches.R;
import ruler.protractor.centimeters.inches.view.RulerViewDimension2;

import app.preferences.AppPreferences;

import touch.RulerTouchListener;

public final class RulerDimensionActivity2 extends BaseActivity {

  public RulerViewDimension2 dimensionView;
  public ImageButton closeButton;
  public AppPreferences config;
  public SQLiteDatabase database;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ruler_dimension2);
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
    AppDelegate delegate = getDelegate();
    if (delegate != null) delegate.initActionBar();

    // Cutout mode is applied only from API 28 up to, but not including, API 35.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)) {
      WindowFlagsKt.setCutoutModeAlways(getWindow().getAttributes());
    }
    // A second hide through the window's own controller, in addition to the decor view's.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      WindowInsetsController insetsController = getWindow().getInsetsController();
      if (insetsController != null) {
        insetsController.hide(WindowInsets.Type.systemBars());
      }
    }

    config = new AppPreferences(this);

    dimensionView = findViewById(R.id.ruler_view_dimension2);
    // A missing unit_is_metric preference means metric.
    dimensionView.setUnitMetric(config.preferences.getBoolean("unit_is_metric", true));

    closeButton = findViewById(R.id.btn_ruler_2_dimension_close);
    closeButton.setOnClickListener(new DimensionTwoClickListener(this, 1));

    dimensionView.setOnTouchListener(new RulerTouchListener(3, this));

    RulerDatabaseHelper dbHelper = new RulerDatabaseHelper(this);
    // onDestroy closes this field without a null check, so it must be assigned whenever onCreate
    // completes.
    database = dbHelper.getWritableDatabase();
    ImageButton buttonAddHistory = findViewById(R.id.btn_ruler_2_dimension_save);
    // The save button is wired only after the database is open.
    buttonAddHistory.setOnClickListener(new DimensionTwoClickListener(this, 0));
  }

  @Override
  protected void onDestroy() {
    // The database opened in onCreate is closed with the screen.
    database.close();
    super.onDestroy();
  }
}
