/*
 * Adapts the app's stored payment options to the PayU payment chooser by overriding
 * PaymentMethodActions callbacks. Both repository handles come from Koin and are resolved lazily
 * on first use. Listing calls read the repository's paymentMethods(), convert each PaymentOption
 * to an SDK PaymentMethod and pass the result to the callback only when it is non-empty. Removal
 * sends the method's value back to the repository. The POS id comes from a string resource read
 * through the base class's context.
 */
package com.valtalia.ui.payu

import android.content.Context

import androidx.annotation.Keep

import com.valtalia.app.R
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.listener.PaymentMethodsCallback
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.listener.PosIdListener
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.providers.PaymentMethodActions
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethodCreator

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.payment.ui.toBlikPaymentMethod
import app.payment4.PaymentOption
import payment.wrapper.PaymentRepositoryHolder
import payment.wrapper.PaymentRepositoryRef

@Keep
class PaymentMethodsProvider(context: Context) : PaymentMethodActions(context),
    KoinComponent {

    /**
     * Both holders are Koin lazy delegates, so a missing definition fails on first access, not at
     * construction.
     */
    private val paymentMethods: PaymentRepositoryHolder by inject()
    private val removePaymentMethodInteractor: PaymentRepositoryRef by inject()

    override fun onPaymentMethodRemoved(paymentMethod: PaymentMethod) {
        // Removes by the method's value, and !! throws if the SDK passes a method whose value is
        // null.
        removePaymentMethodInteractor.paymentRepository.removePaymentMethod(paymentMethod.value!!);
    }

    override fun provideBlikPaymentMethods(callback: PaymentMethodsCallback) {
        val list = paymentMethods.paymentRepository.paymentMethods()
            .filterIsInstance<PaymentOption.BlikToken>()
            .map { toBlikPaymentMethod(it) }
        // An empty result leaves the callback uncalled rather than reporting an empty list.
        if (list.isNotEmpty()) {
            callback.onFetched(list)
        }
    }

    override fun providePaymentMethods(callback: PaymentMethodsCallback) {
        val paymentMethodsList = ArrayList<PaymentMethod>()
        val paymentOptions = paymentMethods.paymentRepository.paymentMethods()

        // Non-BLIK options go first and BLIK tokens are appended after them, so [Blik A, Card B,
        // PayByLink C] yields [Card B, PayByLink C, Blik A].
        paymentOptions.filter { it !is PaymentOption.BlikToken }
            .forEach { paymentOption ->
                val paymentMethod = when (paymentOption) {
                    is PaymentOption.BlikToken -> toBlikPaymentMethod(
                        paymentOption
                    )

                    is PaymentOption.CardToken -> PaymentMethodCreator.cardBuilder()
                        .withBrandImageUrl(paymentOption.brandImageUrl)
                        .withCardExpirationMonth(paymentOption.cardExpirationMonth)
                        .withCardExpirationYear(paymentOption.cardExpirationYear)
                        .withCardNumberMasked(paymentOption.cardNumberMasked)
                        .withValue(paymentOption.value)
                        .withPreferred(paymentOption.preferred)
                        .withStatus(paymentOption.status)
                        .build()

                    is PaymentOption.PexToken -> PaymentMethodCreator.pexPaymentMethodBuilder()
                        .withAccountNumber(paymentOption.accountNumber)
                        .withBrandImageUrl(paymentOption.brandImageUrl)
                        .withName(paymentOption.name)
                        .withValue(paymentOption.value)
                        .withPayType(paymentOption.payType)
                        .withPreferred(paymentOption.preferred)
                        .withStatus(paymentOption.status)
                        .build()

                    is PaymentOption.PayByLink -> PaymentMethodCreator.pblBuilder()
                        .withName(paymentOption.name)
                        .withValue(paymentOption.value)
                        .withBrandImageUrl(paymentOption.brandImageUrl)
                        .withStatus(paymentOption.status)
                        .build()
                }
                paymentMethodsList.add(paymentMethod)
            }

        // Each BLIK token is mapped through toBlikPaymentMethod, the same mapping
        // provideBlikPaymentMethods uses.
        paymentOptions.filterIsInstance<PaymentOption.BlikToken>()
            .map { toBlikPaymentMethod(it) }.forEach {
                paymentMethodsList.add(it)
            }

        // Copies into a read-only list before handing it to the callback.
        val paymentOptionsOnImmutableList = paymentMethodsList.toList()

        if (!paymentOptionsOnImmutableList.isEmpty()) {
            callback.onFetched(paymentOptionsOnImmutableList)
        }
    }

    override fun providePosId(posIdListener: PosIdListener) {
        // Reads the POS id from the payu_pos_id string resource using the inherited context.
        posIdListener.onPosId(context.getString(R.string.payu_pos_id))
    }
}
