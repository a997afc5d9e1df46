/*
 * Builds the chat screen in onCreate: one renderer per message kind goes to MessageAdapter, then
 * the input row, suggestion list, emoji and plugin panels and hold-to-talk button are wired. Every
 * outgoing text, whether typed, a suggestion, a menu option or a plugin, goes through send. Every
 * shown message, sent, recorded or received, goes through show, which writes it to MessageManager
 * and to the in-memory list the adapter displays. The recorder and Handler are shared by the touch
 * handler and onDestroy, which stops polling and releases playback and recording.
 */
package bar.barcode.botkit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import bar.barcode.botkit.item.AudioItem;
import bar.barcode.botkit.item.EvaluateItem;
import bar.barcode.botkit.item.MenuMessageItem;
import bar.barcode.botkit.item.RichTextItem;
import bar.barcode.botkit.item.TextItem;
import bar.barcode.botkit.item.TipItem;
import bar.barcode.botkit.item.WorkorderItem;
import bar.barcode.botkit.media.AudioRecorder;
import bar.barcode.botkit.media.BitmapUtil;
import bar.barcode.config.AppConfig;

import com.sytatia.botlib.BotLibClient;
import com.sytatia.botlib.MenuItem;
import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentAudio;
import com.sytatia.botlib.MessageContentMenu;
import com.sytatia.botlib.MessageContentRichText;
import com.sytatia.botlib.MessageManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The customer-service chat. The visitor's text goes to the bot service through BotAvatarClient
 * and the reply comes back to onMessageReceived; both are kept in MessageManager, so the
 * conversation shows again when the screen is recreated. Voice messages are kept and played here
 * only, since the bot answers text.
 */
public class ChatActivity extends Activity implements BotLibClient.MessageListener, View.OnTouchListener {
    /**
     * The bot service as the app names it; AppConfig.url points it at another server when set.
     */
    private static final String BOT_URL = "https://bot.example";

    /**
     * The messages list is the one getMessageList returns; the adapter renders it, showSuggestions
     * scans it, and show appends to it alongside messageManager.
     */
    private MessageManager messageManager;
    private ArrayList<Message> messages;
    private MessageAdapter messageAdapter;
    private SuggestionAdapter suggestionAdapter;
    private ListView suggestionList;
    private EditText input;
    private View holdToTalk;
    private View emojiPanel;
    private View pluginPanel;
    private View voicePanel;
    private VoiceLevelView voiceLevel;
    private AudioRecorder recorder;
    private Handler handler = new Handler();
    /**
     * Reads the recorder's amplitude into the level view and reposts itself every 100 ms, so it
     * keeps running until removeCallbacks; onTouch starts it on press and stops it on release or
     * cancel.
     */
    private Runnable levelPoller = new Runnable() {
        @Override
        public void run() {
            voiceLevel.setLevel(recorder.getAmplitude());
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // RichTextItem sizes inline images with BitmapUtil.dpToPx.
        BitmapUtil.initDensity(this);
        // The shared client reports replies and failures to this activity through the listener set
        // next; onDestroy clears it again.
        BotAvatarClient.getInstance().init(this, AppConfig.url(BOT_URL));
        BotAvatarClient.getInstance().setMessageListener(this);
        messageManager = new MessageManager(this, "bot", "visitor");
        messages = messageManager.getMessageList(0, 0);
        recorder = new AudioRecorder(this);

        messageAdapter = new MessageAdapter(this);
        messageAdapter.setRenderer(Message.ContentTypeText, new TextItem());
        messageAdapter.setRenderer(Message.ContentTypeTip, new TipItem());
        messageAdapter.setRenderer(Message.ContentTypeEvaluate, new EvaluateItem(null));
        messageAdapter.setRenderer(Message.ContentTypeWorkorder, new WorkorderItem(null));
        messageAdapter.setRenderer(Message.ContentTypeRichText, new RichTextItem(new RichTextItem.RichTextClickListener() {
            @Override
            public void onRichTextClick(MessageContentRichText content) {
                // Rich text without a URL does nothing when tapped.
                if (content.getUrl() != null) {
                    Intent intent = new Intent(ChatActivity.this, WebActivity.activityClass);
                    intent.putExtra("url", content.getUrl());
                    startActivity(intent);
                }
            }
        }));
        messageAdapter.setRenderer(Message.ContentTypeMenu, new MenuMessageItem(new MenuMessageItem.MenuClickListener() {
            @Override
            public void onMenuClick(MenuItem item, int menuType) {
                // A tapped menu option is sent exactly as if the visitor had typed its content.
                send(item.getContent());
            }
        }));
        messageAdapter.setRenderer(Message.ContentTypeAudio, new AudioItem(new AudioItem.AudioClickListener() {
            @Override
            public void onAudioClick(MessageContentAudio content) {
                // The audio content's data path is resolved against the app's files directory, the
                // same path setMessageData returns when a recording is kept.
                File file = new File(getFilesDir(), content.getDataPath());
                // Tapping the clip that is playing stops it; tapping any other clip starts that
                // one.
                if (file.equals(recorder.getPlayingFile())) {
                    recorder.stopPlayback();
                } else {
                    recorder.startPlayback(file);
                }
            }
        }));
        messageAdapter.setMessages(messages);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(messageAdapter);

        suggestionAdapter = new SuggestionAdapter(this);
        suggestionList = findViewById(R.id.chat_suggestions);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag is read as the MenuItem it shows, and its content is sent.
                send(((MenuItem) view.getTag()).getContent());
            }
        });

        input = findViewById(R.id.chat_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the search on the trimmed text; clearing the field, as send
                // does, hides the list.
                showSuggestions(s.toString().trim());
            }
        });
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString());
            }
        });

        emojiPanel = findViewById(R.id.chat_emoji_panel);
        new EmojiViewHolder((LinearLayout) emojiPanel).setOnEmojiClickListener(new EmojiViewHolder.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(String emoji) {
                // getSelectionStart is -1 when the field has no cursor, so the emoji then goes in
                // at position 0.
                input.getText().insert(Math.max(input.getSelectionStart(), 0), emoji);
            }
        });
        pluginPanel = findViewById(R.id.chat_plugin_panel);
        PluginPanel plugins = new PluginPanel((GridLayout) pluginPanel);
        // Each plugin's tag is its label, which it sends as the visitor's text.
        plugins.addPlugin(R.drawable.bar_plugin_faq, R.string.plugin_faq, R.string.plugin_faq);
        plugins.addPlugin(R.drawable.bar_plugin_human, R.string.plugin_human, R.string.plugin_human);
        plugins.setOnPluginClickListener(new PluginPanel.OnPluginClickListener() {
            @Override
            public void onPluginClick(int tag) {
                // The tag given to addPlugin is the label's string id, so getString turns it into
                // the text sent.
                send(getString(tag));
            }
        });
        findViewById(R.id.chat_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two panels exclude each other: opening one hides the other, and pressing the
                // same button again closes it.
                togglePanel(emojiPanel, pluginPanel);
            }
        });
        findViewById(R.id.chat_plugin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(pluginPanel, emojiPanel);
            }
        });

        holdToTalk = findViewById(R.id.chat_hold_to_talk);
        holdToTalk.setOnTouchListener(this);
        voicePanel = findViewById(R.id.chat_voice_panel);
        voiceLevel = new VoiceLevelView(voicePanel);
        findViewById(R.id.chat_voice_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // voice is true when the hold-to-talk button is hidden, so each tap swaps which of
                // the button and the text field shows.
                boolean voice = holdToTalk.getVisibility() != View.VISIBLE;
                holdToTalk.setVisibility(voice ? View.VISIBLE : View.GONE);
                input.setVisibility(voice ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removed first so the 100 ms poller stops reading the recorder once the screen is gone.
        handler.removeCallbacks(levelPoller);
        recorder.stopPlayback();
        recorder.resetRecorder();
        // The client is a shared instance, so the listener is cleared to stop it calling back into
        // a destroyed activity.
        BotAvatarClient.getInstance().setMessageListener(null);
        super.onDestroy();
    }

    /**
     * Blank text is not sent.
     */
    private void send(String text) {
        // Only the check trims: "   " is dropped, while " hi " is sent with its spaces.
        if (text.trim().isEmpty()) {
            return;
        }
        // The sent message is shown at once; if sending later fails, onMessageFailed only shows a
        // toast and the message stays in the list.
        Message sent = BotAvatarClient.getInstance().sendText(text);
        input.setText("");
        show(sent);
    }

    private void show(Message message) {
        // Stored first, then added to the adapter's list; notifyDataSetChanged makes the list view
        // redraw with the new row.
        messageManager.appendMessage(message);
        messages.add(message);
        messageAdapter.notifyDataSetChanged();
    }

    private void togglePanel(View panel, View other) {
        other.setVisibility(View.GONE);
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The options the bot's menus in this chat offer that hold the typed text, each once.
     */
    private void showSuggestions(String text) {
        ArrayList<MenuItem> found = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        // An empty text skips the scan, so the list is cleared and hidden.
        for (int i = 0; !text.isEmpty() && i < messages.size(); i++) {
            if (messages.get(i).getContentType() == Message.ContentTypeMenu) {
                for (MenuItem item : ((MessageContentMenu) messages.get(i).getContent()).getMenuItems()) {
                    // contains is case-sensitive: typing "bal" matches "Check balance" but not
                    // "Balance due". seen.add is false for a repeat, so an option offered by two
                    // menus is listed once, at its first place.
                    if (item.getContent().contains(text) && seen.add(item.getContent())) {
                        found.add(item);
                    }
                }
            }
        }
        suggestionAdapter.setSuggestionList(found);
        suggestionList.setVisibility(found.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Hold to talk: sliding up off the button arms the cancel, releasing sends unless armed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Without the permission the press only asks for it and is not consumed, so
                // recording starts on a later press.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    return false;
                }
                recorder.startRecording();
                // Each recording starts with the cancel disarmed.
                voiceLevel.setActive(false);
                voicePanel.setVisibility(View.VISIBLE);
                handler.post(levelPoller);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The event's y is relative to the button, so y < 0 means the finger is above its
                // top edge; sliding back down disarms the cancel.
                voiceLevel.setActive(event.getY() < 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(levelPoller);
                voicePanel.setVisibility(View.GONE);
                // A gesture the system cancels is treated like a release with the cancel armed.
                boolean cancelled = voiceLevel.isActive() || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                // A null file gets the too-short toast, but only when the user meant to send it.
                File file = recorder.stopRecording();
                if (file == null) {
                    if (!cancelled) {
                        Toast.makeText(this, R.string.chat_record_too_short, Toast.LENGTH_SHORT).show();
                    }
                } else if (cancelled) {
                    // A cancelled recording's file is deleted.
                    file.delete();
                } else {
                    // The recording is stored under its file name; a null path shows nothing.
                    String path = messageManager.setMessageData(file.getName(), file);
                    if (path != null) {
                        // The voice message is only shown and kept locally; it is not passed to
                        // the bot client.
                        show(new Message(Message.DirectionSend, Message.ContentTypeAudio, new MessageContentAudio(path)));
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        // Replies take the same path as sent messages, so they are stored as well as shown.
        show(message);
    }

    @Override
    public void onMessageFailed(Message sent, IOException e) {
        // A failure only shows a toast; nothing is retried or removed.
        Toast.makeText(this, R.string.chat_send_failed, Toast.LENGTH_SHORT).show();
    }
}
