/*
 * Returns the constructor's layout for every model and position, ignoring both.
 */
package com.alsalin.voice.float_view

//返回固定布局
class ClassLayoutProvider(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
