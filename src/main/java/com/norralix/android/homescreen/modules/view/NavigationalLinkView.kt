/*
 * Shows one FeatureLink as a tappable text row. The layout is inflated into this view on the first
 * access to binding, which init triggers, and each tap passes the link's action string to the
 * caller's callback.
 */
package com.norralix.android.homescreen.modules.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.norralix.android.databinding.ViewNavigationalLinkBinding
import com.norralix.android.homescreen.models.FeatureLink
import app.util2.layoutInflater

class NavigationalLinkView : LinearLayout {
    private val binding by lazy { ViewNavigationalLinkBinding.inflate(layoutInflater(), this, true) }
    
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Calling init again replaces both the text and the click listener, so a reused view reports
     * only the latest link's action.
     */
    fun init(navigationalLink: FeatureLink, callback: (String) -> Unit) {
        //Set the text of the link
        binding.navigationalLinkText.text = navigationalLink.text
        
        //Set the on click listener
        binding.navigationalLinkText.setOnClickListener { callback(navigationalLink.action) }
    }
}
