package app.auth

/**
 * What the login screen's bottom sheet shows; the screen picks by ordinal (0 the area-code picker,
 * 1 an empty sheet).
 */
enum class BottomSheetContent {
    AREA_CODE_PICKER,
    NONE,
}
