/*
 * Shows a loading screen with a progress spinner, message text and logo, and accepts the message
 * and spinner setting before its view exists. While the views are null, setText and showProgress
 * store their values in fields. onViewCreated then applies them, showing the logo only for a
 * non-empty message. Once the views exist, the setters update them directly.
 */
package com.brabevel.core.map.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brabevel.core.R;
import com.brabevel.core.map.ui.PointrProgressSpinner;

public class LoadingFragment extends Fragment
{
	
	public static final String TAG = LoadingFragment.class.getSimpleName();
	
	public TextView loadingTextView;
	public PointrProgressSpinner progressBar;
	public ImageView logo;
	public String message;
	/**
	 * Defaults to true, so the spinner shows unless showProgress(false) runs before the view is
	 * created.
	 */
	public boolean progressVisible = true;
	
	public LoadingFragment()
	{
	}
	
	public static LoadingFragment newInstance()
	{
		return new LoadingFragment();
	}
	
	@Override public View onCreateView(LayoutInflater inflater,
	    @Nullable ViewGroup container,
	    @Nullable Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		 View view = inflater.inflate(R.layout.fragment_pointr_loading, container, false);
		
		 loadingTextView = (TextView) view.findViewById(R.id.text_loading);
		 progressBar = (PointrProgressSpinner) view.findViewById(R.id.pointr_progress);
		 logo = (ImageView) view.findViewById(R.id.toolbar_logo);
		 
		return view;
		
	}
	
	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		progressBar.show(progressVisible);
		loadingTextView.setText(message);
		// A null or empty message keeps the logo at its layout visibility.
		if(!TextUtils.isEmpty(message))
		{
			logo.setVisibility(View.VISIBLE);
		}
	}
	
	public void setText(String message)
	{
		// Before onCreateView the text is only saved for onViewCreated.
		if(loadingTextView==null)
		{
			this.message=message;
			return;
		}
		// With the views present the logo is shown for any message, including an empty one.
		logo.setVisibility(View.VISIBLE);
		loadingTextView.setText(message);
	}
	public void showProgress(boolean visible)
	{
		if(progressBar==null)
		{
			this.progressVisible=visible;
			return;
		}
		
		progressBar.show(visible);
	}
	
}
