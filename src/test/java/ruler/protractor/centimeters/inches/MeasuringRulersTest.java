/*
 * Robolectric tests of the three measuring screens: a span with one movable edge, a span with two
 * edges, and a rectangle. Touches are injected as synthetic MotionEvents through touch and drag,
 * and the drawn readout is read from the shadow canvas's text history. Saves are read back from
 * the rulers table in each activity's database. Expected lengths are pixels divided by xdpi, times
 * 2.54 for centimetres, and divided by the calibration factor when one is stored. Preferences
 * committed before setupActivity set the starting areas, unit and calibration.
 */
package ruler.protractor.centimeters.inches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowToast;

import app.preferences.AppPreferences;

import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity1;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity2;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity3;

@RunWith(RobolectricTestRunner.class)
public class MeasuringRulersTest {

  /**
   * Builds a single-pointer event whose down time and event time are both now, with a meta state
   * of 0. It dispatches the event and then recycles it, returning it to the pool that obtain draws
   * from.
   */
  private static void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  /**
   * The view sees a down at the start point, one move straight to the end point and an up there,
   * so the whole distance arrives as a single jump.
   */
  private static void drag(View view, float fromX, float fromY, float toX, float toY) {
    touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
    touch(view, MotionEvent.ACTION_MOVE, toX, toY);
    touch(view, MotionEvent.ACTION_UP, toX, toY);
  }

  /** Draws the view and returns its shadow canvas, which records each drawText. */
  private static ShadowCanvas drawn(View view) {
    // The bitmap is sized to the laid-out view, so the view must already have a nonzero width and
    // height; createBitmap rejects zero.
    Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
    view.draw(canvas);
    return shadowOf(canvas);
  }

  /** The one row that the screen saved: points, length, height, unit, type. */
  private static Object[] savedRow(SQLiteDatabase database) {
    // Queries every row and fails unless there is exactly one, so each test's save must be the
    // only row in its database.
    try (Cursor cursor = database.query("rulers", null, null, null, null, null, null)) {
      assertEquals(1, cursor.getCount());
      cursor.moveToFirst();
      // The column order here fixes the indices that assertRow reads.
      return new Object[] {
        cursor.getString(cursor.getColumnIndexOrThrow("points")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("length")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("height")),
        cursor.getString(cursor.getColumnIndexOrThrow("unit")),
        cursor.getString(cursor.getColumnIndexOrThrow("type"))
      };
    }
  }

  private static void assertRow(Object[] row, String points, float length, float height, String unit, String type) {
    assertEquals(points, row[0]);
    // Compared within 1e-4, since the expected value is recomputed from xdpi in the test and can
    // differ from the stored one in the last bits.
    assertEquals(length, (float) row[1], 1e-4f);
    assertEquals(height, (float) row[2], 1e-4f);
    assertEquals(unit, row[3]);
    assertEquals(type, row[4]);
  }

  @Test
  @Config(qualifiers = "ar")
  public void rightToLeftALeftwardDragGrowsTheSpan() {
    RulerDimensionActivity1 activity = Robolectric.setupActivity(RulerDimensionActivity1.class);
    // The area starts 200 px wide; the screen is 320 px.
    drag(activity.dimensionView, 300f, 50f, 250f, 50f);
    // A 50 px leftward drag adds 50 to the right value, just as the same drag rightward does
    // without the ar qualifier: 200 + 50 = 250.
    assertEquals(250f, activity.dimensionView.getDimension1AreaRight(), 0f);
  }

  @Test
  public void aValueMovedLeftOfTheAreaStaysDark() {
    Context context = org.robolectric.RuntimeEnvironment.getApplication();
    // Committed synchronously before setupActivity, so the screen opens with an area from 300 to
    // 310 px and only 10 px to its right.
    new AppPreferences(context).preferences.edit()
        .putFloat("dimension2_area_left", 300f).putFloat("dimension2_area_right", 310f).commit();
    ShadowCanvas canvas = drawn(Robolectric.setupActivity(RulerDimensionActivity2.class).dimensionView);
    int count = canvas.getTextHistoryCount();
    // No room is right of the area, so the value and unit, the last six characters, sit left of it.
    for (int i = count - 6; i < count; i++) {
      TextHistoryEvent event = canvas.getDrawnTextEvent(i);
      // x is where each drawn run starts, so every run of the readout must begin before the area's
      // left edge.
      assertTrue(event.x < 300f);
      assertNotEquals(Color.WHITE, event.paint.getColor());
    }
  }

  @Test
  public void oneDimensionRulerSavesItsSpanInCentimetres() {
    RulerDimensionActivity1 activity = Robolectric.setupActivity(RulerDimensionActivity1.class);
    // Saved lengths divide by xdpi from the display metrics, not by the dpi field that the main
    // ruler test uses.
    float xdpi = activity.getResources().getDisplayMetrics().xdpi;

    drag(activity.dimensionView, 100f, 50f, 150f, 50f);
    assertEquals(250f, activity.dimensionView.getDimension1AreaRight(), 0f);
    // The drag is already persisted when the drag returns; the default of 0 makes a missing key
    // fail.
    assertEquals(250f, new AppPreferences(activity).preferences.getFloat("dimension1_area_right", 0f), 0f);

    activity.findViewById(R.id.btn_ruler_1_dimension_save).performClick();
    // Points are left, top, right, bottom, with the fixed values written as 0. Length is 250 px
    // converted to inches and then to centimetres, for example 250 / 160 * 2.54 = 3.97 cm.
    assertRow(savedRow(activity.database), "0,0,250.0,0", 250f / xdpi * 2.54f, 0f, "cm", "POINT");
    assertEquals("Measurement saved", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void inchesAndTheCalibrationFactorScaleTheSavedLength() {
    Context context = org.robolectric.RuntimeEnvironment.getApplication();
    // Committed before the activity starts, so it opens in inches with a factor of 1.25.
    new AppPreferences(context).preferences.edit()
        .putBoolean("unit_is_metric", false).putFloat("calibration_factor", 1.25f).commit();
    RulerDimensionActivity1 activity = Robolectric.setupActivity(RulerDimensionActivity1.class);
    float xdpi = activity.getResources().getDisplayMetrics().xdpi;

    // With no drag, the save records the starting 200 px area.
    activity.findViewById(R.id.btn_ruler_1_dimension_save).performClick();
    // The factor divides the pixel length, and inches skip the 2.54: at 160 xdpi, 200 / 1.25 / 160
    // = 1.0 inch.
    assertRow(savedRow(activity.database), "0,0,200.0,0", 200f / 1.25f / xdpi, 0f, "inch", "POINT");
  }

  @Test
  public void twoDimensionRulerMovesTheNearerEdgeAndSavesTheSpan() {
    RulerDimensionActivity2 activity = Robolectric.setupActivity(RulerDimensionActivity2.class);
    float xdpi = activity.getResources().getDisplayMetrics().xdpi;

    // The touch at 190 is nearer the right edge at 200 than the left edge at 100, so only the
    // right edge moves, by 50 px, to 250.
    drag(activity.dimensionView, 190f, 50f, 240f, 50f);
    assertEquals(100f, activity.dimensionView.getDimension2AreaLeft(), 0f);
    assertEquals(250f, activity.dimensionView.getDimension2AreaRight(), 0f);
    // Edges move by the drag's delta, not to the finger: 110 to 80 takes the left edge from 100 to
    // 70, not to 80.
    drag(activity.dimensionView, 110f, 50f, 80f, 50f);
    assertEquals(70f, activity.dimensionView.getDimension2AreaLeft(), 0f);
    assertEquals(70f, new AppPreferences(activity).preferences.getFloat("dimension2_area_left", 0f), 0f);

    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    // Moving an edge also starts a 50 ms vibration, which the shadow vibrator records.
    assertTrue(shadowOf(vibrator).isVibrating());
    assertEquals(50L, shadowOf(vibrator).getMilliseconds());

    activity.findViewById(R.id.btn_ruler_2_dimension_save).performClick();
    // Length is the 250 - 70 = 180 px span, converted to centimetres.
    assertRow(savedRow(activity.database), "70.0,0,250.0,0", 180f / xdpi * 2.54f, 0f, "cm", "LINE");
  }

  @Test
  public void areaRulerMovesTheTouchedCornerAndSavesWidthAndHeight() {
    Context context = org.robolectric.RuntimeEnvironment.getApplication();
    new AppPreferences(context).preferences.edit().putBoolean("unit_is_metric", false).commit();
    RulerDimensionActivity3 activity = Robolectric.setupActivity(RulerDimensionActivity3.class);
    float xdpi = activity.getResources().getDisplayMetrics().xdpi;

    // Corners also move by delta: 190,190 to 240,260 shifts the bottom-right corner from 200,200
    // by 50 and 70, to 250,270.
    drag(activity.rulerView, 190f, 190f, 240f, 260f);
    // Near the top-left corner, a drag of -20 and -30 takes it from 100,100 to 80,70.
    drag(activity.rulerView, 110f, 110f, 90f, 80f);
    assertEquals(80f, activity.rulerView.getDimension3AreaLeft(), 0f);
    assertEquals(70f, activity.rulerView.getDimension3AreaTop(), 0f);
    assertEquals(250f, activity.rulerView.getDimension3AreaRight(), 0f);
    assertEquals(270f, activity.rulerView.getDimension3AreaBottom(), 0f);
    assertEquals(270f, new AppPreferences(activity).preferences.getFloat("dimension3_area_bottom", 0f), 0f);

    activity.findViewById(R.id.btn_ruler_3_dimension_save).performClick();
    // Width is 250 - 80 = 170 px and height is 270 - 70 = 200 px, each divided by xdpi with no
    // 2.54 because the unit is inches.
    assertRow(savedRow(activity.database), "80.0,70.0,250.0,270.0", 170f / xdpi, 200f / xdpi, "inch", "PLANE");
  }

  @Test
  public void areaRulerScalesItsSideWithTheCalibrationFactor() {
    Context context = org.robolectric.RuntimeEnvironment.getApplication();
    new AppPreferences(context).preferences.edit().putFloat("calibration_factor", 1.25f).commit();
    RulerDimensionActivity3 activity = Robolectric.setupActivity(RulerDimensionActivity3.class);
    // Pixels per centimetre with the factor as a multiplier: at 160 xdpi, 160 / 2.54 * 1.25 =
    // 78.74, cut to 78.
    int step = (int) (activity.getResources().getDisplayMetrics().xdpi / 2.54f * 1.25f);
    ShadowCanvas canvas = drawn(activity.rulerView);
    // The top scale draws its "1" at y 160; the side scale draws its "1" 20 px below its tick.
    boolean sideOne = false;
    for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
      TextHistoryEvent event = canvas.getDrawnTextEvent(i);
      // Scans every drawn text, since the test doesn't fix where the side scale falls in the
      // history; at 160 xdpi the side "1" sits at y 98.
      sideOne |= "1".equals(event.text) && event.y == step + 20f;
    }
    assertTrue(sideOne);
  }

  @Test
  @Config(qualifiers = "ar")
  public void rightToLeftTheHeightReadoutStaysOnScreen() {
    Context context = org.robolectric.RuntimeEnvironment.getApplication();
    // An area from 0 to 10 px, flush with the left edge, leaves no room on that side for the
    // readout.
    new AppPreferences(context).preferences.edit()
        .putFloat("dimension3_area_left", 0f).putFloat("dimension3_area_right", 10f).commit();
    ShadowCanvas canvas = drawn(Robolectric.setupActivity(RulerDimensionActivity3.class).rulerView);
    int count = canvas.getTextHistoryCount();
    // The height value and unit are the last six characters drawn; the readout is held 20 px in.
    for (int i = count - 6; i < count; i++) {
      assertTrue(canvas.getDrawnTextEvent(i).x >= 20f);
    }
  }

  @Test
  public void closeFinishesEachRuler() {
    Class<?>[] screens = {RulerDimensionActivity1.class, RulerDimensionActivity2.class, RulerDimensionActivity3.class};
    int[] closeButtons = {R.id.btn_ruler_1_dimension_close, R.id.btn_ruler_2_dimension_close, R.id.btn_ruler_3_dimension_close};
    for (int i = 0; i < screens.length; i++) {
      // The cast is unchecked because the array's element type is Class<?>; every entry is an
      // Activity subclass.
      @SuppressWarnings("unchecked")
      Activity activity = Robolectric.setupActivity((Class<Activity>) screens[i]);
      activity.findViewById(closeButtons[i]).performClick();
      assertTrue(activity.isFinishing());
    }
  }
}
