/*
 * Wraps a LocaleList in a LocaleSpan for tagging styled text.
 */
package locale;

import android.os.LocaleList;

public final class LocaleSpanFactory {

  public static android.text.style.LocaleSpan create(LocaleList localeList) {
    return new android.text.style.LocaleSpan(localeList);
  }
}
