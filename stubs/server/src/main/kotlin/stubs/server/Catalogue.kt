// Part of the replacement for the shop backend (stubs/server): the data the server answers from,
// loaded from stubs/data/catalogue.json (products with prices and stock, fees, coupons, invoice
// buyers by NIP, dark stores).
package stubs.server

import com.google.gson.Gson

class Product(
    val ean: String, val title: String, val subtitle: String?, val price: Double, val vat: Double,
    val weight: Double, val packInfo: String, val stock: Int, val verifyAge: Boolean, val category: String,
)

class Settings(
    val standardDeliveryCost: Double, val freeShippingThreshold: Double, val paperBagFee: Double,
    val maxWeight: Double, val basketValiditySeconds: Int,
)

class CouponDef(
    val id: Long, val code: String, val name: String, val display: String, val description: String,
    val fixedDiscount: Double?, val percentDiscount: Double?, val freeShipping: Boolean?, val minOrderValue: Double,
)

class Buyer(val nip: String, val name: String, val street: String, val streetNo: String, val postalCode: String, val city: String)

class DarkStore(val id: Long, val name: String, val city: String, val latitude: Double, val longitude: Double, val isDefault: Boolean)

class Catalogue(
    val settings: Settings,
    val products: List<Product>,
    val coupons: List<CouponDef>,
    val buyers: List<Buyer>,
    val darkStores: List<DarkStore>,
) {
    fun product(ean: String): Product? = products.firstOrNull { it.ean == ean }

    companion object {
        fun load(resource: String = "/catalogue.json"): Catalogue {
            val text = Catalogue::class.java.getResourceAsStream(resource)!!.bufferedReader().use { it.readText() }
            return Gson().fromJson(text, Catalogue::class.java)
        }
    }
}
