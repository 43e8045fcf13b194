/*
 * Contract for push types: validate parameters, then handle the extras.
 */
package app.push3;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

public interface PushHandler
{
	boolean validate(HashMap<String, String> paramsMap);

	void handle(Context context, Bundle extras);
}
