/*
 * Fills a voice-type row: the row's model must be a VoicePackage.Voice, and its name goes into
 * tv_type_name.
 */
package com.alsalin.voice.float_view

import android.widget.TextView
import com.fendetor.fendetor.R
import com.drake.brv.BindingAdapter
import com.alsalin.voice.float_view.model.VoicePackage

object VoiceTypeBind : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        holder.findView<TextView>(R.id.tv_type_name).text = holder.getModel<VoicePackage.Voice>().name
    }
}
