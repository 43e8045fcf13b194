package app.di4

import addresses.AddressesRepository
import addresses2.AddressesPicker
import kotlin.jvm.internal.Lambda

/**
 * Builds an AddressesPicker around one looked-up AddressesRepository.
 */
class SixthAdapterFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is not read. The result is typed Any.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        AddressesPicker(
            p1.a(null, AddressesRepository::class, null),
        )
}
