package app.clips.pager

import android.os.SystemClock
import android.view.View

/**
 * Click listener for the clip's secondary button: ignores taps within one second of the previous
 * one, and otherwise hands the clip's secondary action to the page's view model.
 */
internal class SecondaryActionClickListener(
    val fragment: ClipFragment,
) : View.OnClickListener {

    /** Zero lets the first tap through. */
    var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 1_000) return
        val vm = fragment.clipViewModel
        vm.clip.secondaryAction?.let { vm.handleAction(it) }
        lastClickTime = now
    }
}
