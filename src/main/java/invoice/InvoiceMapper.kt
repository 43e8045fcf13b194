package invoice

import app.invoice.Invoice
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

object InvoiceMapper {
    /** The company data the invoice lookup answers, field by field; null address parts become empty. */
    fun toInvoice(model: InvoiceModel): Invoice = Invoice(
        nipNumber = model.nipNumber,
        companyName = model.companyName,
        streetNameAndNumber = model.buyerAddressModel.streetNameAndNumber.orEmpty(),
        regonNumber = model.regonNumber,
        krsNumber = model.krsNumber,
        country = model.buyerAddressModel.country.orEmpty(),
        city = model.buyerAddressModel.city.orEmpty(),
        zipCode = model.buyerAddressModel.zipCode.orEmpty()
    )
}
