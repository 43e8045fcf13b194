package ui

import androidx.compose.ui.graphics.Color

// Named colours of the app theme, read by the screens as top-level values.
val CheckboxUncheckedColor = Color(0xFFB8B8B8)
val consentTextColor = Color(0xFF8B8B8B)
val LoadingZIndex = Color(0x80FFFFFF)
val neutralColor = Color(0xFFF2F2F2)
val onNeutralColor = Color(0xFF2E2E2E)
val primaryColor = Color(0xFF633A83)
val primaryLightColor = Color(0xFFF4EBFF)
val SectionTitleGrey = Color(0xFF8B8B8B)
val SignUpErrorColor = Color(0xFFE51D20)
val SignUpTitleColor = Color(0xFF2E2E2E)
val textColor = Color(0xFF2E2E2E)
val TextMuted = Color(0xFF8B8B8B)
val Grey5 = Color(0xFFF2F2F2)
val Grey6 = Color(0xFFFAFAFA)
val Orange1 = Color(0xFFFF8A00)
