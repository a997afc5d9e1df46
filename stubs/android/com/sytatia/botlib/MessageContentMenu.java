// Stand-in for the bot SDK com.sytatia.botlib's MessageContentMenu (not served by any registry
// here): a menu the bot offers, with its type (0, 1 or 2 pick the title), optional name and items.
package com.sytatia.botlib;

import java.util.ArrayList;

public class MessageContentMenu extends MessageContent {
    private int menuType;
    private String menuName;
    private ArrayList<MenuItem> menuItems;

    public MessageContentMenu(int menuType, String menuName, ArrayList<MenuItem> menuItems) {
        this.menuType = menuType;
        this.menuName = menuName;
        this.menuItems = menuItems;
    }

    public int getMenuType() {
        return menuType;
    }

    public String getMenuName() {
        return menuName;
    }

    public ArrayList<MenuItem> getMenuItems() {
        return menuItems;
    }
}
