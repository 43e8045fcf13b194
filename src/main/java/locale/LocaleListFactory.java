/*
 * Builds an Android LocaleList from the given locale array.
 */
package locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListFactory {

  public static android.os.LocaleList create(Locale[] locales) {
    return new LocaleList(locales);
  }
}
