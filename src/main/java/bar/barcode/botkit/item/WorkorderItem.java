/*
 * Renders a work order message as its text followed by a coloured suffix string, and reports the
 * bound content to an optional listener when the view is tapped. bindContent stores the content as
 * the view's tag, and onClick reads it back.
 */
package bar.barcode.botkit.item;

import bar.barcode.R;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sytatia.botlib.Message;
import com.sytatia.botlib.MessageContentWorkorder;

public class WorkorderItem extends MessageItem implements View.OnClickListener {

    private WorkorderClickListener listener;

    public interface WorkorderClickListener {
        void onWorkorderClick(final MessageContentWorkorder content);
    }

    public WorkorderItem(WorkorderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindContent(View view, Message message) {
        TextView text = (TextView) view;
        Context context = view.getContext();
        MessageContentWorkorder content = (MessageContentWorkorder) message.getContent();
        SpannableStringBuilder ssb = new SpannableStringBuilder(content.getMessage());
        int color = context.getResources().getColor(R.color.bar_workorder_suffix);
        ssb.append(context.getString(R.string.bar_workorder_suffix));
        // The colour span starts where the message text ends and runs to the end of the builder,
        // so it covers only the appended suffix. For example, a 10-character message with a
        // 4-character suffix colours indices 10 to 14. EXCLUSIVE_INCLUSIVE would also stretch the
        // span over text inserted later at its end.
        ssb.setSpan(new ForegroundColorSpan(color), content.getMessage().length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setText(ssb);
        // The tag is the only link onClick has to the content.
        text.setTag(content);
    }

    @Override
    public View createContent(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bar_content_workorder, null);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // With no listener the tap is ignored.
        MessageContentWorkorder content = (MessageContentWorkorder) view.getTag();
        if (listener != null) {
            listener.onWorkorderClick(content);
        }
    }
}
