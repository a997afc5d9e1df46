package bar.barcode.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.entry.PreventionBean;
import bar.barcode.entry.WearBean;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.recyle.EarMarkInfoAdapter;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 溯源查询: looks up an ear tag, package or box number, typed or scanned, and lists what the
 * tracing service holds for it, followed by the tag's wearing and immunisation records.
 */
public class ActivityCommonInfo extends BaseActivity implements View.OnClickListener {

    private static final int SCAN_REQUEST = 0;
    // ActivityCapture's result code in "CommonInfo" mode; the code read comes in the "result" extra.
    private static final int SCAN_RESULT = 101;

    private EditText codeEdit;
    private TextView resultText;
    private ListView listView;
    private EarMarkInfoAdapter adapter;
    private LinkedList<String> keys = new LinkedList<>();
    private LinkedList<String> values = new LinkedList<>();
    private int roleId = 0;
    private int checkpointAgency = 0;

    @Override
    protected void bindViews() {
        setTitle("溯源查询");
        hideIcon();
        codeEdit = findViewById(R.id.edit_query);
        resultText = findViewById(R.id.tv_result);
        listView = findViewById(R.id.listview);
        adapter = new EarMarkInfoAdapter(this, keys, values);
        listView.setAdapter(adapter);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // Role id -> role name of the logged-in user (empty from the farm screen). The first role
        // is sent, unless one is a 公路检查站 role: that one is sent and the query counts as a check.
        Map<Integer, String> roles = (Map<Integer, String>) getIntent().getSerializableExtra("roles");
        if (roles != null) {
            for (Map.Entry<Integer, String> role : roles.entrySet()) {
                if (roleId == 0) {
                    roleId = role.getKey();
                }
                if (role.getValue() != null && role.getValue().contains("公路检查站")) {
                    roleId = role.getKey();
                    checkpointAgency = 1;
                }
            }
        }
        // The caller's last fix, longitude -> latitude, if it has one. BaseActivity's own location
        // fix replaces these values when it arrives.
        Map<Double, Double> location = (Map<Double, Double>) getIntent().getSerializableExtra("message");
        if (location != null) {
            for (Map.Entry<Double, Double> fix : location.entrySet()) {
                longitude = fix.getKey();
                latitude = fix.getValue();
            }
        }
        findViewById(R.id.bt_query).setOnClickListener(this);
        findViewById(R.id.bt_scan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_query:
                query(codeEdit.getText().toString().trim());
                break;
            case R.id.bt_scan:
                Intent intent = new Intent(this, ActivityCapture.class);
                intent.putExtra("where_from", "CommonInfo");
                startActivityForResult(intent, SCAN_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST && resultCode == SCAN_RESULT && data != null) {
            String code = data.getStringExtra("result");
            codeEdit.setText(code);
            query(code == null ? "" : code.trim());
        }
    }

    private void query(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入耳标号", ToastUtil.Showstate.WARNING);
            return;
        }
        keys.clear();
        values.clear();
        adapter.notifyDataSetChanged();
        resultText.setText("");
        String params = RequestJson.DataSource.getEarMarkInfoJson(code, roleId, longitude, latitude, checkpointAgency);
        BarcodeApi.requestTracing(params, (rspCode, json) -> onEarmarkInfo(code, rspCode, json));
    }

    private void onEarmarkInfo(String code, String rspCode, JSONObject json) {
        // parseEarmarkInfo hands over one shared map, refilled by the next call, so it is copied.
        BarcodeApi.parseEarmarkInfo(rspCode, json, map -> {
            LinkedHashMap<String, String> info = new LinkedHashMap<>(map);
            runOnUiThread(() -> showEarmarkInfo(info));
        });
        if ("0000".equals(rspCode)) {
            requestWear(code);
        }
    }

    private void showEarmarkInfo(LinkedHashMap<String, String> info) {
        // A refused query (an unknown code) comes back as the server's description alone.
        if (info.containsKey("RspDesc")) {
            resultText.setText(info.get("RspDesc"));
            return;
        }
        keys.clear();
        values.clear();
        for (Map.Entry<String, String> entry : info.entrySet()) {
            keys.add(entry.getKey());
            values.add(entry.getValue());
        }
        adapter.notifyDataSetChanged();
    }

    // Wearing, then immunisation: one after the other, so the rows keep that order.
    private void requestWear(String code) {
        BarcodeApi.requestTracing(RequestJson.DataSource.getWearJson(code), (rspCode, json) -> {
            if ("0000".equals(rspCode)) {
                List<WearBean> wears = BarcodeApi.parseResultList(json, WearBean.class);
                runOnUiThread(() -> showWears(wears));
            }
            requestPrevention(code);
        });
    }

    private void requestPrevention(String code) {
        BarcodeApi.requestTracing(RequestJson.DataSource.getPreventionJson(code), (rspCode, json) -> {
            if ("0000".equals(rspCode)) {
                List<PreventionBean> preventions = BarcodeApi.parseResultList(json, PreventionBean.class);
                runOnUiThread(() -> showPreventions(preventions));
            }
        });
    }

    private void showWears(List<WearBean> wears) {
        if (wears == null) {
            return;
        }
        for (WearBean wear : wears) {
            addRow("佩戴时间:", DateFormatUtil.formatDisplayTime(wear.getOperatedatetime()));
            addRow("佩戴人:", wear.getName());
            addRow("佩戴机构:", wear.getOuname());
            addRow("畜主:", wear.getAnimalownername());
            addRow("饲养地:", wear.getHomeplacedesc());
        }
        adapter.notifyDataSetChanged();
    }

    private void showPreventions(List<PreventionBean> preventions) {
        if (preventions == null) {
            return;
        }
        for (PreventionBean prevention : preventions) {
            addRow("免疫时间:", DateFormatUtil.formatDisplayTime(prevention.getOperatedatetime()));
            addRow("免疫疫苗:", prevention.getBacterinname());
            addRow("免疫人:", prevention.getName());
            addRow("免疫机构:", prevention.getOuname());
        }
        adapter.notifyDataSetChanged();
    }

    private void addRow(String key, String value) {
        keys.add(key);
        values.add(value == null ? "" : value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_info;
    }
}
