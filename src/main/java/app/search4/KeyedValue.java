/*
 * ValueEntry variant pairing a string key with an int value, both fixed at construction.
 */
package app.search4;

public final class KeyedValue implements ValueEntry {

    public final String key;
    public final int value;

    public KeyedValue(String key, int value) {
        super();
        this.key = key;
        this.value = value;
    }

}
