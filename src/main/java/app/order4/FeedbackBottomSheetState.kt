package app.order4

import app.model.TipItem

/**
 * Stan arkusza z oceną zamówienia.
 */
data class FeedbackBottomSheetState(
    val canLeaveATip: Boolean = false,
    val showOtherTipDialog: Boolean = false,
    val tips: List<TipItem> = emptyList(),
    val saveTipChecked: Boolean = false,
    val savedTipValue: Float? = null,
    val courierName: String = "",
    val courierPhoto: String = "",
    val courierRate: Int = 0,
    val productTimeRate: Int = 0,
    val productRate: Int = 0,
    val negativeFeedbacks: List<String> = listOf("Przeterminowane produkty", "Długi czas dostawy", "Uszkodzony produkt", "Zachowanie kuriera", "Działanie aplikacji", "Pominięty produkt"),
    val selectedNegativeFeedback: String? = null,
    val comment: String = "",
    val photos: List<String> = emptyList(),
    val inProgress: Boolean = false,
    val isFeedbackSend: Boolean = false,
    val isPaymentCompleted: Boolean = false
)
