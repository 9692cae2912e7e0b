/*
 * A menu builder whose addSubMenu returns a NestedSubMenu attached to a newly added item, so
 * submenus created through it are of that type.
 */
package app.ui;

import android.content.Context;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

@SuppressWarnings("RestrictTo")
public final class SubMenuMenuBuilder extends MenuBuilder {

    public SubMenuMenuBuilder(Context context) {
        super(context);
    }

    @Override public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        // The cast relies on MenuBuilder's internal add returning its own item implementation; the
        // item is registered in this menu before the submenu exists.
        MenuItemImpl item = (MenuItemImpl) addInternal(group, id, categoryOrder, title);
        NestedSubMenu subMenu = new NestedSubMenu(getContext(), this, item);
        // Linking the submenu to the item makes selecting the item open it.
        item.setSubMenu(subMenu);
        return subMenu;
    }
}
