// Stand-in for the PayU SDK's CVV check (payment_add_card_module.service): no dialog, no card
// network; records the request and answers PayUStandIn.cvvAnswer (by default CANCEL_PAYMENT,
// unpaid) on the main thread.
package com.payu.android.front.sdk.payment_add_card_module.service

import androidx.fragment.app.FragmentManager
import com.payu.android.front.sdk.payment_add_card_module.cvv_validation.view.CvvValidationListener
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails
import com.payu.android.front.sdk.standin.PayUStandIn

object CvvValidationService {
    @JvmStatic
    fun validateCvv(fragmentManager: FragmentManager, authorizationDetails: AuthorizationDetails, listener: CvvValidationListener) {
        PayUStandIn.cvvValidations.add(authorizationDetails)
        val answer = PayUStandIn.cvvAnswer
        PayUStandIn.onMain { listener.onValidationCompleted(answer) }
    }
}
