/*
 * Lets the user pick bacterins of one type from a list fetched from the server, then hands the
 * checked ones back through a MapListCallback. onCreate inflates the layout, binds the buttons and
 * starts the request. The network callback parses the reply and sends it as message 4 to the
 * dialog's handler, which keeps it in the bacterins field and either fills the list or closes the
 * dialog with a warning. Confirm walks that same bacterins list and reads each bean's isChecked
 * flag, so the beans given to the adapter are the ones whose state is read back.
 */
package bar.barcode.ui.vaccine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.callback.MapListCallback;
import bar.barcode.entry.BacterinBean;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.recyle.BacterinAdapter;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BacterinSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private TextView cancelView, confirmView;
    private ListView bacterinList;
    private MapListCallback callback;
    /**
     * Bacterin category passed to the request builder. It is set once by the constructor and read
     * in onCreate.
     */
    private int type;


    /**
     * The reply comes through a callback, so it is routed through onBacterinsLoaded and then the
     * handler instead of touching views here.
     */
    private void requestBacterins(int type) {
        BarcodeApi.requestTracing(RequestJson.DataSource.getBacterinJson(type), (rspCode, object) -> {
            onBacterinsLoaded(rspCode, object);
        });
    }

    public BacterinSelectDialog(Context context, int type, MapListCallback callback) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.callback = callback;
        this.type = type;
    }


    /**
     * Created together with the dialog, so messages sent from the network callback are handled on
     * that thread's looper, where the list view may be changed. Only what == 4 is handled. A null
     * or empty list closes the dialog instead of showing an empty picker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    bacterins = (List<BacterinBean>) msg.obj;
                    if (bacterins != null && bacterins.size() > 0) {
                        showBacterins(bacterins);
                    } else {
                        dismiss();
                        ToastUtil.show(context, "暂无疫苗可选", ToastUtil.Showstate.WARNING);
                    }

                    break;
            }
        }
    };

    private void bindViews() {
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        bacterinList = findViewById(R.id.bacterins);
    }


    /**
     * Only response code "0000" is passed on. Any other code is logged and dropped, which leaves
     * the list empty and the dialog open.
     */
    private void onBacterinsLoaded(String rspCode, JSONObject object) {
        ScanLog.log("rspCode", rspCode);
        if (rspCode.equals("0000")) {
            List<BacterinBean> bacterins = BarcodeApi.parseResultList(object, BacterinBean.class);
            Message message = new Message();
            message.obj = bacterins;
            message.what = 4;
            handler.sendMessage(message);
        }
    }

    private void showBacterins(List<BacterinBean> bacterins) {
        bacterinList.setAdapter(new BacterinAdapter(context, bacterins));
    }

    /**
     * Output of confirm, with duplicates removed. Names and ids are gathered in separate lists, so
     * their positions need not line up.
     */
    private List<String> selectedNames = new ArrayList<>();
    private List<Integer> selectedIds = new ArrayList<>();
    private Map<List<String>, List<Integer>> selectedMap = new HashMap<>();

    private List<BacterinBean> bacterins;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                if (selectedNames != null) {
                    selectedNames.clear();
                }
                // The null check sits in the loop condition, so confirming before any list has
                // arrived hands the callback the still-empty map.
                for (int i = 0; bacterins != null && i < bacterins.size(); i++) {
                    if (bacterins.get(i).isChecked) {
                        String bacterinName = bacterins.get(i).getBacterinname();
                        int bacterinId = bacterins.get(i).getBacterinid();
                        // An empty name is skipped, but its id is still collected. For example,
                        // checked beans (A,1) and (empty,2) give names [A] and ids [1,2].
                        if (!TextUtils.isEmpty(bacterinName)) {
                            if (!selectedNames.contains(bacterinName)) {
                                selectedNames.add(bacterinName);
                            }
                        }
                        if (!selectedIds.contains(bacterinId)) {
                            selectedIds.add(bacterinId);
                        }

                        // The map is cleared before each put, so it holds a single entry
                        // pairing the two lists. With nothing checked, no entry is added.
                        selectedMap.clear();
                        selectedMap.put(selectedNames, selectedIds);
                    }
                }
                // The callback gets the map before the dialog closes.
                callback.onResult(selectedMap);
                dismiss();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_bacterin);
        bindViews();
        requestBacterins(type);
    }
}
