// Part of the replacement for the shop backend (stubs/server): the data the server answers from,
// loaded from stubs/data/catalogue.json (products with prices and stock, fees, coupons, invoice
// buyers by NIP, dark stores with their delivery areas, slider banners, deals, special categories,
// info messages, phone country codes, pay-by-link methods, the phones with an account, the minimum app
// version per platform).
package stubs.server

import com.google.gson.Gson

class Product(
    val ean: String, val title: String, val subtitle: String?, val price: Double, val vat: Double,
    val weight: Double, val packInfo: String, val stock: Int, val verifyAge: Boolean, val category: String,
    val description: String?, val ingredients: String?, val promo: String?, val isNew: Boolean,
)

class Settings(
    val standardDeliveryCost: Double, val freeShippingThreshold: Double, val paperBagFee: Double,
    val maxWeight: Double, val basketValiditySeconds: Int, val defaultTips: List<Int>,
    // the promo bar's stages past free delivery: basket values that earn a coupon (the last one a gift), the coupon's value
    // and the gift's product
    val couponThresholds: List<Double>?, val thresholdCouponValue: Double?, val thresholdGiftEan: String?,
)

class CouponDef(
    val id: Long, val code: String, val name: String, val display: String, val description: String,
    val fixedDiscount: Double?, val percentDiscount: Double?, val freeShipping: Boolean?, val minOrderValue: Double,
)

class Buyer(val nip: String, val regon: String, val krs: String, val name: String, val street: String, val streetNo: String, val postalCode: String, val city: String)

class DarkStore(
    val id: Long, val name: String, val identifier: String, val city: String, val latitude: Double, val longitude: Double,
    val isDefault: Boolean, val sliderId: Long?, val area: String,
    /** Set while the store takes no orders (a test sets it): the server answers it unavailable with this message. */
    var unavailableMessage: String? = null,
)

/** A banner opens a catalogue category or a web page. */
class Banner(val image: String, val category: String?, val url: String?, val position: Int)
class Slider(val id: Long, val banners: List<Banner>)
class Deal(val id: Long, val name: String, val description: String, val eans: List<String>, val endDate: String?)
class SpecialCategory(val id: Long, val key: String, val name: String, val eans: List<String>)
class InfoMessage(val id: Long, val name: String, val language: String, val type: String, val content: String)
class Country(val countryCode: String, val areaCode: String, val maxPhoneLength: Int)
class AppVersion(val platform: String, val minVersion: String, val appCode: String?)
class PayByLink(val value: String, val name: String, val status: String, val minAmount: Long, val maxAmount: Long)

class Catalogue(
    val settings: Settings,
    val products: List<Product>,
    val coupons: List<CouponDef>,
    val buyers: List<Buyer>,
    val darkStores: List<DarkStore>,
    val sliders: List<Slider>,
    val deals: List<Deal>,
    val specialCategories: List<SpecialCategory>,
    val infoMessages: List<InfoMessage>,
    val countries: List<Country>,
    val payByLinks: List<PayByLink>,
    /** Phones with an account from the start (e.g. "+48500100200"). */
    val accounts: List<String>?,
    /** The lowest app version each platform's app may still run (GET api/mobileversion). */
    val appVersions: List<AppVersion>?,
) {
    fun product(ean: String): Product? = products.firstOrNull { it.ean == ean }

    /** Catalogue categories in first-seen order; a category's id is its position + 1, a subcategory's id * 100. */
    val categories: List<String> get() = products.map { it.category }.distinct()
    fun categoryId(category: String): Long = (categories.indexOf(category) + 1).toLong()

    companion object {
        fun load(resource: String = "/catalogue.json"): Catalogue {
            val text = Catalogue::class.java.getResourceAsStream(resource)!!.bufferedReader().use { it.readText() }
            return Gson().fromJson(text, Catalogue::class.java)
        }
    }
}
