/*
 * A dialog that issues a batch of boxes (type 1) or packages (type 2) to a receiving organization
 * and a receiving person, then records the issue locally. The constructor builds the organization
 * choices from the account list. onCreate fills the list of numbers from the data source and, if
 * any organization exists, selects the first and fetches its users. Results from HttpClientGet
 * callbacks are sent as Messages to the handler, which sets the chosen user or reports the outcome
 * through the GetStringError callback. Confirm needs nonzero con_id and userid, and only a
 * response containing "成功" (success) starts SaveTask, which writes history rows.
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

public class Grant extends Dialog implements View.OnClickListener {

    Context context;
    private TextView mGrantTitle;
    private TextView mUesrGro;
    private EditText mEtGro;
    private TextView mUsedPeople;
    private EditText mEtRamark;
    private ScollListView mLvGrantNums;
    private Button mCancle;
    private Button mConfim;
    private ImageView iv_people;
    private LinearLayout ll_gro;
    private BtnCancelListener mBtnCancelListener;

    /**
     * Distinct non-empty organization names, kept in order of first appearance; name_id maps each
     * to the id of its first occurrence because later duplicates are skipped. Example: entries
     * A(5), B(7), A(9) give [A, B] with A→5, B→7.
     */
    List<String> oun_names = new ArrayList<>();
    Map<String, Integer> name_id = new HashMap<>();
    Map<String, Integer> user_id = new HashMap<>();

    List<ProvideInfo> datasource;
    /**
     * 1 selects box mode, 2 package mode; any other value leaves the title unset and grant_provide
     * empty, so nothing is listed or saved.
     */
    int fprobjtype;
    /**
     * Numbers shown in the list and later saved: fproid in box mode, packageNum in package mode,
     * with empty and repeated values dropped.
     */
    List<String> grant_provide = new ArrayList<>();
    List<String> userNames = new ArrayList<>();
    List<ACCountsOUInfo> data;
    List<Integer> grant_package_id = new ArrayList<>();
    /**
     * Message codes the handler switches on: GET_STRING carries the issue response text, USERS the
     * parsed user list.
     */
    private static final int GET_STRING = 0x08;
    private static final int USERS = 0x10;

    String animal;
    /**
     * Zero means nothing chosen; confirm refuses to send while either con_id or userid is zero.
     */
    private int con_id;
    private int userid = 0;

    GetStringError getString;

    public Grant(Context context, String animal, List<ACCountsOUInfo> data, int fprobjtype, List<ProvideInfo> datasource, GetStringError getString) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.datasource = datasource;
        this.fprobjtype = fprobjtype;
        this.data = data;
        this.animal = animal;
        this.getString = getString;
        if(oun_names!=null){
            oun_names.clear();
        }
        for (ACCountsOUInfo acCountsOUInfo : data) {
            String ouName = acCountsOUInfo.getOuname();
            if(!TextUtils.isEmpty(ouName)&&!oun_names.contains(ouName)){
                oun_names.add(ouName);
                name_id.put(ouName,acCountsOUInfo.getId());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grant_info);//加载布局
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
        //设置标题以及默认值
        if (fprobjtype == 1) {
            mGrantTitle.setText("一次发放箱信息");
        } else if (fprobjtype == 2) {
            mGrantTitle.setText("一次发放包信息");
        }
        if(grant_provide!=null){
            grant_provide.clear();
        }
        //加载数据源对应的供货单号
        for (ProvideInfo providesource : datasource) {
            if (fprobjtype == 1) {
                String fproid = providesource.getFproid();
                if(!TextUtils.isEmpty(fproid)&&!grant_provide.contains(fproid)){
                    grant_provide.add(fproid);
                }
            } else if (fprobjtype == 2) {
                String packageNum = providesource.getPackageNum();
                int packageid = providesource.getPackageid();
                if (!TextUtils.isEmpty(packageNum) && !grant_provide.contains(packageNum)) {
                    grant_provide.add(packageNum);
                }
                // Package ids are collected independently of the number check, so a package with
                // an empty packageNum still adds its id.
                if (!grant_package_id.contains(packageid)) {
                    grant_package_id.add(packageid);
                }
            }
        }
        // The adapter is built over grant_provide itself, which is filled completely before this
        // line.
        mLvGrantNums.setAdapter(new ArrayAdapter<String>(context, R.layout.item_text, grant_provide));
        //设置默认值
        if(oun_names!=null&&oun_names.size()>0){
            mUesrGro.setText(oun_names.get(0));
            con_id = name_id.get(oun_names.get(0));
            getUsers(String.valueOf(con_id));
        }
        //锁死dialog  不能让dialog外的控件点击也生效
        setCancelable(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                // The dialog closes before the listener runs; confirm does not notify this
                // listener.
                dismiss();
                if (mBtnCancelListener != null) {
                    mBtnCancelListener.onBtnCancel();
                }
                break;
            case R.id.confim:
                // The organization is checked before the person, so only one warning shows at a
                // time.
                if(con_id==0){
                    ToastUtil.showToast(context, "请先选择领用机构", ToastUtil.Showstate.WARNING);
                }else if(userid==0){
                    ToastUtil.showToast(context, "请先选择领用人", ToastUtil.Showstate.WARNING);
                }else{
                    // The request is asynchronous and the dialog is dismissed at once; the result
                    // reaches the caller only through the getString callback.
                    registGrant(fprobjtype, datasource, con_id, userid);
                    dismiss();
                }
                break;
            case R.id.uesr_gro:
            case R.id.need_gro:
                // Choosing an organization clears the person and sets userid to 0 until the new
                // user list arrives, so a person from the previous organization cannot be
                // submitted.
                new ChoiceObject(context, oun_names, ouName -> {
                    mUesrGro.setText(ouName);
                    con_id = name_id.get(ouName);
                    userid = 0;
                    mUsedPeople.setText("");
                    getUsers(String.valueOf(con_id));
                }).show();

                break;
            case R.id.used_people:
            case R.id.need_people:
                // Empty when the user fetch has not answered yet or returned no named users.
                if(userNames==null||userNames.size()==0){
                    ToastUtil.showToast(context, "暂无领用人员可选", ToastUtil.Showstate.WARNING);
                }else{
                    new ChoiceObject(context, userNames, ouName -> {
                        mUsedPeople.setText(ouName);
                        // Names offered here come from userNames, and each one was put into
                        // user_id first.
                        userid = user_id.get(ouName);
                    }).show();
                }

                break;
        }
    }

    String edit="";

    /**
     * 根据不同的情况设置参数，进行网络请求一次发放集合
     *
     * @param fproducttype 订单类型
     * @param datasource   供货单号数据源
     * @param conid        领用机构
     * @param useid        领用人
     */
    private void registGrant(int fproducttype, List<ProvideInfo> datasource, int conid, int useid) {
        // The remark is read at confirm time and stored in edit before it goes into the request
        // body.
        edit = Utils.getEdit(mEtRamark);
        //发放时进行联网请求
        String requestJson = RequestJson.DataSource.getFirstProvideRecord(fproducttype, datasource, conid, useid,edit);//获取要请求的url
        LogUtils.e("firstProvideRecord",requestJson);
        // The error path posts straight to the handler's thread; the success path reduces the
        // response to its header description and sends it as a GET_STRING message.
        HttpClientGet.HttpClient.doPost(requestJson, new GetJsonError() {
            @Override
            public void getJsonError(Throwable e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getString.getStringError(e);
                    }
                });
            }
            @Override
            public void getJson(String rspCode, JSONObject json) {
                String rspDesc = HttpClientGet.HttpClient.parseHeader(json);
                Message message = new Message();
                message.obj = rspDesc;
                message.what = GET_STRING;
                handler.sendMessage(message);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_STRING:
                    String rspDesc = (String) msg.obj;
                    // Success is a substring match on "成功"; any other description is wrapped in a
                    // Throwable and reported as an error, and no history is saved.
                    if(rspDesc.contains("成功")){
                        // SaveTask runs after the dialog is dismissed and reads grant_provide,
                        // fprobjtype and animal from this dialog's fields.
                        new SaveTask().execute();//保存历史记录
                        getString.getString("成功");
                    }else{
                        getString.getStringError(new Throwable(rspDesc));
                    }
                    break;
                case USERS:
                    // userNames is rebuilt on each reply, while user_id is never cleared, so names
                    // from earlier organizations stay mapped.
                    if(userNames!=null){
                        userNames.clear();
                    }
                    List<ACConutInfo> datas = (List<ACConutInfo>) msg.obj;
                    for (ACConutInfo acConutInfo : datas) {
                        String userName = acConutInfo.getName();
                        // Stored for every entry, before the empty-name check. For duplicate names
                        // the last id wins, while userNames keeps the name only once.
                        user_id.put(userName,acConutInfo.getId());
                        if(!TextUtils.isEmpty(userName)&&!userNames.contains(userName)){
                            userNames.add(userName);
                        }
                    }
                    // With users present the first becomes the default; otherwise userid returns
                    // to 0, which keeps confirm blocked.
                    if(userNames!=null&&userNames.size()>0&&mUsedPeople!=null){
                        mUsedPeople.setText(userNames.get(0));
                        userid = user_id.get(userNames.get(0));
                    }else{
                        userid = 0;
                        mUsedPeople.setText("");
                    }

                    break;
            }
        }
    };

    public class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Holds only the result of the most recent GrantHistory save; each iteration overwrites
         * it.
         */
        private boolean save_history;

        @Override
        protected Void doInBackground(Void... unused) {
            //保存到GrantHistory中
            if (grant_provide != null && grant_provide.size() > 0) {
                for (int i = 0; i < grant_provide.size(); i++) {
                    GrantHistory grantHistory = new GrantHistory();
                    if (fprobjtype == 1) {
                        grantHistory.setBoxNum(grant_provide.get(i));
                        grantHistory.setGrantType("一次箱发放");
                        grantHistory.setAnimalType(animal);
                    } else if (fprobjtype == 2) {
                        grantHistory.setPackageNum(grant_provide.get(i));
                        grantHistory.setGrantType("一次包发放");
                        grantHistory.setAnimalType(animal);
                    }
                    grantHistory.setGrantTime(TimeUtil.getInstance(EnumChioce.SMIPLE).getNowTime());
                    save_history = grantHistory.save();//保存到本地数据库
                    //保存到更多的历史中
                    HistoryNew hn = new HistoryNew();
                    if (fprobjtype == 1) {
                        hn.setBoxCode(grant_provide.get(i));
                        hn.setOperType("一次发放(箱)");
                        hn.setAnimalType(animal);
                    } else if (fprobjtype == 2) {
                        hn.setPackageCode(grant_provide.get(i));
                        hn.setOperType("一次发放(包)");
                        hn.setAnimalType(animal);
                    }
                    hn.setUp_time(TimeUtil.getInstance(EnumChioce.SMIPLE).getNowTime());
                    hn.save();//保存到本地其余历史记录
                }
            }
            return null;
        }


    }

    /**
     * An empty name only shows a warning; otherwise the ORGANIZATION_ID preference is parsed with
     * Integer.valueOf and sent with the town name through doPostAsy2Syn.
     */
    private void addTownOu(String town) {
        if(TextUtils.isEmpty(town)){
            ToastUtil.showToast(context,"请输入正确的乡镇机构名称", ToastUtil.Showstate.WARNING);
        }else{
            String organizationId = PreferencesUtils.getString(context, "ORGANIZATION_ID");
            String requestJson = RequestJson.DataSource.getAddTownOU(Integer.valueOf(organizationId),town);//获取要请求的url
            LogUtils.e("addTownOU:",requestJson);
            HttpClientGet.HttpClient.doPostAsy2Syn(requestJson);//进行url请求
        }

    }
    /**
     * Requests the users of organization conid; the callback parses the reply into ACConutInfo
     * entries and hands them to the handler as a USERS message, where the defaults are applied.
     */
    private void getUsers(String conid) {
        String requestJson = RequestJson.DataSource.getACCountsUser(conid);//获取要请求的url
        HttpClientGet.HttpClient.doPost(requestJson, (rspCode, json) -> {
            //获得json对象之后对其进行json解析
            List<ACConutInfo> datas = HttpClientGet.HttpClient.parseCommonUse(json,ACConutInfo.class);
            Message message = new Message();
            message.obj = datas;
            message.what = USERS;
            handler.sendMessage(message);
        });
    }

    /**
     * Called when the user presses cancel, after the dialog has been dismissed.
     */
    public interface BtnCancelListener {
        void onBtnCancel();
    }

    public void setOnBtnCancelListener(BtnCancelListener btnCancelListener) {
        mBtnCancelListener = btnCancelListener;
    }
}
