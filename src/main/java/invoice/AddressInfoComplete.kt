package invoice

/** True when every field an invoice is made out with is filled in. */
fun AddressInfo.isComplete(): Boolean =
    name.isNotBlank() && taxId.isNotBlank() && street.isNotBlank() && postalCode.isNotBlank() && city.isNotBlank()
