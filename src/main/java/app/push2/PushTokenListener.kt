/*
 * Handles the completion of a token fetch task and, only on success, registers the token with the
 * push token repository together with a fixed version string, the default locale and a false flag;
 * failed tasks are ignored.
 */
package app.push2

import app.push.PushToken
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.valtalia.app.push.FirebaseManager
import java.util.Locale

class PushTokenListener(
    private val manager: FirebaseManager,
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val token = task.result
            manager.pushServiceLazy.value.pushTokenRepository.updateRegistration(
                PushToken(token, "4.2.1", Locale.getDefault().toString(), false)
            )
        }
    }
}
