/*
 * Runs the given callback on any dialog button click, ignoring both the dialog and the button.
 */
package app.stories.ui

import android.content.DialogInterface

internal class DismissClickListener(
private val onDismissed: () -> Unit,
) : DialogInterface.OnClickListener {

override fun onClick(dialog: DialogInterface?, which: Int) {
onDismissed()
}
}
