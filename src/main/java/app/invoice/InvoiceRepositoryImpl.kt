package app.invoice

import androidx.datastore.preferences.core.edit
import app.api.OrderApi
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import com.google.gson.Gson
import com.valtalia.user_datasource.models.invoice.InvoiceModel
import invoice.AddressInfo
import invoice.BuyerAddressModel
import invoice.InvoiceFlow
import invoice.InvoiceOrdersFlow
import invoice.toInvoice
import kotlinx.coroutines.flow.Flow

/** The user's invoice data in the user data store, kept encrypted (InvoiceFlow reads it back). */
class InvoiceDataStore(
    dataStoreProvider: DataStoreProvider,
    dataStoreSecurity: Base64Codec
) : EncryptedKeyStore<InvoiceModel>(
    dataStore = dataStoreProvider.getUserDataStore(),
    dataKey = stringKey("invoice"),
    dataKeyEncrypted = stringKey("invoice_encrypted"),
    dataStoreSecurity = dataStoreSecurity
)

/**
 * The invoice data kept for the next orders (InvoiceFlow/InvoiceOrdersFlow over the data store) and
 * the company lookup by tax id (OrderApi's invoice buyer call).
 */
class InvoiceRepositoryImpl(
    private val orderApi: OrderApi,
    private val store: InvoiceDataStore
) : InvoiceRepository {
    override fun invoiceOrders(): Flow<AddressInfo?> = InvoiceOrdersFlow(InvoiceFlow(store.dataStore.data, store))

    override fun observeInvoiceData(): Flow<AddressInfo?> = invoiceOrders()

    /** A NIP has ten digits (the invoice form's own test, InvoiceScreen's isNipFormula). */
    override fun isValidTaxId(taxId: String): Boolean = taxId.length == 10 && taxId.all { it.isDigit() }

    override suspend fun fetchInvoiceAddress(taxId: String): AddressInfo =
        orderApi.getCompanyDataByNipNumber2(taxId).toInvoice()

    override suspend fun submitInvoice(invoice: AddressInfo) {
        val model = InvoiceModel(
            nipNumber = invoice.taxId,
            companyName = invoice.name,
            buyerAddressModel = BuyerAddressModel(invoice.street, null, invoice.city, invoice.postalCode)
        )
        store.dataStore.edit { it[store.dataKeyEncrypted] = store.dataStoreSecurity.encode(Gson().toJson(model)) }
    }
}
