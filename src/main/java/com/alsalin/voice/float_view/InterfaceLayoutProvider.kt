/*
 * Fixed-layout provider, which both setup objects pass for interface model types.
 */
package com.alsalin.voice.float_view

//返回固定布局
class InterfaceLayoutProvider(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
         return layout
    }
}
