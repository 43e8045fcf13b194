/*
 * When invoked, calls the view model's applyCydeRaPromo with false.
 */
package app.home

class SetFlagFalseLambda(private val model: BasketViewModel) {
    suspend operator fun invoke() {
        model.applyCydeRaPromo(false)
    }
}
