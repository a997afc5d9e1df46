/*
 * Collects an organisation and a recipient for a first issue of boxes or packages, submits the
 * record to the tracing service and, when the server accepts it, stores local history. The
 * constructor turns the given organisation list into unique names with ids. onCreate builds the
 * list of codes to show, preselects the first organisation and requests its users. Each user reply
 * comes back as message 16, which refills the user names and ids and preselects the first one.
 * Submit sends the record and closes the dialog at once, so the reply is handled later as message
 * 8, which saves history rows in the background and reports to the StringErrorCallback.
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

public class ProvideFirstDialog extends Dialog implements View.OnClickListener {
    Context context;
    private LinearLayout ouLayout;
    private ImageView userArrow;
    private TextView titleView, ouText, userText;
    private EditText inputEdit;
    private Button submitButton, cancelButton;
    private ScollListView itemList;
    private DismissListener listener;
    StringErrorCallback callback;

    List<ProvideInfo> provides;

    /**
     * Organisation picker entries, built once in the constructor. Each name is also a key in
     * ouIds.
     */
    List<String> ouNames = new ArrayList<>();
    /**
     * The picker returns a name, which these maps turn back into an id, so every name offered
     * needs an entry.
     */
    Map<String, Integer> ouIds = new HashMap<>();
    Map<String, Integer> userIds = new HashMap<>();
    //领用信息
    private int ouId;
    /**
     * 1 selects boxes (fproid codes) and 2 selects packages (package numbers). It chooses the
     * title, the codes shown and the history labels, and it is sent in the record.
     */
    int type;
    List<String> provideCodes = new ArrayList<>();
    List<String> userNames = new ArrayList<>();
    List<Integer> packageIds = new ArrayList<>();
    String animalType;
    /**
     * 0 means no user has been chosen, and submit refuses to send while it is 0.
     */
    private int userId = 0;
    /**
     * True from the moment a user request is sent until its message 16 is handled. While it is
     * set, the user picker is blocked.
     */
    private boolean loading;
    /**
     * Built on the thread that creates the dialog. Network replies arrive here as message 8 (the
     * submit result) or message 16 (the user list), so views and the callback are only touched on
     * this thread.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    String result = (String) msg.obj;

                    // Success is judged by the response description containing the success word,
                    // not by the response code.
                    if (result.contains("成功")) {
                        // History is written only after the server accepts the record, and it is
                        // written off the main thread.
                        new SaveFirstHistoryTask().execute();
                        callback.onSuccess("成功");
                    } else {
                        callback.onError(new Throwable(result));
                    }

                    break;
                case 16:
                    loading = false;
                    if (userNames != null) {
                        userNames.clear();
                    }


                    List<ACConutInfo> infos = (List<ACConutInfo>) msg.obj;

                    // Every name is put into userIds, even an empty one, and a repeated name keeps
                    // the id of its last occurrence. userNames lists each non-empty name only
                    // once. For example, [(A,4),(A,9)] gives userNames [A] and A→9.
                    for (ACConutInfo info : infos) {
                        String name = info.getName();
                        userIds.put(name, info.getId());
                        if (!TextUtils.isEmpty(name)) {
                            if (!userNames.contains(name)) {
                                userNames.add(name);
                            }
                        }
                    }
                    // The first user is preselected so submit works without opening the picker.
                    // With no users, the text is cleared and userId is reset to 0.
                    if (userNames != null && userNames.size() > 0
                            && userText!=null) {
                        userText.setText(userNames.get(0));
                        userId = userIds.get(userNames.get(0));
                    } else {
                        userText.setText("");
                        userId = 0;
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * The flag is raised before the request is sent, so the picker cannot open on a list that is
     * about to be replaced.
     */
    private void requestUsers(String ouid) {
        loading = true;
        String userJson = RequestJson.DataSource.getACCountsUser(ouid);

        BarcodeApi.requestTracing(userJson, (rspCode, object) -> {
            onUsersLoaded(rspCode, object);
        });
    }

    /**
     * The response code is not checked here. Whatever list parseResultList returns goes to the
     * handler as message 16.
     */
    private void onUsersLoaded(String rspCode, JSONObject object) {
        List<ACConutInfo> infos = BarcodeApi.parseResultList(object, ACConutInfo.class);
        Message message = new Message();
        message.obj = infos;
        message.what = 16;
        handler.sendMessage(message);
    }


    /**
     * Choosing an organisation blanks the shown user and resets userId until message 16 arrives.
     */
    private void selectOu(String name) {
        ouText.setText(name);
        // The name comes from ouNames, which only holds names that were also put into ouIds, so
        // the lookup finds an entry.
        ouId = ouIds.get(name);
        userText.setText("");
        userId = 0;
        requestUsers(String.valueOf(ouId));
    }

    private void selectUser(String name) {
        userText.setText(name);
        // userNames only holds names that were also put into userIds, so the lookup finds an
        // entry.
        userId = userIds.get(name);
    }


    /**
     * The remark is read from the input at send time. A reply is sent to the handler as message 8,
     * and a failure is posted as a Runnable, so the callback runs on the handler's thread in both
     * cases.
     */
    private void submitProvide(int type, List<ProvideInfo> provides, int ouid, int userid) {
        remark = ViewUtil.getEditTextValue(inputEdit);
        String firstProvideJSON = RequestJson.DataSource.getFirstProvideRecord(type, provides, ouid, userid, remark);
        ScanLog.log("firstProvideRecord", firstProvideJSON);

        BarcodeApi.requestTracingWithErrorCallback(firstProvideJSON, new JsonErrorCallback() {
            @Override
            public void onSuccess(String rspCode, JSONObject jsonObject) {
                // The description text is forwarded, not the code, and message 8 tests that text.
                String result = BarcodeApi.getRspDesc(jsonObject);
                Message message = new Message();
                message.obj = result;
                message.what = 8;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable e) {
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

    /**
     * Organisation names are deduplicated and empty names are skipped. A repeated name keeps its
     * first id. For example, [(A,3),(A,5),(B,7)] gives ouNames [A,B] with A→3 and B→7.
     */
    public ProvideFirstDialog(@NonNull Context context, String animalType,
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

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ou_layout:
            case R.id.select_ou:
                // Picking a name runs selectOu, which blanks the current user and refetches the
                // users for that organisation.
                new ChoiceDialog(context, ouNames, result -> selectOu(result)).show();
                break;
            case R.id.select_user_arrow:
            case R.id.select_user:
                // Stops the user from picking from a list that the pending message 16 will
                // replace.
                if (loading) {
                    ToastUtil.show(context, "正在获取领用机构，请稍后操作", ToastUtil.Showstate.WARNING);
                    return;
                } else {
                    if (userNames != null &&
                            userNames.size() != 0) {
                        new ChoiceDialog(context, userNames, result -> selectUser(result)).show();
                    } else {
                        ToastUtil.show(context, "暂无领用人员可选", ToastUtil.Showstate.WARNING);
                        return;
                    }
                }

                break;
            case R.id.qx:
                // Cancel does not reach the StringErrorCallback. Only the optional DismissListener
                // is told.
                dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.cz:
                // Both ids must be set, and 0 is the unset value for each.
                if (ouId == 0) {
                    ToastUtil.show(context, "请先选择领用机构", ToastUtil.Showstate.WARNING);
                    return;
                }
                if (userId == 0) {
                    ToastUtil.show(context, "请先选择领用人", ToastUtil.Showstate.WARNING);
                    return;
                }
                submitProvide(type, provides, ouId, userId);
                // The dialog closes right after sending. The outcome reaches the caller later,
                // through message 8 or the posted error.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_provides);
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
            titleView.setText("一次发放箱信息");
        } else if (type == 2) {
            titleView.setText("一次发放包信息");
        }


        // The list is cleared before it is rebuilt, so it only holds the codes from this build.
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
        itemList.setAdapter(new ArrayAdapter(context, R.layout.item_provide_show, provideCodes));
        // When there are organisations, the first one is preselected and its users are fetched at
        // once, so the user can submit without opening either picker.
        if (ouNames != null && ouNames.size() > 0) {
            ouText.setText(ouNames.get(0));
            ouId = ouIds.get(ouNames.get(0));
            requestUsers(String.valueOf(ouId));
        }

        // Back and outside taps do not close the dialog, so it only closes through the cancel
        // button or a submit.
        setCancelable(false);
    }

    /**
     * Called only when the cancel button closes the dialog, never after a submit.
     */
    public interface DismissListener {
        void onDismiss();
    }


    /**
     * Writes one history row per provide code. The operation label and the code field that gets
     * filled follow type. Each row is stamped with the current time and the ACCOUNT preference.
     */
    public class SaveFirstHistoryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (provideCodes != null && provideCodes.size() > 0) {
                for (int i = 0; i < provideCodes.size(); i++) {
                    HistoryNew history = new HistoryNew();
                    if (type == 1) {
                        history.setBoxCode(provideCodes.get(i));
                        history.setOperType("一次发放(箱)");
                        history.setAnimalType(animalType);
                    } else if (type == 2) {
                        history.setPackageCode(provideCodes.get(i));
                        history.setOperType("一次发放(包)");
                        history.setAnimalType(animalType);
                    }
                    history.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
                    history.setAccount(PreferenceUtil.getString(context, "ACCOUNT"));
                    history.save();

                }
            }
            return null;
        }
    }

}
