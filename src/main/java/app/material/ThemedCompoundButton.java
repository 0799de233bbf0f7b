/*
 * Radio button that reads its attributes through a theme-overlaid context and applies an explicit
 * buttonTint when the layout sets one. The useMaterialThemeColors attribute is only stored while
 * constructing; on attach, if it is set and c_2.b returns null for this button, the button
 * switches to the theme tint list. That list is built lazily from the colorControlNormal,
 * colorSurface and colorControlActivated theme attributes and is cached for the view's lifetime.
 */
package app.material;

import app.nativead.AttrResIds;
import app.nativead.StyleResIds;
import app.resource.StyleableIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.c_2;

import com.google.android.material.internal.ThemeEnforcement;

import res.ResourceColors;

public class ThemedCompoundButton extends AppCompatRadioButton {

  private static final int DEF_STYLE_RES = StyleResIds.compoundButtonDefaultStyle;

  /**
   * ColorStateList uses the first row that matches, and a negative attribute means the state is
   * absent; the four rows cover every enabled and checked combination.
   */
  private static final int[][] ENABLED_CHECKED_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  /**
   * Built on first use and never rebuilt, so later theme changes do not reach it.
   */
  private ColorStateList materialThemeColorsTintList;
  private boolean useMaterialThemeColors;

  public ThemedCompoundButton(Context context, AttributeSet attrs) {
    this(context, attrs, AttrResIds.compoundButtonStyle);
  }

  public ThemedCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(theme.ThemeOverlayHelper.createThemedContext(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
    // Replaces the parameter with the overlay context created for super, so the attributes below
    // resolve against that theme.
    context = getContext();

    TypedArray a =
            ThemeEnforcement.obtainStyledAttributes(
                context, attrs, StyleableIds.compoundButtonAttrs, defStyleAttr, DEF_STYLE_RES);

    if (a.hasValue(StyleableIds.compoundButtonButtonTintIndex)) {
      c_2.d(
          this,
          ResourceColors.getColorStateList(context, a, StyleableIds.compoundButtonButtonTintIndex));
    }

    // Read before recycle, because a TypedArray must not be read once recycled.
    useMaterialThemeColors = a.getBoolean(StyleableIds.compoundButtonUseMaterialThemeColorsIndex, false);
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeColorsTintList == null) {
      int[][] states = ENABLED_CHECKED_STATES;

      int colorControlNormal = color.ContextColors.getColor(this, AttrResIds.colorControlNormal);
      int colorSurface = color.ContextColors.getColor(this, AttrResIds.colorSurface);
      int colorControlActivated = color.ContextColors.getColor(this, AttrResIds.colorControlActivated);

      int[] colors =
          new int[states.length];
      // Each entry combines colorControlActivated with a second theme color through layer: 1 with
      // colorControlNormal for enabled and checked, and 0.54 or 0.38 with colorSurface for the
      // other states, matching the row order of the states table.
      colors[0] = color.ContextColors.layer(colorControlActivated, colorControlNormal, 1f);
      colors[1] = color.ContextColors.layer(colorControlActivated, colorSurface, 0.54f);
      colors[2] = color.ContextColors.layer(colorControlActivated, colorSurface, 0.38f);
      colors[3] = color.ContextColors.layer(colorControlActivated, colorSurface, 0.38f);

      materialThemeColorsTintList = new ColorStateList(states, colors);
    }
    return materialThemeColorsTintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Runs at attach time, when the theme attributes can be resolved against the view.
    if (useMaterialThemeColors && c_2.b(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /** Applies the Material theme tint list to the button, or clears the tint when disabled. */
  public void setUseMaterialThemeColors(boolean forceThemeTint) {
    // Stored first, so later attach calls see the new choice.
    useMaterialThemeColors = forceThemeTint;
    if (forceThemeTint) {
      c_2.d(this, getMaterialThemeColorsTintList());
    } else {
      c_2.d(this, null);
    }
  }
}
