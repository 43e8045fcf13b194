package invoice

import com.valtalia.user_datasource.models.invoice.InvoiceModel

/**
 * Null address parts become empty strings; nip and company name pass through unchanged (the
 * country has no field here).
 */
fun InvoiceModel.toInvoice(): AddressInfo =
    AddressInfo(
        taxId = nipNumber,
        name = companyName,
        street = buyerAddressModel.streetNameAndNumber.orEmpty(),
        city = buyerAddressModel.city.orEmpty(),
        postalCode = buyerAddressModel.zipCode.orEmpty()
    )
