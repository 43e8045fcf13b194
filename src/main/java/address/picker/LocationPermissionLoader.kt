package address.picker

class LocationPermissionLoader(private val viewModel: AddAddressViewModel) {
  suspend operator fun invoke() {
    // Requests a basket data sync with the flag set to true.
    viewModel.synchronizeBasketDataInteractor.basketDataSynchronizer.setActive(true)
  }
}
