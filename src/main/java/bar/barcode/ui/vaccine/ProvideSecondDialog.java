/*
 * Collects the recipient for a second issue of boxes or packages, sends the record and stores
 * local history when the server accepts it. The constructor turns the organisation list into
 * unique names with ids. onCreate lists the unique codes being issued and fetches users straight
 * away. Each user reply arrives as message 16, which rebuilds the names, the user ids and each
 * user's organisation id, then preselects the first user. Picking an organisation only starts a
 * new user request. Submit sends the record and closes the dialog, and the reply comes back later
 * as message 8, which runs SaveSecondHistoryTask on success and reports to the StringErrorCallback
 * either way.
 */
package bar.barcode.ui.vaccine;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.config.AppConfig;
import bar.barcode.callback.JsonErrorCallback;
import bar.barcode.callback.StringErrorCallback;
import bar.barcode.db.HistoryNew;
import bar.barcode.entry.ACConutInfo;
import bar.barcode.entry.ACCountsOUInfo;
import bar.barcode.entry.ProvideInfo;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;
import bar.barcode.view.ScollListView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second-issue variant built on the same layout as ProvideFirstDialog. Users are loaded for
 * AppConfig.organizationId, and the organisation sent is the one attached to the chosen user, not the
 * one picked in the organisation list.
 */
public class ProvideSecondDialog extends Dialog implements View.OnClickListener {
    Context context;
    private LinearLayout ouLayout;
    private ImageView userArrow;
    private TextView titleView, ouText, userText;
    private EditText inputEdit;
    private Button submitButton, cancelButton;
    private ScollListView itemList;
    /**
     * Uses the listener type declared in ProvideFirstDialog. It is called only when cancel closes
     * the dialog.
     */
    private ProvideFirstDialog.DismissListener listener;
    StringErrorCallback callback;

    List<ProvideInfo> provides;

    List<String> ouNames = new ArrayList<>();
    Map<String, Integer> ouIds = new HashMap<>();
    Map<String, Integer> userIds = new HashMap<>();
    /**
     * Maps a user name to that user's organisation id. It is filled from the same reply as
     * userIds.
     */
    Map<String, Integer> ouIdsByUser = new HashMap<>();
    //领用信息
    private int ouId;
    /**
     * Chooses the title and which code is listed (1 for fproid, 2 for package number). It is not
     * passed to the record builder here.
     */
    int type;
    List<String> provideCodes = new ArrayList<>();
    List<String> userNames = new ArrayList<>();
    List<Integer> packageIds = new ArrayList<>();
    String animalType;
    /**
     * 0 means unset. Submit checks only userId, and ouIdSelected changes with it whenever a user
     * is chosen or preselected.
     */
    private int userId = 0;
    private int ouIdSelected = 0;
    /**
     * Bound to the thread that creates the dialog. Message 8 carries the submit result and message
     * 16 the user list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8:
                    String result = (String) msg.obj;

                    // Success is judged by the description containing the success word, not by the
                    // response code.
                    if (result.contains("成功")) {
                        // History is saved in the background, and only after the server accepts
                        // the record.
                        new SaveSecondHistoryTask().execute();
                        callback.onSuccess("成功");
                    } else {
                        callback.onError(new Throwable(result));
                    }

                    break;
                case 16:
                    if (userNames != null) {
                        userNames.clear();
                    }


                    List<ACConutInfo> infos = (List<ACConutInfo>) msg.obj;

                    // Every name goes into both lookup maps, and a repeated name keeps its last
                    // user id and organisation id. userNames lists each non-empty name only once.
                    // For example, [(A,4,ou 2),(A,9,ou 6)] gives userNames [A] with A→9 and A→ou
                    // 6.
                    for (ACConutInfo info : infos) {
                        String name = info.getName();
                        userIds.put(name, info.getId());
                        ouIdsByUser.put(name, info.getOuid());
                        if (!TextUtils.isEmpty(name)) {
                            if (!userNames.contains(name)) {
                                userNames.add(name);
                            }
                        }
                    }
                    if (userNames != null && userNames.size() > 0
                            && userText != null) {
                        userText.setText(userNames.get(0));
                        userId = userIds.get(userNames.get(0));
                        // The preselected user's organisation becomes the one that is submitted.
                        ouIdSelected = ouIdsByUser.get(userNames.get(0));
                    } else {
                        userText.setText("");
                        userId = 0;
                        // An empty reply resets both ids, so submit is refused until a list with
                        // users arrives.
                        ouIdSelected = 0;
                    }
                    break;
            }
        }
    };

    /**
     * There is no loading flag here, so the user picker stays usable while a request is in flight
     * and shows the previous list until message 16 replaces it.
     */
    private void requestUsers(String orgid) {
        String userJson = RequestJson.DataSource.getACCountsUser(orgid);
        ScanLog.log("请求的信息", userJson);
        BarcodeApi.requestTracing(userJson, (rspCode, object) -> {
            onUsersLoaded(rspCode, object);
        });
    }

    /**
     * The response code is ignored, and whatever list parseResultList returns is sent as message
     * 16.
     */
    private void onUsersLoaded(String rspCode, JSONObject object) {
        List<ACConutInfo> infos = BarcodeApi.parseResultList(object, ACConutInfo.class);
        Message message = new Message();
        message.obj = infos;
        message.what = 16;
        handler.sendMessage(message);
    }


    /**
     * The shown user and its ids are not cleared. They stay as they were until the new list
     * arrives and preselects its first entry.
     */
    private void selectOu(String name) {
        ouText.setText(name);
        ouId = ouIds.get(name);
        requestUsers(String.valueOf(ouId));
    }

    private void selectUser(String name) {
        userText.setText(name);
        userId = userIds.get(name);
        // Keeps the submitted organisation in step with the chosen user.
        ouIdSelected = ouIdsByUser.get(name);
    }


    /**
     * The record carries the provides, the chosen user's organisation, the user and the remark
     * read at send time. The type argument is not used in building it.
     */
    private void submitProvide(int type, List<ProvideInfo> provides, int ouid, int userid) {
        remark = ViewUtil.getEditTextValue(inputEdit);
        String secondProvideJSON = RequestJson.DataSource.getSecondProvideRecord(provides, ouid, userid, remark);

        ScanLog.log("secondProvideRecord:", secondProvideJSON);

        BarcodeApi.requestTracingWithErrorCallback(secondProvideJSON, new JsonErrorCallback() {
            @Override
            public void onSuccess(String rspCode, JSONObject jsonObject) {
                String result = BarcodeApi.getRspDesc(jsonObject);
                Message message = new Message();
                message.obj = result;
                message.what = 8;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable e) {
                // Failures are posted to the handler, so the callback runs on its thread just as
                // it does for message 8.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }
        });
    }

    String remark = "";

    public ProvideSecondDialog(@NonNull Context context, String animalType,
                               List<ACCountsOUInfo> orgList, int type,
                               List<ProvideInfo> provides,
                               StringErrorCallback callback) {
        super(context, R.style.FullscreenDialog);
        this.context = context;
        this.provides = provides;
        this.type = type;
        this.animalType = animalType;
        this.callback = callback;
        if (ouNames != null) {
            ouNames.clear();
        }
        // Same rules as in ProvideFirstDialog: empty names are skipped and a repeated name keeps
        // its first id. For example, [(A,3),(A,5)] gives A→3.
        for (ACCountsOUInfo info : orgList) {
            String name = info.getOuname();
            if (!TextUtils.isEmpty(name)) {
                if (!ouNames.contains(name)) {
                    ouNames.add(name);
                    ouIds.put(name, info.getId());
                }
            }

        }
    }

    public void setListener(ProvideFirstDialog.DismissListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ou_layout:
            case R.id.select_ou:
                // The chosen organisation only decides which users are fetched, through selectOu.
                new ChoiceDialog(context, ouNames, result -> selectOu(result)).show();
                break;
            case R.id.select_user_arrow:
            case R.id.select_user:

                    if (userNames != null &&
                            userNames.size() != 0) {
                        new ChoiceDialog(context, userNames, result -> selectUser(result)).show();
                    } else {
                        ToastUtil.show(context, "暂无领用人员可选", ToastUtil.Showstate.WARNING);
                        return;
                    }

                break;
            case R.id.qx:
                dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.cz:
                // Only the user is required. There is no organisation check because the
                // organisation comes from the chosen user.
                if (userId == 0) {
                    ToastUtil.show(context, "请先选择领用人", ToastUtil.Showstate.WARNING);
                    return;
                }
                submitProvide(type, provides, ouIdSelected, userId);
                // The dialog closes right after sending, and the outcome arrives later through the
                // handler.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_provides);
        // Two views of the shared layout are not used here and are hidden.
        findViewById(R.id.rl_organize).setVisibility(View.GONE);
        findViewById(R.id.ll_addo).setVisibility(View.GONE);
        ouLayout = findViewById(R.id.ou_layout);
        userArrow = findViewById(R.id.select_user_arrow);


        titleView = findViewById(R.id.title);
        ouText = findViewById(R.id.select_ou);
        EditText otherOuText = findViewById(R.id.other_ou);
        userText = findViewById(R.id.select_user);
        inputEdit = findViewById(R.id.et_input);
        itemList = findViewById(R.id.list_item);
        cancelButton = findViewById(R.id.qx);
        submitButton = findViewById(R.id.cz);
        userText.setOnClickListener(this);
        ouText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        ouLayout.setOnClickListener(this);
        userArrow.setOnClickListener(this);

        if (type == 1) {
            titleView.setText("二次发放箱信息");
        } else if (type == 2) {
            titleView.setText("二次发放包信息");
        }


        // The list is cleared before it is rebuilt, so it holds only this build's codes.
        if (provideCodes != null) {
            provideCodes.clear();
        }
        // Codes are deduplicated and empty ones are skipped. A type other than 1 or 2 adds
        // nothing, so the list is empty and no history rows are written.
        for (ProvideInfo info : provides) {
            if (type == 1) {
                String fproid = info.getFproid();
                if (!TextUtils.isEmpty(fproid)) {
                    if (!provideCodes.contains(fproid)) {
                        provideCodes.add(fproid);
                    }
                }
            } else if (type == 2) {
                String code = info.getPackageNum();
                int packageId = info.getPackageid();
                if (!TextUtils.isEmpty(code)) {
                    if (!provideCodes.contains(code)) {
                        provideCodes.add(code);
                    }
                }
                if (!packageIds.contains(packageId)) {
                    packageIds.add(packageId);
                }

            }
        }
        // The shown list is backed by provideCodes, which is also the list SaveSecondHistoryTask
        // reads.
        itemList.setAdapter(new ArrayAdapter(context, R.layout.item_provide_show, provideCodes));

        requestUsers(AppConfig.organizationId);

        // Back and outside taps do not close the dialog, so it only closes through cancel or a
        // submit.
        setCancelable(false);
    }


    /**
     * Writes one row per code with the second-issue label. The code is stored as a package code
     * whatever the type, and each row is stamped with the current time and the ACCOUNT preference.
     */
    public class SaveSecondHistoryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (provideCodes != null && provideCodes.size() > 0) {
                for (int i = 0; i < provideCodes.size(); i++) {
                    HistoryNew history = new HistoryNew();
                    history.setPackageCode(provideCodes.get(i));
                    history.setOperType("二次发放");
                    history.setAnimalType(animalType);
                    history.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
                    history.setAccount(PreferenceUtil.getString(context, "ACCOUNT"));
                    history.save();
                }
            }
            return null;
        }
    }

}
