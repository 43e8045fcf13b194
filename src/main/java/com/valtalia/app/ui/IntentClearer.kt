/*
 * A callable that removes all extras and the data URI from the given intent, if there is one.
 */
package com.valtalia.app.ui

import android.content.Intent
import android.os.Bundle

class IntentClearer(private val intent: Intent?) : () -> Unit {
  override fun invoke() {
    if (intent != null) intent.replaceExtras(Bundle())
    if (intent != null) intent.data = null
  }
}
