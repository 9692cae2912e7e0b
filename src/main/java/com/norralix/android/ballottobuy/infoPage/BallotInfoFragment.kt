/*
 * Builds the ballot information screen: a toolbar with back navigation and a bag badge, then one
 * row per information cell read from settings, a terms and conditions footer, header and title
 * text, and an analytics event. The cell content comes from an InformationPage settings object,
 * and each cell reads its text from settings keys. Clicks on the back icon and on the footer are
 * handled by BallotInfoClickListener, which holds this fragment to reach its fragment manager and
 * activity. Everything after the toolbar runs only when that settings object exists and has at
 * least one cell.
 */
package com.norralix.android.ballotToBuy.infoPage

import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.type.MapType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.norralix.android.R
import com.norralix.android.ballotToBuy.infoPage.model.InformationPage
import com.norralix.android.views.SFTextView
import shared.app.core.ViewIds
import shared.app.core.data.settings.ViewUtils
import shared.app.core.ui.BadgeUtils
import shared.lib.framework.core.Prefs.LocalisedStrings
import settings.NNSettings

class BallotInfoFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_ballot_info, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() returns the view just passed in, so this lookup does not fail for lack of
        // a view.
        requireView().findViewById<Toolbar>(ViewIds.ballot_info_toolbar_view).apply {
            setNavigationIcon(R.drawable.icn_back)
            setNavigationOnClickListener(
                BallotInfoClickListener(BallotInfoClickListener.GO_BACK, this@BallotInfoFragment)
            )

            inflateMenu(R.menu.menu_ballot_info)
            menu.findItem(R.id.menu_bag)?.let {
                // The cast expects the bag menu icon to be a layer drawable, so the bag count (0
                // when unset) can be drawn onto it as a badge.
                val bagIcon = it.icon as LayerDrawable
                BadgeUtils.setBadgeCount(
                    this@BallotInfoFragment.context, bagIcon,
                    LocalisedStrings.getInt("bagCount", 0)
                )
            }
            // Menu taps are forwarded to the host activity, and returning true marks the tap as
            // handled even when there is no activity.
            setOnMenuItemClickListener { menuItem ->
                activity?.onOptionsItemSelected(menuItem)

                true
            }
        }

        //Setup list
        NNSettings.NNSettingsObject("BTBInformationPageCellsArray", InformationPage::class.java)?.apply {
            if (!cells.isNullOrEmpty()) {
                for (i in cells.indices) {
                    // Passing the container with attachToRoot false gives the row the container's
                    // layout params; the row is added to the container explicitly below.
                    val infoView = layoutInflater.inflate(
                        R.layout.item_ballot_info,
                        view.findViewById<LinearLayout>(ViewIds.ballot_info_item_container), false
                    )

                    infoView.findViewById<SFTextView>(ViewIds.ballot_info_item_title).apply {
                        text = cells[i].title
                    }

                    infoView.findViewById<SFTextView>(ViewIds.ballot_info_item_message).apply {
                        text = cells[i].text
                    }

                    view.findViewById<LinearLayout>(ViewIds.ballot_info_item_container).addView(infoView)
                }

                //Terms and conditions
                val footerView = layoutInflater.inflate(
                    R.layout.item_ballot_info_footer,
                    view.findViewById<LinearLayout>(ViewIds.ballot_info_item_container), false
                )

                footerView.findViewById<SFTextView>(ViewIds.ballot_info_footer_title).apply {
                    text = NNSettings.NNSettingsString("BTBTermsAndConditionsViewTitle")
                }

                footerView.setOnClickListener(
                    BallotInfoClickListener(BallotInfoClickListener.TERMS_AND_CONDITIONS, this@BallotInfoFragment)
                )

                view.findViewById<LinearLayout>(ViewIds.ballot_info_item_container).addView(footerView)

                requireView().findViewById<SFTextView>(ViewIds.ballot_info_header).apply {
                    // The builder is given the {ITALIC} token with a settings string and an italic
                    // span before into writes the result to the header view.
                    ViewUtils.from(LocalisedStrings.string("BallotToBuyInfoHeaderText")).apply {
                        with("{ITALIC}", NNSettings.NNSettingsString("ItalicBallotTitle"))
                        applySpan(StyleSpan(Typeface.ITALIC))
                    }.into(this)
                }

                requireView().findViewById<SFTextView>(ViewIds.ballot_info_title).apply {
                    text = NNSettings.NNSettingsString("BTBInformationPageTitleText")
                }

                val eventName = NNSettings.NNSettingsString("BallotToBuyEventTitle")
                // A blank data layer string becomes {}, so parsing yields an empty map instead of
                // failing. A null parse result is replaced by an empty map when the event is sent.
                val eventParameters = LocalisedStrings.string("BallotToBuyPDPHowItWorksDataLayer", "{}", null, false)
                    .ifBlank { "{}" }
                val mapType: MapType = TypeFactory.defaultInstance()
                    .constructMapType(Map::class.java, String::class.java, Any::class.java)
                val eventParametersMap: Map<String, Any>? = LocalisedStrings.get().readValue(eventParameters, mapType)
                ViewUtils.sendTealiumEvent(eventName, this@BallotInfoFragment, eventParametersMap ?: emptyMap())
            }
        }
    }

    companion object {

        /**
         * Class factory, basic initialisation
         *
         * @return A new instance of [BallotInfoFragment].
         */
        @JvmStatic
        fun newInstance() = BallotInfoFragment()
    }
}
