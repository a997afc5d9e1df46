/*
 * Holds one chat message: id, send time, direction, content type code, a MessageContent payload
 * and two optional feedback fields. The int constants are the content type and direction codes.
 * Two static methods map content type codes to and from upper-case names; unknown input gives null
 * one way and ContentTypeNull the other.
 */
package com.sytatia.botlib;

import java.util.Date;

public class Message {
    /**
     * contentTypeToString has no name for ContentTypeNull and returns null for it, while
     * contentTypeFromString returns it for null and for unknown names.
     */
    public static final int ContentTypeNull = 0;
    public static final int ContentTypeText = 1;
    public static final int ContentTypeMenu = 2;
    public static final int ContentTypeImage = 3;
    public static final int ContentTypeRichText = 4;
    public static final int ContentTypeAudio = 5;
    public static final int ContentTypeVideo = 6;
    public static final int ContentTypeTip = 7;
    public static final int ContentTypeWorkorder = 8;
    public static final int ContentTypeEvaluate = 9;

    /**
     * Direction is kept as a plain int; nothing here checks that a value is one of these two
     * codes.
     */
    public static final int DirectionSend = 0;
    public static final int DirectionRecv = 1;

    /**
     * The three-argument constructor leaves this at 0; MessageManager.appendMessage fills it with
     * the inserted row id.
     */
    protected long id;
    protected Date sendTime;
    protected int direction;
    protected int contentType;
    protected MessageContent content;
    /**
     * Both feedback fields start as null and change only through their setters; feedbackResult is
     * a boxed Boolean, so it can hold null besides true and false.
     */
    protected String feedbackId;
    protected Boolean feedbackResult;

    /**
     * Stamps sendTime with the current time and leaves id at 0 until appendMessage sets it.
     */
    public Message(int direction, int contentType, MessageContent content) {
        this.direction = direction;
        this.contentType = contentType;
        this.content = content;
        this.sendTime = new Date();
    }

    /**
     * getMessageList uses this to rebuild stored rows with their saved id and send time.
     */
    public Message(long id, Date sendTime, int direction, int contentType, MessageContent content) {
        this.id = id;
        this.sendTime = sendTime;
        this.direction = direction;
        this.contentType = contentType;
        this.content = content;
    }
    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public Boolean getFeedbackResult() {
        return feedbackResult;
    }

    public void setFeedbackResult(Boolean feedbackResult) {
        this.feedbackResult = feedbackResult;
    }

    /**
     * Inverse of contentTypeFromString for the nine named codes, e.g. 3 gives IMAGE;
     * ContentTypeNull and any other value give null.
     */
    public static String contentTypeToString(int contentType)
    {
        switch (contentType)
        {
            case ContentTypeText:
                return "TEXT";
            case ContentTypeMenu:
                return "MENU";
            case ContentTypeImage:
                return "IMAGE";
            case ContentTypeRichText:
                return "RICH_TEXT";
            case ContentTypeAudio:
                return "AUDIO";
            case ContentTypeVideo:
                return "VIDEO";
            case ContentTypeTip:
                return "TIP";
            case ContentTypeWorkorder:
                return "WORKORDER";
            case ContentTypeEvaluate:
                return "EVALUATE";
            default:
                return null;
        }
    }

    public static int contentTypeFromString(String typeName)
    {
        // null is checked first because a switch on a null String throws NullPointerException.
        if (typeName == null)
            return ContentTypeNull;

        // Matching is case-sensitive, so "text" falls to default and yields ContentTypeNull.
        switch (typeName)
        {
            case "TEXT":
                return ContentTypeText;
            case "MENU":
                return ContentTypeMenu;
            case "IMAGE":
                return ContentTypeImage;
            case "RICH_TEXT":
                return ContentTypeRichText;
            case "AUDIO":
                return ContentTypeAudio;
            case "VIDEO":
                return ContentTypeVideo;
            case "TIP":
                return ContentTypeTip;
            case "WORKORDER":
                return ContentTypeWorkorder;
            case "EVALUATE":
                return ContentTypeEvaluate;
            default:
                return ContentTypeNull;
        }
    }
}
