package app.search4;

/**
 * An entry of a keyed value list: KeyedValue holds a key and its value, EmptyValue stands for none.
 */
public interface ValueEntry {
}
