/*
 * Shows the settings screen full-screen and routes five click targets to SettingsClickListener
 * instances: calibration, close, more apps, privacy policy and rate. Each instance receives this
 * activity and a distinct integer code. The system bars are hidden through the insets controller
 * on API 35 and later and through legacy flags below it. The action bar is hidden, and the
 * delegate's action bar setup runs before any view is bound. The activity keeps no state in
 * fields.
 */
package ruler.protractor.centimeters.inches.activity;

import display.WindowFlagsKt;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseActivity;
import base.AppDelegate;

import insets.InsetsControllerKt;

import app.listeners.SettingsClickListener;

import ruler.protractor.centimeters.inches.R;

public final class SettingsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        int currentApiVersion = Build.VERSION.SDK_INT;
        View decorView = getWindow().getDecorView();

        // API 35 and newer use the insets controller; older versions fall through to the legacy
        // flags.
        if (currentApiVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsController windowInsetsController = decorView.getWindowInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.systemBars());
                InsetsControllerKt.setTransientBars(windowInsetsController);
            }
        } else {
            // IMMERSIVE_STICKY lets a swipe show the bars only briefly; the LAYOUT_ flags lay
            // content out as if the bars were absent.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();

        AppDelegate delegate = getDelegate();
        if (delegate != null) delegate.initActionBar();

        // Outside API 28 to 34 the window's cutout mode stays unchanged.
        if (Build.VERSION_CODES.VANILLA_ICE_CREAM > currentApiVersion &&
                currentApiVersion >= Build.VERSION_CODES.P) {
            // Display cutout handling for API 28 to 34
            WindowFlagsKt.setCutoutModeAlways(getWindow().getAttributes());
        }

        // On API 35 and newer the bars are hidden again through the window's own controller, after
        // the action bar setup.
        if (currentApiVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.systemBars());
            }
        }

        ConstraintLayout layoutCalibration = findViewById(R.id.layout_calibration);
        // Each target gets its own listener instance. The code passed is the only thing that
        // differs between them: 3 for calibration, 4 for close, 0 for more apps, 1 for privacy
        // policy and 2 for rate.
        layoutCalibration.setOnClickListener(new SettingsClickListener(this, 3));

        ImageButton buttonSettingsClose = findViewById(R.id.btn_settings_close);
        buttonSettingsClose.setOnClickListener(new SettingsClickListener(this, 4));

        ConstraintLayout layoutMoreApp = findViewById(R.id.layout_more_app);
        layoutMoreApp.setOnClickListener(new SettingsClickListener(this, 0));

        ConstraintLayout layoutPrivacyPolicy = findViewById(R.id.layout_privacy_policy);
        layoutPrivacyPolicy.setOnClickListener(new SettingsClickListener(this, 1));

        ConstraintLayout layoutRate = findViewById(R.id.layout_rate);
        layoutRate.setOnClickListener(new SettingsClickListener(this, 2));
    }
}
