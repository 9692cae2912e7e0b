/*
 * Shows a criterion's values as a list sorted by title and reports the chosen values back to a
 * FilterListener. The user can narrow the list by typing into h, or jump within it by picking a
 * letter on the scrubber g. newInstance stores the criterion and starting selection as arguments.
 * onViewCreated reads them, seeds the selection list and builds the SinglePageAdapter that the
 * RecyclerView f, the text watcher and the scrubber lookups all query. Pressing c pops back and
 * hands the adapter's selected items to the listener, while j's reset rebuilds the adapter from
 * scratch.
 */
package com.norralix.android.shop.productlist.filters.singlepage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.norralix.android.shop.productlist.filters.model.CriterionValue
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import com.norralix.android.views.AlphabetScrubberView
import databinding.FragmentBrandsFilterBinding
import app.fragment.FragmentArgumentDelegate
import app.util2.hideKeyboard
import filtering.FilterInterface
import filtering.FilterListener
import settings.NNSettings
import settings.NNSettingsString
import tracing.ClickTracing
import com.google.android.gms.common.internal.Preconditions

/**
 * Serves as the click listener for c and as g's scrubber listener, both registered in
 * onViewCreated.
 */
class BrandsFilterFragment : BaseFragment(), View.OnClickListener, AlphabetScrubberView.OnScrubberItemListener {

    /**
     * Lazy, so the binding is inflated once per fragment instance and every onCreateView call on
     * that instance returns the same view tree.
     */
    private val binding: FragmentBrandsFilterBinding by lazy {
        FragmentBrandsFilterBinding.inflate(layoutInflater)
    }

    //region VARIABLES
    private var criterion: SFFilterCriterion by FragmentArgumentDelegate()
    private var initialSelection: ArrayList<CriterionValue> by FragmentArgumentDelegate()
    /**
     * Null until onViewCreated, and every use goes through ?., so calls made before then do
     * nothing or yield an empty result.
     */
    private var adapter: SinglePageAdapter? = null
    /**
     * Working list handed to the adapter, filled from initialSelection in onViewCreated.
     */
    private val selection = arrayListOf<CriterionValue>()

    /**
     * Held only in this field, not in the arguments Bundle, so a recreated fragment has no
     * listener until setListener is called again, and onClick then reports nothing.
     */
    private var listener: FilterListener? = null
    private lateinit var filterInterface: FilterInterface
    //endregion

    //region ATTACHING
    @SuppressLint("RestrictedApi")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalArgumentException when the host Context does not implement
        // FilterInterface, so a wrong host fails at attach time instead of at the cast below.
        Preconditions.checkArgument(context is FilterInterface, "Must be attached to instance of FilterInterface")
        filterInterface = context as FilterInterface
    }
    //endregion

    //region ON CLICK
    override fun onClick(button: View?) {
        ClickTracing.onClick_enter(button)
        try {
            // Back is requested before the listener is told, and a null adapter makes the listener
            // receive an empty list.
            activity?.onBackPressedDispatcher?.onBackPressed()
            listener?.madeSelection(criterion, adapter?.getSelectedItems() ?: emptyList())
            binding.d.hideKeyboard()
        } finally {
            ClickTracing.onClick_exit()
        }
    }
    //endregion

    //region AlphabetScrubberView.OnScrubberItemListener

    override fun onScrubberItemSelected(letter: String) {
        binding.h.hideKeyboard()
        // A letter equal to the configured non-letter string is matched against the configured
        // list of capture prefixes, which is empty if that setting is missing. Any other letter is
        // matched as a prefix on its own, and the result is null when there is no adapter.
        val result: Int? = when (letter) {
            NNSettingsString("FilterBrandsNonLetterString") ->
                adapter?.indexOfItemStartingWithAnyOf(
                    NNSettings.delegate.list("FilterBrandsNonLetterCapture", emptyList(), String::class.java)
                )
            else ->
                adapter?.indexOfItemStartingWith(letter)
        }

        result?.run {
            // Negative indexes are skipped, so the list scrolls only for a non-negative match.
            if (this >= 0) binding.f.scrollToPosition(this)
        }
    }

    //endregion

    //region ON CREATE VIEW

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selection.addAll(initialSelection)

        //we want the list to be in ABC order - so sort it.
        val sortedList = criterion.values?.sortedBy { it.title } ?: listOf()

        // A null values list gives an adapter over an empty list.
        adapter = SinglePageAdapter(sortedList, selection, 0)

        //region TEXTS
        with(binding) {
            i.text = NNSettingsString("FilterSelectBrandsTitle")
            h.hint = NNSettingsString("FilterBrandsSearchHint")
            c.text = NNSettingsString("FilterBrandsSelectButtonText")
            b.text = NNSettingsString("FiltersBackText")
            j.apply {
                text = NNSettingsString("FiltersReset")
                setPaintFlags(paintFlags or Paint.UNDERLINE_TEXT_FLAG)
                // reset lives in the companion object, so the fragment is passed to it explicitly.
                setOnClickListener { reset(this@BrandsFilterFragment) }
            }

        }

        //endregion

        binding.c.setOnClickListener(this)

        //region RV SETUP
        binding.f.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@BrandsFilterFragment.adapter
        }
        //endregion

        binding.d.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        // Unlike d, which pops one step back, e finishes the whole host activity.
        binding.e.setOnClickListener { activity?.finish() }


        //region SEARCH
        binding.h.apply {

            // Losing focus hides the keyboard, so it does not stay open once the user moves
            // elsewhere.
            this.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) binding.h.hideKeyboard()
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                    // Each change filters the adapter with the field's full current text,
                    // including when the field is cleared.
                    adapter?.filter(charSequence.toString())
                }

                override fun afterTextChanged(editable: Editable?) {

                }
            })
        }

        //endregion

        binding.g.setListener(this)
    }
    //endregion

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    companion object {

        /**
         * Arguments are kept in the fragment's arguments Bundle, so a recreated fragment still has
         * them. The selection is copied, so later changes to the caller's list do not reach this
         * fragment.
         */
        fun newInstance(filterCriterion: SFFilterCriterion, selected: List<CriterionValue>): BrandsFilterFragment {
            val filterFragment = BrandsFilterFragment()
            filterFragment.criterion = filterCriterion
            filterFragment.initialSelection = ArrayList(selected)

            return filterFragment
        }

        //region RESET
        private fun reset(filterFragment: BrandsFilterFragment) {
            // Clearing the text fires the watcher first, which filters the old adapter before it
            // is replaced below.
            filterFragment.binding.h.setText("")
            filterFragment.binding.h.hideKeyboard()

            val filterCheckBoxList = filterFragment.criterion.values

            // Each value's isSelected is set by whether initialSelection contains it by equals, so
            // values picked since opening lose the flag and the original ones regain it.
            filterCheckBoxList?.forEach { filterCheckBox ->
                filterCheckBox.isSelected = filterFragment.initialSelection.contains(filterCheckBox)
            }
            val sortedList = filterFragment.criterion.values?.sortedBy { it.title } ?: arrayListOf()

            // The new adapter receives a new empty list instead of the fragment's selection field.
            filterFragment.adapter = SinglePageAdapter(sortedList, arrayListOf(), 0)

            // Assigning to f makes the list show the rebuilt adapter. From then on, onClick and
            // the scrubber lookups also use it through the field.
            filterFragment.binding.f.adapter = filterFragment.adapter
        }
        //endregion
    }
}
