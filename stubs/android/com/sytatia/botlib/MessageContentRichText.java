// Stand-in for the bot SDK com.sytatia.botlib's MessageContentRichText (not served by any registry
// here): an article card (cover, title, digest, link), or inline HTML in the digest when directShow.
package com.sytatia.botlib;

public class MessageContentRichText extends MessageContent {
    private String title;
    private String digest;
    private String coverPath;
    private String url;
    private boolean directShow;

    public MessageContentRichText(String title, String digest, String coverPath, String url, boolean directShow) {
        this.title = title;
        this.digest = digest;
        this.coverPath = coverPath;
        this.url = url;
        this.directShow = directShow;
    }

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDirectShow() {
        return directShow;
    }
}
