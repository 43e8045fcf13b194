/*
 * Copies each cancelState emission from the order repository into uiState's cancelOrderStatus,
 * suspending while it collects.
 */
package checkout2

internal suspend fun CompanyFlowJob(viewModel: CheckoutViewModel): Unit = viewModel.getCancelOrderStatusInteractor.orderRepository
    .cancelState
    .collect {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            cancelOrderStatus = it,
        )
    }
