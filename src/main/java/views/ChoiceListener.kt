package views

import app.clips.pager.StringChoice

/** Opens what a tapped choice of a [com.torsano.ui.customviews.ChoiceTextView] leads to (a clip's categories). */
fun interface ChoiceListener {
    fun openNavigationLink(choice: StringChoice)
}
