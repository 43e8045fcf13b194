/*
 * Puts two int values under two keys in one call; if the keys are equal, value2 wins.
 */
package app.media.ebml;

import java.util.HashMap;

public final class MapUtil {

    public static void putPair(int value1, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
