/*
 * A fragment that shows one help page, an image above a title and subtitle, all read from its
 * argument bundle.
 */
package com.norralix.android.profile.brandscategories.helppages;

import app.shared.core.databinding.HelpPageBinding;
import com.squareup.picasso.Picasso;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class FragmentHelpPages extends Fragment {
    public String title;
    public String subtitle;
    public int imageId;

    public HelpPageBinding binding;

    public FragmentHelpPages() {
        // Required empty public constructor
    }

    /**
     * Arguments must be set before onCreate, with IMAGE_ID, TITLE and SUBTITLE keys. A missing int
     * reads as 0 and missing strings as null.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        imageId = args.getInt("IMAGE_ID");
        title = args.getString("TITLE");
        subtitle = args.getString("SUBTITLE");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HelpPageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // imageId is a drawable resource id that Picasso loads into the bound ImageView. The
        // isAdded check skips loading when the fragment has no host activity, while both texts are
        // set either way.
        if (isAdded()) Picasso.with(getActivity()).load(imageId).into(binding.image, null);
        binding.titleView.setText(title);
        binding.subtitleView.setText(subtitle);
    }
}
