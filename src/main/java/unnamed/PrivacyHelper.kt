package unnamed

import android.content.Context

object PrivacyHelper {
    /** Whether the user consented to the privacy policy, as kept in the "data" preferences; unset is not. */
    fun isGranted(context: Context): Boolean =
        context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("privacy_granted", false)
}
