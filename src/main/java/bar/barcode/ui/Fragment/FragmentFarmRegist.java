/*
 * Runs a farm registration screen: it collects ear tag codes, a species, an operation type
 * (tagging, vaccination or both) and owner details, then submits the batch. Codes enter earList
 * from manual input in addEarNumbers, from the capture activity result, or from handler messages,
 * and showEarList redraws the grid after each change. On submit, submitTag and submitVaccine
 * validate the form, then either send a request through BarcodeApi with type 3 or 7 or, with no
 * network, store a CacheBean and post message 16. A success text in the response or a successful
 * cache write starts SaveHistoryTask. That task empties earList, writes local history rows and
 * posts message 8, which resets both lists on screen.
 */
package bar.barcode.ui.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bar.barcode.R;
import bar.barcode.db.AnimalOwnerInfo;
import bar.barcode.db.CacheBean;
import bar.barcode.db.HistoryNew;
import bar.barcode.db.UpHistory;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.recyle.UpAdapterEarNum;
import bar.barcode.recyle.UpAdapterMedical;
import bar.barcode.ui.ActivityCapture;
import bar.barcode.ui.ActivityHistory;
import bar.barcode.ui.vaccine.BacterinSelectDialog;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.NetworkUtil;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ScannerManager;
import bar.barcode.util.ThreadPoolHolder;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;
import bar.barcode.view.ScollRecyleView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @des (养殖登记)
 */

public class FragmentFarmRegist extends BaseFragment {
    /**
     * The start, end and count inputs feed addEarNumbers. The watchers in initViews make end and
     * count disable each other, so normally only one of them turns the start code into a range.
     */
    private EditText startEarInput;
    private EditText endEarInput;
    private EditText countInput;
    private EditText ownerInput;
    private EditText phoneInput;
    /**
     * Shows either the region name from loadRegion or "地区:" plus homePlace after a capture result.
     */
    private TextView regionText;
    /**
     * The three species boxes behave as a group: each handler unchecks the other two, and pig is
     * re-checked if all end up unchecked.
     */
    private CheckBox pigCheck;
    private CheckBox cattleCheck;
    private CheckBox sheepCheck;
    private TextView earCountText;
    private TextView medicalCountText;
    private TextView earEmptyView;
    private TextView medicalEmptyView;
    private RelativeLayout submitButton;
    private RelativeLayout scanButton;
    /**
     * Made visible in initViews only when isC72Device or isXc2910Device is true.
     */
    private RelativeLayout bottomBar;
    private ScollRecyleView earRecycler;
    private ScollRecyleView medicalRecycler;
    private LinearLayout earListLayout;
    private LinearLayout medicalListLayout;
    private RelativeLayout regionLayout;
    private TextView titleView;
    /**
     * Holds animalType followed by regionPrefix, for example "1" + "110101" = "1110101".
     * addEarNumbers puts this text in front of every manually entered ear code.
     */
    private EditText operationCodeInput;
    private EditText ageInput;
    private TextView toggleRangeView;
    private LinearLayout rangeStartLayout;
    private LinearLayout rangeEndLayout;
    private TextView rangeLabel;
    private LinearLayout addRangeLayout;
    private LinearLayout vaccineLayout;
    /**
     * Operation-type boxes; their handlers keep at most one of tagChecked, vaccineChecked and
     * bothChecked true.
     */
    private CheckBox earTagCheck;
    private CheckBox vaccineCheck;
    private CheckBox bothCheck;
    /**
     * Set true when message 4 reports "0000" and false after an offline cache write.
     */
    boolean submitted;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 4 carries a response description, 8 the history save result, 16 the
            // cache save result, and 32 and 128 a list of ear codes to display.
            switch (msg.what) {
                case 4:
                    String desc = (String) msg.obj;
                    // Only the exact description "0000" takes the success path; any other text is
                    // shown as a toast unchanged.
                    if (desc.equals("0000")) {
                        submitted = true;
                        startEarInput.setText("");
                        ageInput.setText("");
                        countInput.setText("");
                        endEarInput.setText("");
                        medicalRecycler.setAdapter(null);
                        earRecycler.setAdapter(null);
                        if (earAdapter != null) {
                            earAdapter.notifyDataSetChanged();
                        }
                        if (medicalAdapter != null) {
                            medicalAdapter.notifyDataSetChanged();
                        }
                        regionLayout.setVisibility(View.GONE);
                        // Records the submitted codes before the inputs are reused; savedEars only
                        // ever grows in this class.
                        savedEars.addAll(earList);
                        ToastUtil.show(getContext(), "提交成功", ToastUtil.Showstate.RIGHT);
                    } else {
                        ToastUtil.show(getContext(), desc, ToastUtil.Showstate.RIGHT);
                    }
                    break;
                case 8:
                    // The payload is SaveHistoryTask's saved flag, which reflects only the last
                    // UpHistory row. The lists are reset only when it is true.
                    boolean result = (boolean) msg.obj;
                    if (result) {
                        earEmptyView.setVisibility(View.VISIBLE);
                        medicalEmptyView.setVisibility(View.VISIBLE);
                        earListLayout.setVisibility(View.GONE);
                        medicalListLayout.setVisibility(View.GONE);
                        medicalRecycler.setAdapter(null);
                        earRecycler.setAdapter(null);
                        if (earAdapter != null) {
                            earAdapter.notifyDataSetChanged();
                        }
                        if (medicalAdapter != null) {
                            medicalAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Message 16 reports whether the offline CacheBean was stored. savedEars must copy
                // earList before SaveHistoryTask runs, because that task clears earList when it
                // starts.
                case 16: {
                    boolean cached = (boolean) msg.obj;
                    if (cached) {
                        submitted = false;
                        savedEars.addAll(earList);
                        //保存到数据库
                        new SaveHistoryTask().execute();
                        ToastUtil.show(getContext(), "已存入缓存", ToastUtil.Showstate.WARNING);

                    } else {
                        ToastUtil.show(getContext(), "缓存失败", ToastUtil.Showstate.FAIL);
                    }
                    break;
                }
                case 32:
                    // The payload must be a List<String>; the cast is unchecked.
                    List<String> dataList = (List<String>) msg.obj;
                    // On a C72 device the scanner inventory is stopped before the batch is shown,
                    // so scanning ends once a list arrives.
                    if (isC72Device()) {
                        ScannerManager.getInstance().stopInventory();
                    }
                    showEarList(dataList);
                    break;
                case 128:
                    List<String> earCodes = (List<String>) msg.obj;
                    showEarList(earCodes);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Accumulates every code that was submitted or cached.
     */
    private List<String> savedEars = new ArrayList<>();
    private UpAdapterEarNum earAdapter;
    private UpAdapterMedical medicalAdapter;
    /**
     * The result code the capture activity must return for its bundle of codes and home place to
     * be merged in onActivityResult.
     */
    private int regionResultCode = 102;
    /**
     * These three flags mirror the operation checkboxes. onClick and SaveHistoryTask read them to
     * choose which submission to run and which operation label to store.
     */
    private boolean tagChecked = false;
    private boolean vaccineChecked = false;
    private boolean bothChecked = false;
    /**
     * Toggled by the tv_historyCode view; it shows or hides the range start and end rows and
     * changes the label text.
     */
    private boolean rangeMode = false;
    /**
     * The first six characters of the region code, or "" until setRegionCode runs.
     */
    String regionPrefix = "";
    /**
     * Species digit: 1 pig, 2 cattle, 3 sheep. It leads the operation code, so SaveHistoryTask and
     * the vaccine dialog read it back as the first character of each ear code.
     */
    int animalType = 1;
    /**
     * Vaccine ids from the dialog. They are aligned by position with selectedVaccines, and
     * removeMedicalItem removes from both at the same index.
     */
    private List<Integer> vaccineIds;
    /**
     * The current batch. showEarList(earList) binds an adapter to this same list object, so
     * removals through the grid edit it directly.
     */
    private List<String> earList = new ArrayList<>();
    private List<String> selectedVaccines;
    private BacterinSelectDialog bacterinDialog;
    private boolean pigChecked;
    /**
     * Home place returned by the capture activity; it is sent with each request and stored in the
     * CacheBean.
     */
    private String homePlace;
    private boolean cattleChecked;
    private boolean sheepChecked;

    /**
     * Adds codes from the form to earList: a start-to-end range, a start plus a count, or a single
     * start code. Each code is operationCode followed by the eight-character start. Every added or
     * duplicate code shows its own toast, and the list is always redrawn at the end.
     */
    private void addEarNumbers() {
        // Ear code inputs pass through normalizePhone in the same way the phone field does.
        String startEarCode = normalizePhone(ViewUtil.getEditTextValue(startEarInput));
        String endEarCode = normalizePhone(ViewUtil.getEditTextValue(endEarInput));
        String countText = normalizePhone(ViewUtil.getEditTextValue(countInput));
        String operationCode = ViewUtil.getEditTextValue(operationCodeInput);
        // The condition reduces to "empty, or not exactly eight characters", so only an
        // eight-character start code gets past this point.
        if (TextUtils.isEmpty(startEarCode) || !(TextUtils.isEmpty(startEarCode) || startEarCode.length() == 8)) {
            ToastUtil.show(getContext(), "请输入正确的八位耳标号", ToastUtil.Showstate.WARNING);
            return;
        }
        if (TextUtils.isEmpty(startEarCode)) {
            String hint = ViewUtil.getTextViewValue(rangeLabel).replace(":", "");
            ToastUtil.show(getContext(), "请输入" + hint, ToastUtil.Showstate.WARNING);
        } else {
            if (!TextUtils.isEmpty(endEarCode)) {
                // Worked example: operation code "1110101", start "00000001" and end "00000005"
                // give 111010100000001 and 111010100000005. diff is 4, so the loop adds five
                // codes.
                long start = Long.parseLong(operationCode + startEarCode);
                long end = Long.parseLong(operationCode + endEarCode);
                if (start > end) {
                    ToastUtil.show(getContext(), "请确保结束耳标号大于起始耳标号", ToastUtil.Showstate.WARNING);
                    return;
                }
                long diff = end - start;
                // The limit is on the difference, and the loop below is inclusive, so diff 100
                // still passes and adds 101 codes.
                if (diff > 100) {
                    ToastUtil.show(getContext(), "每次最大提交数量为100个", ToastUtil.Showstate.WARNING);
                    return;
                }
                // Codes already in earList are skipped with a warning, so an overlapping range
                // adds only the new codes.
                for (int i = 0; i <= diff; i++) {
                    long code = start + i;
                    if (!earList.contains(String.valueOf(code))) {
                        if (earList.add(String.valueOf(code))) {
                            ToastUtil.show(getContext(), "添加成功", ToastUtil.Showstate.WARNING);
                        } else {
                            ToastUtil.show(getContext(), "添加失败", ToastUtil.Showstate.WARNING);
                        }
                    } else {
                        ToastUtil.show(getContext(), "已添加该耳标号，请不要重复添加", ToastUtil.Showstate.WARNING);
                    }
                }
            }
            if (!TextUtils.isEmpty(countText)) {
                // A count of "3" adds base, base+1 and base+2, where base is the parsed operation
                // code plus start code.
                for (int i = 0; i < Integer.valueOf(countText); i++) {
                    long codeBase = Long.parseLong(operationCode + startEarCode);
                    long code = codeBase + i;
                    if (!earList.contains(String.valueOf(code))) {
                        if (earList.add(String.valueOf(code))) {
                            ToastUtil.show(getContext(), "添加成功", ToastUtil.Showstate.WARNING);
                        } else {
                            ToastUtil.show(getContext(), "添加失败", ToastUtil.Showstate.WARNING);
                        }
                    } else {
                        ToastUtil.show(getContext(), "已添加该耳标号，请不要重复添加", ToastUtil.Showstate.WARNING);
                    }
                }
            }
            // With neither end nor count given, the single code is built by string concatenation
            // rather than by parsing a number.
            if (TextUtils.isEmpty(countText) && TextUtils.isEmpty(endEarCode)) {
                String singleCode = operationCode + startEarCode;
                if (!earList.contains(singleCode)) {
                    if (earList.add(singleCode)) {
                        ToastUtil.show(getContext(), "添加成功", ToastUtil.Showstate.WARNING);
                    } else {
                        ToastUtil.show(getContext(), "添加失败", ToastUtil.Showstate.WARNING);
                    }
                } else {
                    ToastUtil.show(getContext(), "已添加该耳标号，请不要重复添加", ToastUtil.Showstate.WARNING);
                }
            }
        }
        // Runs even when nothing was added, so the grid always matches earList after a click.
        showEarList(earList);
    }

    @Override
    protected void setListeners() {
        submitButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        medicalListLayout.setOnClickListener(this);
        earListLayout.setOnClickListener(this);
        addRangeLayout.setOnClickListener(this);
        vaccineLayout.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        toggleRangeView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        ImageView menuButton = rootView.findViewById(R.id.iv_title_mune);
        bottomBar = rootView.findViewById(R.id.ll_fr_animalCode_quantity_bottom);
        operationCodeInput = rootView.findViewById(R.id.txt_operationcode);
        titleView = rootView.findViewById(R.id.tv_operation_code_value);
        // The header shows the current date in the SMIPLE format.
        titleView.setText(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
        rangeStartLayout = rootView.findViewById(R.id.ll_animalAge_quantity_start);
        rangeEndLayout = rootView.findViewById(R.id.ll_animalAge_quantity_end);
        toggleRangeView = rootView.findViewById(R.id.tv_historyCode);
        endEarInput = rootView.findViewById(R.id.txt_animalcode_last);
        countInput = rootView.findViewById(R.id.txt_quantity);
        vaccineLayout = rootView.findViewById(R.id.ll_animalAge_quantity_top);
        ownerInput = rootView.findViewById(R.id.txt_ownername);
        submitButton = rootView.findViewById(R.id.rl_animalCode_quantity);
        earRecycler = rootView.findViewById(R.id.rv_fr_animalCode_quantity);
        medicalRecycler = rootView.findViewById(R.id.rv_fr_barcode);
        earCountText = rootView.findViewById(R.id.tv_animalCode_quantity_count);
        TextView titleText = rootView.findViewById(R.id.tv_barcode);
        scanButton = rootView.findViewById(R.id.rl_scan);
        medicalCountText = rootView.findViewById(R.id.tv_animalVaccine_quantity_count);
        earEmptyView = rootView.findViewById(R.id.animalcode_null);
        medicalEmptyView = rootView.findViewById(R.id.barcode_null);
        earListLayout = rootView.findViewById(R.id.ll_fr_animalCode_quantity);
        medicalListLayout = rootView.findViewById(R.id.ll_fr_barcode);
        phoneInput = rootView.findViewById(R.id.txt_mobile);
        regionText = rootView.findViewById(R.id.tv_animaladdr);
        startEarInput = rootView.findViewById(R.id.txt_animalcode_start);
        addRangeLayout = rootView.findViewById(R.id.ll_animalAge_quantity_bottom);
        regionLayout = rootView.findViewById(R.id.ll_operation_code);
        ageInput = rootView.findViewById(R.id.animalAge_quantity);
        TextView vaccineLabel = rootView.findViewById(R.id.tv_vaccine);
        earTagCheck = rootView.findViewById(R.id.chk_earTagging);
        vaccineCheck = rootView.findViewById(R.id.chk_Vaccine);
        bothCheck = rootView.findViewById(R.id.chk_ear_vaccine);
        rangeLabel = rootView.findViewById(R.id.tv_animalCode_quantity);
        bindPhoneFormatter(startEarInput);
        bindPhoneFormatter(endEarInput);
        bindPhoneAutoFill(phoneInput, ownerInput);
        // Operation boxes get their listeners before any state is set, so their flags all start
        // false.
        earTagCheck.setOnCheckedChangeListener(this::onTagChecked);
        vaccineCheck.setOnCheckedChangeListener(this::onVaccineChecked);
        bothCheck.setOnCheckedChangeListener(this::onBothChecked);
        // Restores the phone number and owner that submitTag or submitVaccine stored in
        // preferences on the last submission.
        String phone = PreferenceUtil.getString(getContext(), "MOBILE");
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }
        String owner = PreferenceUtil.getString(getContext(), "OWNER");
        if (!TextUtils.isEmpty(owner)) {
            ownerInput.setText(owner);
        }
        endEarInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing an end code disables the count field and gives it the white background.
                // Clearing the end code restores it.
                if (s.toString().length() > 0) {
                    countInput.setEnabled(false);
                    countInput.setBackgroundResource(R.drawable.white_bg);
                } else {
                    if (ViewUtil.getEditTextValue(endEarInput).length() == 0) {
                        countInput.setEnabled(true);
                        countInput.setBackgroundResource(R.drawable.et_background);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the end watcher: a count disables the end field, so both range forms are
                // not entered together.
                if (s.toString().length() > 0) {
                    endEarInput.setEnabled(false);
                    endEarInput.setBackgroundResource(R.drawable.white_bg);
                } else {
                    if (ViewUtil.getEditTextValue(countInput).length() == 0) {
                        endEarInput.setEnabled(true);
                        endEarInput.setBackgroundResource(R.drawable.et_background);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        pigCheck = rootView.findViewById(R.id.chk_pig);
        cattleCheck = rootView.findViewById(R.id.chk_cattle);
        sheepCheck = rootView.findViewById(R.id.chk_sheep);
        // Pig is checked before its listener is attached below, so onPigChecked does not fire
        // here. That is why pigChecked is set by hand.
        pigCheck.setChecked(true);
        pigChecked = true;
        // loadRegion calls requestTracingSync and is run on the pool. Its results reach the views
        // through runOnUiThread in showRegionName and setRegionCode.
        String regionCode = PreferenceUtil.getString(getContext(), "REGIONCODE");
        ThreadPoolHolder.getPool().execute(new Runnable() {
            @Override
            public void run() {
                loadRegion(regionCode);
            }
        });
        if (pigCheck != null)
            pigCheck.setOnCheckedChangeListener((button, isChecked) -> {
                onPigChecked(button, isChecked);
            });
        if (cattleCheck != null)
            cattleCheck.setOnCheckedChangeListener((button, isChecked) -> {
                onCattleChecked(button, isChecked);
            });
        if (sheepCheck != null)
            sheepCheck.setOnCheckedChangeListener((button, isChecked) -> {
                onSheepChecked(button, isChecked);
            });
        // The bottom bar is shown only on the C72 and Xc2910 devices and hidden everywhere else.
        if (isC72Device()) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            if (isXc2910Device()) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one startCapture uses; a null intent, such as from a cancelled
        // capture, is ignored.
        if (requestCode == 0 && data != null) {
            Bundle bundle = data.getBundleExtra("bundle");
            // Any other result code skips the merge and only redraws the current earList.
            if (resultCode == regionResultCode) {
                homePlace = bundle.getString("home_place");
                ArrayList<String> scannedEars = bundle.getStringArrayList("list");
                regionLayout.setVisibility(View.VISIBLE);
                // The first character of the first scanned code is its species digit, and it is
                // compared with earList's first code.
                String prefix = scannedEars.get(0).substring(0, 1);
                regionText.setText("地区:" + homePlace);
                // An empty earList takes all scanned codes as they are, duplicates included. A
                // non-empty list only takes codes it does not already contain.
                if (earList != null && earList.size() == 0) {
                    earList.addAll(scannedEars);
                } else {
                    if (earList != null && earList.size() > 0) {
                        String existingPrefix = earList.get(0).substring(0, 1);
                        if (existingPrefix.equals(prefix)) {
                            for (int i = 0; i < scannedEars.size(); i++) {
                                if (!earList.contains(scannedEars.get(i))) {
                                    earList.add(scannedEars.get(i));
                                }
                            }
                        } else {
                            ToastUtil.show(getContext(), "请添加相同畜种耳标", ToastUtil.Showstate.WARNING);
                            // Returning here leaves earList and the grid unchanged after a species
                            // mismatch.
                            return;
                        }
                    }
                }
            }
            showEarList(earList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_animalCode_quantity:
                // Submission needs one operation type. Because the boxes exclude each other, at
                // most one of the three branches below runs.
                if (!tagChecked && !vaccineChecked && !bothChecked) {
                    ToastUtil.show(getContext(), "请选择操作类型", ToastUtil.Showstate.WARNING);
                    return;
                }
                if (tagChecked) {
                    submitTag();
                }
                if (vaccineChecked) {
                    ScanLog.log("提交", "提交1");
                    submitVaccine();
                }
                if (bothChecked) {
                    ScanLog.log("提交", "提交2");
                    // In both mode, vaccines must be chosen before either request starts, so a tag
                    // request is never sent on its own from this branch.
                    if (vaccineIds != null && vaccineIds.size() != 0) {
                        submitTag();
                        submitVaccine();
                    } else {
                        ToastUtil.show(getContext(), "请选择免疫疫苗", ToastUtil.Showstate.WARNING);
                        return;
                    }
                }
                break;
            case R.id.ll_fr_animalCode_quantity:
                // Tapping the ear list header empties earList and shows the empty view.
                earEmptyView.setVisibility(View.VISIBLE);
                earListLayout.setVisibility(View.GONE);
                earRecycler.setAdapter(null);
                earList.clear();
                break;
            case R.id.ll_fr_barcode:
                medicalEmptyView.setVisibility(View.VISIBLE);
                medicalListLayout.setVisibility(View.GONE);
                medicalRecycler.setAdapter(null);
                // Tapping the vaccine header drops the selected vaccine ids.
                vaccineIds.clear();
                break;
            case R.id.ll_animalAge_quantity_bottom:
                addEarNumbers();
                break;
            case R.id.tv_historyCode:
                rangeMode = !rangeMode;
                if (rangeMode) {
                    rangeEndLayout.setVisibility(View.VISIBLE);
                    rangeStartLayout.setVisibility(View.VISIBLE);
                    rangeLabel.setText("起始耳标号:");
                } else {
                    rangeEndLayout.setVisibility(View.GONE);
                    rangeStartLayout.setVisibility(View.GONE);
                    rangeLabel.setText("耳标号:");
                }
                break;
            case R.id.ll_animalAge_quantity_top:
                if (!tagChecked && !vaccineChecked && !bothChecked) {
                    ToastUtil.show(getContext(), "请选择操作类型", ToastUtil.Showstate.WARNING);
                    return;
                }
                // The vaccine dialog is offered only for vaccination or both. It needs at least
                // one ear code because the species digit comes from the first code.
                if (!tagChecked) {
                    if (earList.size() <= 0) {
                        ToastUtil.show(getContext(), "请至少添加一个耳标号", ToastUtil.Showstate.WARNING);
                        return;
                    }
                    // For example, a first code "111010100000001" gives earPrefix 1, which is
                    // passed to BacterinSelectDialog.
                    int earPrefix = Integer.valueOf(earList.get(0).substring(0, 1));
                    bacterinDialog = new BacterinSelectDialog(getContext(), earPrefix, map -> {
                        onBacterinsSelected(map);
                    });
                    if (!bacterinDialog.isShowing()) {
                        bacterinDialog.show();
                    }
                } else {
                    ToastUtil.show(getContext(), "戴标操作不用选择疫苗", ToastUtil.Showstate.WARNING);
                }
                break;
            case R.id.iv_clean_base:
                ViewUtil.startActivity(ActivityHistory.class);
                break;
            case R.id.rl_scan:
                // Without camera permission, the scan button requests it with request code 4,
                // which onRequestPermissionsResult then checks.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 4);
                } else {
                    startCapture();
                }
                break;
            default:
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ScannerManager.getInstance().release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_farm_regist;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture();
            } else {
                Toast.makeText(getContext(), "您没有开启相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens ActivityCapture with where_from set to "Regist" and request code 0, the two values
     * onActivityResult and the capture screen use to match up.
     */
    private void startCapture() {
        Intent captureIntent = new Intent(getContext(), ActivityCapture.class);
        captureIntent.putExtra("where_from", "Regist");
        startActivityForResult(captureIntent, 0);
    }

    /**
     * The parameter shadows the earList field. Each call builds a fresh two-column layout manager
     * and adapter over the list passed in, and item clicks remove entries from that same list.
     */
    private void showEarList(List<String> earList) {
        if (earList != null && earList.size() > 0) {
            earEmptyView.setVisibility(View.GONE);
            earListLayout.setVisibility(View.VISIBLE);
            // The header label is built from the current size, so it must be refreshed after every
            // add or remove.
            earCountText.setText(buildClearLabel(earList.size()));
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            earRecycler.setLayoutManager(layoutManager);
            earAdapter = new UpAdapterEarNum(earList);
            earRecycler.setAdapter(earAdapter);
            earAdapter.setOnItemClickListener((adapter, view, position) -> {
                removeEarItem(earList, adapter, view, position);
            });
        } else {
            earEmptyView.setVisibility(View.VISIBLE);
            earListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the vaccine names in a two-column grid. Item clicks go to removeMedicalItem with the
     * same list, so names and ids are removed together.
     */
    private void showMedicalList(List<String> vaccineList) {
        if (vaccineList != null && vaccineList.size() > 0) {
            medicalCountText.setText(buildClearLabel(vaccineList.size()));
            medicalEmptyView.setVisibility(View.GONE);
            medicalListLayout.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            medicalRecycler.setLayoutManager(layoutManager);
            medicalAdapter = new UpAdapterMedical(getContext(), vaccineList);
            medicalRecycler.setAdapter(medicalAdapter);
            medicalAdapter.setItemClickListener(position -> {
                removeMedicalItem(vaccineList, position);
            });
        } else {
            medicalEmptyView.setVisibility(View.VISIBLE);
            medicalListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the fullname and regioncode fields of the first result in a single response. Each
     * field is handed to its own UI-thread setter.
     */
    private void loadRegion(String regionCode) {
        JSONObject response = BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(regionCode));
        BarcodeApi.fetchFirstResultField(response, "fullname", text -> {
            showRegionName(text);
        });
        BarcodeApi.fetchFirstResultField(response, "regioncode", text -> {
            setRegionCode(text);
        });
    }

    /**
     * A null activity means the fragment is detached, so the name is dropped. An empty name leaves
     * the region row unchanged.
     */
    private void showRegionName(String regionName) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(regionName)) {
                    regionLayout.setVisibility(View.VISIBLE);
                    regionText.setVisibility(View.VISIBLE);
                    regionText.setText(regionName);
                }
            }
        });
    }

    private void setRegionCode(String regionCode) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first six characters of the region code become regionPrefix. Shorter
                // codes are ignored and the prefix stays "". The leading digit is animalType, as
                // in the species handlers.
                if (regionCode.length() == 6) {
                    regionPrefix = regionCode;
                    operationCodeInput.setText(animalType + regionPrefix);
                } else if (regionCode.length() > 6) {
                    regionPrefix = regionCode.substring(0, 6);
                    operationCodeInput.setText(animalType + regionPrefix);
                }
            }
        });
    }

    /**
     * Removes the tapped code from the list the adapter shows. When that list becomes empty, it
     * hides the grid and also clears the earList field.
     */
    private void removeEarItem(List<String> earList, BaseQuickAdapter adapter, View view, int position) {
        earList.remove(position);
        if (earList.size() == 0) {
            earEmptyView.setVisibility(View.VISIBLE);
            earListLayout.setVisibility(View.GONE);
            earRecycler.setAdapter(null);
            // Clearing the field also covers grids built from message 32 or 128 lists, which are
            // different objects from earList.
            this.earList.clear();
        } else {
            earCountText.setText(buildClearLabel(earList.size()));
        }
        // Notifies the adapter even after it has been detached, so earAdapter must not be null
        // when this runs.
        earAdapter.notifyDataSetChanged();
    }

    /**
     * Removes one vaccine at a tapped position from both the names and the ids, keeping them
     * aligned by index.
     */
    private void removeMedicalItem(List<String> vaccineList, int position) {
        vaccineList.remove(position);
        // Guards the id removal in case vaccineIds is shorter than the displayed names or is null.
        if (vaccineIds != null && position < vaccineIds.size()) {
            vaccineIds.remove(position);
        }
        if (vaccineList.size() == 0) {
            medicalEmptyView.setVisibility(View.VISIBLE);
            medicalListLayout.setVisibility(View.GONE);
            medicalRecycler.setAdapter(null);
            vaccineIds.clear();
        } else {
            medicalCountText.setText(buildClearLabel(vaccineList.size()));
        }
        medicalAdapter.notifyDataSetChanged();
    }

    /**
     * Tagging sends no vaccines, so checking it unchecks the other two types and throws away any
     * selected vaccines and their ids.
     */
    private void onTagChecked(CompoundButton button, boolean isChecked) {
        tagChecked = isChecked;
        if (tagChecked) {
            // These setChecked(false) calls fire onBothChecked and onVaccineChecked, which reset
            // their flags to false.
            bothCheck.setChecked(false);
            vaccineCheck.setChecked(false);
            vaccineLayout.setBackgroundResource(R.drawable.white_bg);
            if (medicalRecycler != null) {
                medicalRecycler.setAdapter(null);
            }
            medicalListLayout.setVisibility(View.GONE);
            if (selectedVaccines != null) {
                selectedVaccines.clear();
            }
            if (vaccineIds != null) {
                vaccineIds.clear();
            }
            medicalEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Unchecking tagging only restores the vaccine row's white background color.
            vaccineLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * Vaccination excludes the other two types; unchecking the other boxes fires their listeners,
     * which clear their flags.
     */
    private void onVaccineChecked(CompoundButton button, boolean isChecked) {
        vaccineChecked = isChecked;
        if (vaccineChecked) {
            bothCheck.setChecked(false);
            earTagCheck.setChecked(false);
        }
    }

    /**
     * Both mode excludes the single types in the same way.
     */
    private void onBothChecked(CompoundButton button, boolean isChecked) {
        bothChecked = isChecked;
        if (bothChecked) {
            earTagCheck.setChecked(false);
            vaccineCheck.setChecked(false);
        }
    }

    /**
     * Sets animalType to 1 and rewrites the operation code. For example, with regionPrefix
     * "110101" the code becomes "1110101".
     */
    private void onPigChecked(CompoundButton button, boolean isChecked) {
        pigChecked = isChecked;
        if (pigChecked) {
            animalType = 1;
            cattleCheck.setChecked(false);
            sheepCheck.setChecked(false);
        }
        // If all three species end up unchecked, pig is forced back on so that a species is always
        // selected.
        if (!pigChecked && (!cattleChecked && !sheepChecked)) {
            pigChecked = true;
            pigCheck.setChecked(true);
        }
        operationCodeInput.setText(animalType + regionPrefix);
    }

    /**
     * Trace of unchecking cattle while it is the only species: cattleChecked becomes false and all
     * three are false. pigCheck.setChecked(true) then fires onPigChecked, which sets animalType
     * back to 1.
     */
    private void onCattleChecked(CompoundButton button, boolean isChecked) {
        cattleChecked = isChecked;
        if (cattleChecked) {
            animalType = 2;
            pigCheck.setChecked(false);
            sheepCheck.setChecked(false);
        }
        if (!pigChecked && (!cattleChecked && !sheepChecked)) {
            pigChecked = true;
            pigCheck.setChecked(true);
        }
        operationCodeInput.setText(animalType + regionPrefix);
    }

    /**
     * Sets animalType to 3, for example "3110101", and applies the same fallback to pig when
     * nothing is checked.
     */
    private void onSheepChecked(CompoundButton button, boolean isChecked) {
        sheepChecked = isChecked;
        if (sheepChecked) {
            animalType = 3;
            pigCheck.setChecked(false);
            cattleCheck.setChecked(false);
        }
        if (!pigChecked && (!cattleChecked && !sheepChecked)) {
            pigChecked = true;
            pigCheck.setChecked(true);
        }
        operationCodeInput.setText(animalType + regionPrefix);
    }

    /**
     * The dialog returns a raw Map whose keys are name lists and whose values are id lists. With
     * several entries, the last one iterated wins.
     */
    private void onBacterinsSelected(Map map) {
        Iterator<Map.Entry<List<String>, List<Integer>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<List<String>, List<Integer>> entry = iterator.next();
            selectedVaccines = entry.getKey();
            vaccineIds = entry.getValue();
        }
        showMedicalList(selectedVaccines);
        if (medicalAdapter != null) {
            medicalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies and clears earList when it starts, then writes one UpHistory and one HistoryNew row
     * per copied ear code, clears vaccineIds and posts message 8. saved reflects only the last
     * UpHistory save. An empty earList returns false and posts nothing.
     */
    public class SaveHistoryTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Result of the most recent UpHistory.save in the loop.
         */
        private boolean saved;
        /**
         * Snapshot of earList taken on the calling thread, so clearing the field does not affect
         * the rows written.
         */
        private List<String> ears;

        @Override
        protected void onPreExecute() {
            ears = new ArrayList<>(earList);
            earList.clear();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (ears.size() > 0) {
                String user = PreferenceUtil.getString(getContext(), "ACCOUNT");
                for (int i = 0; i < ears.size(); i++) {
                    UpHistory history = new UpHistory();
                    history.setState("成功");
                    history.setCode(ears.get(i));
                    // The operation label follows the order vaccine, then tag, then both. If no
                    // flag is set, the label stays unset.
                    if (vaccineChecked) {
                        history.setOperType("免疫");
                    } else if (tagChecked) {
                        history.setOperType("戴标");
                    } else if (bothChecked) {
                        history.setOperType("戴标且免疫");
                    }
                    history.setUserName(user);
                    history.setAnimal_owner(ViewUtil.getEditTextValue(ownerInput));
                    // The species label comes from the first character of the code. Digits other
                    // than 1, 2 or 3 leave the animal field unset.
                    String speciesDigit = ears.get(i).substring(0, 1);
                    if (speciesDigit.equals("1")) {
                        history.setAnimal("猪");
                    }
                    if (speciesDigit.equals("2")) {
                        history.setAnimal("牛");
                    }
                    if (speciesDigit.equals("3")) {
                        history.setAnimal("羊");
                    }
                    history.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
                    saved = history.save();
                    HistoryNew historyNew = new HistoryNew();
                    historyNew.setAnimalCode(ears.get(i));
                    if (vaccineChecked) {
                        historyNew.setOperType("免疫");
                    } else if (tagChecked) {
                        historyNew.setOperType("戴标");
                    } else if (bothChecked) {
                        historyNew.setOperType("戴标且免疫");
                    }
                    if (speciesDigit.equals("1")) {
                        historyNew.setAnimalType("猪");
                    }
                    if (speciesDigit.equals("2")) {
                        historyNew.setAnimalType("牛");
                    }
                    if (speciesDigit.equals("3")) {
                        historyNew.setAnimalType("羊");
                    }
                    historyNew.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
                    historyNew.setAccount(user);
                    // The HistoryNew save result is not checked; only the UpHistory result is
                    // reported through message 8.
                    historyNew.save();
                }
                if (vaccineIds != null) {
                    vaccineIds.clear();
                }
                Message message = new Message();
                message.obj = saved;
                message.what = 8;
                handler.sendMessage(message);
                return saved;
            }
            return false;
        }
    }

    /**
     * Drops the response when the fragment is detached; otherwise it handles the response on the
     * UI thread.
     */
    private void postSaveResultBoth(String mobile, String owner, String rspCode, JSONObject response) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            handleSaveResultBoth(response, mobile, owner);
        });
    }

    /**
     * Shows the server description. If it contains 成功, it saves history, clears the age field and
     * both list views, and stores the owner's name and phone as an AnimalOwnerInfo row.
     */
    private void handleSaveResultBoth(JSONObject response, String mobile, String owner) {
        String rspDesc = BarcodeApi.getRspDesc(response);
        ToastUtil.show(getContext(), rspDesc, ToastUtil.Showstate.WARNING);
        if (rspDesc.contains("成功")) {
            // execute runs onPreExecute at once, so earList is copied and emptied before the views
            // are reset below.
            new SaveHistoryTask().execute();
            ageInput.setText("");
            earEmptyView.setVisibility(View.VISIBLE);
            medicalEmptyView.setVisibility(View.VISIBLE);
            earListLayout.setVisibility(View.GONE);
            medicalListLayout.setVisibility(View.GONE);
            medicalRecycler.setAdapter(null);
            earRecycler.setAdapter(null);
            if (earAdapter != null) {
                earAdapter.notifyDataSetChanged();
            }
            if (medicalAdapter != null) {
                medicalAdapter.notifyDataSetChanged();
            }
            AnimalOwnerInfo info = new AnimalOwnerInfo();
            info.setName(owner);
            info.setPhone(mobile);
            info.save();
        }
    }

    /**
     * Submits an ear tagging batch with request type 3 and no vaccine list. The checks run in this
     * order: phone, ear codes, age, owner.
     */
    private void submitTag() {

        String mobile = normalizePhone(ViewUtil.getEditTextValue(phoneInput));
        // The condition reduces to "empty, or isValidPhone returns false" on the normalized
        // number.
        if (TextUtils.isEmpty(mobile) || !(TextUtils.isEmpty(mobile) || isValidPhone(mobile))) {
            ToastUtil.show(getContext(), "请输入正确的手机号", ToastUtil.Showstate.WARNING);
            return;
        }
        if (earList != null && earList.size() <= 0) {
            ToastUtil.show(getContext(), "耳标号不能为空", ToastUtil.Showstate.WARNING);
            return;
        }
        final String days = ageInput.getText().toString().trim();
        if (TextUtils.isEmpty(days)) {
            ToastUtil.show(getContext(), "请输入动物月龄", ToastUtil.Showstate.WARNING);
            return;
        }
        final String owner = ownerInput.getText().toString().trim();
        if (TextUtils.isEmpty(owner)) {
            ToastUtil.show(getContext(), "请输入畜主姓名", ToastUtil.Showstate.WARNING);
            return;
        }
        // Stores phone and owner so that initViews can restore them on the next visit.
        PreferenceUtil.putString(getContext(), "MOBILE", mobile);
        PreferenceUtil.putString(getContext(), "OWNER", owner);
        int userId = PreferenceUtil.getInt(getContext(), "USER_ID");
        int organizationId = PreferenceUtil.getInt(getContext(), "ORGANIZATION_ID");
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            // The request reads the phone field again through normalizePhone rather than reusing
            // mobile.
            final String requestJson = RequestJson.DataSource.getDailyPreventionEarmarkDetailJson(earList, 3,
                    days, userId, organizationId, owner, homePlace, null, normalizePhone(ViewUtil.getEditTextValue(phoneInput)));
            ScanLog.log("json_regist:", requestJson);
            BarcodeApi.requestTracing(requestJson, (rspCode, response) -> {
                postSaveResultBoth(mobile, owner, rspCode, response);
            });
        } else {
            // With no network, the same fields go into a CacheBean of type 3 with no vaccine list.
            // The save result is posted as message 16 so the handler can record the ears and start
            // SaveHistoryTask.
            CacheBean bean = new CacheBean();
            bean.setDays(days);
            bean.setHomePlace(homePlace);
            bean.setList_ear(earList);
            bean.setOrganization_id(organizationId);
            bean.setOwner(owner);
            bean.setType(3);
            bean.setList_values(null);
            bean.setUser_id(userId);
            boolean saved = bean.save();
            Message message = new Message();
            message.obj = saved;
            message.what = 16;
            handler.sendMessage(message);
        }
    }

    /**
     * Handles a vaccination response in the same way handleSaveResultBoth handles a tagging one:
     * on success it saves history, resets the lists and stores the owner.
     */
    private void handleSaveResult(JSONObject response, String mobile, String owner) {
        String rspDesc = BarcodeApi.getRspDesc(response);
        ToastUtil.show(getContext(), rspDesc, ToastUtil.Showstate.WARNING);
        if (rspDesc.contains("成功")) {
            new SaveHistoryTask().execute();
            ageInput.setText("");
            earEmptyView.setVisibility(View.VISIBLE);
            medicalEmptyView.setVisibility(View.VISIBLE);
            earListLayout.setVisibility(View.GONE);
            medicalListLayout.setVisibility(View.GONE);
            medicalRecycler.setAdapter(null);
            earRecycler.setAdapter(null);
            if (earAdapter != null) {
                earAdapter.notifyDataSetChanged();
            }
            if (medicalAdapter != null) {
                medicalAdapter.notifyDataSetChanged();
            }
            AnimalOwnerInfo info = new AnimalOwnerInfo();
            info.setName(owner);
            info.setPhone(mobile);
            info.save();
        }
    }

    /**
     * Forwards the vaccination response to handleSaveResult on the UI thread, or drops it when the
     * fragment is detached.
     */
    private void postSaveResult(String mobile, String owner, String rspCode, JSONObject response) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            handleSaveResult(response, mobile, owner);
        });
    }

    //免疫提交
    private void submitVaccine() {
        // Runs the same checks as submitTag, then requires at least one selected vaccine id before
        // storing preferences or sending.
        String mobile = normalizePhone(ViewUtil.getEditTextValue(phoneInput));
        if (TextUtils.isEmpty(mobile) || !(TextUtils.isEmpty(mobile) || isValidPhone(mobile))) {
            ToastUtil.show(getContext(), "请输入正确的手机号", ToastUtil.Showstate.WARNING);
            return;
        }
        if (earList != null && earList.size() <= 0) {
            ToastUtil.show(getContext(), "耳标号不能为空", ToastUtil.Showstate.WARNING);
            return;
        }
        final String days = ageInput.getText().toString().trim();
        if (TextUtils.isEmpty(days)) {
            ToastUtil.show(getContext(), "请输入动物月龄", ToastUtil.Showstate.WARNING);
            return;
        }
        final String owner = ownerInput.getText().toString().trim();
        if (TextUtils.isEmpty(owner)) {
            ToastUtil.show(getContext(), "请输入畜主姓名", ToastUtil.Showstate.WARNING);
            return;
        }
        if (vaccineIds != null && vaccineIds.size() > 0) {
            PreferenceUtil.putString(getContext(), "MOBILE", mobile);
            PreferenceUtil.putString(getContext(), "OWNER", owner);
            int userId = PreferenceUtil.getInt(getContext(), "USER_ID");
            int organizationId = PreferenceUtil.getInt(getContext(), "ORGANIZATION_ID");
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                // Request type 7 carries vaccineIds alongside the ear codes.
                final String requestJson = RequestJson.DataSource.getDailyPreventionEarmarkDetailJson(earList, 7,
                        days, userId, organizationId, owner, homePlace, vaccineIds, normalizePhone(ViewUtil.getEditTextValue(phoneInput)));
                ScanLog.log("提交的免疫信息:", requestJson);
                BarcodeApi.requestTracing(requestJson, (rspCode, response) -> {
                    postSaveResult(mobile, owner, rspCode, response);
                });
            } else {
                // The offline path caches type 7 with the vaccine ids and reports through message
                // 16, as in submitTag.
                CacheBean bean = new CacheBean();
                bean.setDays(days);
                bean.setHomePlace(homePlace);
                bean.setList_ear(earList);
                bean.setOrganization_id(organizationId);
                bean.setOwner(owner);
                bean.setType(7);
                bean.setList_values(vaccineIds);
                bean.setUser_id(userId);
                boolean saved = bean.save();
                Message message = new Message();
                message.obj = saved;
                message.what = 16;
                handler.sendMessage(message);
            }
        } else {
            ToastUtil.show(getContext(), "请选择免疫疫苗", ToastUtil.Showstate.WARNING);
        }
    }

}
