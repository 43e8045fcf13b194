/*
 * When invoked, calls the view model's applyCydeRaPromo with true.
 */
package app.home

class SetFlagTrueLambda(private val model: BasketViewModel) {
    suspend operator fun invoke() {
        model.applyCydeRaPromo(true)
    }
}
