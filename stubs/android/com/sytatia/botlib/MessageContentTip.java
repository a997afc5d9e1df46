// Stand-in for the bot SDK com.sytatia.botlib's MessageContentTip (not served by any registry
// here): a one-line notice shown centred in the chat.
package com.sytatia.botlib;

public class MessageContentTip extends MessageContent {
    private String tip;

    public MessageContentTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
