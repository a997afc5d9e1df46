// Stand-in for the bot SDK com.sytatia.botlib's MessageContentAudio (not served by any registry
// here): a voice message; its data path is relative to the app's files directory.
package com.sytatia.botlib;

public class MessageContentAudio extends MessageContent {
    private String dataPath;

    public MessageContentAudio(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getDataPath() {
        return dataPath;
    }
}
