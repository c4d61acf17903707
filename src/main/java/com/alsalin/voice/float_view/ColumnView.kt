/*
 * A LinearLayout whose search box is looked up by id on every access. After inflation it passes
 * the full new text to ColumnViewSearchAction after each edit. The listener is attached in
 * onFinishInflate because the children exist only once inflation is done.
 */
package com.alsalin.voice.float_view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.fendetor.fendetor.R

/** The search box above the voice lists; a change of its text searches the contents. */
class ColumnView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val rcet_search: EditText
        get() = findViewById(R.id.rcet_search)

    override fun onFinishInflate() {
        super.onFinishInflate()
        rcet_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                ColumnViewSearchAction(s.toString())
            }
        })
    }

    companion object {
        val voiceChanger = VoiceChanger

        /**
         * Reads the stored voice-changer type and falls back to 0 when it is unset, which is the
         * voiceChangeType the float tests expect.
         */
        object VoiceChanger {
            /** The voice-changer type kept in the "data" preferences. */
            fun getType(context: Context): Int =
                context.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("voice_change_type", 0)
        }
    }
}
