/*
 * When invoked, asks onAction to show the Slider source action.
 */
package app.promo2

class CreateSourceAction(private val onAction: (Action) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(Action.ShowSource(app.actions.Action.Slider()))
    }
}
