/*
 * Shows a full-screen theme picker: a background view painted with the stored theme colour, 18
 * colour swatches and a close button. After the usual bar hiding, onCreate creates AppPreferences
 * and reads getThemeColor into the background. It then attaches a ThemeColorClickListener with
 * code 0 to the close button and one with code 1 to every swatch. The config and themeBackground
 * fields are public, so objects given this activity can reach the preferences and the background
 * view once onCreate has set them.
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

import base.BaseActivity;
import base.AppDelegate;

import insets.InsetsControllerKt;

import java.util.Arrays;
import java.util.List;

import app.listeners.ThemeColorClickListener;

import app.preferences.AppPreferences;

import ruler.protractor.centimeters.inches.R;

public final class ThemeActivity extends BaseActivity {

    /**
     * Created in onCreate after the bar setup and null before that point.
     */
    public AppPreferences config;
    /**
     * Assigned in onCreate before any swatch listener is attached.
     */
    public View themeBackground;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        int currentApiVersion = Build.VERSION.SDK_INT;
        View decorView = getWindow().getDecorView();

        // API 35 and newer hide the bars through the insets controller; older versions use the
        // legacy flags below.
        if (currentApiVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsController insetsController = decorView.getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.systemBars());
                InsetsControllerKt.setTransientBars(insetsController);
            }
        } else {
            // IMMERSIVE_STICKY lets a swipe show the bars only briefly; the LAYOUT_ flags lay
            // content out as if the bars were absent.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AppDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.initActionBar();
        }

        // Outside API 28 to 34 the window's cutout mode is left as it is.
        if (Build.VERSION_CODES.VANILLA_ICE_CREAM > currentApiVersion && currentApiVersion >= Build.VERSION_CODES.P) {
            // Display cutout handling for API 28 to 34
            WindowFlagsKt.setCutoutModeAlways(getWindow().getAttributes());
        }

        // On API 35 and newer the bars are hidden again through the window's own controller, after
        // the action bar and delegate setup.
        if (currentApiVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.systemBars());
            }
        }

        // Must exist before getThemeColor() is read below.
        config = new AppPreferences(this);

        ImageButton buttonThemeClose = findViewById(R.id.btn_theme_close);
        buttonThemeClose.setOnClickListener(new ThemeColorClickListener(this, 0));

        // The int is passed straight to setBackgroundColor, so it is read as an ARGB colour; an
        // alpha of zero would leave the background transparent.
        int backgroundColor = config.getThemeColor();
        themeBackground = findViewById(R.id.theme_background);
        themeBackground.setBackgroundColor(backgroundColor);

        // Arrays.asList gives a fixed-size list backed by the array, so the 18 views can be
        // iterated but not added to or removed.
        List<View> colorViews = Arrays.asList(
                findViewById(R.id.color_view_1),
                findViewById(R.id.color_view_2),
                findViewById(R.id.color_view_3),
                findViewById(R.id.color_view_4),
                findViewById(R.id.color_view_5),
                findViewById(R.id.color_view_6),
                findViewById(R.id.color_view_7),
                findViewById(R.id.color_view_8),
                findViewById(R.id.color_view_9),
                findViewById(R.id.color_view_10),
                findViewById(R.id.color_view_11),
                findViewById(R.id.color_view_12),
                findViewById(R.id.color_view_13),
                findViewById(R.id.color_view_14),
                findViewById(R.id.color_view_15),
                findViewById(R.id.color_view_16),
                findViewById(R.id.color_view_17),
                findViewById(R.id.color_view_18));

        // Every swatch gets its own listener instance with the same code 1, so only the clicked
        // View handed to onClick differs between swatches.
        for (View colorView : colorViews) {
            colorView.setOnClickListener(new ThemeColorClickListener(this, 1));
        }
    }
}
