/*
 * Lists saved ruler measurements from the "rulers" table, ordered by descending _id, with buttons
 * to clear all and to close. onCreate applies the same full-screen setup as the other screens,
 * binds the RecyclerView and the empty-state image, opens a writable database and calls
 * loadRulers. loadRulers reads every row into RulerRecord objects and installs a fresh
 * RulerAdapter. It is public and rebuilds the adapter from the database on each call, but it needs
 * recyclerView, emptyView and database to be set first. The database stays open until onDestroy.
 */
package ruler.protractor.centimeters.inches.activity;

import display.WindowFlagsKt;

import android.app.ActionBar;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ruler.history.DeleteListener;

import base.BaseActivity;
import base.AppDelegate;

import insets.InsetsControllerKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listeners.RulerListClickListener;

import app.ruler.history.MeasurementType;
import app.ruler.history.RulerAdapter;
import app.ruler.history.RulerDatabaseHelper;
import app.ruler.history.RulerRecord;

import ruler.protractor.centimeters.inches.R;

public final class RulerListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ImageButton clearAllButton;
    public ImageView emptyView;
    /**
     * Used by every loadRulers call; opened once in onCreate and closed in onDestroy.
     */
    public SQLiteDatabase database;
    public ImageButton buttonClose;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ruler_list);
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
            // IMMERSIVE_STICKY brings the bars back only briefly after a swipe; the LAYOUT_ flags
            // keep the list laid out as if the bars were absent.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AppDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.initActionBar();
        }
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
        recyclerView = findViewById(R.id.recycler_view);
        // Without a layout manager the RecyclerView lays out no items, so it is set before
        // loadRulers attaches an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        clearAllButton = findViewById(R.id.clear_all_button);
        emptyView = findViewById(R.id.empty_view);
        // Must be open before loadRulers, which queries it at once.
        database = new RulerDatabaseHelper(this).getWritableDatabase();

        loadRulers();

        // Clear-all and close use one listener class, told apart only by the integer 0 or 1.
        clearAllButton.setOnClickListener(new RulerListClickListener(this, 0));

        buttonClose = findViewById(R.id.btn_ruler_list_close);

        // The first character of the locale's display name decides whether the close icon is
        // mirrored. A Hebrew letter gives DIRECTIONALITY_RIGHT_TO_LEFT and an Arabic letter gives
        // DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC, and both set isRtl. A Latin letter gives
        // LEFT_TO_RIGHT and keeps the default icon.
        Locale locale = getResources().getConfiguration().locale;
        boolean isRtl = false;

        switch (Character.getDirectionality(locale.getDisplayName().charAt(0))) {
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                isRtl = true;
                break;
        }
        // Only the icon changes; the close listener attached below is the same in both directions.
        if (isRtl) {
            buttonClose.setImageResource(R.drawable.ic_back_rtl);
        }

        buttonClose.setOnClickListener(new RulerListClickListener(this, 1));
    }

    /**
     * Each call reads the whole table afresh and replaces the adapter and its DeleteListener
     * instead of updating the existing ones.
     */
    public final void loadRulers() {
        List<RulerRecord> rulers = new ArrayList<RulerRecord>();
        // Null columns, selection, grouping and having fetch every column of every row; "_id DESC"
        // orders rows by falling id, for example 7, 5, 2.
        Cursor cursor = database.query("rulers", null, null, null, null, null, "_id DESC");

        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
            // instead of returning -1.
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
            String time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
            String points = cursor.getString(cursor.getColumnIndexOrThrow("points"));
            float length = cursor.getFloat(cursor.getColumnIndexOrThrow("length"));
            float height = cursor.getFloat(cursor.getColumnIndexOrThrow("height"));
            String unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
            String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            // valueOf needs the stored text to match a MeasurementType constant name exactly,
            // including case; any other string throws IllegalArgumentException.
            MeasurementType measurementType = MeasurementType.valueOf(type);

            rulers.add(new RulerRecord(id, date, time, points, length, height, unit, measurementType));
        }
        // Closed once all rows are copied, because the records hold plain values and no longer
        // need the cursor.
        cursor.close();

        DeleteListener listener = new DeleteListener(this);
        RulerAdapter adapter = new RulerAdapter(rulers, listener);
        recyclerView.setAdapter(adapter);

        // With zero rows the list is hidden and the empty image is shown, otherwise the reverse,
        // so a reload after every row is removed switches to the empty view.
        if (rulers.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed with the screen.
        database.close();
        super.onDestroy();
    }
}
