/*
 * Sends each promotion event from the promotion bar to handleScreenEvent. The call is launched in
 * the main view model's scope, so this callback returns at once.
 */
package com.valtalia.app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.main.PromoEvent
import app.main.handleScreenEvent

class PromotionSeenLambda(private val activity: MainActivity) :
    (PromoEvent) -> Unit {
    override fun invoke(promotionReachedSeenType: PromoEvent) {
        val loggingOut = MainActivity.loggingOut
        val mainViewModel = activity.mainViewModel
        mainViewModel.viewModelScope.launch { handleScreenEvent(promotionReachedSeenType, mainViewModel) }
    }
}
