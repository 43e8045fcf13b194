// Replacement for the shop backend at BASE_HOST (app/di18/ApiBaseUrlSingleDefinition.kt), which
// can't be had here: a small in-memory HTTP server on the JDK's com.sun.net.httpserver, serving the
// paths the app's API classes call, with the shop backend's envelope {success, value, errors}.
// Sign-in is a stand-in: any well-formed SMS code (4 to 6 digits) signs in a phone with an account (the
// catalogue's `accounts`, or registered through api/users/register); the server issues
// tokens and checks them on every authorised call (401 otherwise). A test can ask for a 5xx
// (failNext, or POST /__stub/fail?path=...&status=...&times=...). Also serves GET /remote-config
// for the Firebase Remote Config stand-in (stubs/sdk), GET /push/payload/{mid} for the push library's
// campaign server, and the stories feed API's paths (/api/app/...,
// see Stories.kt).
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Each request runs through handle on the server's daemon thread pool. The path's repeated slashes
 * are collapsed, a held latch for that path is awaited, and a queued fault is answered with a bare
 * status before anything else is read. The query, the body as a JSON object (null when blank or
 * not an object) and the user behind the Bearer token then form a Call for route. route answers
 * the paths that need no sign-in and hands /api/app/ to stories; for any other path it gives 401
 * unless a user was found, and otherwise passes the call to authorised. A reply whose value is
 * null goes out as a bare status, a ByteArray goes out as a PNG, and anything else is written as
 * JSON; an exception thrown while routing becomes a 500 with the error envelope. Users, tokens,
 * baskets and orders live only in this object's concurrent maps and its Shop, and no request is
 * served until start is called.
 */
class StubServer(port: Int = 0, val catalogue: Catalogue = Catalogue.load(), val stories: Stories = Stories()) {
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = GsonBuilder().serializeNulls().create()
    val shop = Shop(catalogue)

    /** The users by id (a test may add one, e.g. with orders under way). */
    val users = ConcurrentHashMap<Int, User>()
    private val accessTokens = ConcurrentHashMap<String, Int>()
    private val refreshTokens = ConcurrentHashMap<String, Int>()
    private val usersByPhone = ConcurrentHashMap<String, Int>()
    /** Phones with an account (the catalogue's, then each registered one): an SMS sign-in needs one. */
    private val accounts: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { addAll(catalogue.accounts.orEmpty()) }
    private val smsCodesSent = ConcurrentHashMap<String, Boolean>()
    private val faults = ConcurrentHashMap<String, Pair<Int, Int>>()
    private val holds = ConcurrentHashMap<String, CountDownLatch>()

    /** Values GET /remote-config answers (the Firebase Remote Config stand-in fetches them). */
    val remoteConfig = ConcurrentHashMap<String, String>(mapOf("additionalMenuOptions" to "[]"))

    /** The push library's campaign payloads by message id, which GET /push/payload/{mid} answers (a dialog push's texts). */
    val pushPayloads = ConcurrentHashMap<String, Map<String, String>>()

    /** How many times each message id's payload was read. */
    val pushPayloadReads = ConcurrentHashMap<String, Int>()

    /** The VoIP calls placed through POST api/voip/call, oldest first. */
    val voipCalls: MutableList<VoipCall> = java.util.concurrent.CopyOnWriteArrayList()

    /** The minimum app version by platform that GET api/mobileversion answers, first the catalogue's (a test may raise one). */
    val minAppVersions = ConcurrentHashMap<String, String>(catalogue.appVersions.orEmpty().associate { it.platform to it.minVersion })

    val port: Int get() = http.address.port
    val url: String get() = "http://127.0.0.1:$port"

    init {
        http.executor = Executors.newCachedThreadPool { Thread(it, "stub-server").apply { isDaemon = true } }
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start() = apply { http.start() }
    fun stop() = http.stop(0)

    /** The next [times] requests to [path] (exact path, no query) answer HTTP [status] with no body. */
    fun failNext(path: String, status: Int = 503, times: Int = 1) {
        faults[path] = status to times
    }

    /** The next request to [path] is answered only once the returned latch is counted down (at most a minute later). */
    fun holdNext(path: String): CountDownLatch = CountDownLatch(1).also { holds[path] = it }

    /** The user an issued access token belongs to (for tests). */
    fun userOf(accessToken: String): User? = accessTokens[accessToken]?.let { users[it] }

    /** Whether an SMS code was requested for [phone] (for tests). */
    fun smsCodeSent(phone: String): Boolean = smsCodesSent[phone] == true

    /** How many SMS codes were sent to each phone, e.g. a resent one after the first (for tests). */
    val smsCodeCounts = ConcurrentHashMap<String, Int>()

    // ---- plumbing -------------------------------------------------------------------------

    private class Call(
        val method: String, val path: String, val query: Map<String, String>, val body: JsonObject?, val user: User?,
        val queryAll: Map<String, List<String>> = emptyMap(), val culture: String? = null, val raw: String = "",
    )

    private class Reply(val status: Int, val json: Any?)

    private fun ok(value: Any?) = Reply(200, mapOf("success" to true, "value" to value, "errors" to emptyList<Any>()))
    private fun fail(code: String, message: String, status: Int = 200) = Reply(
        status, mapOf("success" to false, "value" to null, "errors" to listOf(
            mapOf("code" to code, "errorCode" to code, "messageCode" to code, "message" to message, "translateKey" to null)
        ))
    )

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.replace(Regex("/+"), "/")
        holds.remove(path)?.await(60, TimeUnit.SECONDS)
        faults[path]?.let { (status, times) ->
            if (times <= 1) faults.remove(path) else faults[path] = status to times - 1
            exchange.sendResponseHeaders(status, -1)
            return
        }
        val pairs = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val query = pairs.toMap()
        val queryAll = pairs.groupBy({ it.first }, { it.second })
        val text = exchange.requestBody.bufferedReader().use { it.readText() }
        val body = text.takeIf { it.isNotBlank() }?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
            ?.takeIf { it.isJsonObject }?.asJsonObject
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
        val user = token?.let { accessTokens[it] }?.let { users[it] }
        val call = Call(exchange.requestMethod.uppercase(), path, query, body, user, queryAll, exchange.requestHeaders.getFirst("Culture"), text)
        val reply = try {
            route(call, text)
        } catch (e: Exception) {
            Reply(500, mapOf("success" to false, "value" to null, "errors" to listOf(mapOf("code" to "server", "message" to e.toString()))))
        }
        if (reply.json == null) {
            exchange.sendResponseHeaders(reply.status, -1)
            return
        }
        val bytes = reply.json as? ByteArray ?: (reply.json as? String ?: gson.toJson(reply.json)).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (reply.json is ByteArray) "image/png" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(c: Call, raw: String): Reply {
        val p = c.path.trimEnd('/')
        val seg = p.split('/').filter { it.isNotEmpty() }
        // unauthorised paths
        when {
            p == "/__stub/fail" -> {
                failNext(c.query["path"] ?: "/", c.query["status"]?.toInt() ?: 503, c.query["times"]?.toInt() ?: 1)
                return ok(null)
            }
            p == "/remote-config" -> return Reply(200, HashMap(remoteConfig))
            p == "/api/users/anonymous" -> return ok(issueTokens(newUser(anonymous = true)))
            p == "/api/users-sms/code" || p == "/api/users/code" -> {
                val phone = c.body?.get("phone")?.takeIf { it.isJsonPrimitive }?.asString
                    ?: c.body?.entrySet()?.firstOrNull { it.value.isJsonPrimitive }?.value?.asString
                    ?: return fail("phone", "phone missing")
                // a sign-in code (not a phone change's) only for a phone with an account
                if (p == "/api/users-sms/code" && c.body?.get("type")?.asString != "phone_change" && phone !in accounts)
                    return fail("InvalidUser", "No user with this phone number")
                smsCodesSent[phone] = true
                smsCodeCounts.merge(phone, 1, Int::plus)
                return ok(null)
            }
            p == "/api/users-sms/login" || p == "/api/users/register" -> {
                val phone = c.body?.get("phone")?.asString ?: return fail("phone", "phone missing")
                val code = c.body.get("code")?.asString ?: c.body.get("smsCode")?.asString
                if (code == null || !code.matches(Regex("\\d{4,6}"))) return fail("InvalidCode", "wrong code")
                if (p == "/api/users/register") accounts += phone
                else if (phone !in accounts) return fail("InvalidUser", "No user with this phone number")
                val id = usersByPhone.getOrPut(phone) { newUser(anonymous = false).also { it.phone = phone; it.profile["phone"] = phone }.id }
                val user = users.getValue(id)
                // registration (RegisterUserWithCodeDto) fills in the profile
                if (p == "/api/users/register") listOf("firstName", "lastName", "email", "newsletterEmail", "newsletterPhone").forEach { k ->
                    c.body.get(k)?.takeIf { !it.isJsonNull }?.let { user.profile[k] = gson.fromJson(it, Any::class.java) }
                }
                // an anonymous basket carries over to the signed-in user
                c.user?.takeIf { it.anonymous && user.basket.isEmpty() }?.let { user.basket.addAll(it.basket) }
                return ok(issueTokens(user))
            }
            p == "/api/users/login" -> {
                val refresh = c.body?.get("refreshToken")?.asString
                val id = refresh?.let { refreshTokens.remove(it) } ?: return fail("InvalidToken", "unknown refresh token")
                return ok(issueTokens(users.getValue(id)))
            }
            p == "/api/mobileversion" -> return ok(minAppVersions.map { (platform, min) ->
                mapOf("platform" to platform, "minVersion" to min, "appCode" to catalogue.appVersions?.firstOrNull { it.platform == platform }?.appCode)
            })
            // the app asks for the shop settings with its anonymous client (AnonymousApi)
            p == "/api/inventory/settings" -> return ok(mapOf("storageBaseUrl" to "$url/storage/", "productBaseUrl" to "$url/products/",
                "imageTransformationUrl" to "$url/img/"))
            seg.size == 3 && seg[0] == "push" && seg[1] == "payload" -> {
                pushPayloadReads.merge(seg[2], 1, Int::plus)
                return pushPayloads[seg[2]]?.let { Reply(200, it) } ?: Reply(404, null)
            }
            // PayU's payment page (a web payment's link): paying there completes the order's payment (or its pending tip's), as PayU's notice to the shop would
            seg.size == 3 && seg[0] == "payu" && seg[1] == "pay" && c.method == "POST" -> {
                val order = users.values.flatMap { it.orders }.firstOrNull { it.id == seg[2].toLongOrNull() } ?: return Reply(404, null)
                if (order.tipPaymentStatus == "Pending") order.tipPaymentStatus = "Completed"
                else order.paymentStatus = "Completed"
                return Reply(200, null)
            }
            p.startsWith("/media/") && (p.endsWith(".png") || p.endsWith(".jpg")) -> return Reply(200, PNG)
            p == "/api/settings/countries" -> return ok(catalogue.countries)
            p == "/api/invoices/buyers/${seg.lastOrNull()}" && seg.size == 4 -> {
                if (!validNip(seg[3])) return fail("InvalidNip", "This NIP is not valid")
                val b = catalogue.buyers.firstOrNull { it.nip == seg[3] } ?: return fail("NotFound", "no buyer with this NIP")
                return ok(mapOf("name" to b.name, "taxId" to b.nip, "regonId" to b.regon, "krsId" to b.krs,
                    "addressString" to "${b.street} ${b.streetNo}, ${b.postalCode} ${b.city}, Polska"))
            }
        }
        if (p.startsWith("/api/app/")) return storiesFeed(c, p, raw)
        val u = c.user ?: return Reply(401, null)
        return authorised(c, u, p, seg)
    }

    private fun authorised(c: Call, u: User, p: String, seg: List<String>): Reply {
        val m = c.method
        when {
            // basket
            p == "/api/basket" && m == "GET" -> return ok(basketJson(u))
            p == "/api/basket/add" -> {
                val ean = c.body?.get("ean")?.asString ?: return fail("ean", "ean missing")
                val qty = c.body.get("quantity")?.asInt ?: 1
                if (!shop.add(u, ean, qty)) return fail("ProductNotFound", "unknown product $ean")
                return ok(basketJson(u))
            }
            p == "/api/basket/remove" -> {
                val ean = c.query["ean"] ?: c.body?.get("ean")?.asString ?: return fail("ean", "ean missing")
                shop.remove(u, ean, (c.query["quantity"] ?: c.body?.get("quantity")?.asString)?.toIntOrNull())
                return ok(basketJson(u))
            }
            p == "/api/basket/clear" -> { u.basket.clear(); u.basketCoupons.clear(); return ok(basketJson(u)) }
            p == "/api/basket/removeProhibitedItems" -> { shop.removeProhibited(u); return ok(basketJson(u)) }
            seg.take(3) == listOf("api", "basket", "setaddress") -> {
                val id = seg.getOrNull(3)?.toLongOrNull()
                if (u.addresses.none { it.id == id }) return fail("AddressNotFound", "no such address")
                u.basketAddressId = id
                return ok(basketJson(u))
            }
            p == "/api/basket/setlocation" -> {
                // LocationDto sends lat/lng as strings
                fun num(vararg k: String) = k.firstNotNullOfOrNull { c.body?.get(it)?.takeIf { e -> !e.isJsonNull }?.asString?.toDoubleOrNull() ?: c.query[it]?.toDoubleOrNull() }
                val lat = num("lat", "latitude")
                val lng = num("lng", "longitude")
                if (lat != null && lng != null && catalogue.darkStores.none { inArea(lat, lng, it.area) })
                    return fail("LocationNotSupported", "no dark store delivers here")
                u.location = if (lat != null && lng != null) lat to lng else null
                return ok(basketJson(u))
            }
            seg.take(4) == listOf("api", "basket", "coupons", "attach") -> {
                val coupon = u.coupons.firstOrNull { it.id == seg.getOrNull(4)?.toLongOrNull() } ?: return fail("CouponNotFound", "no such coupon")
                if (coupon !in u.basketCoupons) u.basketCoupons.add(coupon)
                return ok(basketJson(u))
            }
            seg.take(4) == listOf("api", "basket", "coupons", "detach") -> {
                u.basketCoupons.removeAll { it.id == seg.getOrNull(4)?.toLongOrNull() }
                return ok(basketJson(u))
            }
            // coupons
            seg.take(3) == listOf("api", "coupons", "activate") -> {
                val code = seg.getOrNull(3) ?: return fail("CouponNotFound", "code missing")
                val coupon = catalogue.coupons.firstOrNull { it.code.equals(code, ignoreCase = true) }
                    ?: return fail("CouponNotFound", "no coupon with this code")
                if (coupon in u.coupons) return fail("CouponAlreadyActivated", "coupon already active")
                u.coupons.add(coupon)
                return ok(couponJson(coupon, u))
            }
            seg.take(3) == listOf("api", "coupons", "remove") -> {
                val id = seg.getOrNull(3)?.toLongOrNull()
                u.coupons.removeAll { it.id == id }; u.basketCoupons.removeAll { it.id == id }
                return ok(null)
            }
            p == "/api/coupons" -> return ok(u.coupons.map { couponJson(it, u) })
            // orders
            p == "/api/orders/extendedcreate" -> {
                val order = shop.order(u, c.body?.get("comment")?.takeIf { !it.isJsonNull }?.asString,
                    c.body?.get("scheduleSlotId")?.takeIf { !it.isJsonNull }?.asLong)
                    ?: return fail(if (u.basket.isEmpty()) "EmptyBasket" else "InsufficientStock", "the basket can't be ordered")
                order.silentDelivery = c.body?.get("silentDelivery")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
                return ok(mapOf("estimatedWaitTimeInMinutes" to 30, "orderId" to order.id, "canDeliver" to true, "paymentId" to "pay-${order.id}"))
            }
            seg.size == 4 && seg[0] == "api" && seg[1] == "orders" && seg[2].toIntOrNull() != null && seg[3].toIntOrNull() != null -> {
                val page = seg[2].toInt(); val size = seg[3].toInt().coerceAtLeast(1)
                var list = u.orders.toList()
                c.query["active"]?.toBooleanStrictOrNull()?.let { active -> list = list.filter { (it.status !in setOf("Completed", "Canceled", "CourierCompleted")) == active } }
                c.query["scheduled"]?.toBooleanStrictOrNull()?.let { s -> list = list.filter { (it.scheduleSlotId != null) == s } }
                // the field names of app/orders2/OrdersDto.kt
                return ok(mapOf("page" to page, "pageSize" to size, "count" to list.size,
                    "items" to list.drop(page * size).take(size).map { orderJson(it, u) }))
            }
            seg.size == 3 && seg[1] == "orders" && seg[2].toLongOrNull() != null -> {
                val order = u.orders.firstOrNull { it.id == seg[2].toLong() } ?: return fail("OrderNotFound", "no such order")
                return ok(orderJson(order, u))
            }
            seg.size == 4 && seg[1] == "orders" && seg[3] == "cancel" -> {
                val order = u.orders.firstOrNull { it.id == seg[2].toLongOrNull() } ?: return fail("OrderNotFound", "no such order")
                if (!shop.cancel(u, order, c.query["recoverBasket"] == "true", c.query["reattachCoupons"] == "true"))
                    return fail("OrderCannotBeCanceled", "the order can't be canceled now")
                return ok(null)
            }
            seg.size == 3 && seg[1] == "feedbacks" -> {
                val order = u.orders.firstOrNull { it.id == seg[2].toLongOrNull() } ?: return fail("OrderNotFound", "no such order")
                order.feedback = c.body?.let { gson.fromJson(it, Map::class.java) as Map<String, Any?> }
                return ok(null)
            }
            p == "/api/v1/ordertips" -> return ok(catalogue.settings.defaultTips)
            seg.size == 4 && seg[2] == "ordertips" -> {
                // the body is the bare tip amount (TipsApi.setOrderTips)
                val order = u.orders.firstOrNull { it.id == seg[3].toLongOrNull() } ?: return fail("OrderNotFound", "no such order")
                val amount = c.raw.trim().toDoubleOrNull() ?: c.body?.get("amount")?.takeIf { !it.isJsonNull }?.asDouble
                    ?: return fail("InvalidTip", "tip amount missing")
                if (amount < 0) return fail("InvalidTip", "a tip can't be negative")
                order.tipAmount = amount
                return ok(null)
            }
            seg.take(2) == listOf("api", "scheduleslots") -> {
                // today's and the next two days' whole hours from SLOT_HOURS that start an hour from now or later, each slot's
                // id its hour since the epoch; a slot's free places are its size less the orders booked to it
                val from = System.currentTimeMillis() + 3_600_000
                val booked = users.values.flatMap { it.orders }.filter { it.status != "Canceled" }.groupingBy { it.scheduleSlotId }.eachCount()
                val hours = (0 until 3).flatMap { day -> SLOT_HOURS.map { h -> java.util.Calendar.getInstance().apply {
                    add(java.util.Calendar.DAY_OF_MONTH, day); set(java.util.Calendar.HOUR_OF_DAY, h)
                    set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0) } } }
                return ok(hours.filter { it.timeInMillis >= from }.map { at ->
                    val id = at.timeInMillis / 3_600_000
                    val free = maxOf(0, SLOT_SIZE - (booked[id] ?: 0))
                    mapOf("id" to id, "date" to at.timeInMillis, "hour" to at.get(java.util.Calendar.HOUR_OF_DAY),
                        "minutes" to at.get(java.util.Calendar.MINUTE), "status" to if (free > 0) "Available" else "Full",
                        "size" to SLOT_SIZE, "free" to free, "configurationId" to 1L)
                })
            }
            // favourites
            p == "/api/favourites" && m == "GET" -> return ok(u.favourites.map { mapOf("ean" to it) })
            seg.take(2) == listOf("api", "favourites") && seg.size == 3 -> {
                if (m == "DELETE") u.favourites.remove(seg[2]) else {
                    if (catalogue.product(seg[2]) == null) return fail("ProductNotFound", "unknown product")
                    u.favourites.add(seg[2])
                }
                return ok(mapOf("ean" to seg[2]))
            }
            // addresses
            p == "/api/addresses" && m == "GET" -> return ok(u.addresses.map { addressJson(it) })
            p == "/api/addresses" -> {
                val b = c.body ?: return fail("address", "address missing")
                fun s(k: String) = b.get(k)?.takeIf { !it.isJsonNull }?.asString
                fun d(k: String) = b.get(k)?.takeIf { !it.isJsonNull }?.asDouble
                val id = b.get("id")?.takeIf { !it.isJsonNull }?.asLong?.takeIf { i -> u.addresses.any { it.id == i } }
                val a = u.addresses.firstOrNull { it.id == id } ?: Address(shop.nextId(), null, null, null, null, null, null, null, null, null, null).also { u.addresses.add(it) }
                a.street = s("street"); a.streetNo = s("streetNo"); a.city = s("city"); a.postalCode = s("postalCode")
                a.latitude = d("latitude"); a.longitude = d("longitude"); a.doorNo = s("doorNo"); a.floor = s("floor")
                a.comments = s("comments"); a.label = s("label")
                if (u.addresses.none { it.isCurrent }) a.isCurrent = true
                return ok(addressJson(a))
            }
            seg.take(2) == listOf("api", "addresses") && seg.size == 4 && seg[3] == "current" -> {
                val a = u.addresses.firstOrNull { it.id == seg[2].toLongOrNull() } ?: return fail("AddressNotFound", "no such address")
                u.addresses.forEach { it.isCurrent = it === a }
                return ok(addressJson(a))
            }
            seg.take(2) == listOf("api", "addresses") && seg.size == 3 -> synchronized(u) { // the app removes several at once
                u.addresses.removeIf { it.id == seg[2].toLongOrNull() }
                if (u.addresses.none { it.isCurrent }) u.addresses.firstOrNull()?.isCurrent = true
                return ok(null)
            }
            // profile, push, sign-out
            p == "/api/users/profile" && m == "GET" -> return ok(u.profile)
            p == "/api/users/profile" -> {
                // a changed phone or e-mail needs the SMS code sent for it (any well-formed one, as at sign-in)
                fun changed(k: String) = c.body?.get(k)?.takeIf { !it.isJsonNull }?.asString.let { it != null && it != u.profile[k] }
                if ((changed("phone") || changed("email")) && c.body?.get("smsCode")?.takeIf { !it.isJsonNull }?.asString?.matches(Regex("\\d{4,6}")) != true)
                    return fail("InvalidCode", "The provided code is invalid")
                c.body?.entrySet()?.forEach { (k, v) -> if (k in u.profile) u.profile[k] = if (v.isJsonNull) null else gson.fromJson(v, Any::class.java) }
                return ok(u.profile)
            }
            p == "/api/push" -> { u.pushToken = c.body?.get("token")?.asString ?: c.body?.get("pushToken")?.asString; return ok(null) }
            p == "/api/users/logout" || p == "/api/users/anonymize" -> {
                accessTokens.values.removeAll { it == u.id }
                // a deleted account's refresh tokens go too: none of them signs it in again
                if (p == "/api/users/anonymize") refreshTokens.values.removeAll { it == u.id }
                return ok(null)
            }
            // dark stores and stock
            p == "/api/ixsavia/default" -> return ok(darkStoreJson(catalogue.darkStores.first { it.isDefault }))
            seg.take(3) == listOf("api", "ixsavia", "byid") -> {
                val s = catalogue.darkStores.firstOrNull { it.id == seg.getOrNull(3)?.toLongOrNull() } ?: return fail("NotFound", "no such dark store")
                return ok(darkStoreJson(s))
            }
            seg.size == 5 && seg[1] == "inventory" && seg[3] == "stocks" ->
                return ok(mapOf("lastInventoryUpdate" to mapOf("dateTime" to iso(System.currentTimeMillis())),
                    "inventoryStockItems" to shop.stock.map { (ean, q) -> mapOf("e" to ean, "q" to q) }))
            seg.size == 4 && seg[1] == "inventory" && seg[3] == "full" -> return ok(inventoryJson())
            seg.size == 4 && seg[1] == "inventory" && seg[3] == "specialCategories" -> return ok(emptyList<Any>())
            seg.size == 4 && seg[1] == "azure" && seg[3] == "search" -> {
                val filter = c.query["filter"].orEmpty().trim().lowercase()
                val take = c.query["take"]?.toIntOrNull() ?: 60
                val skip = c.query["skip"]?.toIntOrNull() ?: 0
                return ok(catalogue.products.filter { filter.isEmpty() || filter in it.title.lowercase() || filter in it.category }
                    .drop(skip).take(take).map { productJson(it) })
            }
            seg.size == 4 && seg[1] == "ixsavia" && seg[3] == "delivery-time" -> {
                // 20 minutes, and 10 more for each order under way (not scheduled, not finished) to an address in the
                // store's area; longer than 45 minutes is a long delivery time
                val store = catalogue.darkStores.firstOrNull { it.id == seg[2].toLongOrNull() } ?: return fail("NotFound", "no such dark store")
                val underWay = users.values.flatMap { it.orders }.count { o -> o.scheduleSlotId == null &&
                    o.status !in setOf("Completed", "Canceled", "CourierCompleted") &&
                    o.address?.let { a -> inArea(a.latitude ?: 0.0, a.longitude ?: 0.0, store.area) } == true }
                val minutes = 20L + 10L * underWay
                val now = System.currentTimeMillis()
                return ok(mapOf("canDeliver" to true, "isLongDeliveryTime" to (minutes > 45), "estimatedDeliveryTime" to mapOf(
                    "estimatedDeliveryTimeMinutes" to minutes, "estimatedDeliveryDateTimeEpoch" to now + minutes * 60_000L, "estimationDateTimeEpoch" to now)))
            }
            p == "/api/referrals/code" -> return ok("REF${u.id}")
            p == "/api/suggestions" -> {
                // the current address lies outside every dark store's area: the backend refuses, as for setlocation
                val current = u.addresses.firstOrNull { it.isCurrent }
                if (current?.latitude != null && current.longitude != null && catalogue.darkStores.none { inArea(current.latitude!!, current.longitude!!, it.area) })
                    return fail("LocationNotSupported", "no dark store delivers here")
                val inBasket = u.basket.map { it.ean }.toSet() + u.seenSuggestions
                val categories = catalogue.products.map { it.category }.distinct()
                return ok(catalogue.products.filter { it.ean !in inBasket && (shop.stock[it.ean] ?: 0) > 0 }.map { prod ->
                    val cat = (categories.indexOf(prod.category) + 1).toLong()
                    productJson(prod) + mapOf("categoryId" to cat, "subCategoryId" to cat * 100)
                })
            }
            seg.size == 4 && seg[1] == "suggestions" && seg[3] == "seen" -> { u.seenSuggestions.add(seg[2]); return ok(null) }
            p == "/api/deliveryfees" -> {
                // steps of app/.../delivery_fees/DeliveryFeeStepDto: the standard fee below the free-shipping threshold, none above
                val st = catalogue.settings
                return ok(listOf(
                    mapOf("fee" to st.standardDeliveryCost, "sortKey" to 0, "valueFrom" to 0.0, "valueTo" to st.freeShippingThreshold),
                    mapOf("fee" to 0.0, "sortKey" to 1, "valueFrom" to st.freeShippingThreshold, "valueTo" to 1_000_000.0)))
            }

            // product details, promotions, special lists, recommendations, buy again
            seg.size == 5 && seg[1] == "inventory" && seg[2] == "product" -> {
                val prod = catalogue.product(seg[3]) ?: catalogue.products.firstOrNull { it.ean.takeLast(6) == seg[3] }
                    ?: return fail("ProductNotFound", "no such product")
                return ok(productDetailsJson(prod))
            }
            seg.size == 4 && seg[1] == "inventory" && seg[2] == "promo" ->
                return ok(catalogue.products.filter { it.promo != null && (shop.stock[it.ean] ?: 0) > 0 }.map { mapOf("ean" to it.ean, "type" to it.promo) })
            seg.size == 5 && seg[1] == "inventory" && seg[3] == "special" -> {
                // CacheMode: NEW, PROMO (any promotion) or HIT (best sellers)
                val list = when (seg[4]) {
                    "NEW" -> catalogue.products.filter { it.isNew }
                    "HIT" -> catalogue.products.filter { it.promo == "TopSprzedazy" }
                    "PROMO" -> catalogue.products.filter { it.promo != null }
                    else -> return fail("NotFound", "no special list ${seg[4]}")
                }
                return ok(list.map { productJson(it) + categoryOf(it) })
            }
            seg.size == 4 && seg[1] == "inventory" && seg[3] == "onelastcravings" -> {
                // cheap products in stock that are not in the basket yet
                val inBasket = u.basket.map { it.ean }.toSet()
                return ok(catalogue.products.filter { it.ean !in inBasket && !it.verifyAge && (shop.stock[it.ean] ?: 0) > 0 }
                    .sortedBy { it.price }.take(3).map { mapOf("ean" to it.ean) })
            }
            seg.size == 6 && seg[1] == "inventory" && seg[3] == "specialCategories" && seg[5] == "products" -> {
                val sc = catalogue.specialCategories.firstOrNull { it.id == seg[4].toLongOrNull() } ?: return fail("CategoryNotFound", "no such category")
                return ok(specialCategoryJson(sc, withProducts = true))
            }
            seg.size == 4 && seg[1] == "inventory" && seg[3] == "specialCategories" ->
                return ok(catalogue.specialCategories.map { specialCategoryJson(it, withProducts = false) })
            p == "/api/calnefen" -> {
                // buy again: what the user's orders held, most bought (or by the sort asked) first
                val counts = linkedMapOf<String, Int>()
                u.orders.forEach { o -> o.lines.forEach { (prod, q) -> counts.merge(prod.ean, q, Int::plus) } }
                var eans = counts.keys.toList()
                val dir = if (c.query["sortDir"].equals("asc", true)) 1 else -1
                eans = when (c.query["sortType"]?.lowercase()) {
                    "price" -> eans.sortedBy { dir * (catalogue.product(it)?.price ?: 0.0) }
                    "name", "title" -> eans.sortedBy { catalogue.product(it)?.title }.let { if (dir < 0) it.reversed() else it }
                    else -> eans.sortedBy { dir * (counts[it] ?: 0) }
                }
                val page = c.query["page"]?.toIntOrNull() ?: 0
                val size = c.query["pageSize"]?.toIntOrNull() ?: 20
                return ok(eans.drop(page * size).take(size).map { mapOf("ean" to it) })
            }
            seg.size == 4 && seg[1] == "recommendations" -> {
                // products of the same category as the product (by id or ean), or of the category asked
                val ref = seg[3]
                val product = catalogue.products.firstOrNull { it.ean == ref || it.ean.takeLast(6).toLongOrNull() == ref.toLongOrNull() }
                val category = product?.category ?: catalogue.categories.firstOrNull { catalogue.categoryId(it) == ref.toLongOrNull() }
                return ok(catalogue.products.filter { it.category == category && it.ean != product?.ean }.map { mapOf("ean" to it.ean) })
            }
            p == "/api/productrecommendations" || p == "/api/events" -> {
                u.events.add(c.body?.toString() ?: "")
                return ok(null)
            }
            // sliders (banners) of a dark store
            seg.size >= 3 && seg[1] == "sliders" -> {
                val slider = catalogue.sliders.firstOrNull { it.id == seg[2].toLongOrNull() } ?: return fail("SliderNotFound", "no such slider")
                val banners = if (seg.getOrNull(3) == "categories") slider.banners.filter { it.category != null } else slider.banners
                return ok(banners.sortedBy { it.position }.map { bannerJson(it) })
            }
            // deals
            p == "/api/freebies" -> return ok(catalogue.deals.map { dealJson(it, details = false) })
            seg.size == 3 && seg[1] == "freebies" -> {
                val deal = catalogue.deals.firstOrNull { it.id == seg[2].toLongOrNull() } ?: return fail("DealNotFound", "no such deal")
                return ok(dealJson(deal, details = true))
            }
            p == "/api/infoMessages" -> {
                val lang = c.culture?.take(2)?.lowercase()
                val msgs = catalogue.infoMessages.filter { it.language == lang }.ifEmpty { catalogue.infoMessages.filter { it.language == "pl" } }
                return ok(msgs)
            }
            p == "/api/ixsavia/operations" -> return ok(catalogue.darkStores.map { mapOf("area" to it.area) })
            // big family card and its basket promotion
            p == "/api/users/big-family-card" -> {
                val number = c.body?.get("value")?.takeIf { !it.isJsonNull }?.asString
                if (number != null && !number.matches(Regex("\\d{4,20}"))) return fail("InvalidCardNumber", "card number must be digits")
                u.profile["cydeRaNumber"] = number
                if (number == null) u.bigFamilyPromo = false
                return ok(null)
            }
            p == "/api/basket/setBigFamilyPromo" -> {
                val active = c.body?.get("isActive")?.asBoolean ?: false
                if (active && u.profile["cydeRaNumber"] == null) return fail("NoCydeRaNumber", "no card number saved")
                u.bigFamilyPromo = active
                return ok(basketJson(u))
            }
            p == "/api/voip/call" -> {
                // the app's CallDto: employeeUserId is the courier, customerUserId the customer (the signed-in user);
                // the call connects them while the courier is on one of the customer's orders
                val courierId = c.body?.get("employeeUserId")?.takeIf { !it.isJsonNull }?.asLong
                val customerId = c.body?.get("customerUserId")?.takeIf { !it.isJsonNull }?.asLong
                if (customerId != u.id.toLong()) return fail("NotTheCustomer", "only the order's customer can call its courier")
                val order = u.orders.firstOrNull { it.courier?.id == courierId && it.status in COURIER_ON_ORDER }
                    ?: return fail("NoActiveOrder", "no order to call about")
                voipCalls.add(VoipCall(order.id, order.courier!!.id, customerId))
                return ok(null)
            }
            // PayU, through the shop: methods, saved tokens, order payments; nothing is ever paid here
            p == "/api/payu/methods" -> return ok(mapOf(
                "payByLinks" to catalogue.payByLinks.map { mapOf("value" to it.value, "name" to it.name, "brandImageUrl" to "$url/media/pay-${it.value}.png",
                    "status" to it.status, "minAmount" to it.minAmount, "maxAmount" to it.maxAmount) },
                "cardTokens" to u.cardTokens.map { (token, masked) -> mapOf("value" to token, "cardNumberMasked" to masked, "cardBrand" to "VISA",
                    "cardExpirationYear" to "2030", "cardExpirationMonth" to "12", "brandImageUrl" to "$url/media/pay-card.png",
                    "preferred" to false, "status" to "ACTIVE") },
                "pexTokens" to emptyList<Any>(),
                "blikTokens" to u.blikTokens.map { mapOf("value" to it, "type" to "UID", "brandImageUrl" to "$url/media/pay-blik.png") }))
            seg.size == 4 && seg[1] == "payu" && seg[2] == "tokens" && m == "DELETE" -> { u.cardTokens.remove(seg[3]); u.blikTokens.remove(seg[3]); return ok(null) }
            seg.size == 4 && seg[1] == "payu" && seg[2] == "orders" -> {
                val order = u.orders.firstOrNull { it.id == seg[3].toLongOrNull() } ?: return fail("OrderNotFound", "no such order")
                val method = c.body?.getAsJsonObject("paymentMethod")
                val type = method?.get("type")?.asString ?: return fail("PaymentMethodMissing", "payment method missing")
                val value = method.get("value")?.asString
                val link = catalogue.payByLinks.firstOrNull { it.value == value }
                val cents = Math.round(order.totals.total * 100)
                if (type == "PBL" && (link == null || link.status != "ENABLED" || cents < link.minAmount || cents > link.maxAmount)) {
                    order.paymentErrors.add("PaymentMethodUnavailable")
                    return fail("PaymentMethodUnavailable", "this method can't pay this order")
                }
                order.payMethod = type to value
                // PayU takes a BLIK code as the method's value (type BLIK_AUTHORIZATION_CODE), as the app sends it
                if (type == "BLIK_AUTHORIZATION_CODE" && value?.matches(Regex("\\d{6}")) != true) {
                    order.paymentErrors.add("InvalidBlikCode")
                    return fail("InvalidBlikCode", "a BLIK code has six digits")
                }
                // an order already paid: this PayU order pays the tip set after delivery (TipsApi.setOrderTips)
                if (order.paymentStatus == "Completed" && order.tipAmount != null) order.tipPaymentStatus = "Pending"
                else order.paymentStatus = "Pending"
                // the payment goes on in a web page or a 3DS check, which the PayU stand-in answers unpaid unless a test sets it to pay
                val status = if (type == "CARD_TOKEN") "WARNING_CONTINUE_3DS" else "SUCCESS"
                return ok(mapOf("status" to mapOf("statusCode" to status), "orderId" to "payu-${order.id}",
                    "redirectUri" to "$url/payu/pay/${order.id}"))
            }
            seg.size == 6 && seg[1] == "payu" && seg[2] == "orders" && seg[4] == "transactions" -> {
                val order = u.orders.firstOrNull { it.id == seg[3].toLongOrNull() } ?: return fail("OrderNotFound", "no such order")
                return ok(order.paymentErrors.map { mapOf("code" to it, "errorCode" to it, "messageCode" to it, "message" to it, "translateKey" to null) })
            }
        }
        return fail("NotFound", "${c.method} ${c.path} is not served by the stub server", 404)
    }

    /** The stories feed API (Stories.kt): bare bodies, no envelope. */
    private fun storiesFeed(c: Call, p: String, raw: String): Reply {
        val (status, body) = stories.handle(c.method, p, c.queryAll, raw, url) ?: return Reply(404, null)
        return Reply(status, body)
    }

    // ---- json -------------------------------------------------------------------------------

    private fun newUser(anonymous: Boolean): User {
        val id = shop.nextId().toInt()
        return User(id, anonymous).also { users[id] = it }
    }

    private fun issueTokens(user: User): Map<String, Any?> {
        val access = "t-" + UUID.randomUUID()
        val refresh = "r-" + UUID.randomUUID()
        accessTokens[access] = user.id
        refreshTokens[refresh] = user.id
        return mapOf("token" to access, "refreshToken" to refresh, "expires" to System.currentTimeMillis() + 3_600_000,
            "user" to mapOf("id" to user.id, "email" to null, "anonymous" to user.anonymous))
    }

    private fun iso(millis: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(millis))

    private fun itemJson(p: Product, q: Int) = mapOf(
        "ean" to p.ean, "title" to p.title, "subtitle" to p.subtitle, "imagePath" to "", "quantity" to q,
        "quantityAvailable" to (shop.stock[p.ean] ?: 0), "price" to p.price, "insufficientStock" to (q > (shop.stock[p.ean] ?: 0)),
        "stockItemId" to p.ean.takeLast(6).toInt(), "vat" to p.vat, "weight" to p.weight, "maxQuantity" to (shop.stock[p.ean] ?: 0),
        "isRemovable" to true, "isExcludedFromDiscount" to false, "isFreebie" to false, "packInfo" to p.packInfo,
        "priceBeforePromo" to null, "isPromo" to false, "id" to p.ean.takeLast(6).toInt(), "verifyAge" to p.verifyAge,
    )

    private fun basketJson(u: User): Map<String, Any?> {
        val t = shop.totals(u)
        val s = catalogue.settings
        val address = u.addresses.firstOrNull { it.id == u.basketAddressId }
        // metres from the default dark store to the basket's address or location
        val store = catalogue.darkStores.first { it.isDefault }
        val distance = (address?.latitude?.let { la -> address.longitude?.let { la to it } } ?: u.location)
            ?.let { (la, lo) -> metres(store.latitude, store.longitude, la, lo) }
        return mapOf(
            "id" to u.id, "userId" to u.id, "addressId" to u.basketAddressId, "address" to address?.let { addressJson(it) },
            "synetorId" to (address?.let { storeOf(it) } ?: store).id,
            "items" to u.basket.mapNotNull { l -> catalogue.product(l.ean)?.let { itemJson(it, l.quantity) } } +
                listOfNotNull(s.thresholdGiftEan?.takeIf { t.gift }?.let { catalogue.product(it) }?.let { itemJson(it, 1) +
                    mapOf("price" to 0.0, "priceBeforePromo" to it.price, "isFreebie" to true, "isRemovable" to false) }),
            "itemTotal" to t.itemTotal, "total" to t.total, "delivery" to t.delivery,
            "coupons" to u.basketCoupons.map { couponJson(it, u) },
            "standardDeliveryCost" to s.standardDeliveryCost, "freeShippingThreshold" to s.freeShippingThreshold,
            "discountThreshold" to (s.couponThresholds.orEmpty().firstOrNull { it > t.itemTotal } ?: 0.0),
            "discountValue" to t.thresholdDiscount, "discountPercentage" to 0.0, "discountDelivery" to 0.0,
            "discountFromCrossingThreshold" to t.thresholdDiscount, "totalForThresholdDiscount" to t.itemTotal,
            "thresholdDiscountType" to if (t.thresholdDiscount > 0) "COUPON" else null,
            "availableThresholds" to s.couponThresholds.orEmpty(),
            "totalForFreeShipping" to t.itemTotal, // the value counted towards free delivery
            "totalWithoutDiscount" to t.totalWithoutDiscount, "isDiscountThresholdCrossed" to (t.thresholdDiscount > 0),
            "isFreeShipping" to t.isFreeShipping, "paperBagFee" to t.paperBagFee, "additionalFees" to emptyList<Any>(),
            "checkoutTrialDate" to null, "insufficientStock" to shop.insufficientStock(u), "totalWeight" to t.totalWeight,
            "maxWeight" to s.maxWeight, "isBanned" to u.banned, "picodi" to null,
            "basketUser" to mapOf("isAdult" to !u.anonymous, "canOrderOutsideSynetorHours" to false),
            "basketValidity" to mapOf("lastRefresh" to iso(System.currentTimeMillis()), "validityTimeInSeconds" to s.basketValiditySeconds),
            "isSilentDeliveryAllowed" to true, "distance" to distance, "distanceDeliveryTime" to distance?.let { 15 + it / 500 }, "thresholdCouponValue" to s.thresholdCouponValue,
            "thresholdDiscountInfoFromBasketValue" to null, "isB2BPromoActive" to false,
            "cydeRaPromotion" to mapOf("isBigFamilyPromoActive" to u.bigFamilyPromo, "cydeRaNumber" to u.profile["cydeRaNumber"]),
        )
    }

    private fun productJson(p: Product) = mapOf(
        "quantity" to (shop.stock[p.ean] ?: 0), "ean" to p.ean, "maxQuantity" to (shop.stock[p.ean] ?: 0), "headline" to "",
        "headLine" to "", "title" to p.title, "subTitle" to p.subtitle, "price" to p.price, "packInfo" to p.packInfo,
        "imagePath" to "", "isHit" to false, "isPromo" to false, "priceBeforePromo" to p.price, "promoText" to null,
        "isNew" to p.isNew, "isCold" to false, "isBundle" to false, "showOutOfStock" to true, "weight" to p.weight.toString(),
        "vat" to p.vat, "id" to p.ean.takeLast(6).toLong(), "currency" to "PLN", "verifyAge" to p.verifyAge, "pricePerUnitText" to null,
    )

    /** One category a catalogue category, each with one subcategory holding its products. */
    private fun inventoryJson() = catalogue.products.groupBy { it.category }.entries.mapIndexed { i, (name, products) ->
        val id = (i + 1).toLong()
        val sub = id * 100
        fun category(catId: Long, parent: Long?) = mapOf("id" to catId, "name" to name.replaceFirstChar { it.uppercase() },
            "key" to name, "number" to catId, "order" to i, "imagePath" to "", "iconPath" to "", "mobileCategoryView" to null,
            "mobileMainCategoryView" to null, "parentId" to parent, "verifyAge" to products.all { it.verifyAge }, "backgroundColor" to null)
        category(id, null) + mapOf("subCategories" to listOf(category(sub, id) + mapOf("products" to products.mapIndexed { j, p ->
            productJson(p) + mapOf("categoryId" to id, "subCategoryId" to sub, "subCategoryName" to name, "sortOrder" to j) })))
    }

    private fun couponJson(c: CouponDef, u: User) = mapOf(
        "id" to c.id, "name" to c.name, "display" to c.display, "description" to c.description, "validTill" to null,
        "validFrom" to null, "freeShipping" to (c.freeShipping ?: false), "noPaperBags" to false, "fixedDiscount" to c.fixedDiscount,
        "percentDiscount" to c.percentDiscount, "referal" to false, "gift" to false, "valid" to true,
        "minOrderValue" to c.minOrderValue, "calculatedDiscount" to null, "usageNumber" to null,
    )

    private fun addressJson(a: Address) = mapOf(
        "id" to a.id, "street" to a.street, "streetNo" to a.streetNo, "city" to a.city, "doorNo" to a.doorNo,
        "floor" to a.floor, "latitude" to a.latitude, "longitude" to a.longitude, "postalCode" to a.postalCode,
        "porch" to null, "comments" to a.comments, "courierComment" to null, "isCurrent" to a.isCurrent, "label" to a.label,
        "isCurrentNotVirtual" to a.isCurrent, "isVirtual" to false, "synetorId" to storeOf(a).id,
    )

    /** The dark store whose area holds the address (the default one for an address without a place or outside every area). */
    private fun storeOf(a: Address) = catalogue.darkStores.firstOrNull { s ->
        a.latitude?.let { la -> a.longitude?.let { lo -> inArea(la, lo, s.area) } } == true
    } ?: catalogue.darkStores.first { it.isDefault }

    private fun darkStoreJson(s: DarkStore) = mapOf(
        "id" to s.id, "name" to s.name, "identifier" to s.identifier, "virtual" to false, "sortKey" to 0, "sliderId" to s.sliderId,
        "address" to mapOf("id" to s.id, "city" to s.city, "latitude" to s.latitude, "longitude" to s.longitude),
        "openingTime" to mapOf("openHour" to 0, "openMinute" to 0, "closeHour" to 23, "closeMinute" to 59, "localTime" to true, "isOpen" to true,
            "openingTimeUpdateDate" to mapOf("dateTime" to iso(System.currentTimeMillis()))),
        "available" to (s.unavailableMessage == null), "unavailableMessage" to s.unavailableMessage, "additionalInfoText" to null, "courierSplitEnabled" to false,
        "isVirtualSplitEnabled" to false, "courierAddressVisible" to true, "genericMessage" to null,
    )

    private fun categoryOf(p: Product): Map<String, Any?> {
        val id = catalogue.categoryId(p.category)
        return mapOf("categoryId" to id, "subCategoryId" to id * 100, "subCategoryName" to p.category)
    }

    private fun productDetailsJson(p: Product): Map<String, Any?> {
        val cat = catalogue.categoryId(p.category)
        fun section(title: String, text: String?) = text?.let { "<div><span class=\"itemHeader\">$title</span><p>$it</p></div>" }
        return mapOf(
            "ean" to p.ean, "headline" to "", "title" to p.title, "subTitle" to p.subtitle, "price" to p.price, "priceBeforePromo" to p.price,
            "vat" to p.vat.toLong(), "maxQuantity" to (shop.stock[p.ean] ?: 0), "packInfo" to p.packInfo, "mainCategoryId" to cat,
            "subCategoryId" to cat * 100, "imagePath" to "", "imagePathLastComponent" to "", "isHit" to (p.promo == "TopSprzedazy"),
            "isPromo" to false, "isNew" to p.isNew, "isCold" to (p.category == "dairy"), "isBundle" to false,
            "information" to section("Opis produktu", p.description), "ingredients" to section("Składniki", p.ingredients),
            "dietary" to null, "storage" to null, "misk" to null, "weight" to p.weight.toString(), "nutrition" to null, "pickInfo" to null,
            "quantity" to (shop.stock[p.ean] ?: 0), "supplier" to null, "id" to p.ean.takeLast(6).toLong(), "verifyAge" to p.verifyAge,
            "pricePerUnitText" to null, "description" to p.description,
        )
    }

    private fun specialCategoryJson(sc: SpecialCategory, withProducts: Boolean) = mapOf(
        "id" to sc.id, "parentId" to null, "key" to sc.key, "number" to sc.id, "code" to sc.key, "name" to sc.name,
        "verifyAge" to false, "iconPath" to "", "imagePath" to "", "order" to 0, "isActive" to true, "isVisible" to true,
        "products" to if (withProducts) sc.eans.mapNotNull { catalogue.product(it) }.mapIndexed { i, p -> productJson(p) + categoryOf(p) + mapOf("sortOrder" to i) } else null,
    )

    private fun bannerJson(b: Banner): Map<String, Any?> {
        val cat = b.category?.let { catalogue.categoryId(it) }
        return mapOf(
            "link" to (if (b.image.startsWith("/")) url + b.image else b.image), "type" to if (cat != null) 1 else 2,
            "position" to b.position, "containsAlco" to catalogue.products.any { it.category == b.category && it.verifyAge },
            "redirectUrl" to (b.url ?: cat?.let { categoryLink(it) }), "redirectable" to (cat != null || b.url != null), "isExternalUrl" to (b.url != null),
            "mainCategoryId" to cat, "categoryId" to cat?.let { it * 100 },
        )
    }

    // an in-app banner's target: a long dynamic link whose deep link is the shop's category address
    private fun categoryLink(categoryId: Long) = "https://links.app.example/?link=https://www.app.example/category/$categoryId"

    private fun dealJson(d: Deal, details: Boolean): Map<String, Any?> {
        val items = d.eans.mapNotNull { catalogue.product(it) }.filter { (shop.stock[it.ean] ?: 0) > 0 }.map { productJson(it) + categoryOf(it) }
        return mapOf("id" to d.id, "promoZoneName" to d.name, "bannerUrl" to "$url/media/deal-${d.id}.png",
            "shortDescription" to d.description, "items" to items) + if (details) mapOf("description" to d.description, "endDate" to d.endDate) else emptyMap()
    }

    private fun orderJson(o: Order, u: User): Map<String, Any?> {
        val t = o.totals
        return mapOf(
            "id" to o.id, "version" to 1L, "address" to o.address?.let { addressJson(it) },
            "courier" to o.courier?.let { mapOf("id" to it.id, "firstname" to it.firstname, "lastname" to it.lastname, "phone" to null, "email" to null) },
            "customer" to mapOf("id" to u.id.toLong(), "firstname" to u.profile["firstName"], "lastname" to u.profile["lastName"],
                "phone" to u.phone, "email" to u.profile["email"]),
            "pendingRefund" to 0.0, "refunded" to 0.0, "total" to t.total, "discount" to t.discount, "delivery" to t.delivery,
            "printed" to false,
            "items" to (o.lines.map { (p, q) -> Triple(p, q, p.price) } + listOfNotNull(o.gift?.let { Triple(it, 1, 0.0) })).mapIndexed { i, (p, q, price) ->
                mapOf("id" to (o.id * 100 + i), "name" to p.title, "quantity" to q,
                "price" to price, "returned" to false, "onReceipt" to true, "product" to null, "pickInfo" to null, "quantityAvailable" to q) },
            "synetor" to null, "status" to o.status, "paymentStatus" to o.paymentStatus, "tipPaymentStatus" to o.tipPaymentStatus,
            "tipAmount" to o.tipAmount, "feedback" to o.feedback, "date" to o.createdMillis, "estimatedDeliveryTime" to 30L,
            "scheduled" to (o.scheduleSlotId != null), "canWait" to true, "verifyAge" to o.lines.any { it.first.verifyAge },
            "ageVerification" to false, "comment" to o.comment, "silentDelivery" to o.silentDelivery,
            "coupons" to o.coupons.map { mapOf("id" to it.id, "name" to it.name, "display" to it.display, "description" to it.description) },
            "synetorId" to catalogue.darkStores.first { it.isDefault }.id.toInt(), "synetorName" to catalogue.darkStores.first { it.isDefault }.name,
            "cancelReason" to o.cancelReason, "productsTotal" to t.itemTotal,
            "standardDeliveryCost" to catalogue.settings.standardDeliveryCost, "paperBagFee" to t.paperBagFee,
            "additionalFees" to emptyList<Any>(), "estimatedDeliveryTimeMinutes" to 30,
            "thresholdDiscountType" to if (t.thresholdDiscount > 0) "COUPON" else null, "thresholdDiscountValue" to t.thresholdDiscount,
        )
    }
}

/** Whether a point lies inside an area given as "lat lng,lat lng,..." (ray casting). */
internal fun inArea(lat: Double, lng: Double, area: String): Boolean {
    val pts = area.split(',').map { it.trim().split(' ').let { (a, b) -> a.toDouble() to b.toDouble() } }
    var inside = false
    for (i in pts.indices) {
        val (y1, x1) = pts[i]
        val (y2, x2) = pts[(i + pts.size - 1) % pts.size]
        if ((y1 > lat) != (y2 > lat) && lng < (x2 - x1) * (lat - y1) / (y2 - y1) + x1) inside = !inside
    }
    return inside
}

internal fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Int {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val h = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2).let { it * it }
    return (2 * 6_371_000.0 * Math.asin(Math.sqrt(h))).toInt()
}

/** The statuses in which a courier is on the order (the app offers the call to the courier in these). */
private val COURIER_ON_ORDER = setOf("CourierAccepted", "CourierPicking", "PickingCompleted", "CourierTracking", "CourierAtLocation")

/** Places in one delivery slot. */
private const val SLOT_SIZE = 5

/** The hours a delivery slot starts at. */
private val SLOT_HOURS = 9..20

/** A Polish NIP: ten digits, the last the weighted sum of the others modulo 11. */
internal fun validNip(nip: String): Boolean = nip.length == 10 && nip.all { it.isDigit() } &&
    intArrayOf(6, 5, 7, 2, 3, 4, 5, 6, 7).withIndex().sumOf { (i, w) -> w * (nip[i] - '0') } % 11 == nip[9] - '0'

/** A 1x1 grey PNG: the picture every png or jpg path under /media/ answers (banners, deals, payment brands, story pages). */
private val PNG: ByteArray = java.util.Base64.getDecoder().decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AAAAwgDBUl5XUQAAAABJRU5ErkJggg==")

/** Start command: runs the server on the port given (default 8080) until stopped. */
fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("stub server on ${server.url}")
    Thread.currentThread().join()
}
