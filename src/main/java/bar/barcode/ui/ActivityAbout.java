/*
 * About screen: it shows the app version and opens ActivityPrivacy for the system-rights text or
 * the privacy policy. Which text is shown depends on the TYPE extra, "1" or "2".
 */
package bar.barcode.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import bar.barcode.R;

public class ActivityAbout extends BaseActivity {
    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.txtview_version)).setText(AppVersion.getVersionName(this));
        // Both handlers start the same activity and differ only in the TYPE value they send.
        findViewById(R.id.txtview_system_rights).setOnClickListener(this::openSystemRights);

        findViewById(R.id.txtview_privacy_policy).setOnClickListener(this::openPrivacyPolicy);
    }

    private void openSystemRights(View view) {
        Intent intent = new Intent(this, ActivityPrivacy.class);
        intent.putExtra("TYPE", "1");
        startActivity(intent);
    }

    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(ActivityAbout.this, ActivityPrivacy.class);
        intent.putExtra("TYPE", "2");
        startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindViews() {
        // The title bar settings come from BaseActivity helpers.
        hideIcon();
        setTitle("关于");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_ex;
    }
}
