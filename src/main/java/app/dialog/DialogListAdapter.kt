/*
 * Shows a list of strings in a dialog and marks the one row whose position equals selectedIndex.
 * Each row view keeps a ViewHolder in its tag, so a recycled view is rebound rather than inflated
 * again.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.util2.layoutInflater
import app.util2.showIf
import ui.binding.DialogListItemBinding

class DialogListAdapter(
  context: Context,
  values: List<String>,
  val selectedIndex: Int
): ArrayAdapter<String>(context, -1, values) {

  override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup,
  ): View {
    var view = convertView

    val holder: ViewHolder

    if (view == null) {
      val binding = DialogListItemBinding.inflate(parent.layoutInflater(), parent, false)
      view = binding.root
      holder = ViewHolder(binding)
      view.tag = holder
    } else {
      // Any non-null convertView was created by the branch above, so its tag always holds a
      // ViewHolder.
      holder = view.tag as ViewHolder
    }

    // A selectedIndex outside the list, such as -1, leaves every row unmarked.
    holder.bind(getItem(position), position == selectedIndex)

    return view
  }

  private inner class ViewHolder(val binding: DialogListItemBinding) {
    fun bind(text: String?, isSelected: Boolean) {
      binding.dialogListItemLabel.setText(text)
      binding.dialogListItemSelected.showIf { isSelected }
    }
  }
}
