/*
 * Searches voice contents: the query is compiled as a case-insensitive regex, matched against
 * every voice's content text, and the matches are handed to the holder, but nothing happens while
 * the recycler has no models.
 */
package com.alsalin.voice.float_view

import com.drake.brv.utils.models
import com.alsalin.voice.float_view.model.VoicePackage
import java.util.regex.Pattern

/**
 * Returns null when there is no recycler or no models, otherwise Unit, even after a caught
 * failure.
 */
object ColumnViewSearchAction : (String) -> Unit? {
    override fun invoke(text: String): Unit? {
        return try {
            VoicePackageView.holder.recyclerView()?.let { recycler ->
                recycler.models?.let {
                    if (it.isNotEmpty()) {
                        // A malformed regex throws here and is caught below.
                        val pattern =
                            Pattern.compile(text, Pattern.CASE_INSENSITIVE)
                        // An empty search shows the selected voice's contents again,
                        // otherwise the matching contents of every voice are shown
                        if (text.isEmpty()) {
                            it.forEach {it1->
                                val voice = it1 as VoicePackage.Voice
                                if(voice.voiceId() == SelectedVoiceHolder.selectedVoiceId()){
                                    VoicePackageView.holder.showContents(voice.contents())
                                    // Stops at the first voice with the selected id; with no
                                    // match, showContents is not called.
                                    return Unit
                                }
                            }
                        } else {
                            // A null voice package throws here and is caught.
                            FloatUtils.voicePackage()!!.let {
                                val list = ArrayList<VoicePackage.Voice.VoiceContent>()
                                it.voices().forEach {it1->
                                    list.addAll(it1.contents())
                                }
                                val resultList = ArrayList<VoicePackage.Voice.VoiceContent>()
                                // find() matches anywhere in the text, so the query "ab" keeps the
                                // content "xAbc".
                                list.forEach {it1->
                                    if(pattern.matcher(it1.text()).find()){
                                        resultList.add(it1)
                                    }
                                }
                                // An empty result list is still passed on.
                                VoicePackageView.holder.showContents(
                                    resultList
                                )
                            }
                        }
                    }
                    Unit
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            Unit
        }
    }

}
