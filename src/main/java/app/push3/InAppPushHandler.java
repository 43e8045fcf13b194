/*
 * Opens the PushActionInApp activity with all push extras, accepting any parameters; NEW_TASK lets
 * it start from a non-Activity context, and the timestamped action differs on each call.
 */
package app.push3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrovio.lib.push.PushActionInApp;

import java.util.HashMap;

public final class InAppPushHandler implements PushHandler
{
	@Override
	public final boolean validate(HashMap<String, String> paramsMap) {
		return true;
	}

	@Override
	public final void handle(final Context context, final Bundle extras) {
		Intent dialogIntent = new Intent();
		dialogIntent.setClass(context, PushActionInApp.class);
		dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		dialogIntent.putExtras(extras);
		dialogIntent.setAction("dialogCode" + System.currentTimeMillis());
		context.startActivity(dialogIntent);
	}
}
