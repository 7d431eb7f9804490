/*
 * Keeps the AssetManager of the view that hosts a drawable callback. It also holds empty typeface
 * caches keyed by name or by a reusable TypedHolder key, and a default ".ttf" extension.
 */
package font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.keys.TypedHolder;

import logging.Logger;

public class FontLoader {
  public final TypedHolder<String> keyHolder = new TypedHolder<>(0, null);
  public final Map<TypedHolder<String>, Typeface> typefaceByKey = new HashMap<>();
  public final Map<String, Typeface> typefaceByName = new HashMap<>();
  public final AssetManager assets;
  public String extension = ".ttf";

  public FontLoader(Drawable.Callback callback) {
    // A callback that is not a View leaves assets null and only logs a warning.
    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      assets = null;
    } else {
      assets = ((View) callback).getContext().getAssets();
    }
  }

}
