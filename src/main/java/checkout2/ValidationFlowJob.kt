package checkout2

import app.core.update
import ll.AddressInfo

/**
 * Suspends for as long as the observed orders flow stays active, because collect only returns when
 * that flow completes.
 */
internal suspend fun ValidationFlowJob(viewModel: CheckoutViewModel) = viewModel.invoiceRepository.observeOrders()
    .collect {
        // An address counts only when all five fields are non-empty; otherwise both fields reset
        // to an empty AddressInfo.
        if (it != null && !it.street.isEmpty() && !it.houseNumber.isEmpty() && !it.postCode
                .isEmpty() && !it.city.isEmpty() && !it.country.isEmpty()
        ) {
            viewModel.uiState.update { uiState ->
                uiState.copy(
                    addressInfoFromOrder = it,
                    addressInfo = it,
                )
            }
        } else {
            viewModel.uiState.update { uiState ->
                uiState.copy(
                    addressInfoFromOrder = AddressInfo(),
                    addressInfo = AddressInfo(),
                )
            }
        }
    }
