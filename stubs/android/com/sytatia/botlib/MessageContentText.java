// Stand-in for the bot SDK com.sytatia.botlib's MessageContentText (not served by any registry
// here): a plain text message body.
package com.sytatia.botlib;

public class MessageContentText extends MessageContent {
    private String text;

    public MessageContentText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
