/*
 * Base for onboarding steps; IdleStep is its only shown subclass, used through a shared instance.
 */
package app.onboarding3;

import org.jetbrains.annotations.NotNull;

public abstract class OnboardingStep {
    public static final class IdleStep extends OnboardingStep {
        @NotNull
        public static final IdleStep instance = new IdleStep();
    }
}
