/*
 * Login screen. It fills the account field with the last account that signed in, checks that both
 * fields are filled, and sends the login request through BarcodeApi.requestTracing. On reply code
 * "0000" it saves the account and opens MainActivity with the full reply and the password. On any
 * other code it shows the server's description in a toast.
 */
package bar.barcode.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import bar.barcode.R;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ToastUtil;

/**
 * 登录: signs in through the tracing service and opens the main screen with the reply.
 */
public class ActivityLogin extends AppCompatActivity {
    private EditText accountEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountEdit = findViewById(R.id.edt_account);
        passwordEdit = findViewById(R.id.edt_password);
        Button loginButton = findViewById(R.id.btn_login);
        accountEdit.setText(PreferenceUtil.getString(this, "ACCOUNT"));
        loginButton.setOnClickListener(v -> login());
    }

    private void login() {
        final String account = accountEdit.getText().toString().trim();
        // The password is not trimmed, unlike the account, so leading and trailing spaces are sent
        // as typed.
        final String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入账号和密码", ToastUtil.Showstate.WARNING);
            return;
        }
        BarcodeApi.requestTracing(RequestJson.DataSource.getLoginJson(account, password), (code, jsonObject) -> {
            if ("0000".equals(code)) {
                PreferenceUtil.putString(this, "ACCOUNT", account);
                Intent intent = new Intent(this, MainActivity.class);
                // The reply goes over as JSON text, so the receiving screen must parse it again to
                // read it.
                intent.putExtra("jsonObject", jsonObject.toJSONString());
                intent.putExtra("pwd", password);
                startActivity(intent);
                // Finishing here removes the login screen from the back stack, so Back from the
                // main screen does not return to it.
                finish();
            } else {
                // The description is read from the Header.Response.RspDesc path of the reply.
                String desc = jsonObject.getJSONObject("Header").getJSONObject("Response").getString("RspDesc");
                ToastUtil.show(this, desc, ToastUtil.Showstate.FAIL);
            }
        });
    }
}
