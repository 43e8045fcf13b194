package com.norrovio.lib.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tracking.EventTracker;

import app.push3.PushEventType;

import model.PushEvent;

import analytics.events.PushTrackingEvent;

public class PushDismissIntent extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Bundle extras = intent.getExtras();
		EventTracker.trackEvent(context, new PushEvent(extras), PushEventType.DISMISSED, PushTrackingEvent.CallbackSource.PUSH_CALLBACK, null);
	}
}
