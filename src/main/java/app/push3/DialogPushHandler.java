/*
 * Checks that a payload holds the five dialog fields, then opens the DialogCreator activity with
 * every extra passed along so it can build the dialog from them.
 */
package app.push3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrovio.lib.push.DialogCreator;

import util.NotificationTypeValidator;

import java.util.HashMap;

public final class DialogPushHandler implements PushHandler
{
	@Override
	public final boolean validate(HashMap<String, String> paramsMap) {
		// Each of these keys must pass the validator; the first failure rejects the payload.
		String[] params = {"dialogTitle", "dialogMsg", "dialogOk", "dialogCancel", "payload"};
		for (String param : params) {
			String parameter = paramsMap.get(param);
			if (!NotificationTypeValidator.isValid(parameter)) return false;
		}
		return true;
	}

	@Override
	public final void handle(final Context context, final Bundle extras) {
		Intent dialogIntent = new Intent();
		dialogIntent.setClass(context, DialogCreator.class);
		// NEW_TASK is required to start an activity from a Context that is not an Activity.
		dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		dialogIntent.putExtras(extras);
		// The timestamp gives each launch its own action string.
		dialogIntent.setAction("dialogCode" + System.currentTimeMillis());
		context.startActivity(dialogIntent);
	}
}
