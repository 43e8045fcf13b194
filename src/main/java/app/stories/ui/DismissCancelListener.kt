/*
 * Runs the given callback when a dialog is cancelled, whichever dialog it is.
 */
package app.stories.ui

import android.content.DialogInterface

internal class DismissCancelListener(
private val onDismissed: () -> Unit,
) : DialogInterface.OnCancelListener {

override fun onCancel(dialog: DialogInterface?) {
onDismissed()
}
}
