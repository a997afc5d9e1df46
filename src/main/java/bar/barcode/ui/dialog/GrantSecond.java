/*
 * Shows a dialog for recording a second handout of boxes (fprobjtype 1) or packages (fprobjtype
 * 2), and sends that record to the server. The constructor collects distinct organization names
 * from the passed account data. onCreate lists the distinct box or package codes from datasource
 * and loads the users of the default organization. Network callbacks never touch views directly:
 * each wraps its result in a USERS or GET_STRING message for the handler, which updates the user
 * lists and selection or reports the outcome. userid and ouid are shared state, set either by a
 * user load or by the picker, and confirm refuses to submit while userid is 0.
 */
package bar.barcode.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.constant.ConstantValue;
import bar.barcode.db.GrantHistory;
import bar.barcode.db.HistoryNew;
import bar.barcode.entry.ACConutInfo;
import bar.barcode.entry.ACCountsOUInfo;
import bar.barcode.entry.ProvideInfo;
import bar.barcode.http.HttpClientGet;
import bar.barcode.http.RequestJson;
import bar.barcode.interfac.GetJsonError;
import bar.barcode.interfac.GetStringError;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.LogUtils;
import bar.barcode.util.PreferencesUtils;
import bar.barcode.util.TimeUtil;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.Utils;
import bar.barcode.view.ScollListView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrantSecond extends Dialog implements View.OnClickListener {
	/**
	 * Message code for the registration result; USERS (16) is the code for a loaded user list.
	 */
	private static final int GET_STRING = 8;
	Context context;
	private EditText mEtGro;// 组织名
	private LinearLayout ll_gro; // 机构布局
	List<String> oun_names = new ArrayList<String>();// 发包机构
	/**
	 * Maps organization name to id; only the first entry with a given name is stored, because the
	 * constructor puts only when the name is new.
	 */
	Map<String, Integer> name_id = new HashMap<String, Integer>();
	/**
	 * user_id and ou_id are keyed by user name and are always written, so a later user with the
	 * same name overwrites an earlier one.
	 */
	Map<String, Integer> user_id = new HashMap<String, Integer>();
	Map<String, Integer> ou_id = new HashMap<String, Integer>();
	private ImageView iv_people;
	private TextView mUsedPeople; // 领用人员

	private EditText mEtRamark; // 备注
	private ScollListView mLvGrantNums; // 出库单信息
	private Button mCancle; // 取消
	private Button mConfim; // 确定
	GetStringError getString;
	List<ProvideInfo> datasource;
	private TextView mUesrGro;
	/**
	 * Id of the organization last chosen in the picker.
	 */
	private int con_id;
	private TextView mGrantTitle;
	List<ACCountsOUInfo> data;
	/**
	 * Codes shown in the list and later saved to history: box codes (fproid) for type 1, package
	 * numbers for type 2.
	 */
	List<String> grant_provide = new ArrayList<String>();
	List<String> userNames = new ArrayList<String>();
	/**
	 * Distinct package ids, filled only for type 2, even when that row's package number is empty.
	 */
	List<Integer> grant_package_id = new ArrayList<Integer>();
	int fprobjtype;
	String animal;
	private static final int USERS = 16;

	public GrantSecond(Context context, String animal, List<ACCountsOUInfo> data, int fprobjtype,
			List<ProvideInfo> datasource, GetStringError getString) {
		super(context, R.style.custom_dialog);
		this.context = context;
		this.datasource = datasource;
		this.fprobjtype = fprobjtype;
		this.data = data;
		this.animal = animal;
		this.getString = getString;
		if (oun_names != null) {
			oun_names.clear();
		}
		// Example: entries ("A", id 3), ("A", id 7) and ("", id 9) give oun_names ["A"] and
		// name_id {A=3}.
		for (ACCountsOUInfo ouInfo : data) {
			String ouname = ouInfo.getOuname();
			if (!TextUtils.isEmpty(ouname)) {
				if (!oun_names.contains(ouname)) {
					oun_names.add(ouname);
					name_id.put(ouname, ouInfo.getId());
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grant_info);
		findViewById(R.id.rl_organize).setVisibility(View.GONE);// 隐藏新增组织
		findViewById(R.id.ll_addo).setVisibility(View.GONE);// 隐藏新增组织
		ll_gro = findViewById(R.id.need_gro);
		iv_people = findViewById(R.id.need_people);
		mGrantTitle = findViewById(R.id.grant_title);
		mUesrGro = findViewById(R.id.uesr_gro);
		mEtGro = findViewById(R.id.et_gro);
		mUsedPeople = findViewById(R.id.used_people);
		mEtRamark = findViewById(R.id.et_ramark);
		mLvGrantNums = findViewById(R.id.lv_grant_nums);
		mCancle = findViewById(R.id.cancle);
		mConfim = findViewById(R.id.confim);
		mUsedPeople.setOnClickListener(this);
		mUesrGro.setOnClickListener(this);
		mCancle.setOnClickListener(this);
		mConfim.setOnClickListener(this);
		ll_gro.setOnClickListener(this);
		iv_people.setOnClickListener(this);
		// Any fprobjtype other than 1 or 2 leaves the title unchanged and the code list empty.
		if (fprobjtype == 1) {
			mGrantTitle.setText("二次发放箱信息");
		} else if (fprobjtype == 2) {
			mGrantTitle.setText("二次发放包信息");
		}
		if (grant_provide != null) {
			grant_provide.clear();
		}
		// Example for type 2: two rows with package "P1" and id 5 give grant_provide ["P1"] and
		// grant_package_id [5].
		for (ProvideInfo provideInfo : datasource) {
			if (fprobjtype == 1) {
				String fproid = provideInfo.getFproid();
				if (!TextUtils.isEmpty(fproid)) {
					if (!grant_provide.contains(fproid)) {
						grant_provide.add(fproid);
					}
				}
			} else if (fprobjtype == 2) {
				String packageNum = provideInfo.getPackageNum();
				int packageid = provideInfo.getPackageid();
				if (!TextUtils.isEmpty(packageNum)) {
					if (!grant_provide.contains(packageNum)) {
						grant_provide.add(packageNum);
					}
				}
				if (!grant_package_id.contains(packageid)) {
					grant_package_id.add(packageid);
				}
			}
		}
		mLvGrantNums.setAdapter(new ArrayAdapter<String>(context, R.layout.item_text, grant_provide));
		// First user load, for the default organization; the handler then preselects the first
		// returned user.
		getUsers(ConstantValue.organizationid);
		// Back press cannot close the dialog, so only the cancel or confirm buttons dismiss it.
		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			dismiss();
			// The cancel listener runs after the dialog is dismissed and is skipped if none was
			// set.
			if (mBtnCancelListener != null) {
				mBtnCancelListener.onBtnCancel();
			}
			break;
		case R.id.need_people:
		case R.id.used_people:
			// The picker opens only once a user load has returned at least one named user.
			if (userNames == null || userNames.size() == 0) {
				ToastUtil.showToast(context, "暂无领用人员可选", ToastUtil.Showstate.WARNING);
				return;
			}
			new ChoiceObject(context, userNames, userName -> {
				mUsedPeople.setText(userName);
				// The name comes from userNames, so both maps hold an entry for it and the
				// unboxing has a value.
				userid = user_id.get(userName);
				ouid = ou_id.get(userName);
			}).show();
			break;
		case R.id.need_gro:
		case R.id.uesr_gro:
			// Choosing an organization reloads its users; when the USERS message arrives it
			// replaces the list and the default selection.
			new ChoiceObject(context, oun_names, ouName -> {
				mUesrGro.setText(ouName);
				int cons_id = name_id.get(ouName);
				con_id = cons_id;
				getUsers(cons_id + "");
			}).show();
			break;
		case R.id.confim:
			// A userid of 0 means no user is chosen, either before the first load or after an
			// empty one.
			if (userid == 0) {
				ToastUtil.showToast(context, "请先选择领用人", ToastUtil.Showstate.WARNING);
				break;
			}
			// registGrant is asynchronous, so the dialog closes at once and the outcome reaches
			// the caller later through getString.
			registGrant(fprobjtype, datasource, ouid, userid);
			dismiss();
			break;
		}
	}

	// 接收请求结果并处理
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case USERS:
				if (userNames != null) {
					userNames.clear();
				}
				// The cast relies on USERS messages always carrying the list that getUsers parsed.
				List<ACConutInfo> acconunt_users = (List<ACConutInfo>) msg.obj;
				// Users with empty names still get map entries but are never offered in userNames.
				for (ACConutInfo user : acconunt_users) {
					String name = user.getName();
					user_id.put(name, user.getId());
					ou_id.put(name, user.getOuid());
					if (!TextUtils.isEmpty(name)) {
						if (!userNames.contains(name)) {
							userNames.add(name);
						}
					}
				}
				// An empty response clears the shown name and resets userid and ouid to 0.
				if (userNames != null && userNames.size() > 0 && mUsedPeople != null) {
					mUsedPeople.setText(userNames.get(0));
					userid = user_id.get(userNames.get(0));
					ouid = ou_id.get(userNames.get(0));
				} else {
					mUsedPeople.setText("");
					userid = 0;
					ouid = 0;
				}
				break;
			case GET_STRING:
				String result = (String) msg.obj;
				// Success is decided by whether the parsed header text contains "成功"; on success
				// local history is saved and the caller is sent "成功", otherwise the whole text is
				// wrapped in a Throwable.
				if (result.contains("成功")) {
					new SaveTask().execute();
					getString.getString("成功");
				} else {
					getString.getStringError(new Throwable(result));
				}
				break;
			}
		}
	};
	/**
	 * Remark text of the last submission, read from the remark box when registGrant runs.
	 */
	String edit = "";

	/**
	 * 出库
	 */
	private void registGrant(int fprobjtype, List<ProvideInfo> data, int ouid, int userId) {
		edit = Utils.getEdit(mEtRamark);
		String requestJson = RequestJson.DataSource.getSecondProvideRecord(data, ouid, userId, edit);
		LogUtils.e("secondProvideRecord:", requestJson);
		HttpClientGet.HttpClient.doPost(requestJson, new GetJsonError() {
			@Override
			public void getJsonError(final Throwable throwable) {
				// The error is posted to the handler so the caller's callback runs on the
				// handler's thread rather than the network thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						getString.getStringError(throwable);
					}
				});
			}

			@Override
			public void getJson(String rspCode, JSONObject json) {
				// The parsed header becomes a GET_STRING message, which the handler checks for
				// success.
				String header = HttpClientGet.HttpClient.parseHeader(json);
				Message msg = new Message();
				msg.obj = header;
				msg.what = GET_STRING;
				handler.sendMessage(msg);
			}
		});
	}

	public void setOnBtnCancelListener(Grant.BtnCancelListener listener) {
		this.mBtnCancelListener = listener;
	}

	public interface BtnCancelListener {
		void onBtnCancel();
	}

	private Grant.BtnCancelListener mBtnCancelListener;// 取消按钮的监听接口
	/**
	 * userid and ouid hold the chosen user and that user's organization, both 0 until a user is
	 * known.
	 */
	private int userid = 0;
	private int ouid = 0;

	// 本机添加二级组织
	private void addTownOu(String ouName) {
		if (TextUtils.isEmpty(ouName)) {
			ToastUtil.showToast(context, "请输入正确的乡镇机构名称", ToastUtil.Showstate.WARNING);
			return;
		}
		// Integer.valueOf throws NumberFormatException if the stored ORGANIZATION_ID is missing or
		// not numeric.
		String organizationid = PreferencesUtils.getString(context, "ORGANIZATION_ID");
		int cid = Integer.valueOf(organizationid);
		String requestJson = RequestJson.DataSource.getAddTownOU(cid, ouName);
		LogUtils.e("addTownOU:", requestJson);
		HttpClientGet.HttpClient.doPostAsy2Syn(requestJson);
	}

	// 请求本机二级组织的用户
	private void getUsers(String ouid) {
		// The argument is an organization id; the reply is parsed into ACConutInfo entries and
		// posted as a USERS message.
		final String requestJson = RequestJson.DataSource.getACCountsUser(ouid);
		LogUtils.e("请求的信息", requestJson);
		HttpClientGet.HttpClient.doPost(requestJson, (rspCode, header) -> {
			List<ACConutInfo> acconunt_users = HttpClientGet.HttpClient.parseCommonUse(header, ACConutInfo.class);
			Message msg = new Message();
			msg.obj = acconunt_users;
			msg.what = USERS;
			handler.sendMessage(msg);
		});
	}

	/**
	 * Runs off the main thread after a successful registration and writes one GrantHistory row and
	 * one HistoryNew row for each code in grant_provide, stamped with the current time.
	 */
	public class SaveTask extends AsyncTask<Void, Void, Void> {
		private boolean save_history;

		@Override
		protected Void doInBackground(Void... unused) {
			if (grant_provide != null && grant_provide.size() > 0) {
				for (int i = 0; i < grant_provide.size(); i++) {
					GrantHistory his = new GrantHistory();
					// fprobjtype decides whether the code is stored as a box or package number and
					// sets the matching operation label.
					if (fprobjtype == 1) { // 箱发放
						his.setBoxNum(grant_provide.get(i));
						his.setGrantType("二次箱发放");
						his.setAnimalType(animal);
					} else if (fprobjtype == 2) { // 包发放
						his.setPackageNum(grant_provide.get(i));
						his.setGrantType("二次包发放");
						his.setAnimalType(animal);
					}
					his.setGrantTime(TimeUtil.getInstance(EnumChioce.SMIPLE).getNowTime());
					// save_history keeps only the result of the most recent save.
					save_history = his.save();
					HistoryNew hn = new HistoryNew();
					if (fprobjtype == 1) { // 箱发放
						hn.setBoxCode(grant_provide.get(i));
						hn.setOperType("二次发放(箱)");
						hn.setAnimalType(animal);
					} else if (fprobjtype == 2) { // 包发放
						hn.setPackageCode(grant_provide.get(i));
						hn.setOperType("二次发放(包)");
						hn.setAnimalType(animal);
					}

					hn.setUp_time(TimeUtil.getInstance(EnumChioce.SMIPLE).getNowTime());
					hn.save();
				}
			}
			return null;
		}
	}
}
