/*
 * Syncs invoice data into uiState, keeping it only when complete and otherwise resetting both
 * invoice fields to a default AddressInfo.
 */
package checkout2

import app.core.update
import invoice.AddressInfo

internal suspend fun ValidationFlowJob(viewModel: CheckoutViewModel) = viewModel.invoiceRepository.invoiceOrders()
    .collect {
        // A null invoice, or an empty street, name, postal code, city or tax ID, counts as
        // incomplete; whitespace-only values still pass.
        if (it != null && !it.street.isEmpty() && !it.name.isEmpty() && !it.postalCode
                .isEmpty() && !it.city.isEmpty() && !it.taxId.isEmpty()
        ) {
            viewModel.uiState.update { uiState ->
                uiState.copy(
                    correctInvoice = it,
                    draftInvoice = it,
                )
            }
        } else {
            viewModel.uiState.update { uiState ->
                uiState.copy(
                    correctInvoice = AddressInfo(),
                    draftInvoice = AddressInfo(),
                )
            }
        }
    }
