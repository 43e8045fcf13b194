/*
 * Broadcast receiver that routes a push action by the intent's type extra. The type named by
 * PushTypes.typeName(2) goes straight to its registered handler, and every other non-null type
 * starts a PayloadDownloadTask on the url extra.
 */
package com.norrovio.lib.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push3.PushDispatcher;
import app.push3.PushHandler;
import app.push3.PayloadDownloadTask;
import app.push3.PushTypes;

public class PushActionIntent
  extends BroadcastReceiver
{
  public static final int NONE = 0;
  
  public PushActionIntent() {}
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String type = intent.getExtras().getString("type");
    // An intent without a type extra is ignored.
    if (type != null) {
      if (type.equals(PushTypes.typeName(2))) {
        PushHandler pushHandler = (PushHandler)PushDispatcher.handlers.get(type);
        pushHandler.handle(context, intent.getExtras());
      } else {
        PayloadDownloadTask payloadDownloadTask = new PayloadDownloadTask(context, intent, this, type);
        payloadDownloadTask.execute(new String[] { intent.getExtras().getString("url") });
      }
    }
  }
}
