/*
 * Forwards an AddItem action's product id, quantity and EAN to the basket interactor with an idle
 * outcome.
 */
package app.shopping

import app.analytics3.Outcome

class SubmitRequest(
	private val viewModel: ShoppingHomeViewModel,
	private val request: ItemsViewAction
) {
	suspend fun run() {
		// Any other action type throws here.
		val request = request as ItemsViewAction.AddItem
		viewModel.removeFromBasketInteractor.addItem(
			request.productId,
			request.quantity,
			request.ean,
			outcome = Outcome.Idle
		)
	}
}
