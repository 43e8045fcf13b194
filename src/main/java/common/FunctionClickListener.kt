package common

import android.view.View

/**
 * Adapts a no-argument callback to the view's click listener; the view argument is dropped.
 * kind tells apart the call sites that share this class (each passes its own number);
 * it does not change what a click does.
 */
class FunctionClickListener(
    private val function: () -> Unit,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        function()
    }
}
