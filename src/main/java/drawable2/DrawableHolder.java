/*
 * Contract for an object that stores a drawable and returns it later.
 */
package drawable2;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {
  void setDrawable(Drawable drawable);
  Drawable getDrawable();
}
