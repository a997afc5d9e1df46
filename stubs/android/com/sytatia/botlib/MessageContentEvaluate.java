// Stand-in for the bot SDK com.sytatia.botlib's MessageContentEvaluate (not served by any registry
// here): the bot's request to rate the conversation, with the text shown for it.
package com.sytatia.botlib;

public class MessageContentEvaluate extends MessageContent {
    private String message;

    public MessageContentEvaluate(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
