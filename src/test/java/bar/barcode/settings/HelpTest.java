/*
 * Checks one help topic: tapping lay_grant on ActivityAdvice starts ActivityQA with "where" set to
 * grant_ex. ActivityQA built from that intent must show the grant text and title from string
 * resources.
 */
package bar.barcode.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.ui.ActivityAdvice;
import bar.barcode.ui.ActivityQA;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A help topic of ActivityAdvice opens its text on ActivityQA. */
public class HelpTest extends ServerTest {

    @Test
    public void helpTopicOpensItsText() {
        ActivityAdvice advice = Robolectric.buildActivity(ActivityAdvice.class).setup().get();
        advice.findViewById(R.id.lay_grant).performClick();

        // Robolectric records the start without running it, so the intent is read back and built
        // into ActivityQA by hand.
        Intent intent = shadowOf(advice).getNextStartedActivity();
        assertEquals(ActivityQA.class.getName(), intent.getComponent().getClassName());
        assertEquals("grant_ex", intent.getStringExtra("where"));

        ActivityQA qa = Robolectric.buildActivity(ActivityQA.class, intent).setup().get();
        // The text is matched among all texts under the container, so it need not sit in any
        // particular view.
        assertTrue(texts(qa.findViewById(R.id.container)).contains(qa.getString(R.string.qa_text_grant)));
        assertEquals(qa.getString(R.string.qa_title_grant),
                ((android.widget.TextView) qa.findViewById(R.id.tv_title)).getText().toString());
    }
}
