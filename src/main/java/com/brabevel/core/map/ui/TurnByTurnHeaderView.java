/*
 * Builds a navigation header bar in code, with a marker icon on the start side and two text lines
 * beside it: the upper line is for the immediate step and the lower line for the step after it.
 * The constructor creates and positions the three child views. setVisibility(boolean) shows or
 * collapses the whole bar, and updateNextDirection fills both lines from the head of a direction
 * list. Both lines show the loading text until the first non-empty list arrives.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.core.R;
import com.brabevel.core.map.interfaces.Hideable;
import com.brabevel.core.map.util.UnitUtil;
import com.brabevel.core.pathfinding.directions.PathDirection;

import java.util.List;

public class TurnByTurnHeaderView extends RelativeLayout implements Hideable
{
    /**
     * These child views are public so callers can reach them; within this class,
     * updateNextDirection only writes text into the two TextViews.
     */
    public ImageView directionView;
    public TextView currentDirectionText;
    public TextView nextDirectionText;

    public TurnByTurnHeaderView(Context context)
    {
        this(context, null);
    }

    public TurnByTurnHeaderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TurnByTurnHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setBackgroundColor(getResources().getColor(R.color.dark_blue));

        // Margins are converted from dp once so the spacing scales with screen density: 16dp
        // surrounds the icon and frames the text block at top and bottom, and 4dp separates the
        // two text lines.
        final int dpInPixels16 = (int) UnitUtil.convertDpToPixel(16, context);
        final int dpInPixels4 = (int) UnitUtil.convertDpToPixel(4, context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(dpInPixels16, dpInPixels16, dpInPixels16, dpInPixels16);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        directionView = new ImageView(context);
        directionView.setImageResource(R.drawable.pointr_mark);

        // The icon gets a generated id before the text views are added, because their END_OF rules
        // refer to it by that id.
        int directionViewId = View.generateViewId();
        directionView.setId(directionViewId);

        addView(directionView, params);

        currentDirectionText = new TextView(context);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.topMargin = dpInPixels16;
        // Placed to the end of the icon and 16dp from the top; its own id is generated below so
        // the lower line can be placed BELOW it.
        params.addRule(RelativeLayout.END_OF, directionViewId);
        currentDirectionText.setTextColor(getResources().getColor(R.color.light_blue));
        currentDirectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        currentDirectionText.setText(R.string.loading_text);

        int currentDirectionTextViewId = View.generateViewId();
        currentDirectionText.setId(currentDirectionTextViewId);

        addView(currentDirectionText, params);

        nextDirectionText = new TextView(context);

        // Each child gets a fresh params object, because each view keeps its own params instance
        // along with the rules added to it.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.bottomMargin = dpInPixels16;
        params.topMargin = dpInPixels4;
        params.addRule(RelativeLayout.BELOW, currentDirectionTextViewId);
        params.addRule(RelativeLayout.END_OF, directionViewId);
        nextDirectionText.setTextColor(getResources().getColor(R.color.transparent_white));
        nextDirectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nextDirectionText.setText(R.string.loading_text);

        addView(nextDirectionText, params);
    }

    @Override
    public void setVisibility(boolean visible)
    {
        // GONE is used rather than INVISIBLE, so a hidden bar also gives up its space in the
        // parent layout.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates turn by turn views from the first two directions.
     * A direction that is missing, straight, a turn or a rotation shows the follow line text,
     * any other direction shows its own message.
     */
    public void updateNextDirection(List<PathDirection> directions)
    {
        // An empty list leaves both lines showing whatever they showed before.
        if (directions.size() == 0)
        {
            return;
        }

        PathDirection.PathDirectionType directionType;
        String nextDirectionMessage = "";

        PathDirection immediateDirection = directions.get(0);
        PathDirection nextDirection = null;

        directionType = immediateDirection.getType();

        // Example: for [TURN_LEFT, D], where D's type is outside the follow-line set, the upper
        // line shows the follow-line string and the lower line shows D's message.
        if (directionType != null && directionType != PathDirection.PathDirectionType.GO_STRAIGHT
                && directionType != PathDirection.PathDirectionType.TURN_LEFT
                && directionType != PathDirection.PathDirectionType.TURN_RIGHT
                && directionType != PathDirection.PathDirectionType.TURN_SLIGHT_LEFT_AND_KEEP_STRAIGHT
                && directionType != PathDirection.PathDirectionType.TURN_SLIGHTLY_RIGHT_AND_KEEP_STRAIGHT
                && directionType != PathDirection.PathDirectionType.ROTATE_LEFT
                && directionType != PathDirection.PathDirectionType.ROTATE_RIGHT
                && directionType != PathDirection.PathDirectionType.ROTATE_BACK)
        {
            currentDirectionText.setText(immediateDirection.getMessage());
        }
        else
        {
            currentDirectionText.setText(R.string.follow_line_text);
        }

        // The reset means that with a single direction, the first direction's type cannot decide
        // the lower line; the null type then selects the follow-line text.
        directionType = null;
        // With a one-element list, nextDirection stays null and the message stays empty, so the
        // lower line falls back to the follow-line text.
        if (directions.size() > 1)
        {
            nextDirection = directions.get(1);
        }
        if (nextDirection != null)
        {
            nextDirectionMessage = nextDirection.getMessage();
            directionType = nextDirection.getType();
        }

        if (directionType != null && directionType != PathDirection.PathDirectionType.GO_STRAIGHT
                && directionType != PathDirection.PathDirectionType.TURN_LEFT
                && directionType != PathDirection.PathDirectionType.TURN_RIGHT
                && directionType != PathDirection.PathDirectionType.TURN_SLIGHT_LEFT_AND_KEEP_STRAIGHT
                && directionType != PathDirection.PathDirectionType.TURN_SLIGHTLY_RIGHT_AND_KEEP_STRAIGHT
                && directionType != PathDirection.PathDirectionType.ROTATE_LEFT
                && directionType != PathDirection.PathDirectionType.ROTATE_RIGHT
                && directionType != PathDirection.PathDirectionType.ROTATE_BACK)
        {
            nextDirectionText.setText(nextDirectionMessage);
        }
        else
        {
            nextDirectionText.setText(R.string.follow_line_text);
        }
    }
}
