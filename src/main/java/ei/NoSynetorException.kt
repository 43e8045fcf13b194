package ei

/**
 * Reported to the error queue by AddressRepositoryImpl when a saved address comes back from the
 * server without a delivery area (synetor) id.
 */
class NoSynetorException : Exception()
