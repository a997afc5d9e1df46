/*
 * Help screen that maps the "where" extra to a pair of string resources, the topic's title and its
 * text. It shows the title both as the screen title and in the qa_title view, and the text in
 * qa_text.
 */
package bar.barcode.ui;

import android.widget.TextView;

import bar.barcode.R;

/**
 * Shows the help topic the "where" extra names (login_ex, scan_ex, grant_ex, wear_immune_ex,
 * write_off_ex, update_ex), opened from ActivityAdvice.
 */
public class ActivityQA extends BaseActivity {

    @Override
    protected void initViews() {
        hideIcon();
        // Each case sets both ids, and the default case returns, so both are assigned before they
        // are used below.
        int title;
        int text;
        String where = getIntent().getStringExtra("where");
        // A null extra becomes "" because a switch on a null String throws NullPointerException;
        // "" then reaches the default case.
        switch (where == null ? "" : where) {
            case "login_ex":
                title = R.string.qa_title_login;
                text = R.string.qa_text_login;
                break;
            case "scan_ex":
                title = R.string.qa_title_scan;
                text = R.string.qa_text_scan;
                break;
            case "grant_ex":
                title = R.string.qa_title_grant;
                text = R.string.qa_text_grant;
                break;
            case "wear_immune_ex":
                title = R.string.qa_title_wear_immune;
                text = R.string.qa_text_wear_immune;
                break;
            case "write_off_ex":
                title = R.string.qa_title_write_off;
                text = R.string.qa_text_write_off;
                break;
            case "update_ex":
                title = R.string.qa_title_update;
                text = R.string.qa_text_update;
                break;
            default:
                // No topic of that name: nothing to show.
                finish();
                return;
        }
        // getString is needed because setTitle here takes text, while setText below accepts the
        // resource id directly.
        setTitle(getString(title));
        ((TextView) findViewById(R.id.qa_title)).setText(title);
        ((TextView) findViewById(R.id.qa_text)).setText(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qa;
    }
}
