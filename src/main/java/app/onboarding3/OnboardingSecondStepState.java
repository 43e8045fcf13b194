/*
 * Immutable value state for the second onboarding step, holding only whether work is in progress;
 * the no-argument constructor starts it as not processing.
 */
package app.onboarding3;

import org.jetbrains.annotations.NotNull;

public final class OnboardingSecondStepState {
    public final boolean isProcessing;

    public OnboardingSecondStepState() {
        this(false);
    }

    public OnboardingSecondStepState(boolean processing) {
        isProcessing = processing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OnboardingSecondStepState)) return false;
        return isProcessing == ((OnboardingSecondStepState) obj).isProcessing;
    }

    @Override
    public final int hashCode() {
        // Uses the same constants as Boolean.hashCode, so equal states hash equally.
        return isProcessing ? 1231 : 1237;
    }

    @Override
    @NotNull
    public final String toString() {
        return "OnboardingSecondStepState(isProcessing=" + isProcessing + ")";
    }
}
