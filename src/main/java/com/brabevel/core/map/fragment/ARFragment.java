/*
 * Hosts a camera preview with an AR overlay and a turn-by-turn header, and tells registered
 * listeners whenever the fragment becomes visible or hidden. The views and the Pointr instance are
 * looked up in onViewCreated, which runs before onResume and onPause use them. onResume starts the
 * camera when camera permission is already granted, asks for it otherwise, and subscribes to the
 * path manager; onPause stops the camera and unsubscribes. Path results arrive through the
 * listener callback and are handed to the header on the UI thread.
 */
package com.brabevel.core.map.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.cameraview.CameraView;
import com.google.android.material.snackbar.Snackbar;
import com.brabevel.core.R;
import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.management.PathManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.map.ui.ARLayoutView;
import com.brabevel.core.map.ui.TurnByTurnHeaderView;
import com.brabevel.core.map.util.ARFragmentListener;
import com.brabevel.core.pathfinding.Path;
import com.brabevel.core.pathfinding.models.PathManagementError;

import java.util.HashSet;
import java.util.Set;

public class ARFragment extends Fragment implements PathManager.Listener
{
	
	public static final String TAG = ARFragment.class.getSimpleName();
	
	public CameraView cameraView;
	
	
	public Pointr pointr;
	public ARLayoutView overlayView;
	/**
	 * Set true in onViewCreated and when unhidden, and false when hidden or when the view is
	 * destroyed; each change is pushed to listeners.
	 */
	public boolean isVisible;
	
	public TurnByTurnHeaderView turnHeaderView;
	
	/**
	 * Guarded by its own monitor in add, remove and notify; as a HashSet it drops duplicate
	 * registrations and gives no call order.
	 */
	public final Set<ARFragmentListener> listeners = new HashSet<ARFragmentListener>();
	
	
	
	public ARFragment()
	{
		isVisible = false;
	}
	
	public static ARFragment newInstance()
	{
		return new ARFragment();
	}
	
	public void addARFragmentListener(ARFragmentListener listener)
	{
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}
	
	public ARLayoutView getOverlayView()
	{
		return overlayView;
	}
	
	public void notifyARFragmentListener(boolean isVisible)
	{
		synchronized (listeners)
		{
			// Callbacks run on the calling thread while the set is locked.
			for (ARFragmentListener listener : listeners) { listener.onVisibilityChange(isVisible); }
		}
	}
	
	@Override public void onAttach(Context context)
	{
		super.onAttach(context);
	}
	
	@Override public View onCreateView(LayoutInflater inflater,
	    @Nullable ViewGroup container,
	    @Nullable Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_ar2, container, false);
	}
	
	@Override public void onDestroyView()
	{
		super.onDestroyView();
		
		isVisible = false;
		// Listeners hear false once the view is gone, matching the true sent from onViewCreated.
		notifyARFragmentListener(isVisible);
	}
	
	@Override public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		
		if (hidden)
		{
			isVisible = false;
			notifyARFragmentListener(isVisible);
		}
		else
		{
			isVisible = true;
			notifyARFragmentListener(isVisible);
		}
	}
	
	@Override public void onPathCalculated(final Path path)
	{
		// Results are ignored unless the fragment's user-visible hint is set; the update is posted
		// to the UI thread because views may only be changed there.
		if (this.getUserVisibleHint())
		{
			getActivity().runOnUiThread(() ->
			{
				// A null path leaves the header unchanged.
				if (path == null)
				{
					return;
				}
				
				if (turnHeaderView != null)
				{
					turnHeaderView.updateNextDirection(path.getDirections());
				}
			});
		}
	}
	
	@Override public void onPause()
	{
		// The camera stops before super.onPause, in mirror of the start after super.onResume.
		cameraView.stop();
		super.onPause();
		
		// Unsubscribing here pairs with addListener in onResume, so path updates only arrive while
		// the fragment is resumed.
		PathManager pathManager = pointr.getPathManager();
		if (pathManager != null)
		{
			pathManager.removeListener(this);
		}
	}
	
	/**
	 * The request code matched in onRequestPermissionsResult; only this code is handled there.
	 */
	public static final int REQUEST_CAMERA_PERMISSION = 1;
	
	@Override public void onRequestPermissionsResult(int requestCode,
	    @NonNull String[] permissions,
	    @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		switch (requestCode)
		{
			case REQUEST_CAMERA_PERMISSION:
				// Exactly one permission is requested, so any other array length is treated as an
				// error and thrown.
				if (permissions.length != 1 || grantResults.length != 1)
				{
					throw new RuntimeException(
					    "Error on requesting camera permission.");
				}
				
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
				{
					// A denial leaves the camera stopped and shows a message that stays until
					// dismissed.
					Snackbar.make(getView(), "AR feature needs camera permissions to work",
					    Snackbar.LENGTH_INDEFINITE).show();
				}
				break;
		}
	}
	
	@Override public void onResume()
	{
		super.onResume();
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) ==
		    PackageManager.PERMISSION_GRANTED) { cameraView.start(); }
		else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
		    Manifest.permission.CAMERA))
		{
			// CAMERA denied previously
			DialogInterface.OnClickListener onClickListener = (dialogInterface, i) ->
			    requestPermissions(
			        new String[] {Manifest.permission.CAMERA},
			        REQUEST_CAMERA_PERMISSION);
			
			// When the user denied before, a dialog explains the need first and its OK button
			// repeats the request.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Need camera permission for AR feature");
			builder.setPositiveButton(android.R.string.ok, onClickListener);
			builder.create().show();
		}
		else
		{
			// On a first request, or when no rationale is called for, the permission is asked for
			// directly.
			requestPermissions(
			    new String[] {Manifest.permission.CAMERA},
			    REQUEST_CAMERA_PERMISSION);
		}
		
		// With no path manager, no path updates are received.
		PathManager pathManager = pointr.getPathManager();
		if (pathManager != null)
		{
			pathManager.addListener(this);
		}
	}
	
	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		cameraView = (CameraView) view.findViewById(R.id.camera);
		// Stored for onResume and onPause, which read the path manager from it.
		pointr = Pointr.getPointr();
		overlayView = (ARLayoutView) view.findViewById(R.id.view_overlay_ar);
		turnHeaderView = (TurnByTurnHeaderView) view.findViewById(R.id.turn_by_turn_header);
		isVisible = true;
		// Listeners hear true as soon as the view exists, before any hidden change.
		notifyARFragmentListener(isVisible);
	}
	
	public void removeARFragmentListener(ARFragmentListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}
	
	/**
	 * Destination, abort and failure events are accepted but change nothing here.
	 */
	@Override public void onDestinationReached(Poi poi)
	{
	}
	
	@Override public void onPathCalculationAborted()
	{
	}
	
	@Override public void onPathCalculationFailed(PathManagementError pathManagementError)
	{
	}
	
}
