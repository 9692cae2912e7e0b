/*
 * Declares an abstract RecyclerView adapter base with an extra item type parameter T.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>()
