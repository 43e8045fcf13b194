/*
 * Holds one Typeface shared process-wide; volatile makes writes visible across threads.
 */
package app.ui2;

import android.graphics.Typeface;

public final class FontCache {

	public volatile static Typeface typeface;
}
