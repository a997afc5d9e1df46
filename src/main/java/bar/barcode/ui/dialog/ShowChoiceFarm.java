/*
 * Shows a dialog that fetches the vaccines available for one animal type and lets the user pick
 * several. onCreate builds the views and starts the GET request. The network callback converts the
 * response into BacterinBean objects and posts them through the handler, which fills the ListView
 * or closes the dialog with a warning. On confirm, the checked entries in the same shared
 * bacterins list are gathered into checkedMap and passed to the GetMap callback.
 */
package bar.barcode.ui.dialog;

import bar.barcode.config.AppConfig;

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
import bar.barcode.entry.HttpBean;
import bar.barcode.entry.Params;
import bar.barcode.entry.farmer.Medicine;
import bar.barcode.http.OkhttpUtil;
import bar.barcode.interfac.GetMap;
import bar.barcode.interfac.OkResponseInterface;
import bar.barcode.recyle.BatcherAdapter;
import bar.barcode.util.ToastUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 弹窗列表多选(疫苗)
 */
public class ShowChoiceFarm extends Dialog implements
		android.view.View.OnClickListener {

	private Context context;
	private TextView tv_cancle, tv_confim;
	private ListView lv_choice;
	private Medicine medicine;
	private BatcherAdapter mAdapter;
	private Gson mGson = new Gson();
	private List<BacterinBean> bacterins;
	private GetMap getMap;
	private static final int GET_lIST = 4;
	private List<String> list_medical = new ArrayList<String>();
	private List<Integer> list_id = new ArrayList<Integer>();
	/**
	 * Holds at most one entry: the list of checked names as the key and the list of their ids as
	 * the value.
	 */
	private Map<List<String>, List<Integer>> checkedMap = new HashMap<List<String>, List<Integer>>();
	private int type;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the dialog, so
	 * setData and dismiss run there rather than on the network callback.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// A message with no obj (error or parse failure) leaves bacterins null, which takes
			// the dismiss-and-warn branch, just like an empty list.
			if (msg.what == GET_lIST) {
				bacterins = (List<BacterinBean>) msg.obj;
				if (bacterins != null && bacterins.size() > 0) {
					setData(bacterins);
				} else {
					ShowChoiceFarm.this.dismiss();
					ToastUtil.showToast(context, "暂无疫苗可选", ToastUtil.Showstate.WARNING);
				}

			}
		}
	};

	public ShowChoiceFarm(Context context,int type, GetMap getMap) {
		super(context, R.style.dialog_vet);
		this.context = context;
		this.getMap = getMap;
		this.type = type;
	}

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

	/**
	 * 获取可选疫苗列表
	 */
	private void getBreed(int type) {
		Params params = Params.createParams();
		// The animal type given to the constructor is sent as the "animaltype" query parameter.
		params.add("animaltype", type);
		OkhttpUtil.getInstance(context).doGet(AppConfig.url("http://livestock.example/Livestock/api/Common/GetDrugMode"), params,
				new OkResponseInterface() {

					@Override
					public void onSuccess(HttpBean result,
							int idCode) {
						if (result == null) {
							return;
						}
						String response = result.response;
						if (!TextUtils.isEmpty(response)) {
							// A parse failure posts an empty message, so the dialog closes with a
							// warning.
							try {
								medicine = mGson.fromJson(response,
										Medicine.class);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(GET_lIST);
							}
							List<BacterinBean> mlist = new ArrayList<BacterinBean>();
							// When the result code is not 200, no message is posted, so the list
							// stays empty and the dialog stays open.
							if (medicine != null
									&& medicine.getResultCode() == 200) {
								// Only the animal type, id and name are copied into each
								// BacterinBean, so its isChecked field starts at its default.
								for (int i = 0; i < medicine.getData().size(); i++) {
									Medicine.DataBean bean = medicine.getData().get(i);
									BacterinBean bacterin = new BacterinBean();
									bacterin.setAnimaltype(bean.getAnimaltype());
									bacterin.setBacterinid(bean.getBacterinid());
									bacterin.setBacterinname(bean.getBacterinname());
									mlist.add(bacterin);
								}
								Message msg = new Message();
								msg.obj = mlist;
								msg.what = GET_lIST;
								handler.sendMessage(msg);
							}
						}
					}

					// A failed request posts an empty message, so the dialog closes with a warning.
					@Override
					public void onError(Exception e) {
						handler.sendEmptyMessage(GET_lIST);
					}
				});

	}

	private void setData(List<BacterinBean> bacterins) {
		// The adapter receives the same list instance that onClick later scans for isChecked.
		lv_choice.setAdapter(new BatcherAdapter(context, bacterins));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			this.dismiss();
			break;
		case R.id.tv_confim:
			// Only the names list is cleared on each confirm, while ids from earlier confirms
			// remain in list_id.
			if (list_medical != null)
				list_medical.clear();

			// 列表尚未加载时没有可选项
			if (bacterins != null) {
				for (int i = 0; i < bacterins.size(); i++) {
					if (bacterins.get(i).isChecked) {
						String bacterinName = bacterins.get(i).getBacterinname();
						int bacterinId = bacterins.get(i).getBacterinid();
						// Names are deduplicated, and blank names are skipped even though their
						// ids are kept. For example, checked items (A, 1), (A, 2) and ("", 3) give
						// names [A] and ids [1, 2, 3].
						if (!TextUtils.isEmpty(bacterinName)) {
							if (!list_medical.contains(bacterinName)) {
								list_medical.add(bacterinName);
							}
						}
						if (!list_id.contains(bacterinId)) {
							list_id.add(bacterinId);
						}
						// Clearing before the put keeps a single entry, keyed by the same
						// list_medical instance.
						checkedMap.clear();
						checkedMap.put(list_medical, list_id);
					}
				}
			}
			// Called even when nothing is checked, in which case the map is empty or holds the
			// previous selection.
			getMap.getSI(checkedMap);
			this.dismiss();
			break;
		default:
			break;
		}
	}

}
