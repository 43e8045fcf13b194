package app.ordernotification

import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import com.valtalia.ui.ordernotification.DeliveryNotificationStage

/** Reads the stage extra of a delivery notification intent with the typed API 33 call. */
object DeliveryStageReader {
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun readStage(intent: Intent): DeliveryNotificationStage? =
        intent.getParcelableExtra("DELIVERY_NOTIFICATION_VALUE", DeliveryNotificationStage::class.java)
}
