package app.infomessages2

import app.messages.InfoMessage

/**
 * The info messages shown in the basket and the FAQ; implemented by [InfoMessagesRepository].
 */
interface InfoMessagesProvider {
    suspend fun findBasketValueDiscount(): InfoMessage?

    suspend fun findDeliveryFeeDiscount(): InfoMessage?

    suspend fun findFaq(): InfoMessage?
}
