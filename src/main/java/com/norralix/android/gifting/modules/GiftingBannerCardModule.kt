/*
 * Fetches a gifting banner card from the module's data URL and shows only its first banner after
 * filtering and sorting. retrieveData sends the request: a success shows the card and passes the
 * result to the BaseModule onResponse, while an error or a blank URL hides the whole card.
 * bindData filters the banners through ContentFilterStore, orders them with BannerComparator and
 * fills the image, title, description and button from the first one. The image area and the button
 * get the same sorted list through BannerClickListener, told apart by the index 0 or 1.
 */
package com.norralix.android.gifting.modules

import android.content.Context
import android.view.LayoutInflater
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.norralix.android.gifting.models.GiftingBannerCard
import com.squareup.picasso.Picasso
import requests.RequestBuilder
import shared.app.core.databinding.ModuleGiftingBannerCardBinding
import lib.app.core.logging.ErrorLogger
import shared.app.core.modules.gifting.BannerComparator
import shared.app.core.modules.gifting.BannerImageCallback
import shared.app.core.modules.gifting.ButtonVisibilityCondition
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import app.util2.gone
import app.util2.show
import app.util2.showIf
import shared.library.framework.network.listeners.ErrorListener
import shared.library.framework.network.listeners.ResponseListener
import unnamed.BannerClickListener
import unnamed.TextVisibilityCondition

class GiftingBannerCardModule(
    context: Context,
    actionCallback: (String) -> Unit,
    dataBaseUrl: String
): BaseModule<GiftingBannerCard>(context, dataBaseUrl, actionCallback) {

    /**
     * Inflated without attaching to this view; the init block hands its root to BaseModule through
     * layout.
     */
    private val binding = ModuleGiftingBannerCardBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        layout = binding.root
    }

    override fun retrieveData() {
        // A blank URL hides the card and sends no request, so bindData is never reached from here.
        if (dataUrl.isBlank()) {
            binding.moduleGiftingBannerCardLayout.gone()
            return
        }

        val request = RequestBuilder(GiftingBannerCard::class.java)
        request.url = dataUrl
        request.responseListener = ResponseListener<GiftingBannerCard> {
            // The card is shown before onResponse runs, so a card hidden by an earlier error
            // appears again on success.
            binding.moduleGiftingBannerCardLayout.show()
            onResponse(it)
        }
        request.errorListener(ErrorListener {
            ErrorLogger.logException(it)
            binding.moduleGiftingBannerCardLayout.gone()
        })
        request.go()
    }

    override fun bindData(moduleData: GiftingBannerCard): Boolean {
        with(binding) {

            // Filtering runs before sorting, and a null banners list becomes empty. A card whose
            // banners are all filtered out takes the else branch below and gets empty texts.
            val bannerList = ContentFilterStore.getInstance().filterContent(moduleData.banners.orEmpty()).sortedWith(BannerComparator())

            // Image Layout
            if (bannerList.isNotEmpty()) {
                moduleGiftingBannerCardImageLayout.show()
                // The progress view stays visible until BannerImageCallback handles the load
                // outcome; with no image URL nothing is loaded and it is hidden.
                moduleGiftingBannerCardImageProgress.show()

                if (bannerList.first().imageUrl.isNullOrBlank()) moduleGiftingBannerCardImageProgress.gone()
                else Picasso
                    .with(root.context)
                    .load(bannerList.first().imageUrl)
                    .into(moduleGiftingBannerCardImage, BannerImageCallback(binding))

                moduleGiftingBannerCardImageLayout.setOnClickListener(
                    BannerClickListener(0, bannerList, this@GiftingBannerCardModule, moduleData)
                )
            } else {
                moduleGiftingBannerCardImageLayout.gone()
            }

            // Title
            with(moduleGiftingBannerCardTitle) {
                // firstOrNull keeps an empty list from throwing; the text then becomes an empty
                // string.
                text = bannerList.firstOrNull()?.title.orEmpty()
                showIf(condition = TextVisibilityCondition(0, bannerList))
            }

            // Description
            with(moduleGiftingBannerCardSubtitle) {
                text = bannerList.firstOrNull()?.description.orEmpty()
                showIf(condition = TextVisibilityCondition(1, bannerList))
            }

            // Button
            with(moduleGiftingBannerCardButton) {
                text = bannerList.firstOrNull()?.buttonTitle.orEmpty()
                setOnClickListener(
                    BannerClickListener(1, bannerList, this@GiftingBannerCardModule, moduleData)
                )
                showIf(condition = ButtonVisibilityCondition(bannerList, this@GiftingBannerCardModule, moduleData))
            }
        }

        // Returns true even when every banner was filtered out.
        return true
    }

    companion object {
        const val initialValue = 0
    }
}
