/*
 * The settings screen's service row must start ChatActivity; two sent messages then each wait for
 * a reply, giving four list rows and exactly two calls to /bot/message. After recreate the list
 * still holds four rows, and the stored messages, read back through MessageManager apart from the
 * activity, are the four texts in order. A message of spaces adds no row and makes no call.
 */
package bar.barcode.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import bar.barcode.ServerTest;
import bar.barcode.botkit.ChatActivity;
import bar.barcode.botkit.R;
import bar.barcode.ui.ActivitySetting;

import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentRichText;
import com.sytatia.botlib.MessageContentText;
import com.sytatia.botlib.MessageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The customer-service chat. */
public class ChatTest extends ServerTest {

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        chat.findViewById(R.id.chat_send).performClick();
    }

    /**
     * The adapter count holds sent messages and replies together, so each exchange adds 2.
     */
    private static int count(ChatActivity chat) {
        return ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount();
    }

    /** The text each stored message shows: a text's text, a rich text's title. */
    private static List<String> stored() {
        List<String> texts = new ArrayList<>();
        for (Message m : new MessageManager(RuntimeEnvironment.getApplication(), "bot", "visitor").getMessageList(0, 0)) {
            // A content of any type other than these two makes the cast throw ClassCastException.
            texts.add(m.getContent() instanceof MessageContentRichText
                    ? ((MessageContentRichText) m.getContent()).getTitle() : ((MessageContentText) m.getContent()).getText());
        }
        return texts;
    }

    @Test
    public void twoMessagesGetRepliesAndStayAfterRecreate() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(bar.barcode.R.id.llayout_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start is looked up on the application's shadow, which records the intent the
        // settings row sent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        send(controller.get(), "你好");
        waitUntil("the first reply", () -> count(controller.get()) == 2);
        send(controller.get(), "怎么注销耳标");
        waitUntil("the second reply", () -> count(controller.get()) == 4);
        List<String> expected = Arrays.asList("你好", "您好，我是耳标助手，请问有什么可以帮您？", "怎么注销耳标", "耳标业务操作说明");
        ListView list = controller.get().findViewById(R.id.chat_list);
        // containsAll checks presence without order and leaves room for other texts the rows show.
        assertTrue(texts(list).containsAll(expected));
        assertEquals(Arrays.asList("/bot/message", "/bot/message"), server.calls());

        // recreate destroys the activity and builds a new one, so the 4 rows below have to come
        // back from what was stored.
        controller.recreate();
        assertEquals(4, count(controller.get()));
        assertEquals(expected, stored());
    }

    @Test
    public void emptyMessageIsNotSent() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // Text of only spaces counts as empty.
        send(chat, "   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(chat));
        assertFalse(server.calls().contains("/bot/message"));
    }
}
