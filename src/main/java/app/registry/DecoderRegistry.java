/*
 * Holds a public raw list of decoders with no lookup of its own.
 */
package app.registry;

import java.util.ArrayList;

public final class DecoderRegistry {
    public final ArrayList decoders = new ArrayList();
}
