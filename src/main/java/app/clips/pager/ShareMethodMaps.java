/*
 * Builds, once at class load, a table from ShareMethod ordinal to case number.
 */
package app.clips.pager;

import com.torsano.domain.settings.entities.ShareMethod;

public abstract class ShareMethodMaps {

    public static final int[] $SwitchMap$com$storyteller$domain$settings$entities$ShareMethod;

    static {
        int[] is = new int[ShareMethod.values().length];
        try {
            // Only ordinal 0 maps to case 1; every other ordinal keeps 0.
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$settings$entities$ShareMethod = is;
    }
}
