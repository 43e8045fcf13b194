/*
 * Fetches the default tip values and stores a tip for an order, both over the authorized HTTP
 * client. getDefaultTips decodes the GET reply, and attemptResolveDefaultTips then passes only a
 * non-null, non-empty, successful value; anything else becomes an OrderTipsException. setOrderTips
 * logs failures and returns false instead.
 */
package app.api

import auth.AuthorizeClient
import logging.NonFatalLogger
import app.order.OrderTipsException
import com.valtalia.domain.base.NoValueDto
import com.valtalia.model_datasource.order.tips.DefaultTipsDto
import com.valtalia.model_datasource.order.tips.DefaultTipsModel
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

class TipsApi(
    private val authorizeClient: AuthorizeClient,
    private val nonFatalLogger: NonFatalLogger,
) {
    @Throws(OrderTipsException::class)
    suspend fun getDefaultTips(): DefaultTipsModel {
        val tipsDto = try {
            authorizeClient.client().request {
                url("/api/v1/ordertips")
                contentType(ContentType.Application.Json)
                method = HttpMethod.Get
            }.body<DefaultTipsDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("TipsApi | getDefaultTips() with Exception: $e"))
            // A DTO with a null value sends network and parsing failures down the same throw path
            // as a bad server reply.
            DefaultTipsDto(null)
        }
        attemptResolveDefaultTips(tipsDto)

        // The !! relies on attemptResolveDefaultTips having returned, which only happens when
        // value is non-null.
        return DefaultTipsModel(tipsDto.value!!)
    }

    @Throws(OrderTipsException::class)
    suspend fun setOrderTips(orderId: Long, tip: Float): Boolean {
        return try {
            val setOrderTipsDto = authorizeClient.client().request {
                url("/api/v1/ordertips/$orderId")
                contentType(ContentType.Application.Json)
                setBody(tip)
                method = HttpMethod.Put
            }.body<NoValueDto>()
            setOrderTipsDto.success
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("TipsApi | setOrderTips() with Exception: $e"))
            false
        }
    }

    private fun attemptResolveDefaultTips(tipsDto: DefaultTipsDto) {
        tipsDto.value?.let {
            if (it.isNotEmpty() && tipsDto.success) {
                return
            }
        }
        // Reached on a null value, an empty value or success false; the message is the first
        // server error, or null when errors is empty.
        throw OrderTipsException(tipsDto.errors.firstOrNull()?.message)
    }
}
