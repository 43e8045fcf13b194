/*
 * Fetches info messages from the user API once, keeps them in memory and finds single messages by
 * name. Each lookup loads first, so the first call makes the request and later calls reuse the
 * cache. An ApiException leaves the cache null, so that lookup returns null and the next call
 * tries again.
 */
package app.infomessages2

import app.exceptions.ApiException
import app.infomessages.toInfoMessages
import app.messages.InfoMessage
import app.messages.InfoMessages
import app.stories.async.UserApi

class InfoMessagesDataSource(
    private val userApi: UserApi
) {
    private var cachedInfoMessages: InfoMessages? = null

    private suspend fun loadInfoMessages() {
        if(cachedInfoMessages != null) return

        try {
            cachedInfoMessages = userApi.getInfoMessages().toInfoMessages()
        } catch (e: ApiException) { /*ignored*/ }
    }

    suspend fun findBasketValueDiscount(): InfoMessage? {
        loadInfoMessages()

        // With ignoreCase false the match is exact and case-sensitive, and find returns the first
        // message with that name.
        return cachedInfoMessages?.messages?.find { it.name.equals("BasketValueDiscount", false) }
    }

    suspend fun findDeliveryFeeDiscount(): InfoMessage? {
        loadInfoMessages()

        return cachedInfoMessages?.messages?.find { it.name.equals("DeliveryFeeDiscount", false) }
    }

    suspend fun findFaq(): InfoMessage? {
        loadInfoMessages()

        return cachedInfoMessages?.messages?.find { it.name.equals("Faq", false) }
    }
}
