// Stand-in for androidx.appcompat's SwitchCompat: the platform Switch.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

open class SwitchCompat(context: Context, attrs: AttributeSet?) : Switch(context, attrs)
