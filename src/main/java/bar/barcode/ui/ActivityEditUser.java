/*
 * Edits the logged-in user's pig, cattle and sheep stock counts. The three fields are prefilled
 * from AppConfig.loginInfo, and the save button validates them and posts them with the user ID to
 * the EditUserInfo endpoint. The screen closes only when the JSON reply parses and has result code
 * 200; any other outcome shows a failure toast.
 */
package bar.barcode.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import bar.barcode.R;
import bar.barcode.callback.HttpCallback;
import bar.barcode.config.AppConfig;
import bar.barcode.entry.HttpBean;
import bar.barcode.entry.Params;
import bar.barcode.entry.farmer.SubmitBean;
import bar.barcode.http.HttpManager2;

import java.util.ArrayList;
import java.util.List;

public class ActivityEditUser extends BaseActivity {
    private Button saveButton;

    private EditText pigInput;
    private EditText cowInput;
    private EditText sheepInput;


    private List<EditText> editIds = new ArrayList<>();
    private List<Integer> editResIds = new ArrayList<>();

    /**
     * Checks run in field order and stop at the first empty one, so only one toast is shown per
     * tap.
     */
    private void submitUserInfo() {
        String txtZhu = pigInput.getText().toString().trim();
        String txtNiu = cowInput.getText().toString().trim();
        String txtYang = sheepInput.getText().toString().trim();


        if (TextUtils.isEmpty(txtZhu)) {
            showToast("请输入猪存栏数");
            return;
        }

        if (TextUtils.isEmpty(txtNiu)) {
            showToast("请输入牛存栏数");
            return;
        }

        if (TextUtils.isEmpty(txtYang)) {
            showToast("请输入羊存栏数");
            return;
        }

        int pigNum, cowNum, sheepNum;
        // All three must parse as int: 12a or a value beyond the int range fails here, while -5 is
        // accepted.
        try {
            pigNum = Integer.parseInt(txtZhu);
            cowNum = Integer.parseInt(txtNiu);
            sheepNum = Integer.parseInt(txtYang);
        } catch (NumberFormatException e) {
            showToast("存栏数须为整数");
            return;
        }

        // Only the parsed numbers are sent, so leading zeros typed by the user are not passed on.
        Params params = Params.createParams();
        params.add("ID", AppConfig.loginInfo.getData().getID());
        params.add("PigNum", pigNum);
        params.add("CowNum", cowNum);
        params.add("SheepNum", sheepNum);
        HttpManager2.getInstance().postAsync(AppConfig.url("https://livestock.example:466/Livestock/api/User/EditUserInfo"), params, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean, int flag) {
                // A null bean returns silently with no toast.
                if (httpBean == null) return;
                String json = httpBean.response;
                SubmitBean result = null;
                if (TextUtils.isEmpty(json)) {
                    showToast("保存失败");
                } else {

                    // A malformed reply leaves result null, which falls through to the failure
                    // toast.
                    try {
                        result = gson.fromJson(json, SubmitBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null && result.getResultCode() == 200) {

                        showToast("保存成功");
                        finish();

                    } else {
                        showToast("保存失败");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("保存失败");
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initTitle() {
        setTitle("用户编辑");
        hideIcon();

        // Views are looked up here rather than in initViews, so the click listener set in initData
        // needs initTitle to have run first.
        saveButton = findViewById(R.id.submitButton);
        pigInput = findViewById(R.id.pignum);
        cowInput = findViewById(R.id.niunum);
        sheepInput = findViewById(R.id.yangnum);
        // Numbers are turned into text by concatenating with an empty string before filling the
        // fields.
        pigInput.setText(""+AppConfig.loginInfo.getData().getPigNum());
        cowInput.setText(""+AppConfig.loginInfo.getData().getCowNum());
        sheepInput.setText(""+AppConfig.loginInfo.getData().getSheepNum());

    }

    @Override
    protected void initData() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitUserInfo();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_userinfo;
    }
}
