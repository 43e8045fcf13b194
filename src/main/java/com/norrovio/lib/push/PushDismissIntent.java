/*
 * Broadcast receiver that records a DISMISSED push event, built from the intent's extras, with the
 * push callback as its source.
 */
package com.norrovio.lib.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import core.EventTracker;

import app.push3.PushEventType;

import events.PushEvent;

import analytics.events.PushTrackingEvent;

public class PushDismissIntent extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Bundle extras = intent.getExtras();
		// Each broadcast produces exactly one tracking call, with no filtering on the content of
		// the extras.
		EventTracker.track(context, new PushEvent(extras), PushEventType.DISMISSED, PushTrackingEvent.CallbackSource.PUSH_CALLBACK, null);
	}
}
