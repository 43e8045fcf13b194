/*
 * Serves InfoMessagesProvider lookups by passing each call unchanged to InfoMessagesDataSource, so
 * caching, retries and null results all come from there.
 */
package app.infomessages2

import app.messages.InfoMessage

class InfoMessagesRepository(
    private val dataSource: InfoMessagesDataSource
): InfoMessagesProvider {

    override suspend fun findBasketValueDiscount(): InfoMessage? {
        return dataSource.findBasketValueDiscount()
    }

    override suspend fun findDeliveryFeeDiscount(): InfoMessage? {
        return dataSource.findDeliveryFeeDiscount()
    }

    override suspend fun findFaq(): InfoMessage? {
        return dataSource.findFaq()
    }
}
