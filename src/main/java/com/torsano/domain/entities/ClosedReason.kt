package com.torsano.domain.entities

import androidx.annotation.Keep

/** Why a story or clip player was closed; [serializedValue] is what the analytics events carry as dismissedReason. */
@Keep
enum class ClosedReason(val serializedValue: String) {
    BACK_BUTTON_TAPPED("backButtonTapped"),
    CLOSE_BUTTON_TAPPED("closeButtonTapped"),
    NAV_BUTTON_TAPPED("navButtonTapped"),
    GESTURE("swipedDown"),
    GESTURE_FIRST("swipedFirst"),
    GESTURE_LAST("swipedLast"),
    COMPLETED_LAST("completedLast"),
    SKIPPED_LAST("skippedLast");

    companion object
}
