/*
 * Lets the user pick vaccines of a given type from a list loaded from the server. onCreate builds
 * the views and starts the request. Only a "0000" reply is posted to the handler, which either
 * fills the list or closes the dialog with a warning toast when it is empty. Confirm collects the
 * checked vaccines' names and ids into a single-entry map and passes it to getMap.getSI.
 */
package bar.barcode.ui.dialog;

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
import bar.barcode.entry.BacterinBean;
import bar.barcode.http.HttpClientGet;
import bar.barcode.http.RequestJson;
import bar.barcode.interfac.GetMap;
import bar.barcode.recyle.BatcherAdapter;
import bar.barcode.util.LogUtils;
import bar.barcode.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowChoice extends Dialog implements View.OnClickListener {
	
	
	private TextView tv_cancle;
	private TextView tv_confim;
	private ListView lv_choice;
	private BatcherAdapter mAdapter;
	private List<BacterinBean> bacterins;
	private Context context;
	private GetMap getMap;

	public ShowChoice(Context context, int type,GetMap  getMap) {
		super(context,R.style.dialog_vet);
		this.context = context;
		this.getMap = getMap;
		this.type = type;
	}
	private int type;
	private static final int GET_lIST= 4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choice);
		initView();
		getBreed(type);
	}
	private void initView() {
		tv_cancle = findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(this);
		tv_confim = findViewById(R.id.tv_confim);
		tv_confim.setOnClickListener(this);
		lv_choice = findViewById(R.id.lv_choice);
	}
	private void getBreed(int type) {
		HttpClientGet.HttpClient.doPost(RequestJson.DataSource.getBacterinJson(type), (rspCode, header) -> {
			LogUtils.e("rspCode", rspCode);
			// Any other response code posts nothing, so the list stays empty and the dialog stays
			// open.
			if (rspCode.equals("0000")) {
				List<BacterinBean> bacterins = HttpClientGet.HttpClient.parseCommonUse(header, BacterinBean.class);
				Message msg = new Message();
				msg.obj = bacterins;
				msg.what = GET_lIST;
				handler.sendMessage(msg);
			}
		});
	}
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_lIST:
				// Confirm later reads isChecked from these same objects, so this field must hold
				// the list that the adapter displays.
				bacterins = (List<BacterinBean>) msg.obj;
				if(bacterins != null &&bacterins.size() > 0){
					setData(bacterins);
				}else{
					dismiss();
					ToastUtil.showToast(context, "暂无疫苗可选",ToastUtil.Showstate.WARNING);
				}
				break;
			}
			
		};
	};
	
	
	
	private void setData(final List<BacterinBean> bacterins) {
		lv_choice.setAdapter(new BatcherAdapter(context, bacterins));
	}
	private List<String> list_medical = new ArrayList<>();
	private List<Integer> list_id = new ArrayList<>();
	/**
	 * Holds at most one entry, whose key is the list of names and whose value is the list of ids.
	 */
	private Map<List<String>, List<Integer>> checkedMap = new HashMap<List<String>, List<Integer>>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			dismiss();
			break;
		case R.id.tv_confim:
			if (list_medical != null) {
				list_medical.clear();
			}
			// Example: checked items ("X", 1) and ("X", 2) give names ["X"] and ids [1, 2].
			for (int i = 0; bacterins != null && i < bacterins.size(); i++) {
				if (bacterins.get(i).isChecked) {
					String bacterinname = bacterins.get(i).getBacterinname();
					int bacterinid = bacterins.get(i).getBacterinid();
					if (!TextUtils.isEmpty(bacterinname)) {
						if (!list_medical.contains(bacterinname)) {
							list_medical.add(bacterinname);
						}
					}
					if (!list_id.contains(bacterinid)) {
						list_id.add(bacterinid);
					}
					// The map is cleared and refilled with the same two list objects for each
					// checked item, so it ends with a single entry.
					checkedMap.clear();
					checkedMap.put(list_medical, list_id);
				}
			}
			// getSI is called even when nothing is checked.
			getMap.getSI(checkedMap);
			dismiss();
			break;
		}
	}
}
