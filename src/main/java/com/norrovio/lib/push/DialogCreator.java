/*
 * Activity that shows an alert dialog whose title, message and button labels come from the
 * launching intent's extras, and records the user's choice as a push event. The positive button
 * relaunches the app's launch activity with the same extras and tracks ACTION_TAKEN, while the
 * negative button dismisses the dialog and tracks DISMISSED. Both paths finish this activity, so
 * it exists only to host the dialog.
 */
package com.norrovio.lib.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import core.EventTracker;

import app.push3.PushEventType;

import events.PushEvent;

import analytics.events.PushTrackingEvent;

public class DialogCreator
  extends Activity
{
  public DialogCreator() {}
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    Bundle extras = getIntent().getExtras();
    final Bundle finalExtras = extras;
    // The event is built once from the extras and shared by both click listeners, which is why it
    // and the extras are final.
    final PushEvent finalEvent = new PushEvent(finalExtras);
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    String msg = finalExtras.getString("dialogMsg");
    String title = finalExtras.getString("dialogTitle");
    String btnOk = finalExtras.getString("dialogOk");
    String btnCancel = finalExtras.getString("dialogCancel");
    
    builder.setMessage(msg).setTitle(title);
    
    builder.setPositiveButton(btnOk, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which) {
        DialogCreator activity = DialogCreator.this;
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getApplicationContext().getPackageName());
        // The launch intent carries the push extras, so the app's main activity receives the
        // original payload.
        launchIntent.setAction("android.intent.action.MAIN");
        launchIntent.putExtras(finalExtras);
        activity.startActivity(launchIntent);
        EventTracker.track(activity.getApplicationContext(), finalEvent, PushEventType.ACTION_TAKEN, PushTrackingEvent.CallbackSource.PUSH_CALLBACK, null);
        activity.finish();
      }
    });
    builder.setNegativeButton(btnCancel, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DialogCreator activity = DialogCreator.this;
        EventTracker.track(activity.getApplicationContext(), finalEvent, PushEventType.DISMISSED, PushTrackingEvent.CallbackSource.PUSH_CALLBACK, null);
        activity.finish();
      }
    });
    builder.create().show();
  }
}
