/*
 * Holds a static int table, filled once at class initialization and indexed by AdSource ordinal.
 */
package app.clips;

import com.torsano.domain.settings.entities.AdSource;

// Lookup table from AdSource ordinals to switch case labels.
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$com$storyteller$domain$settings$entities$AdSource;

    static {
        int[] switchMap = new int[AdSource.values().length];
        try {
            // Only index 1 is set, to 1. Every other slot stays 0, so a switch that maps through
            // this table goes to its default case for those ordinals.
            switchMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$settings$entities$AdSource = switchMap;
    }
}
