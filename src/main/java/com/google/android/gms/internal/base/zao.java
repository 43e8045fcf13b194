/*
 * Registers a broadcast receiver, passing an extra flags argument to registerReceiver only when
 * zan.zaa() holds and using the two-argument form otherwise.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import resources.ColorResources;

public final class zao
        extends ColorResources
{
    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter)
    {
        if (zan.zaa()) {
            // 2 is Context.RECEIVER_EXPORTED
            return context.registerReceiver(broadcastReceiver, intentFilter, zan.zaa() ? 2 : 0);
        }
        // This is the fallback when zan.zaa() is false, and in both branches the returned intent
        // comes straight from the context.
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
