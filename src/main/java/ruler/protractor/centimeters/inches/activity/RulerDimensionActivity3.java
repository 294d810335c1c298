/*
 * Shows a full-screen ruler measuring screen that keeps the display awake. It reads the metric or
 * imperial unit choice from preferences into the ruler view and wires touch handling plus close
 * and save buttons to listener classes that receive this activity. onCreate first hides the system
 * bars and action bar, using the insets API on API 35 and later or legacy flags below it. It then
 * binds the views and finally opens a writable database, which onDestroy closes.
 */
package ruler.protractor.centimeters.inches.activity;

import display.WindowFlagsKt;

import android.app.ActionBar;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageButton;

import base.BaseActivity;
import base.AppDelegate;

import insets.InsetsControllerKt;

import app.listeners.DimensionThreeClickListener;

import app.ruler.history.RulerDatabaseHelper;

import app.preferences.AppPreferences;

import ruler.protractor.centimeters.inches.R;
import ruler.protractor.centimeters.inches.view.RulerViewDimension3;

public final class RulerDimensionActivity3 extends BaseActivity {
    /**
     * Opened at the very end of onCreate and closed in onDestroy; public, so objects given this
     * activity can reach it.
     */
    public SQLiteDatabase database;
    public AppPreferences config;
    public RulerViewDimension3 rulerView;
    public ImageButton closeButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ruler_dimension3);

        // Keeps the display from sleeping while this window is visible, so a measurement is not
        // cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        int currentApiVersion = Build.VERSION.SDK_INT;
        final int NO_FLAG = 0;
        View decorView = getWindow().getDecorView();

        // API 35 and newer take the WindowInsetsController route; older versions fall through to
        // the legacy system UI flags.
        if (currentApiVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsController insetsController = decorView.getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.systemBars());
                InsetsControllerKt.setTransientBars(insetsController);
            }
        } else {
            // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again; the
            // LAYOUT_ flags lay content out as if the bars were absent, so it does not shift when
            // they appear.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AppDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.initActionBar();
        }
        // Below API 28 and from API 35 on, the window's cutout mode is left unchanged.
        if (Build.VERSION_CODES.VANILLA_ICE_CREAM > currentApiVersion &&
                currentApiVersion >= Build.VERSION_CODES.P) {
            // Display cutout handling for API 28 to 34
            WindowFlagsKt.setCutoutModeAlways(getWindow().getAttributes());
        }
        // On API 35 and newer the bars are hidden a second time, now through the window's own
        // controller, after the action bar and delegate setup have run.
        if (currentApiVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.systemBars());
            }
        }
        config = new AppPreferences(this);
        rulerView = findViewById(R.id.ruler_view_dimension3);
        // If "unit_is_metric" has never been stored, the default true starts the ruler in metric
        // units.
        rulerView.setUnitMetric(config.preferences.getBoolean("unit_is_metric", true));

        closeButton = findViewById(R.id.btn_ruler_3_dimension_close);
        // Close and save share one listener class; only the integer passed (0 here, 1 for save)
        // differs between them.
        closeButton.setOnClickListener(new DimensionThreeClickListener(this, NO_FLAG));

        ImageButton saveButton = findViewById(R.id.btn_ruler_3_dimension_save);
        saveButton.setOnClickListener(new DimensionThreeClickListener(this, 1));
        // The touch listener is given the constant 4 and this activity, and is attached after the
        // unit has been set on the view.
        rulerView.setOnTouchListener(new touch.RulerTouchListener(4, this));

        RulerDatabaseHelper dbHelper = new RulerDatabaseHelper(this);
        // Opened last, after every view is bound; onDestroy relies on this field having been set.
        database = dbHelper.getWritableDatabase();

    }

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed with the screen.
        database.close();
        super.onDestroy();
    }
}
