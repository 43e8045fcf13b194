/*
 * Runs the unfollow callback on any button click of the dialog, whichever button it is.
 */
package app.stories.ui

import android.content.DialogInterface

internal class UnfollowConfirmClickListener(
private val onUnfollowConfirmed: () -> Unit,
) : DialogInterface.OnClickListener {

override fun onClick(dialog: DialogInterface?, which: Int) {
onUnfollowConfirmed()
}
}
