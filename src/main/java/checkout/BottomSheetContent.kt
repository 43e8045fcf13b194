package checkout

/** Which bottom sheet the checkout screen shows. */
enum class BottomSheetContent {
    NONE,
    CHANGE_ADDRESS,
    CHANGE_INVOICE,
    DELIVERY_PROMO_CONDITIONS,
    FEEDBACK,
    ORDER_IN_ADVANCE,
    OTHER_TIP,
}
