package util;

/** Push payload values count only when present and not empty. */
public final class NotificationTypeValidator {
    public static boolean isValid(String value) {
        return value != null && !value.isEmpty();
    }
}
