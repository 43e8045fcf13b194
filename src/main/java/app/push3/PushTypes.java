package app.push3;

/** The payload "type" names of the push kinds, by number (PushDispatcher.handlers keys). */
public final class PushTypes {
    public static String typeName(int type) {
        switch (type) {
            case 1: return "inapp";
            case 2: return "deeplink";
            case 3: return "dialog";
            case 4: return "launch";
            case 5: return "advanced_inapp";
            default: return null;
        }
    }
}
