/*
 * Wraps three payment endpoints reached through the authorized HTTP client: creating a PayU order,
 * listing payment methods, and deleting a stored token. Each call catches any exception from the
 * request or body parsing and reports it to the non-fatal logger. The two reading calls then
 * continue with a fallback DTO, so their later success checks decide which exception to throw.
 * Nullable DTOs are turned into domain types: a missing required field either fails the whole call
 * or drops a single entry. The class keeps no state of its own beyond the injected client and
 * logger.
 */
package app.api

import app.exceptions.ConversionException
import app.exceptions.ErrorBatchException
import logging.NonFatalLogger
import auth.AuthorizeClient
import app.order.PaymentValidationException
import app.payment2.ErrorDtoToMessage
import app.payment2.PayUOrder
import app.payment2.PaymentStatus
import app.payment4.PaymentOption
import app.paymentmethods.PaymentMethodsException
import com.valtalia.model_datasource.payment.PaymentForOrderDto
import com.valtalia.model_datasource.payment.PaymentForOrderRequestDto
import com.valtalia.model_datasource.payment.PaymentForOrderResponseDto
import com.valtalia.model_datasource.payment.method.PaymentMethodsRequestDto
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class PaymentApi(private val authorizeClient: AuthorizeClient, private val nonFatalLogger: NonFatalLogger) {

    suspend fun createOrderForPayu2(
        orderId: Long,
        payuTokenRequest: PaymentForOrderRequestDto,
        extended: Int
    ): PayUOrder {
        // Any exception, whether from the network, the client or deserialization, is replaced by
        // the fallback DTO below rather than rethrown.
        val response = try {
            authorizeClient.client().post {
                url("/api/payu/orders/$orderId")
                contentType(ContentType.Application.Json)
                parameter("extended", extended)
                setBody(payuTokenRequest)
            }
                .body<PaymentForOrderResponseDto>()
        } catch (exception: Exception) {
            nonFatalLogger.log(Exception("PaymentApi | createOrderForPayu(): with Exception: $exception"))
            // The fallback has a null value. Its success flag comes from the DTO's own defaults,
            // so those defaults decide whether a transport failure ends up as ErrorBatchException
            // or PaymentValidationException.
            PaymentForOrderResponseDto(null)
        }

        // A server-reported failure is raised with the raw error list, before the value is looked
        // at.
        if (!response.success) {
            throw ErrorBatchException(response.errors)
        }

        val value = response.value
        // This is reached only after success is true, so in practice it fires when a successful
        // response has no value. The errors are joined into one message through ErrorDtoToMessage.
        if (!response.success || value == null) {
            throw PaymentValidationException(response.errors.joinToString(transform = ErrorDtoToMessage))
        }

        // For example, "WARNING_CONTINUE_3DS" maps to its matching status, any unlisted code such
        // as "PENDING" becomes UNKNOWN, and a missing status or code yields null.
        val mappedStatusOrNull = when (value.status?.statusCode) {
            null -> null
            "SUCCESS" -> PaymentStatus.SUCCESS
            "WARNING_CONTINUE_CVV" -> PaymentStatus.WARNING_CONTINUE_CVV
            "WARNING_CONTINUE_3DS" -> PaymentStatus.WARNING_CONTINUE_3DS
            else -> PaymentStatus.UNKNOWN
        }
        // A null status or status code fails the conversion and names the "status" field.
        val mappedStatus = mappedStatusOrNull
            ?: throw ConversionException(PaymentForOrderDto::class.java, PayUOrder::class.java, "status")

        // redirectUri is passed through without any check.
        val redirectUri = value.redirectUri
        // A missing orderId fails the conversion and names the "orderId" field.
        val orderIdOrIllegalArgumentException = value.orderId
            ?: throw ConversionException(PaymentForOrderDto::class.java, PayUOrder::class.java, "orderId")

        return PayUOrder(mappedStatus, redirectUri, orderIdOrIllegalArgumentException)
    }

    suspend fun getPaymentMethods2(
        extended: Int
    ): List<PaymentOption> {
        // The relative URL is resolved by the client returned from authorizeClient.
        val methodsDto = try {
            authorizeClient.client().get {
                url("api/payu/methods")
                parameter("extended", extended)
            }
                .body<PaymentMethodsRequestDto>()
        } catch (exception: Exception) {
            nonFatalLogger.log(Exception("PaymentApi | getPaymentMethods(): with Exception: $exception"))
            // The fallback carries no value, so the check below throws for every caught failure.
            PaymentMethodsRequestDto(null)
        }

        // Both a server failure and a missing value produce the same PaymentMethodsException,
        // which carries no detail.
        if (!(methodsDto.success && methodsDto.value != null)) {
            throw PaymentMethodsException()
        }

        // There is one list per method kind, concatenated at the end in declaration order.
        val payLinks = mutableListOf<PaymentOption>()
        val cardTokens = mutableListOf<PaymentOption>()
        val pexTokens = mutableListOf<PaymentOption>()
        val blikTokens = mutableListOf<PaymentOption>()

        // A pay-by-link is kept only if all six fields are present and its strings are non-blank.
        // For example, a name of "  " silently drops that entry. A null payByLinks list simply
        // leaves payLinks empty.
        methodsDto.value?.payByLinks?.mapNotNull { linkDto ->
            val value = linkDto.value?.takeIf { it.isNotBlank() }
            val name = linkDto.name?.takeIf { it.isNotBlank() }
            val brandImageUrl = linkDto.brandImageUrl?.takeIf { it.isNotBlank() }
            val status = linkDto.status?.takeIf { it.isNotBlank() }
            val minAmount = linkDto.minAmount
            val maxAmount = linkDto.maxAmount

            if (value != null && name != null && brandImageUrl != null &&
                status != null && minAmount != null && maxAmount != null
            ) {
                PaymentOption.PayByLink(value, name, brandImageUrl, status, minAmount, maxAmount)
            } else {
                null
            }
        }?.let { payLinks.addAll(it) }


        // A card token needs all eight fields. preferred is checked only for null, since it is not
        // a string.
        methodsDto.value?.cardTokens?.mapNotNull { linkDto ->
            val cardExpirationYear = linkDto.cardExpirationYear?.takeIf { it.isNotBlank() }
            val cardExpirationMonth = linkDto.cardExpirationMonth?.takeIf { it.isNotBlank() }
            val cardNumberMasked = linkDto.cardNumberMasked?.takeIf { it.isNotBlank() }
            val cardBrand = linkDto.cardBrand?.takeIf { it.isNotBlank() }
            val value = linkDto.value?.takeIf { it.isNotBlank() }
            val brandImageUrl = linkDto.brandImageUrl?.takeIf { it.isNotBlank() }
            val preferred = linkDto.preferred
            val status = linkDto.status?.takeIf { it.isNotBlank() }

            if (cardExpirationYear != null && cardExpirationMonth != null && cardNumberMasked != null
                && cardBrand != null && value != null && brandImageUrl != null && preferred != null
                && status != null
            ) {
                // The arguments are positional, and preferred is passed fourth, ahead of
                // cardBrand.
                PaymentOption.CardToken(
                    cardExpirationYear, cardExpirationMonth, cardNumberMasked,
                    preferred, cardBrand, value, brandImageUrl, status
                )
            } else {
                null
            }

        }?.let { cardTokens.addAll(it) }


        // A PEX token needs all seven fields, with blank strings treated as missing.
        methodsDto.value?.pexTokens?.mapNotNull { linkDto ->
            val accountNumber = linkDto.accountNumber?.takeIf { it.isNotBlank() }
            val payType = linkDto.payType?.takeIf { it.isNotBlank() }
            val value = linkDto.value?.takeIf { it.isNotBlank() }
            val name = linkDto.name?.takeIf { it.isNotBlank() }
            val brandImageUrl = linkDto.brandImageUrl?.takeIf { it.isNotBlank() }
            val preferred = linkDto.preferred
            val status = linkDto.status?.takeIf { it.isNotBlank() }

            if (accountNumber != null && payType != null && value != null && name != null
                && brandImageUrl != null && preferred != null && status != null
            ) {
                PaymentOption.PexToken(
                    accountNumber, payType, value, name,
                    brandImageUrl, preferred, status
                )
            } else {
                null
            }

        }?.let { pexTokens.addAll(it) }

        // A BLIK token needs only value, type and brandImageUrl.
        methodsDto.value?.blikTokens?.mapNotNull { linkDto ->
            val value = linkDto.value?.takeIf { it.isNotBlank() }
            val type = linkDto.type?.takeIf { it.isNotBlank() }
            val brandImageUrl = linkDto.brandImageUrl?.takeIf { it.isNotBlank() }

            if (value != null && type != null && brandImageUrl != null) {
                PaymentOption.BlikToken(value, type, brandImageUrl)
            } else {
                null
            }
        }?.let { blikTokens.addAll(it) }

        // For example, two valid links and one BLIK token give [link, link, BLIK]. If every entry
        // was dropped, the call still throws even though the server reported success.
        return (payLinks + cardTokens + pexTokens + blikTokens).toList().also {
            if (it.isEmpty()) throw PaymentMethodsException()
        }
    }

    /**
     * The token is inserted into the path unchanged.
     */
    suspend fun removePaymentMethod2(
        token: String
    ) {
        // The response is never read, and exceptions are only logged, so the caller always returns
        // normally.
        try {
            authorizeClient.client().delete {
                url("api/payu/tokens/$token")
                contentType(ContentType.Application.Json)
            }
        } catch (exception: Exception) {
            nonFatalLogger.log(Exception("PaymentApi | removePaymentMethod(): with Exception: $exception"))
        }
    }
}
