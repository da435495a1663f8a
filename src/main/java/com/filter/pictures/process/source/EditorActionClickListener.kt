/*
 * One click listener serves several editor screens. The action number picks what happens, and the
 * target is cast to the screen type that branch expects. Branches 4 and 5 onward both save an
 * edited bitmap back to EditActivity, but only after a permission check. Without permission they
 * show a toast, and the screen stays open. A target that does not match its action throws
 * ClassCastException on click.
 */
package com.filter.pictures.process.source

import android.graphics.Color
import android.view.View
import android.widget.Toast
import com.filter.pictures.datasource.pack.TextFragment
import com.filter.pictures.metasploit.space.high.PerspectiveFragment
import com.filter.pictures.server.EditActivity
import com.filter.pictures.server.EditorListener
import com.filter.pictures.server.IconTintHelper
import com.filter.pictures.server.adapter.layout.OverlayFragment
import com.yandex.div.core.view2.errors.a_2
import com.yandex.div.internal.widget.j_2
import utils.ImageUtils
import utils.ProgressMapper

class EditorActionClickListener(val target: Any, val action: Int) :  View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0 -> {
                target as EditorFragment
                // The editor is set up first. Then its option row, icon and label are marked
                // selected so they show as the active tool. The cast of listener to EditorListener
                // throws if the fragment's listener is another type.
                target.setupEditor()
                target.optionLayout.isSelected = true
                IconTintHelper.applySelectedTint(target.activity, target.optionIcon)
                target.optionLabel.isSelected = true
                (target.listener as EditorListener).host.zoomLayout.setStateZoom(false)
            }
            1 -> {
                target as a_2
                target.d.invoke()
            }
            2 -> {
                target as j_2
                val popup = target.z
                // Scroll the list back to the top before showing it again
                popup.e?.setSelectionAfterHeaderView()
                popup.show()
            }
            3 -> {
                target as TextFragment
                // The menu is switched before the stroke is touched. The stroke change below only
                // runs when a text item is selected.
                target.showMenu(4)
                target.selectedText?.run {
                    // Only a white stroke is switched to black, with the width bar set to show a
                    // width of 3 on its 0..20 scale (its listener sets the width); any other
                    // stroke colour is kept.
                    if (textData.strokeColor == Color.WHITE) {
                        textData.strokeColor = Color.BLACK
                        target.strokeSeekBar.progress = ProgressMapper.toProgress(3.0f, 0.0f, 20.0f).toInt()
                        // This redraws the selected item so the new stroke colour shows at once.
                        invalidate()
                    }
                }
            }
            4 -> {
                target as PerspectiveFragment
                // Save this
                if (ImageUtils.hasPermission(target.requireActivity())) {
                    (target.requireActivity() as EditActivity).onBitmapEdited(target.perspectiveView.bitmap)
                    // The bitmap is handed to the activity before the fragment is popped, so the
                    // edit reaches the activity while the fragment still exists.
                    target.requireActivity().supportFragmentManager.popBackStack()
                } else {
                    // Without permission nothing is saved, and the fragment is neither popped nor
                    // closed.
                    Toast.makeText(target.activity, "Don't save image!!!", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Every action above 4, and every negative one, lands here and is treated as the
                // overlay save.
                target as OverlayFragment
                // Save this
                if (ImageUtils.hasPermission(target.requireActivity())) {
                    (target.requireActivity() as EditActivity).onBitmapEdited(target.overlayView.bgBitmap)
                    // This closes through the fragment's own close() rather than popping the back
                    // stack as the perspective branch does.
                    target.close()
                } else {
                    Toast.makeText(target.activity, "Don't save image!!!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
