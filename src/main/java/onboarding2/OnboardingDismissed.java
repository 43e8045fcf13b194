/*
 * Single shared OnboardingEvent instance; the observer recognizes it by type.
 */
package onboarding2;

public final class OnboardingDismissed extends OnboardingEvent {
    public static final OnboardingDismissed INSTANCE = new OnboardingDismissed();
}
