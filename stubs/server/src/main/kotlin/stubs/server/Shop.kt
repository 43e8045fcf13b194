// Part of the replacement for the shop backend (stubs/server): the shop's state in memory, per
// user (basket, orders, coupons, favourites, addresses, profile, push token), and the rules that
// compute its answers: basket totals, delivery fees, coupon discounts, orders made from the basket.
package stubs.server

import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToLong

class BasketLine(val ean: String, var quantity: Int)

class Address(
    val id: Long, var street: String?, var streetNo: String?, var city: String?, var postalCode: String?,
    var latitude: Double?, var longitude: Double?, var doorNo: String?, var floor: String?, var comments: String?,
    var label: String?, var isCurrent: Boolean = false,
)

class Order(
    val id: Long, val lines: List<Pair<Product, Int>>, val totals: Totals, val coupons: List<CouponDef>,
    val address: Address?, val comment: String?, val scheduleSlotId: Long?, val createdMillis: Long,
    var status: String = "New", var paymentStatus: String = "New", var tipAmount: Double? = null,
    var feedback: Map<String, Any?>? = null, var cancelReason: String? = null,
) {
    /** Payment errors PayU reported for this order (GET /api/payu/orders/{id}/transactions/errors). */
    val paymentErrors = mutableListOf<String>()
    /** The payment status of a tip paid after delivery (null: none started). */
    var tipPaymentStatus: String? = null
    var silentDelivery = false
    /** The PayU method the order's payment was last asked with: its type and value, as the app sent them. */
    var payMethod: Pair<String, String?>? = null
    /** The promo bar's gift, free, when the basket passed the last coupon threshold. */
    var gift: Product? = null
    /** The courier who took the order (a test sets one, as it moves the order on); orders report it. */
    var courier: Courier? = null
}

/** A courier: an employee user the VoIP call (POST api/voip/call) connects with the customer. */
class Courier(val id: Long, val firstname: String, val lastname: String)

/** A VoIP call the server placed: between the customer and the courier of one of the customer's orders. */
data class VoipCall(val orderId: Long, val courierId: Long, val customerId: Long)

class Totals(
    val itemTotal: Double, val discount: Double, val delivery: Double, val paperBagFee: Double,
    val total: Double, val totalWithoutDiscount: Double, val totalWeight: Double, val isFreeShipping: Boolean,
    /** The coupons earned by passing the promo bar's coupon thresholds, and whether the last (the gift's) is passed. */
    val thresholdDiscount: Double = 0.0, val gift: Boolean = false,
)

class User(val id: Int, val anonymous: Boolean, var phone: String? = null) {
    val basket = mutableListOf<BasketLine>()
    val basketCoupons = mutableListOf<CouponDef>()
    val coupons = mutableListOf<CouponDef>()
    val favourites = linkedSetOf<String>()
    val addresses: MutableList<Address> = java.util.concurrent.CopyOnWriteArrayList()
    val orders = mutableListOf<Order>()
    var basketAddressId: Long? = null
    var location: Pair<Double, Double>? = null
    var pushToken: String? = null
    val seenSuggestions = mutableSetOf<String>()
    /** Saved card tokens (token to masked number); a test adds them, the app can remove them. */
    val cardTokens = linkedMapOf<String, String>()
    /** Saved BLIK (UID) tokens, for a BLIK payment with or without a code; a test adds them, the app can remove them. */
    val blikTokens = linkedSetOf<String>()
    var bigFamilyPromo = false
    /** A blocked account: its basket says so (a test sets it). */
    var banned = false
    /** Analytics events and product recommendations the app posted (raw JSON). */
    val events: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    var profile: MutableMap<String, Any?> = mutableMapOf(
        "firstName" to "", "lastName" to "", "phone" to "", "dateOfBirth" to null, "email" to "",
        "newsletterEmail" to false, "newsletterPhone" to false, "smsCode" to null, "cydeRaNumber" to null,
    )
}

class Shop(val catalogue: Catalogue) {
    private val ids = AtomicLong(1000)
    fun nextId() = ids.incrementAndGet()

    /** Stock left per product: the catalogue's stock less what orders took. */
    val stock: MutableMap<String, Int> = catalogue.products.associate { it.ean to it.stock }.toMutableMap()

    private fun money(x: Double) = (x * 100).roundToLong() / 100.0

    fun totals(user: User): Totals {
        val s = catalogue.settings
        val lines = user.basket.mapNotNull { line -> catalogue.product(line.ean)?.let { it to line.quantity } }
        val itemTotal = money(lines.sumOf { (p, q) -> p.price * q })
        val weight = lines.sumOf { (p, q) -> p.weight * q }
        var discount = 0.0
        var freeShipping = itemTotal >= s.freeShippingThreshold
        for (c in user.basketCoupons) {
            if (itemTotal < c.minOrderValue) continue
            c.fixedDiscount?.let { discount += it }
            c.percentDiscount?.let { discount += itemTotal * it / 100 }
            if (c.freeShipping == true) freeShipping = true
        }
        // each coupon threshold the items pass (all but the last, which earns the gift) takes the coupon's value off
        val thresholds = s.couponThresholds.orEmpty()
        val thresholdDiscount = thresholds.dropLast(1).count { itemTotal >= it } * (s.thresholdCouponValue ?: 0.0)
        discount = money(minOf(discount + thresholdDiscount, itemTotal))
        val empty = lines.isEmpty()
        val delivery = if (empty || freeShipping) 0.0 else s.standardDeliveryCost
        val bag = if (empty) 0.0 else s.paperBagFee
        return Totals(
            itemTotal = itemTotal, discount = discount, delivery = delivery, paperBagFee = bag,
            total = money(itemTotal - discount + delivery + bag), totalWithoutDiscount = money(itemTotal + delivery + bag),
            totalWeight = money(weight), isFreeShipping = freeShipping && !empty,
            thresholdDiscount = money(thresholdDiscount), gift = thresholds.isNotEmpty() && itemTotal >= thresholds.last(),
        )
    }

    /** Adds [quantity] of a product (a negative quantity takes some away); false for an unknown product. */
    fun add(user: User, ean: String, quantity: Int): Boolean {
        catalogue.product(ean) ?: return false
        val line = user.basket.firstOrNull { it.ean == ean } ?: BasketLine(ean, 0).also { user.basket.add(it) }
        line.quantity += quantity
        if (line.quantity <= 0) user.basket.remove(line)
        return true
    }

    fun remove(user: User, ean: String, quantity: Int?) {
        val line = user.basket.firstOrNull { it.ean == ean } ?: return
        line.quantity -= quantity ?: line.quantity
        if (line.quantity <= 0) user.basket.remove(line)
    }

    fun removeProhibited(user: User) {
        user.basket.removeAll { catalogue.product(it.ean)?.verifyAge == true }
    }

    fun insufficientStock(user: User) = user.basket.any { it.quantity > (stock[it.ean] ?: 0) }

    /** Makes an order of the basket and empties it; null when the basket is empty or stock is short. */
    fun order(user: User, comment: String?, scheduleSlotId: Long?): Order? {
        if (user.basket.isEmpty() || insufficientStock(user)) return null
        val order = Order(
            id = nextId(),
            lines = user.basket.mapNotNull { l -> catalogue.product(l.ean)?.let { it to l.quantity } },
            totals = totals(user), coupons = user.basketCoupons.toList(),
            address = user.addresses.firstOrNull { it.id == user.basketAddressId } ?: user.addresses.firstOrNull { it.isCurrent },
            comment = comment, scheduleSlotId = scheduleSlotId, createdMillis = System.currentTimeMillis(),
        )
        order.gift = catalogue.settings.thresholdGiftEan?.takeIf { order.totals.gift }?.let { catalogue.product(it) }
        (order.lines + listOfNotNull(order.gift?.let { it to 1 })).forEach { (p, q) -> stock[p.ean] = (stock[p.ean] ?: 0) - q }
        user.coupons.removeAll(order.coupons)
        user.basketCoupons.clear()
        user.basket.clear()
        user.orders.add(0, order)
        return order
    }

    /** Cancels an order still new; puts its lines back in the basket when asked. */
    fun cancel(user: User, order: Order, recoverBasket: Boolean, reattachCoupons: Boolean): Boolean {
        if (order.status != "New") return false
        order.status = "Canceled"
        order.paymentStatus = "Canceled"
        (order.lines + listOfNotNull(order.gift?.let { it to 1 })).forEach { (p, q) -> stock[p.ean] = (stock[p.ean] ?: 0) + q }
        if (recoverBasket) order.lines.forEach { (p, q) -> add(user, p.ean, q) }
        if (reattachCoupons) order.coupons.forEach { if (it !in user.coupons) user.coupons.add(it); user.basketCoupons.add(it) }
        return true
    }
}
