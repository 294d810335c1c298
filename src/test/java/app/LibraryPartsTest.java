/*
 * Robolectric tests of helper classes behind the app's widgets: a text appearance applied to a
 * paint, check box tint, chip accessibility and font callbacks, atomic field updaters, constraint
 * attribute values, and inset padding. Each test builds the class directly, often setting public
 * fields by hand, and checks the fields or results it can observe.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.internal.TextDrawableHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.checkbox.MaterialThemeCheckBox;
import app.text.TextAppearance;

import common.Utils;

import layout.constraints.ConstraintAttribute;
import layout.constraints.InsetsPaddingListener;


import ruler.protractor.centimeters.inches.R;

import ui.chip.ChipAccessibilityHelper;
import ui.chip.FontLoadCallback;

import util.concurrent.ReferenceUpdaters;
import util.concurrent.AbstractFuture;
import util.concurrent.Listener;
import util.concurrent.Waiter;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

  /**
   * JUnit makes a new instance for each test method, so each test gets a fresh activity as its
   * context.
   */
  private final Context context = Robolectric.setupActivity(Activity.class);

  @Test
  public void textAppearanceSetsSizeColourAndTypefaceOfAPaint() {
    TextAppearance appearance = new TextAppearance(context, android.R.style.TextAppearance_Large);
    TextPaint paint = new TextPaint();
    List<Typeface> delivered = new ArrayList<>();
    // The anonymous Utils records every typeface delivered through the two-argument callback and
    // ignores failures.
    appearance.applyToPaint(context, paint, new Utils() {
      @Override
      public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        delivered.add(typeface);
      }

      @Override
      public void onFontRetrievalFailed(int reason) {}
    });
    // The expected size is 22sp converted with the test display's metrics, and it is compared
    // within half a pixel.
    float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, context.getResources().getDisplayMetrics());
    assertEquals(size, paint.getTextSize(), 0.5f);
    assertEquals(appearance.textColor.getDefaultColor(), paint.getColor());
    assertNotNull(paint.getTypeface());
    // The typeface on the paint must be the first one the callback received.
    assertEquals(paint.getTypeface(), delivered.get(0));
  }

  @Test
  public void checkBoxThemeTintTellsCheckedFromUnchecked() {
    // An activity of the app supplies the themed context from which the check box takes its
    // colours.
    Context themed = Robolectric.setupActivity(ruler.protractor.centimeters.inches.activity.PrivacyPolicyActivity.class);
    MaterialThemeCheckBox box = new MaterialThemeCheckBox(themed, null);
    box.setUseMaterialThemeColors(true);
    ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
    int checked = tint.getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
    int unchecked = tint.getColorForState(new int[] {android.R.attr.state_enabled}, 0);
    // The checked tint equals custom_theme_color5, the same resource AppPreferences uses as the
    // default theme colour.
    assertEquals(themed.getColor(R.color.custom_theme_color5), checked);
    assertNotEquals(checked, unchecked);
    box.setUseMaterialThemeColors(false);
    // Turning theme colours off sets the button tint back to null.
    assertEquals(null, CompoundButtonCompat.getButtonTintList(box));
  }

  @Test
  public void chipHelperListsTheCloseIconOnlyWhenItShowsWithAListener() {
    Chip chip = new Chip(context);
    chip.setText("Tag");
    ChipAccessibilityHelper helper = new ChipAccessibilityHelper(chip, chip);
    List<Integer> ids = new ArrayList<>();
    helper.getVisibleVirtualViews(ids);
    // A plain chip exposes one virtual view, id 0.
    assertEquals(List.of(0), ids);

    // Once there is a drawable showing the close icon and a close listener is set, id 1 is added
    // for the icon.
    chip.chipDrawable = new ChipDrawable();
    chip.chipDrawable.closeIconVisible = true;
    chip.onCloseIconClickListener = view -> {};
    ids.clear();
    helper.getVisibleVirtualViews(ids);
    assertEquals(List.of(0, 1), ids);

    AccessibilityNodeInfoCompat node = AccessibilityNodeInfoCompat.obtain();
    helper.onPopulateNodeForVirtualView(1, node);
    // The close icon's description is built from the chip's text, which here gives "Remove Tag".
    assertEquals("Remove Tag", node.getContentDescription().toString());
  }

  @Test
  public void fontLoadCallbackRefreshesTheChipAndTheTextHelper() {
    Chip chip = new Chip(context);
    chip.chipDrawable = new ChipDrawable();
    chip.chipDrawable.shouldDrawText = true;
    chip.chipDrawable.text = "Shown";
    // Code 0 is paired with the chip; after the font arrives, the chip must show the drawable's
    // text.
    new FontLoadCallback(0, chip).onFontRetrieved(Typeface.DEFAULT, false);
    assertEquals("Shown", chip.getText().toString());

    TextDrawableHelper textHelper = new TextDrawableHelper(new ChipDrawable());
    // Code 1 is paired with a TextDrawableHelper: a delivered font leaves textWidthDirty false,
    // while a failure sets it true.
    new FontLoadCallback(1, textHelper).onFontRetrieved(Typeface.DEFAULT, true);
    assertFalse(textHelper.textWidthDirty);
    new FontLoadCallback(1, textHelper).onFontRetrievalFailed(1);
    assertTrue(textHelper.textWidthDirty);
  }

  @Test
  public void referenceUpdatersSwapOnlyFromTheExpectedValue() {
    // AtomicReferenceFieldUpdater.newUpdater needs each named field to be a volatile field of the
    // given type, or it throws.
    ReferenceUpdaters updaters = new ReferenceUpdaters(
        AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "thread"),
        AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "next"),
        AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Waiter.class, "waiters"),
        AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Listener.class, "listeners"),
        AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Object.class, "value"));
    AbstractFuture future = new AbstractFuture();
    // casValue succeeds only while value is still null, so the second attempt fails and "done"
    // stays.
    assertTrue(updaters.casValue(future, null, "done"));
    assertFalse(updaters.casValue(future, null, "again"));
    assertEquals("done", future.value);

    Listener listener = new Listener();
    future.listeners = listener;
    // casListeners swaps the expected listener for Listener.TOMBSTONE; the field then no longer
    // holds listener, so a repeat returns false.
    assertTrue(updaters.casListeners(future, listener));
    assertEquals(Listener.TOMBSTONE, future.listeners);
    assertFalse(updaters.casListeners(future, listener));
  }

  @Test
  public void constraintAttributeStoresTheValueByItsType() {
    // Types 3, 6 and 7 must store into colorValue, booleanValue and floatValue, and the copy
    // constructor stores the new value for the copied type.
    ConstraintAttribute color = new ConstraintAttribute();
    color.type = 3;
    ConstraintAttribute copy = new ConstraintAttribute(color, Color.RED);
    assertEquals(Color.RED, copy.colorValue);
    ConstraintAttribute flag = new ConstraintAttribute();
    flag.type = 6;
    flag.setValue(true);
    assertTrue(flag.booleanValue);
    ConstraintAttribute dimension = new ConstraintAttribute();
    dimension.type = 7;
    dimension.setValue(12.5f);
    assertEquals(12.5f, dimension.floatValue, 0f);
  }

  @Test
  public void insetsPaddingListenerAddsTheTopInset() {
    View view = new View(context);
    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
    view.setPadding(1, 2, 3, 4);
    InsetsPaddingListener listener = new InsetsPaddingListener();
    listener.targetView = view;
    listener.heightOffset = 100;
    listener.topPadding = 10;
    WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.statusBars(), androidx.core.graphics.Insets.of(0, 50, 0, 0))
        .build();
    // With a 50px top inset, the height becomes heightOffset 100 plus 50, which is 150. The top
    // padding becomes topPadding 10 plus 50, which is 60. Left and bottom padding stay as set.
    listener.onApplyWindowInsets(view, insets);
    assertEquals(150, view.getLayoutParams().height);
    assertEquals(60, view.getPaddingTop());
    assertEquals(1, view.getPaddingLeft());
    assertEquals(4, view.getPaddingBottom());
  }

  @Test
  public void anInsetsPaddingListenerFromXmlPadsTheViewItIsSetOn() throws Exception {
    android.content.res.XmlResourceParser parser = context.getResources().getLayout(R.layout.activity_main);
    // Advances the parser to the first start tag of activity_main, so the constructor reads that
    // element's attributes.
    while (parser.next() != org.xmlpull.v1.XmlPullParser.START_TAG) { }
    View view = new View(context);
    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
    WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.statusBars(), androidx.core.graphics.Insets.of(0, 50, 0, 0))
        .build();
    new InsetsPaddingListener(context, parser).onApplyWindowInsets(view, insets);
    // The listener built from the layout leaves the height at 100 and sets the top padding to the
    // 50px inset.
    assertEquals(100, view.getLayoutParams().height);
    assertEquals(50, view.getPaddingTop());
  }
}
