/*
 * A () -> Unit whose invoke does nothing, shared through NO_OP.
 */
package app.story.content

class NoOpAction : () -> Unit {

    override fun invoke() {
        // Do nothing
    }

    companion object {
        val NO_OP = NoOpAction()
    }
}
