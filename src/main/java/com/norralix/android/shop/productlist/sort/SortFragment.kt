/*
 * Shows the sort options in a list with one preselected and reports the chosen option to the host
 * activity when Apply is tapped. The listener is taken from the context in onAttach only if it
 * implements SortListener, and dropped in onDetach, so picks made while detached go nowhere. The
 * close button, the area outside the sheet and Apply all leave the screen through the activity's
 * back press.
 */
package com.norralix.android.shop.productlist.sort

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.norralix.android.R

import core.app.shared.components.recycler.decorations.SpacingItemDecoration
import core.app.shared.databinding.FragmentSortBinding
import core.app.shared.shop.listing.sort.SortAdapter
import core.app.shared.shop.listing.sort.SortListener
import core.app.shared.utils.delegates.PropertyDelegate

class SortFragment : Fragment() {

    companion object

    /**
     * Options and preselected index are read through PropertyDelegate and must be set before the
     * view is created, since onViewCreated reads both.
     */
    private var sortOptions: List<SortOptions> by PropertyDelegate
    private var selectedPosition: Int by PropertyDelegate

    lateinit var binding: FragmentSortBinding
    private var sortListener: SortListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sortListener = context as? SortListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sort, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        sortListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter holds the current choice, so Apply reads selectedItem from it rather than
        // from selectedPosition.
        val sortAdapter = SortAdapter(sortOptions, selectedPosition)

        with(binding.newSortingRecycler) {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(SpacingItemDecoration())
            adapter = sortAdapter
        }

        val closeButtonClickListener: View.OnClickListener = View.OnClickListener {
            // Skips taps delivered after the fragment was removed, when activity could be gone.
            if (!isAdded) return@OnClickListener
            activity?.onBackPressed()
        }

        binding.closeButton.setOnClickListener(closeButtonClickListener)
        binding.dismissArea.setOnClickListener(closeButtonClickListener)

        binding.applyButton.setOnClickListener {
            if (!isAdded) return@setOnClickListener
            // Reports the choice before closing, so the listener sees it while this fragment is
            // still attached.
            sortListener?.sortSelected(sortAdapter.selectedItem)
            activity?.onBackPressed()
        }
    }
}
