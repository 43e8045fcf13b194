/*
 * A single shared TipBase subclass instance, reached through the static field.
 */
package app.model;

import org.jetbrains.annotations.NotNull;

public final class DefaultSubscription extends TipBase {
    @NotNull
    public static final DefaultSubscription instance = new DefaultSubscription();
}
