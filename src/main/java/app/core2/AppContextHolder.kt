/*
 * Holds an Android Context supplied at construction and exposes it read-only.
 */
package app.core2

import android.content.Context

class AppContextHolder(context: Context) {
    val context: Context = context
}
