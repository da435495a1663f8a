/*
 * A shared click listener in which the integer given at construction picks the action, and the
 * target is cast to the type that action needs. A mismatched target and type pair throws
 * ClassCastException only when the view is clicked.
 */
package com.filter.pictures.metasploit.space.task

import android.view.View
import com.filter.pictures.datasource.pack.TextFragment
import com.filter.pictures.server.adapter.layout.OverlayFragment
import com.yandex.div.core.view2.errors.a_2

class DispatchClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(type){
            0 ->{
            (target as GalleryActivity).finish()
            }
            1 -> {
                target as a_2
                target.c.invoke()
            }
            2 -> {
                target as TextFragment
                target.showMenu(2)
            }
            else -> {
                target as OverlayFragment
                target.close()
            }
        }
    }
}
