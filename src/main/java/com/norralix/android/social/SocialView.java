/*
 * Builds a row of tappable social icons from the SocialIcons setting and forwards each tap to a
 * SocialCallback. Nothing is shown until init is called. It inflates the layout, sets the heading,
 * then adds one square ImageView per configured entry to the holder, loading each icon through
 * ManagedImage from a local resource name and a remote URL.
 */
package com.norralix.android.social;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import c.g.f.u.a.g;

import app.core.KeyboardUtils;
import com.mobile.framework.settings.AppSettings;
import com.mobile.framework.settings.actions.SocialCallback;
import com.norralix.android.R;
import com.norralix.android.social.model.Social;
import com.norralix.android.social.model.SocialMenu;
import com.shop.app.AppConstants;
import com.shop.app.databinding.SocialViewBinding;
import com.shop.app.images.ManagedImage;

import java.util.Locale;

/**
 * The Social View displays the social icons as an horizontal list, that when clicked, will perform an action..
 */
public class SocialView extends RelativeLayout {

    public SocialCallback callback;
    public SocialMenu socialMenu;
    public SocialViewBinding binding;

    public SocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(SocialCallback callback) {
        // In the layout editor only the layout is inflated, so previews render without settings or
        // a callback.
        if (isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_social, this, true);
            return;
        }

        this.callback = callback;
        socialMenu = AppSettings.object1("SocialIcons", SocialMenu.class);

        // When no menu is configured or its list is empty, nothing is inflated, binding stays null
        // and the view stays empty.
        if (socialMenu != null && !g.isEmpty(socialMenu.getSocialList())) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_social, this, true);

            binding.socialSectionHeading.setText(AppSettings.string("AccountSocialSectionTitle"));

            // Bit of conversion to get actual icon size for this display
            int iconSize = KeyboardUtils.convertDpToPixel(30);

            for (int i = 0; i < socialMenu.getSocialList().size(); i++) {

                // Each entry yields two icon sources: a resource name lowercased with Locale.ROOT
                // so the device locale cannot change it, and the remote URL with {ICON} as given
                // and {SCALE} set to 6.
                final Social social = socialMenu.getSocialList().get(i);

                // Stop at the first broken entry
                if (social == null) return;

                // name of the resource on the routes of res/drawable
                String socialResourceName = String.format(AppConstants.RESOURCE_NAME_FORMAT, "icn_" + social.getIcon().toLowerCase(Locale.ROOT));

                // Url of the remote resource
                String socialResourceUrl = AppSettings.url("SocialIconRemoteURL")
                        .replace("{ICON}", social.getIcon())
                        .replace("{SCALE}", "6");

                ImageView imageView = new ImageView(getContext());

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // Each icon is a square of iconSize pixels, and FIT_XY stretches the image to fill
                // it.
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(iconSize, iconSize);
                imageView.setLayoutParams(param);

                // Every icon gets the same last-updated setting, passed along with both its
                // resource name and its URL.
                int lastUpdated = AppSettings.integer("SocialIconsLastUpdatedDate");
                ManagedImage.INSTANCE.loadManagedImage(imageView, socialResourceName, socialResourceUrl, lastUpdated);

                // Pass the clicked item to the callback
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the callback field at click time and passes both the tapped entry
                        // and this view.
                        SocialView.this.callback.onSocialClicked(social, SocialView.this);
                    }
                });

                // Icons are added in list order.
                binding.socialHolder.addView(imageView);
            }
        }
    }
}
