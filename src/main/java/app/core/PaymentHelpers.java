package app.core;

/**
 * Holds no members.
 */
public final class PaymentHelpers {
}
