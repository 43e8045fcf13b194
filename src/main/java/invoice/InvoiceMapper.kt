package invoice

import billing.AddressInfo
import com.valtalia.user_datasource.models.invoice.InvoiceModel

/**
 * Null address parts become empty strings; nip and alias pass through unchanged.
 */
fun InvoiceModel.toInvoice(): AddressInfo =
    AddressInfo(
        nip = nipNumber,
        alias = companyName,
        streetNameAndNumber = buyerAddressModel.streetNameAndNumber.orEmpty(),
        country = buyerAddressModel.country.orEmpty(),
        city = buyerAddressModel.city.orEmpty(),
        zipCode = buyerAddressModel.zipCode.orEmpty()
    )
