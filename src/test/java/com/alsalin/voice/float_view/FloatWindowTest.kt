/*
 * Drives the floating window through showFloat on "app_plugin" and records every call Android
 * makes to the Dart side. Each show dismisses the window with the same tag and builds a new one,
 * and VoicePackageView.holder then points at the new view. The window is dismissed after each test
 * so the next test starts with none.
 */
package com.alsalin.voice.float_view

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Switch
import android.widget.TextView
import com.alsalin.voice.Dart
import com.alsalin.voice.MainActivity
import com.fendetor.fendetor.R
import com.lzf.easyfloat.EasyFloat
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class FloatWindowTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val preferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE)
    /**
     * This initializer must come after the activity field, because it hooks the messenger of the
     * engine that the activity creates.
     */
    private val dart = Dart.listen()

    /**
     * Builds one voice type: the name is "type" plus the id, and each content uses its text as
     * both name and text, with a url built from that text.
     */
    private fun voice(id: String, vararg texts: String) = mapOf("voiceId" to id, "name" to "type$id",
        "contents" to texts.map { mapOf("name" to it, "url" to "http://voice/$it", "text" to it) })

    private fun show(isVip: Boolean = false): View {
        val voices = listOf(voice("1", "hello", "world"), voice("2", "hello again", "game"))
        assertEquals(true, Dart.call("app_plugin", "showFloat", mapOf("voicePackage" to mapOf("vip" to mapOf("isVip" to isVip), "voices" to voices))))
        // holder is set while the window's layout is inflated, so after show it refers to this
        // window.
        return VoicePackageView.holder.parentView.rootView
    }

    /**
     * Lists the children a list view currently holds, which are the rows laid out so far.
     */
    private fun View.rows(list: Int) = findViewById<ViewGroup>(list).let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) } }

    private fun View.contents() = rows(R.id.rv_voice_content).map { it.findViewById<TextView>(R.id.iv_voice_name).text.toString() }

    private fun View.search(text: String) = findViewById<TextView>(R.id.rcet_search).setText(text)

    @After
    fun close() = EasyFloat.dismissAppFloat("ry_select_window")

    @Test
    fun showsTheSelectedTypesContents() {
        val window = show()
        assertEquals(listOf("type1", "type2"), window.rows(R.id.rv_voice_type).map { it.findViewById<TextView>(R.id.tv_type_name).text.toString() })
        assertEquals(listOf("hello", "world"), window.contents())
        window.rows(R.id.rv_voice_type)[1].performClick()
        assertEquals(listOf("hello again", "game"), window.contents())
    }

    @Test
    fun playsContentsOnTapAndLongPress() {
        val window = show()
        window.rows(R.id.rv_voice_content)[0].performClick()
        // The first tap happens before voice_type and privacy consent are stored. The 400 ms idle
        // then separates it from the second row's tap and long press.
        preferences.edit().putString("voice_type", "QQ").putBoolean("privacy_granted", true).commit()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        window.rows(R.id.rv_voice_content)[1].performClick()
        window.rows(R.id.rv_voice_content)[1].performLongClick()
        // Three playMusic calls are expected. The first tap uses type Local. The later tap uses
        // the stored voice_type with isAuto true. The long press uses Local with isAuto true.
        // Every call carries voiceChangeType 0.
        assertEquals(List(3) { "app_plugin" to "playMusic" }, dart.map { it.first to it.second.method })
        assertEquals(listOf(
            mapOf("type" to "Local", "url" to "http://voice/hello", "voiceChangeType" to 0),
            mapOf("type" to "QQ", "url" to "http://voice/world", "isAuto" to true, "voiceChangeType" to 0),
            mapOf("type" to "Local", "url" to "http://voice/world", "isAuto" to true, "voiceChangeType" to 0)
        ), dart.map { it.second.arguments })
    }

    @Test
    fun searchesEveryTypesContents() {
        val window = show()
        window.search("HELLO")
        assertEquals(listOf("hello", "hello again"), window.contents())
        window.search("(")
        assertEquals(listOf("hello", "hello again"), window.contents())
        window.search("")
        assertEquals(listOf("hello", "world"), window.contents())
    }

    /**
     * The switch is marked pressed before it is checked, as a user's touch would leave it.
     */
    private fun switchOn(window: View): Switch = window.findViewById<Switch>(R.id.switch_auto_send).apply {
        isPressed = true
        isChecked = true
    }

    @Test
    fun autoSendIsForVipsWithOverlayPermission() {
        assertFalse(show(isVip = true).findViewById<Switch>(R.id.switch_auto_send).isChecked)
        ShadowSettings.setCanDrawOverlays(true)
        assertFalse(show(isVip = false).findViewById<Switch>(R.id.switch_auto_send).isChecked)
        assertTrue(show(isVip = true).findViewById<Switch>(R.id.switch_auto_send).isChecked)

        // Turning the switch on as a non-VIP reverts it, shows a dialog, sends pushVipPage to Dart
        // and shows a toast.
        assertFalse(switchOn(show(isVip = false)).isChecked)
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("pushVipPage", dart.last().second.method)
        assertEquals("自动发送只针对2级vip开放", Dart.toast())

        // Turning it on as a VIP without overlay permission closes the window and opens the
        // overlay settings screen.
        ShadowSettings.setCanDrawOverlays(false)
        val window = show(isVip = true)
        switchOn(window)
        assertFalse(window.isAttachedToWindow)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun dragKeepsTheWindowsPlace() {
        val window = show()
        val now = SystemClock.uptimeMillis()
        // The drag starts at (-5, -5) and ends at (35, 55), an offset of 40 and 60 from the
        // starting place of 0, 0. That place is stored as float_x and float_y and reused by the
        // next show.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -5f, -5f, 0))
        // The window moves once it is laid out again; the move after that reports its new place.
        for (action in listOf(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 35f, 55f, 0))
            Dart.idle()
        }
        assertEquals(listOf(40, 60), listOf(preferences.getInt("float_x", 0), preferences.getInt("float_y", 0)))
        val params = show().layoutParams as WindowManager.LayoutParams
        assertEquals(listOf(40, 60), listOf(params.x, params.y))
    }
}
