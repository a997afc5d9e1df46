/*
 * Shows one of two fixed texts with a matching title, chosen by the "TYPE" extra.
 */
package bar.barcode.ui;

import android.widget.TextView;

import bar.barcode.R;

/**
 * Shows the system-rights text (extra "TYPE" "1") or the privacy-policy text ("2"), opened from
 * ActivityAbout.
 */
public class ActivityPrivacy extends BaseActivity {

    @Override
    protected void initViews() {
        // Any value other than "2", including a missing extra, shows the system-rights title and
        // text.
        boolean policy = "2".equals(getIntent().getStringExtra("TYPE"));
        hideIcon();
        setTitle(getString(policy ? R.string.privacy_title_policy : R.string.privacy_title_system_rights));
        ((TextView) findViewById(R.id.privacy_text))
                .setText(policy ? R.string.privacy_text_policy : R.string.privacy_text_system_rights);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }
}
