/*
 * Wraps two coupon endpoints of the authorized HTTP client: activating a code and listing coupons.
 * Each call logs request or decoding failures as non-fatal and substitutes a DTO with a null
 * value, then maps the result to a model. Activation throws on failure, while listing falls back
 * to an empty list.
 */
package app.api

import app.coupon2.toCouponModel
import app.exceptions.CouponException
import logging.NonFatalLogger
import auth.AuthorizeClient
import com.valtalia.model_datasource.coupon.CouponModel
import com.valtalia.model_datasource.coupon.CouponRequestDto
import com.valtalia.model_datasource.coupon.CouponsModel
import com.valtalia.model_datasource.coupon.CouponsRequestDto
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.coroutines.cancellation.CancellationException

class CouponsApi(
    private val authorizeClient: AuthorizeClient,
    private val nonFatalLogger: NonFatalLogger
) {

    /**
     * Posts the code inside the URL path with no body, and succeeds only when the response is
     * successful and holds a value. Otherwise it throws CouponException with the first error
     * message, which may be null.
     */
    suspend fun activateCoupon2(code: String): CouponModel {
        // A failed request is logged and treated as an empty response
        val couponsApiResponse = try {
            authorizeClient.client().post("/api/coupons/activate/$code") {
                contentType(ContentType.Application.Json)
            }.body<CouponRequestDto>()
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine can still be cancelled instead of
            // this being logged as a failure.
            if (e is CancellationException) throw e
            nonFatalLogger.log(
                Exception("CouponsApi | activateCoupon(): with Exception: $e")
            )
            CouponRequestDto(null)
        }

        val coupon = couponsApiResponse.value
        if (!couponsApiResponse.success || coupon == null
        ) throw CouponException(couponsApiResponse.errors?.firstOrNull()?.message)

        return coupon.toCouponModel()
    }

    suspend fun getCoupons2(): CouponsModel {
        val couponsApiResponse = try {
            authorizeClient.client().get("api/coupons").body<CouponsRequestDto>()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            nonFatalLogger.log(
                Exception("CouponsApi | getCoupons(): with Exception: $e")
            )
            CouponsRequestDto(null)
        }

        val coupons = couponsApiResponse.value
        // A failed request, an unsuccessful response and a missing value all give an empty list
        // here, with no exception.
        if (!couponsApiResponse.success || coupons == null) {
            return CouponsModel(emptyList())
        }

        return CouponsModel(coupons.map { it.toCouponModel() })
    }
}
