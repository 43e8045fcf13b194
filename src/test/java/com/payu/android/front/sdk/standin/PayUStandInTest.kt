package com.payu.android.front.sdk.standin

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import com.google.android.material.textfield.TextInputLayout
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.listener.PaymentMethodsCallback
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.listener.PosIdListener
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget.PaymentChooserWidget
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.providers.PaymentMethodActions
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethodCreator
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentType
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService
import com.valtalia.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PayUStandInTest {
    class ResultActivity : Activity() {
        val results = mutableListOf<Pair<Int, Intent?>>()
        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            results += requestCode to data
        }
    }

    @After
    fun reset() = PayUStandIn.reset()

    @Test
    fun chooserListsTheHandedMethodsAndPickingOneSelectsIt() {
        val card = PaymentMethodCreator.cardBuilder().withCardNumberMasked("4444 **** 1111").withValue("TOKC_1").build()
        val pbl = PaymentMethodCreator.pblBuilder().withName("Bank").withValue("m").build()
        PayUStandIn.paymentMethodActions = { context ->
            object : PaymentMethodActions(context) {
                override fun onPaymentMethodRemoved(paymentMethod: PaymentMethod) = Unit
                override fun provideBlikPaymentMethods(callback: PaymentMethodsCallback) = Unit
                override fun providePaymentMethods(callback: PaymentMethodsCallback) = callback.onFetched(listOf(card, pbl))
                override fun providePosId(posIdListener: PosIdListener) = posIdListener.onPosId("145227")
            }
        }
        val activity = Robolectric.buildActivity(ResultActivity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.payment_chooser, null, false)
        activity.setContentView(root)
        ShadowLooper.idleMainLooper()
        val widget = root.findViewById<PaymentChooserWidget>(R.id.payment_chooser_widget)!!

        assertEquals(listOf(card, pbl), widget.listedMethods)
        assertNull(widget.paymentMethod.value)
        val container = widget.getChildAt(0) as ViewGroup
        val methods = container.getChildAt(2) as RadioGroup
        methods.getChildAt(1).performClick()
        assertEquals(PaymentType.PBL, widget.paymentMethod.value?.paymentType)
        // the BLIK code input sits where the app's walk looks for it
        val blik = (container.getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup
        assertTrue((blik.getChildAt(1) as ViewGroup).getChildAt(0) is TextInputLayout)
        assertEquals("145227", widget.posId)
    }

    @Test
    fun webPaymentAnswersCancelledUnlessATestSetsAnotherAnswer() {
        val activity = Robolectric.buildActivity(ResultActivity::class.java).setup().get()
        WebPaymentService.pay(activity, AuthorizationDetails.Builder().withLink("https://bank.example/3ds").build())
        ShadowLooper.idleMainLooper()

        val (requestCode, data) = activity.results.single()
        assertEquals(WebPaymentService.REQUEST_CODE, requestCode)
        assertEquals(WebPaymentStatus.CANCEL_PAYMENT, WebPaymentService.extractPaymentResult(data!!)?.webPaymentStatus)
        assertEquals(1, PayUStandIn.webPayments.size)
    }
}
