// Stand-in for the bot SDK com.sytatia.botlib's MessageContentWorkorder (not served by any
// registry here): the bot's offer to open a work order, with the text shown for it.
package com.sytatia.botlib;

public class MessageContentWorkorder extends MessageContent {
    private String message;

    public MessageContentWorkorder(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
