// Stand-in for the bot SDK com.sytatia.botlib's MessageContentImage (not served by any registry
// here): an image message; its data path is relative to the app's files directory.
package com.sytatia.botlib;

public class MessageContentImage extends MessageContent {
    private String dataPath;

    public MessageContentImage(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getDataPath() {
        return dataPath;
    }
}
