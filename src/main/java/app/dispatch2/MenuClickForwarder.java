/*
 * Forwards a menu item click to a stored Button through performClick, so the button's own click
 * handling runs. It returns true whenever performClick returns normally, marking the menu click as
 * consumed. The call sits between ClickInstrumentation enter and exit, and exit is also called on
 * the exception path before rethrowing.
 */
package app.dispatch2;

import android.view.MenuItem;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonGroup;

import tracking.ClickInstrumentation;

public final class MenuClickForwarder implements MenuItem.OnMenuItemClickListener {
    public final Button button;

    public MenuClickForwarder(Button button) {
        this.button = button;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Button button = this.button;
        Object comparator = MaterialButtonGroup.y0;
        ClickInstrumentation.onMenuItemClick_enter(menuItem);
        try {
            button.performClick();
            ClickInstrumentation.onMenuItemClick_exit();
            return true;
        } catch (Throwable error) {
            ClickInstrumentation.onMenuItemClick_exit();
            throw error;
        }
    }
}
