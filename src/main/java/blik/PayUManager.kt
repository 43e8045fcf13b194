/*
 * Runs one payment order for a payment source and reports the outcome through the caller's
 * callbacks. processPayment turns the source into a request, sends it to the payment API, and then
 * acts on the returned status and the source type: it passes a redirect URI to handleRedirect,
 * which wraps it in AuthDetails and emits it through the payment URL sync, or it stores a CVV URL
 * there. Any exception is mapped to an ErrorKey and given to onError, and every other path ends in
 * onSuccess.
 */
package blik

import app.api.PaymentApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valtalia.domain.base.ErrorDto
import app.exceptions.ErrorBatchException
import order.MissingRedirectUriException
import app.payment2.Level
import app.payment2.PaymentStatus
import app.payment2.toPaymentForOrderRequest
import app.payment5.PaymentUrlSync
import app.payment4.AuthDetails
import app.payment4.ErrorKey
import app.payment4.PaymentAuthorization
import app.payment4.PaymentSource

class PayUManager(
    private val payuErrorsManager: ErrorTranslator,
    private val paymentApi: PaymentApi,
    private val paymentEventDataSource: PaymentUrlSync,
    private val firebaseCrashlytics: FirebaseCrashlytics,
) {
    /**
     * onSuccess runs on every path that doesn't throw, including UNKNOWN status, but not card failures
     * caught below. Any exception from the outer try, onSuccess included, goes to onError instead.
     */
    suspend fun processPayment(
        timeout: Long,
        paymentSource: PaymentSource,
        level: Level,
        onSuccess: suspend () -> Unit,
        onError: suspend (Exception, ErrorKey) -> Unit
    ) {

        try {
            val request = paymentSource.toPaymentForOrderRequest(level)

            val response = paymentApi.createOrderForPayu2(timeout, request, 1)

            if (response.statusCode != PaymentStatus.UNKNOWN) {
                val url = response.redirectUri
                when {
                    paymentSource is PaymentSource.BlikTokenSource
                            || paymentSource is PaymentSource.BlikCodeSource
                            || paymentSource is PaymentSource.BlikTokenCodeSource
                            || paymentSource is PaymentSource.PblSource
                            || paymentSource is PaymentSource.PayByLinkSource
                            || paymentSource is PaymentSource.PexTokenSource
                        -> {
                        // Redirect handling is skipped only when the status is SUCCESS and the URI
                        // is null or empty. A SUCCESS with a non-empty URI still redirects, and
                        // any other status with a null URI makes handleRedirect throw, which ends
                        // in onError.
                        if (response.statusCode != PaymentStatus.SUCCESS || !url.isNullOrEmpty()) {
                            // The source's gateway is passed as the authorization type, so that
                            // value comes from the source and not from the response.
                            handleRedirect(url, request.continueUrl, paymentSource.gateway)
                        }
                    }

                    // Source types that match neither branch get no handling at all and go
                    // straight to onSuccess.
                    paymentSource is PaymentSource.CardTokenSource
                        -> {
                        // Card-step failures, including a missing CVV redirect URI, are recorded
                        // to Crashlytics and rethrown, so they reach onError rather than onSuccess.
                        try {
                            val cfo = request.continueUrl
                            when (response.statusCode) {
                                PaymentStatus.UNKNOWN, PaymentStatus.SUCCESS -> Unit
                                PaymentStatus.WARNING_CONTINUE_3DS -> {
                                    // The 3DS step always uses the fixed _3DS authorization,
                                    // whatever the card's gateway is.
                                    handleRedirect(url, cfo, PaymentAuthorization._3DS)
                                }

                                PaymentStatus.WARNING_CONTINUE_CVV -> {
                                    if (url == null) throw MissingRedirectUriException("Redirect uri is not provided")
                                    // The CVV step only stores the URL and emits no AuthDetails,
                                    // unlike the redirect paths.
                                    paymentEventDataSource.savePaymentUrl(url)
                                }
                            }
                        } catch (e: Exception) {
                            firebaseCrashlytics.recordException(e)
                            throw e
                        }
                    }
                }
            }
            onSuccess()
        } catch (e: Exception) {

            when (e) {
                is ErrorBatchException -> {
                    val errorDto: ErrorDto? = payuErrorsManager.parseErrorDto(e)
                    // If the DTO or its key is null, the literal fallback string is what gets
                    // passed to BlikErrorMapper.
                    val errorKey = errorDto?.translateKey ?: "no translate key"

                    onError(e, BlikErrorMapper.parseError(errorKey))
                }

                else -> {
                    // A card token whose value contains "TOK_1" gets a key of its own. Every other
                    // non-batch error, card failures rethrown above included, maps to UNKNOWN.
                    onError(
                        e,
                        if (paymentSource is PaymentSource.CardTokenSource && paymentSource.value.contains(
                                "TOK_1"
                            )
                        ) {
                            ErrorKey.SINGLE_TIME_CARD_TOKEN
                        } else {
                            ErrorKey.UNKNOWN
                        }
                    )
                }
            }
        }
    }

    suspend fun handleRedirect(redirectUri: String?, continueUrl: String, paymentAuthorization: PaymentAuthorization) {
        // Only null is rejected, so an empty URI is still wrapped and emitted.
        if (redirectUri == null)
            throw MissingRedirectUriException("Redirect uri is not provided")

        val authInfo = AuthDetails(
            redirectUri = redirectUri,
            continueUrl = continueUrl,
            paymentAuthorization = paymentAuthorization
        )
        paymentEventDataSource.fetchAndEmit(authInfo)
    }

}
