// Stand-in for the bot SDK com.sytatia.botlib's BotLibClient (not served by any registry here):
// the client of the bot service. It posts the visitor's text to <url>/bot/message with OkHttp and
// turns the JSON reply into a received Message for the listener, on the main thread.
package com.sytatia.botlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the visitor's text as a form POST to url + "/bot/message", and feedback to url +
 * "/bot/feedback", over OkHttp. On the main-thread handler, the listener then gets either the
 * reply, parsed by its type into a received Message, or the sent message together with the
 * failure. init must run before any send or getAvatarPath, because it sets the context, client and
 * handler those methods use.
 */
public class BotLibClient {
    private static final String TAG = "BotLibClient";
    private static BotLibClient instance;

    private Context context;
    private String url;
    private OkHttpClient client;
    private Handler handler;
    private MessageListener messageListener;

    public interface MessageListener {
        void onMessageReceived(Message message);

        void onMessageFailed(Message sent, IOException e);
    }

    protected BotLibClient() {
        instance = this;
    }

    /**
     * The client created last, or null before any.
     */
    public static BotLibClient getInstance() {
        return instance;
    }

    public void init(Context context, String url) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
        if (client == null) {
            client = new OkHttpClient();
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * The bot's portrait in the files directory, or null when none has been stored.
     */
    public String getAvatarPath() {
        File file = new File(context.getFilesDir(), "avatar");
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Returns the sent message at once; the bot's reply comes to the listener.
     */
    public Message sendText(String text) {
        final Message sent = new Message(Message.DirectionSend, Message.ContentTypeText, new MessageContentText(text));
        FormBody body = new FormBody.Builder(StandardCharsets.UTF_8).add("text", text).build();
        Request request = new Request.Builder().url(url + "/bot/message").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(sent, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reply;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    reply = response.body().string();
                } catch (IOException e) {
                    deliverFailure(sent, e);
                    return;
                } finally {
                    response.close();
                }
                final Message received;
                try {
                    received = parseReply(reply);
                } catch (RuntimeException e) {
                    deliverFailure(sent, new IOException("bad reply: " + reply, e));
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (messageListener != null) {
                            messageListener.onMessageReceived(received);
                        }
                    }
                });
            }
        });
        return sent;
    }

    public void sendFeedback(String feedbackId, boolean result) {
        if (feedbackId == null) {
            return;
        }
        FormBody body = new FormBody.Builder(StandardCharsets.UTF_8)
                .add("feedbackId", feedbackId)
                .add("result", Boolean.toString(result))
                .build();
        Request request = new Request.Builder().url(url + "/bot/feedback").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "feedback not sent", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    private void deliverFailure(final Message sent, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (messageListener != null) {
                    messageListener.onMessageFailed(sent, e);
                }
            }
        });
    }

    /**
     * The reply is {"type": "TEXT" | "RICH_TEXT" | "MENU" | ..., "content": {...}}, the content
     * holding the fields of the kind's MessageContent, as MessageManager stores them.
     */
    private static Message parseReply(String reply) {
        JSONObject json = JSON.parseObject(reply);
        int contentType = Message.contentTypeFromString(json.getString("type"));
        Class<? extends MessageContent> kind;
        switch (contentType) {
            case Message.ContentTypeText:
                kind = MessageContentText.class;
                break;
            case Message.ContentTypeRichText:
                kind = MessageContentRichText.class;
                break;
            case Message.ContentTypeMenu:
                kind = MessageContentMenu.class;
                break;
            case Message.ContentTypeTip:
                kind = MessageContentTip.class;
                break;
            case Message.ContentTypeEvaluate:
                kind = MessageContentEvaluate.class;
                break;
            case Message.ContentTypeWorkorder:
                kind = MessageContentWorkorder.class;
                break;
            case Message.ContentTypeImage:
                kind = MessageContentImage.class;
                break;
            case Message.ContentTypeAudio:
                kind = MessageContentAudio.class;
                break;
            default:
                throw new IllegalArgumentException("unknown message type: " + json.getString("type"));
        }
        MessageContent content = new Gson().fromJson(json.getString("content"), kind);
        Message message = new Message(Message.DirectionRecv, contentType, content);
        message.setFeedbackId(json.getString("feedbackId"));
        return message;
    }
}
