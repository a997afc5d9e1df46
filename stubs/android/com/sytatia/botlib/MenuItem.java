// Stand-in for the bot SDK com.sytatia.botlib's MenuItem (not served by any registry here): one
// option of a bot menu or suggestion list; its content is the text shown and sent back.
package com.sytatia.botlib;

public class MenuItem {
    private String content;

    public MenuItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
