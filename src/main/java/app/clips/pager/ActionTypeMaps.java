/*
 * Builds two lookup tables once, at class load, one per enum, that turn a constant's ordinal into
 * a small case number. Any ordinal that is not assigned keeps the default 0.
 */
package app.clips.pager;

import com.torsano.domain.settings.entities.ShareMethod;
import com.torsano.remote.dtos.ActionTypeDto;

public abstract class ActionTypeMaps {

    public static final int[] $SwitchMap$com$storyteller$remote$dtos$ActionTypeDto;
    public static final int[] $SwitchMap$com$storyteller$domain$settings$entities$ShareMethod;

    static {
        // The table is sized from the enum's own values, so it has one slot per constant. Entries
        // are written at fixed ordinals: for example, ordinal 3 gets case 1, ordinal 0 gets case 2
        // and ordinal 4 gets case 5.
        int[] is = new int[ActionTypeDto.values().length];
        // Each write sits in its own try, so a NoSuchFieldError from one entry leaves the other
        // entries and class initialization intact.
        try {
            is[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ActionTypeDto.Companion companion = ActionTypeDto.Companion;
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ActionTypeDto.Companion companion = ActionTypeDto.Companion;
            is[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ActionTypeDto.Companion companion = ActionTypeDto.Companion;
            is[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ActionTypeDto.Companion companion = ActionTypeDto.Companion;
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$remote$dtos$ActionTypeDto = is;
        // In the second table, ordinal 0 maps to case 1 and ordinal 1 maps to case 2.
        int[] is1 = new int[ShareMethod.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ShareMethod.Companion companion = ShareMethod.Companion;
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$settings$entities$ShareMethod = is1;
    }
}
