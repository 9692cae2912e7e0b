/*
 * Adapts a list of route directions into list rows shown in reverse order, with one extra row at
 * the end for the user's current position. The constructor reverses the direction and travel-time
 * lists in place and appends a blank direction. getCount reports the grown list. getView picks the
 * text, icon and scale for each row from its direction type, or, for the remaining types, from the
 * type of the direction's start node.
 */
package com.brabevel.core.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.core.R;
import com.brabevel.core.dataaccess.models.graph.NodeInterface;
import com.brabevel.core.map.ui.PathView;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.pathfinding.directions.PathDirection;

import java.util.Collections;
import java.util.List;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class RouteDirectionsListItem extends ArrayAdapter
{

	public static final String TAG = RouteDirectionsListItem.class.getSimpleName();

	/**
	 * Base icon scale: movement-type rows use 0.8 and the current-position row uses 0.8 × 1.5 =
	 * 1.2, while node-type rows use a fixed 0.9 instead.
	 */
	public final float SCALING_FACTOR = 0.8f;
	public List<PathDirection> directionList = null;

	/**
	 * Minutes per row, read at the same index as directionList after both are reversed, so it
	 * needs an entry for every row except the last.
	 */
	public List<Integer> travelTimeList = null;

	public int resource;

	public RouteDirectionsListItem(Context context, int resource, List<PathDirection> directionList,
			List<Integer> travelTimeList)
	{
		// The adapter gets the same list object that is reversed and extended below.
		super(context, resource, directionList);

		// Both lists are reversed in place, so the caller's lists change too; reversing both keeps
		// index i of each on the same step.
		Collections.reverse(travelTimeList);
		this.travelTimeList = travelTimeList;

		// An extra empty entry is appended for the user's current position row
		Collections.reverse(directionList);
		// Added after the reverse so the blank entry is always last, where getView looks for it.
		// Example: 3 directions give 4 rows, rows 0 to 2 read travel times 0 to 2, and row 3 is
		// the position row.
		directionList.add(new PathDirection());
		this.directionList = directionList;

		this.resource = resource;

	}

	@Override
	public int getCount()
	{
		// Includes the appended blank entry, so this is one more than the number of directions
		// passed in.
		return directionList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext()
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and not attached; parent only supplies layout
		// parameters.
		View rowView = inflater.inflate(resource, parent, false);

		TextView firstLineTextView = (TextView) rowView.findViewById(R.id.firstLine);
		TextView secondLineTextView = (TextView) rowView.findViewById(R.id.secondLine);
		ImageView icon = (ImageView) rowView.findViewById(R.id.icon);

		// The last row is the blank entry added in the constructor, so no travel time is read for
		// it.
		if (position == (getCount() - 1)) {
			PathView pathView = (PathView) rowView.findViewById(R.id.path);
			pathView.setUserPin();
			pathView.invalidate();

			PulsatorLayout pulsatorLayout = (PulsatorLayout) rowView.findViewById(R.id.pulsator);
			pulsatorLayout.start();
			icon.setImageResource(R.drawable.pin_blue_no_orientation);

			icon.setScaleX(SCALING_FACTOR * 1.5f);
			icon.setScaleY(SCALING_FACTOR * 1.5f);

			firstLineTextView.setText(R.string.current_position);
			firstLineTextView.setTextColor(getContext().getResources().getColor(R.color.path_blue));
			// Cleared so the position row shows no time.
			secondLineTextView.setText("");

		} else {

			// Example: a value of 5 shows as "5min"; the branches below may clear this or leave
			// it.
			secondLineTextView.setText(String.valueOf(travelTimeList.get(position)) + "min");

			PathDirection pathDirection = directionList.get(position);
			PathDirection.PathDirectionType type = pathDirection.getType();

			// All movement-style types share one follow-the-line row, and the time just set is
			// cleared for them.
			if (type == PathDirection.PathDirectionType.GO_STRAIGHT
					|| type == PathDirection.PathDirectionType.TURN_LEFT
					|| type == PathDirection.PathDirectionType.TURN_RIGHT
					|| type == PathDirection.PathDirectionType.TURN_SLIGHT_LEFT_AND_KEEP_STRAIGHT
					|| type == PathDirection.PathDirectionType.TURN_SLIGHTLY_RIGHT_AND_KEEP_STRAIGHT
					|| type == PathDirection.PathDirectionType.ROTATE_LEFT
					|| type == PathDirection.PathDirectionType.ROTATE_RIGHT
					|| type == PathDirection.PathDirectionType.ROTATE_BACK
					|| type == PathDirection.PathDirectionType.PREPARE_TURN_LEFT
					|| type == PathDirection.PathDirectionType.PREPARE_TURN_RIGHT) {
				firstLineTextView.setText(R.string.follow_line_text);
				firstLineTextView.setTextColor(getContext().getResources().getColor(R.color.light_gray));
				secondLineTextView.setText("");
				icon.setImageResource(R.drawable.walk);
				icon.setScaleX(SCALING_FACTOR * 1f);
				icon.setScaleY(SCALING_FACTOR * 1f);

			} else if (type == PathDirection.PathDirectionType.CHANGE_FACILITY) {
				// Facility changes show the direction's message, keep the travel time and leave
				// the icon scale untouched.
				firstLineTextView.setText(pathDirection.getMessage());
				icon.setImageResource(R.drawable.train_3x);

			} else {
				NodeInterface startNode = pathDirection.getStartNode();
				// A missing start node falls back to the Unknown type, which still selects an icon
				// through the switch below.
				NodeInterface.NodeType nodeType = startNode == null ? NodeInterface.NodeType.Unknown : startNode.getType();
				Plog.v("Direction type (" + type + ") Node type " + nodeType);
				// Pick the icon by the position of the node type in its enum
				switch (nodeType.ordinal()) {
				case 0:
				case 1:
					icon.setImageResource(R.drawable.walk);
					break;

				case 4:
					icon.setImageResource(R.drawable.lift);
					break;

				case 5:
					icon.setImageResource(R.drawable.escalator);
					break;

				case 7:
				case 8:
					icon.setImageResource(R.drawable.stairs);
					break;

				case 9:
					icon.setImageResource(R.drawable.lift);
					break;

				case 10:
				case 11:
					icon.setImageResource(R.drawable.security_control);
					break;

				case 12:
					icon.setImageResource(R.drawable.ramp);
					break;

				case 13:
				case 14:
					icon.setImageResource(R.drawable.stairs);
					break;

				case 15:
					icon.setImageResource(R.drawable.train_3x);
					break;

				// Every ordinal not listed above gets the generic icon.
				default:
					icon.setImageResource(R.drawable.icon_generic);
				}

				icon.setScaleX(0.9f);
				icon.setScaleY(0.9f);

				firstLineTextView.setText(pathDirection.getMessage());
				// Only the second line's color is set here, so the travel time set above stays
				// visible in light gray.
				secondLineTextView.setTextColor(getContext().getResources().getColor(R.color.light_gray));
			}
		}
		return rowView;
	}

}
