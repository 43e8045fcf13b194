package address.picker

import kotlinx.coroutines.CoroutineScope

class LocationPermissionLoader(private val viewModel: AddAddressViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Requests a basket data sync with the flag set to true.
    viewModel.synchronizeBasketDataInteractor.basketDataSynchronizer.setActive(true)
  }
}
