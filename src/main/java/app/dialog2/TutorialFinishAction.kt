/*
 * A function object that forwards each call to the wrapped onFinish.
 */
package app.dialog2

class TutorialFinishAction(private val onFinish: () -> Unit) : () -> Unit {
    override fun invoke() {
        onFinish()
    }
}
