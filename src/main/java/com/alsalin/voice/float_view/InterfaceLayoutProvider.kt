package com.alsalin.voice.float_view

//返回固定布局
class InterfaceLayoutProvider(private val layout: Int) : (Any, Int) -> Int {
    /**
     * Ignores both arguments, so every item gets the layout given at construction.
     */
    override fun invoke(p1: Any, p2: Int): Int {
         return layout
    }
}
