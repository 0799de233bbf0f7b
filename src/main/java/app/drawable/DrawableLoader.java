/*
 * Loads a drawable resource by trying the AppCompat loader first and then falling back to
 * ResourcesCompat with a theme. getDrawable uses one context for both roles, while
 * getDrawableForContext separates the host context from the context whose resources are read and
 * passes no theme. A missing AppCompat class turns the shared flag off for all later calls, while
 * a missing resource falls back for that call only.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import compat.AppCompatDrawables;

public final class DrawableLoader {
  // Cleared once the AppCompat loader turns out to be missing at runtime.
  private static volatile boolean useResourceCompat = true;

  public static Drawable getDrawable(Context context, int resId, Theme theme) {
    return loadDrawable(context, context, resId, theme);
  }

  public static Drawable getDrawableForContext(Context hostContext, Context resolvedContext,
      int resId) {
    return loadDrawable(hostContext, resolvedContext, resId, null);
  }

  private static Drawable loadDrawable(Context hostContext, Context resolvedContext,
      int resId, Theme theme) {
    try {
      if (useResourceCompat) {
        return loadAppCompatDrawable(resolvedContext, resId, theme);
      }
    } catch (NoClassDefFoundError ex) {
      useResourceCompat = false;
    } catch (IllegalStateException ex) {
      // Rethrown unless the two contexts belong to different packages; in that case ContextCompat
      // loads the drawable instead.
      if (!hostContext.getPackageName().equals(resolvedContext.getPackageName())) {
        // Fallback only when loading from an external package.
        return ContextCompat.getDrawable(resolvedContext, resId);
      }
      throw ex;
    } catch (Resources.NotFoundException ex) {
      // Fall through to platform resolution.
    }

    // Without an explicit theme, the resolved context's own theme applies.
    Theme effectiveTheme = (theme == null) ? resolvedContext.getTheme() : theme;
    return loadFrameworkDrawable(resolvedContext, resId, effectiveTheme);
  }

  private static Drawable loadFrameworkDrawable(Context context, int resId,
      Theme theme) {
    return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
  }

  private static Drawable loadAppCompatDrawable(Context context, int resId,
      Theme theme) {
    if (theme != null) {
      // Wrapping makes the AppCompat lookup use the given theme; with a null theme, the context's
      // own theme applies.
      context = new ContextThemeWrapper(context, theme);
    }
    return AppCompatDrawables.getDrawable(context, resId);
  }
}
