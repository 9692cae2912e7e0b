package com.norralix.android.views.atoms

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import com.norralix.android.R
import com.norralix.android.views.SFTextView
import com.norralix.android.views.atoms.model.CTASetting
import app.mapping.RemoteConfig
import app.util2.dpToPx
import app.util2.then

/**
 * A call to action button styled from config.
 *
 * To apply a different style, set the "button_type" attribute. If you do not specify a button type, the primary style will be used.
 *
 * To disable a button, set the "button_enabled" attribute to "false".
 *
 * Available config keys include:
 * - CTAPrimary
 * - CTAPrimaryDisabled
 * - CTASecondary
 * - CTASecondaryDisabled
 * - CTAChanel
 * - CTAChanelDisabled
 */
class SFCtaButton : SFTextView {

    var modePrefix: String? = null
    var modeSuffix: String? = null

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun init(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.SFCtaButton, 0, 0).apply {
            val isEnabled = getBoolean(R.styleable.SFCtaButton_button_enabled, true)
            // button_type 1 is secondary and 2 is Chanel. Any other value, including a missing
            // one, is primary.
            modePrefix = when (getInt(R.styleable.SFCtaButton_button_type, 0)) {
                1 -> "CTASecondary"
                2 -> "CTAChanel"
                else -> "CTAPrimary"
            }
            // An enabled button gets no suffix and a disabled one gets "Disabled", giving keys
            // such as "CTASecondaryDisabled".
            modeSuffix = isEnabled then { "" } ?: "Disabled"
            // The typed array must be recycled after reading and not used again.
            recycle()
        }

        gravity = Gravity.CENTER

        style.apply setting@{
            // Enabled state is read back from the suffix, so it matches the config key chosen.
            this@SFCtaButton.isEnabled = modeSuffix != "Disabled"
            setTextColor(textColour)
            background = GradientDrawable().apply {
                setColor(backgroundColour)
                setStroke(borderWidth.dpToPx(), borderColour)
                cornerRadius = this@setting.cornerRadius.dpToPx().toFloat()
            }
        }

        setFontAndStyle(0, 1)
    }

    /**
     * Remote config is queried again on every access. A null result yields a CTASetting built from
     * its defaults.
     */
    val style: CTASetting get() = "$modePrefix$modeSuffix".let { key ->
        RemoteConfig.delegate.obj(key, "", CTASetting::class.java)
    } ?: CTASetting()
}
