package app.address2

import app.address.mapper.toDomain
import com.valtalia.model_datasource.addresses.AddressesModel
import delivery.address.Addresses
import kotlinx.coroutines.flow.FlowCollector

class AddressListMapper(
    private val downstream: FlowCollector<Addresses?>,
) : FlowCollector<AddressesModel?> {
    override suspend fun emit(value: AddressesModel?) {
        // A null model, as when nothing is stored or parsing failed, is passed on as null rather
        // than as an empty list.
        downstream.emit(
            value?.let { Addresses(it.addresses.map { model -> model.toDomain() }) },
        )
    }
}
