/*
 * Starts a new StubServer for each test (JUnit 4 makes a new instance per test method) and stops
 * it afterwards. The call helper sends a method, a path, an optional JSON body and an optional
 * bearer token. It returns the status and the parsed JSON object, reading the error stream from
 * status 400 up. signIn logs in with an SMS code and extracts the token that the basket, order and
 * buy-again calls send.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

class StubServerTest {
    private val server = StubServer().start()

    @After
    fun stop() = server.stop()

    private fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, JsonObject?> {
        val c = URL(server.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val status = c.responseCode
        val text = (if (status < 400) c.inputStream else c.errorStream)?.bufferedReader()?.use { it.readText() }
        return status to text?.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
    }

    private fun signIn(): String {
        val (_, reply) = call("POST", "/api/users-sms/login", """{"phone":"+48500100200","code":"1234"}""")
        return reply!!["value"].asJsonObject["token"].asString
    }

    @Test
    fun basketTotalFollowsItemsDeliveryBagAndCoupons() {
        val token = signIn()
        // 2 x 3.99 + 7.49 = 15.47; + delivery 9.99 + bag 0.50 = 25.96
        call("POST", "/api/basket/add", """{"ean":"5900000000011","quantity":2}""", token)
        val basket = call("POST", "/api/basket/add", """{"ean":"5900000000028","quantity":1}""", token).second!!["value"].asJsonObject
        assertEquals(15.47, basket["itemTotal"].asDouble, 1e-9)
        assertEquals(25.96, basket["total"].asDouble, 1e-9)
        // removing the butter: 7.98 + 9.99 + 0.50
        val after = call("POST", "/api/basket/remove?ean=5900000000028", null, token).second!!["value"].asJsonObject
        assertEquals(18.47, after["total"].asDouble, 1e-9)
        // a free-delivery coupon drops the delivery fee
        val coupon = call("POST", "/api/coupons/activate/FREEDELIVERY", null, token).second!!["value"].asJsonObject
        val withCoupon = call("POST", "/api/basket/coupons/attach/${coupon["id"].asLong}", null, token).second!!["value"].asJsonObject
        assertEquals(8.48, withCoupon["total"].asDouble, 1e-9)
    }

    @Test
    fun anOrderTakesTheBasketAndIsListed() {
        val token = signIn()
        call("POST", "/api/basket/add", """{"ean":"5900000000042","quantity":3}""", token)
        val created = call("POST", "/api/orders/extendedcreate?getDeliveryTime=true", """{"willWait":true,"comment":null}""", token).second!!
        assertTrue(created["success"].asBoolean)
        val orders = call("GET", "/api/orders/0/10", null, token).second!!["value"].asJsonObject
        assertEquals(1, orders["count"].asInt)
        assertEquals(created["value"].asJsonObject["orderId"].asLong, orders["items"].asJsonArray[0].asJsonObject["id"].asLong)
        assertEquals("New", orders["items"].asJsonArray[0].asJsonObject["paymentStatus"].asString)
        assertEquals(0, call("GET", "/api/basket", null, token).second!!["value"].asJsonObject["items"].asJsonArray.size())
    }

    @Test
    fun signInNeedsAWellFormedCodeAndCallsNeedAnIssuedToken() {
        assertFalse(call("POST", "/api/users-sms/login", """{"phone":"+48500100200","code":"12a"}""").second!!["success"].asBoolean)
        assertEquals(401, call("GET", "/api/basket", null, "made-up").first)
        server.failNext("/api/basket", 503)
        val token = signIn()
        assertEquals(503, call("GET", "/api/basket", null, token).first)
        assertEquals(200, call("GET", "/api/basket", null, token).first)
    }

    /** A stories feed answer: a bare JSON body. */
    private fun feed(path: String) = URL(server.url + path).openStream().bufferedReader().use { JsonParser.parseString(it.readText()) }

    @Test
    fun storiesAreFilteredAndPollVotesCountedFromPostedActivities() {
        val news = feed("/api/app/stories?categories=cat-news").asJsonObject["stories"].asJsonArray
        assertEquals(listOf("story-new-store"), news.map { it.asJsonObject["id"].asString })
        val found = feed("/api/app/search/stories?query=banana&sorting=date&order=desc&timeWindow=all").asJsonObject["stories"].asJsonArray
        assertEquals("story-smoothie", found[0].asJsonObject["id"].asString)
        for (user in listOf("u1", "u2", "u1")) {
            call("POST", "/api/app/activities", """[{"type":"VOTED_POLL","externalId":"$user","pageId":"page-pancakes-poll","pollAnswerId":"ans-honey"}]""")
        }
        val poll = feed("/api/app/polls?ids=poll-topping").asJsonArray[0].asJsonObject
        val honey = poll["answers"].asJsonArray.map { it.asJsonObject }.first { it["id"].asString == "ans-honey" }
        assertEquals(2, honey["voteCount"].asInt)
        assertEquals("ans-honey", feed("/api/app/users/u1/activity").asJsonObject["PollAnswers"].asJsonArray[0].asString)
    }

    @Test
    fun buyAgainListsWhatOrdersHeld() {
        val token = signIn()
        call("POST", "/api/basket/add", """{"ean":"5900000000028","quantity":2}""", token)
        call("POST", "/api/orders/extendedcreate", """{"willWait":true}""", token)
        val again = call("GET", "/api/calnefen?page=0&pageSize=20&sortType=count&sortDir=desc", null, token).second!!["value"].asJsonArray
        assertEquals("5900000000028", again[0].asJsonObject["ean"].asString)
    }
}
