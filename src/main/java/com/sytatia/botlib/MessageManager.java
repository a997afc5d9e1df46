/*
 * Keeps the chat history for one hostId and visitorId pair. Messages are rows in an SQLite table
 * whose content is serialized to JSON with Gson, and side files such as the visitor id and message
 * data live in a per-pair folder under getFilesDir(). The write methods are synchronized and each
 * opens the writable database, makes one change and closes it. getMessageList reads a page
 * newest-first and returns it oldest-first, and the data methods return paths relative to
 * getFilesDir().
 */
package com.sytatia.botlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class MessageManager {
    private Context context;
    private MessageDatabaseHelper databaseHelper;
    private static final String TableName = "message";
    private String workingPath;
    private Gson gson = new Gson();

    public MessageManager(Context context, String hostId, String visitorId)
    {
        this.context = context;

        // workingPath ends with a slash so file names can be appended directly, e.g. hostId "h"
        // and visitorId "v" give "h_v/" and then "h_v/id".
        this.workingPath = hostId + "_" + visitorId + "/";
        File folder = new File(context.getFilesDir(), this.workingPath);
        if (folder.exists() || !folder.isDirectory()) {
            folder.mkdir();
        }

        // The database file is named after the same pair, e.g. "h_v.db", so each pair gets its own
        // database.
        String databaseName = hostId + "_" + visitorId + ".db";
        this.databaseHelper = new MessageDatabaseHelper(context, databaseName);
    }

    /**
     * Picks the Gson target class from the stored content type code; codes without a case here,
     * including ContentTypeNull, return null, and the rebuilt Message then has null content.
     */
    private MessageContent DecodeMessageContent(int contentType, String contentData)
    {
        switch (contentType)
        {
            case Message.ContentTypeText:
                return gson.fromJson(contentData, MessageContentText.class);
            case Message.ContentTypeMenu:
                return gson.fromJson(contentData, MessageContentMenu.class);
            case Message.ContentTypeImage:
                return gson.fromJson(contentData, MessageContentImage.class);
            case Message.ContentTypeRichText:
                return gson.fromJson(contentData, MessageContentRichText.class);
            case Message.ContentTypeAudio:
                return gson.fromJson(contentData, MessageContentAudio.class);
            case Message.ContentTypeTip:
                return gson.fromJson(contentData, MessageContentTip.class);
            case Message.ContentTypeWorkorder:
                return gson.fromJson(contentData, MessageContentWorkorder.class);
            case Message.ContentTypeEvaluate:
                return gson.fromJson(contentData, MessageContentEvaluate.class);
            default:
                return null;
        }
    }

    public String EncodeMessageContent(MessageContent content)
    {
        return gson.toJson(content);
    }

    public synchronized void appendMessage(Message message) {
        ContentValues values = new ContentValues();
        // sendTime is stored as epoch milliseconds so removeMessage(Date) can compare it
        // numerically.
        values.put("sendTime", message.sendTime.getTime());
        values.put("direction", message.direction);
        values.put("contentType", message.contentType);
        values.put("contentData", EncodeMessageContent(message.content));

        SQLiteDatabase dbWriter = this.databaseHelper.getWritableDatabase();

        // insert returns the new row id, or -1 on failure; the value goes into message.id, which
        // removeMessage(Message) matches against the id column.
        message.id = dbWriter.insert(TableName, null, values);

        dbWriter.close();
    }

    public synchronized void removeMessage(Message message) {
        SQLiteDatabase dbWriter = this.databaseHelper.getWritableDatabase();
        dbWriter.delete(TableName,"id=?", new String[]{Long.toString(message.id)});
        dbWriter.close();
    }

    public synchronized void removeMessage(Date sendTime) {
        SQLiteDatabase dbWriter = this.databaseHelper.getWritableDatabase();
        // Deletes every message sent strictly before the given time, compared in milliseconds.
        dbWriter.delete(TableName, "sendTime<?", new String[]{Long.toString(sendTime.getTime())});
        dbWriter.close();
    }

    public synchronized void removeAllMessages() {
        SQLiteDatabase dbWriter = this.databaseHelper.getWritableDatabase();
        dbWriter.delete(TableName, null, null);
        dbWriter.close();
    }

    /**
     * rowidFrom is an exclusive upper bound for paging: pass 0 for the newest rows, then the id of
     * the first message of the previous result, e.g. after ids 41..50 pass 41 to get up to
     * pageSize rows below it.
     */
    public ArrayList<Message> getMessageList(int rowidFrom, int pageSize) {
        ArrayList<Message> messageList = new ArrayList<>();

        String[] columns = new String[] { "id", "sendTime", "direction", "contentType", "contentData" };
        String selection = null;
        String [] selectionArgs = null;
        // Rows are fetched newest first so LIMIT keeps the most recent ones; the list is reversed
        // at the end so it reads oldest first.
        String orderBy = "id DESC";
        String limit = null;

        // only messages older than the given id
        if (rowidFrom > 0) {
            selection = "id<?";
            selectionArgs = new String [] { Integer.toString(rowidFrom) };
        }

        // number of messages to read
        if (pageSize > 0)
            limit = Integer.toString(pageSize);

        SQLiteDatabase dbReader = this.databaseHelper.getReadableDatabase();
        Cursor cursor = dbReader.query(TableName, columns, selection, selectionArgs, null, null, orderBy, limit);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            long sendTime = cursor.getLong(1);
            int direction = cursor.getInt(2);
            int contentType = cursor.getInt(3);
            String contentData = cursor.getString(4);

            MessageContent messageContent = DecodeMessageContent(contentType, contentData);
            Message message = new Message(id, new Date(sendTime), direction, contentType, messageContent);
            messageList.add(message);
        }
        cursor.close();
        dbReader.close();
        Collections.reverse(messageList);

        return messageList;
    }

    public String getVisitorId()
    {
        String visitorId = null;

        // The visitor id is kept in a file named id inside the pair folder; only its first line is
        // read, and a missing file or read error gives null.
        File file = new File(this.context.getFilesDir(), this.workingPath + "id");
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                visitorId = br.readLine();
                br.close();
                isr.close();
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return visitorId;
    }

    public void setVisitorId(String visitorId)
    {
        File file = new File(this.context.getFilesDir(), this.workingPath + "id");
        try {
            // FileOutputStream truncates an existing file, so the previous id is replaced.
            FileOutputStream outputStream = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            writer.write(visitorId);
            writer.close();
            outputStream.close();
        } catch (Exception e) {
        }
    }

    /**
     * Copies the stream into a file named after messageDataType in the pair folder, overwriting
     * any earlier file of that name; returns the relative path, or null on error, and does not
     * close the stream.
     */
    public String setMessageData(String messageDataType, InputStream inputStream) {
        String fileName = this.workingPath + messageDataType;
        File file = new File(this.context.getFilesDir(), fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            fileName = null;
        }

        return fileName;
    }

    public String setMessageData(String messageDataType, File file) {
        String fileName = this.workingPath + messageDataType;
        File target = new File(this.context.getFilesDir(), fileName);
        // renameTo moves rather than copies, so on success the source is gone from its old path;
        // it can return false, e.g. across file systems, and null is returned then.
        if (!file.renameTo(target))
            fileName = null;
        return fileName;
    }

    /**
     * Returns the path relative to getFilesDir() if the file exists, otherwise null.
     */
    public String getMessageData(String fileName) {
        String fullname = this.workingPath + fileName;
        File file = new File(this.context.getFilesDir(), fullname);
        if (!file.exists())
            fullname = null;
        return fullname;
    }
}
