/*
 * Help menu screen: each topic row opens ActivityQA, passing a "where" extra that names the topic.
 * The feedback row opens ActivityFeedBack instead. Views are looked up in bindViews, and listeners
 * are attached in initData, which therefore depends on bindViews having run first.
 */
package bar.barcode.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import bar.barcode.R;
import bar.barcode.util.ViewUtil;

public class ActivityAdvice extends BaseActivity implements View.OnClickListener {

    private RelativeLayout loginLayout; // 登录
    private RelativeLayout scanLayout; // 扫码
    private RelativeLayout grantLayout; // 发放
    private RelativeLayout wearImmuneLayout; // 佩戴与免疫
    private RelativeLayout writeOffLayout; // 核销
    private RelativeLayout updateLayout; // 更新
    private RelativeLayout feedbackLayout; // 反馈问题

    @Override
    protected void initViews() {
        hideIcon();
        setTitle("问题反馈");
        setMessage("反馈列表");
    }

    @Override
    protected void initData() {
        // Every layout field is assigned in bindViews, so all of them must be non-null before
        // these calls.
        loginLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        grantLayout.setOnClickListener(this);
        wearImmuneLayout.setOnClickListener(this);
        writeOffLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
    }

    @Override
    protected void bindViews() {
        loginLayout = findViewById(R.id.lay_login);
        scanLayout = findViewById(R.id.lay_scan);
        grantLayout = findViewById(R.id.lay_grant);
        wearImmuneLayout = findViewById(R.id.lay_wear_immune);
        writeOffLayout = findViewById(R.id.lay_writeoff);
        updateLayout = findViewById(R.id.lay_update);
        feedbackLayout = findViewById(R.id.lay_feedback);
    }

    @Override
    public void onClick(View v) {
        // One intent is built for every click; only the "where" value changes between the topic
        // rows.
        final Intent intent = new Intent(ActivityAdvice.this,
                ActivityQA.class);

        switch (v.getId()) {
            // 登录
            case R.id.lay_login:
                intent.putExtra("where", "login_ex");
                startActivity(intent);
                break;
            case R.id.lay_scan:
                intent.putExtra("where", "scan_ex");
                startActivity(intent);
                break;
            case R.id.lay_grant:
                intent.putExtra("where", "grant_ex");
                startActivity(intent);
                break;
            case R.id.lay_wear_immune:
                intent.putExtra("where", "wear_immune_ex");
                startActivity(intent);
                break;
            case R.id.lay_writeoff:
                intent.putExtra("where", "write_off_ex");
                startActivity(intent);
                break;
            case R.id.lay_update:
                intent.putExtra("where", "update_ex");
                startActivity(intent);
                break;
            // The feedback row does not use the prepared intent; it navigates through
            // ViewUtil.startActivity.
            case R.id.lay_feedback:
                ViewUtil.startActivity(ActivityFeedBack.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_express_list;
    }
}
