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
import bar.barcode.http.RequestJson;
import bar.barcode.http.BarcodeApi;
import bar.barcode.recyle.UpAdapterEarNum;
import bar.barcode.recyle.UpAdapterMedical;
import bar.barcode.ui.ActivityCapture;
import bar.barcode.ui.ActivityHistory;
import bar.barcode.ui.vaccine.BacterinSelectDialog;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ScannerManager;
import bar.barcode.util.ScanLog;
import bar.barcode.util.NetworkUtil;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ThreadPoolHolder;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.ViewUtil;
import bar.barcode.view.ScollRecyleView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses the base class for rootView, progressDialog, the layout and view hooks, the click callback
 * and helpers such as normalizePhone, isValidPhone and buildClearLabel; views are found in
 * initViews, clicks are wired in setListeners, and initData is empty.
 */
public class FragmentFarmerRegist extends BaseFragment{
    private EditText startEarInput;
    private EditText ageInput;
    private EditText countInput;
    private EditText endEarInput;
    private TextView earCountText;
    private LinearLayout tagOptionLayout;
    private RelativeLayout scanLayout;
    private EditText ownerNameInput;
    private LinearLayout addEarLayout;
    private TextView medicalCountText;
    private TextView regionNameText;
    private EditText phoneInput;
    private ScollRecyleView medicalList;
    private TextView medicalEmptyText;
    private RelativeLayout permissionLayout;
    private CheckBox tagAndVaccineCheckBox;
    private TextView dateText;
    private TextView rangeToggleButton;
    private CheckBox typeThreeCheckBox;
    private TextView earEmptyText;
    private CheckBox tagCheckBox;
    private LinearLayout medicalListLayout;
    private CheckBox typeTwoCheckBox;
    private LinearLayout rangeEndLayout;
    private EditText earPrefixInput;
    private CheckBox vaccineCheckBox;
    private LinearLayout earListLayout;
    private RelativeLayout submitLayout;
    private LinearLayout rangeStartLayout;
    private TextView rangeLabel;
    /**
     * Mirror the three type check boxes so each type listener can tell when none is left checked
     * and re-check type one.
     */
    private boolean typeOneChecked;
    private boolean typeTwoChecked;
    private boolean typeThreeChecked;
    private RelativeLayout regionLayout;
    private CheckBox typeOneCheckBox;
    /**
     * Vaccine names shown in the grid and their ids, kept index-aligned: removeMedical drops the
     * same position from both, and onVaccineSelected replaces both fields by reference.
     */
    private List<String>vaccineNames;
    private List<Integer> vaccineIds;//保存疫苗的id
    private BacterinSelectDialog vaccineDialog;//选择疫苗的对话框
    private ScollRecyleView earNumberList;//编号列表
    private UpAdapterEarNum earNumberAdapter;//编号适配器
    private UpAdapterMedical medicalAdapter;//疫苗适配器
    /**
     * The working list that every path shares: addEarNumbers and onActivityResult append to it,
     * the submits send it, offline caches store it, and SaveRecordsTask copies and then empties
     * it.
     */
    private List<String> earNumbers = new ArrayList<>();
    boolean submitSuccess;
    /**
     * Grows by the whole current list on message 4 and on a successful cache; nothing in this
     * class removes entries from it.
     */
    private List<String> savedEarNumbers = new ArrayList<>(); // 用于保存已提交或已缓存的耳标号
    /**
     * Compared with the scanner's resultCode, not with a request code; the scanner itself is
     * launched with request code 0.
     */
    private int regionRequestCode = 102;//扫描页面返回的结果码
    /**
     * Place name from the scanner result; stays null until a scan returns code 102, and is sent as
     * it is in requests and cached beans.
     */
    private String homePlace;//地区
    /**
     * The three operation flags are set only by their check-box listeners, and checking one box
     * unchecks the other two, so at most one is true; submit and the vaccine picker branch on
     * them.
     */
    private boolean tagMode = false;//打标模式
    private boolean vaccineMode = false;//免疫模式
    private boolean tagAndVaccineMode = false;//打标并免疫模式
    /**
     * Toggled by the range button to show or hide the start and end layouts; addEarNumbers does
     * not read it and decides its path by which inputs are filled.
     */
    private boolean rangeMode = false;//范围模式

    /**
     * Built with the no-argument Handler, so handleMessage runs on the looper of the thread that
     * constructs this fragment; the offline submit branches and SaveRecordsTask post their results
     * here so the view work happens there.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 128 and 32 carry a list to show, 4 a result string, 16 a cache save
            // flag from the offline branches, and 8 the history save flag from SaveRecordsTask.
            switch (msg.what) {
                case 128://显示编号列表
                    // The cast is unchecked; whatever list arrives becomes the one that item taps
                    // in the grid remove from.
                    List<String> queryEarNumbers = (List<String>) msg.obj;
                    showEarNumbers(queryEarNumbers);
                    break;
                case 32://关闭加载框后显示编号列表
                    List<String> list = (List<String>) msg.obj;
                    if(isXc2910Device()){
                        // The loading dialog is dismissed only for managers.
                        progressDialog.dismiss();
                    }
                    showEarNumbers(list);
                    break;
                case 4://提交耳标信息的结果
                   String result = (String) msg.obj;
                   // obj must be a non-null String; exactly "0000" counts as success, and any
                   // other text is shown as the toast message itself.
                   if(result.equals("0000")){
                       submitSuccess = true;
                       // Clears the entry fields and detaches both grids, but earNumbers keeps its
                       // contents in this branch.
                       startEarInput.setText("");
                       ageInput.setText("");
                       countInput.setText("");
                       endEarInput.setText("");
                       medicalList.setAdapter(null);
                       earNumberList.setAdapter(null);
                       if (earNumberAdapter != null) {
                           earNumberAdapter.notifyDataSetChanged();
                       }
                       if (medicalAdapter != null) {
                           medicalAdapter.notifyDataSetChanged();
                       }

                       // The region row is hidden after success while regionCode and the prefix
                       // field stay set.
                       regionLayout.setVisibility(View.GONE);
                       savedEarNumbers.addAll(earNumbers);  // 备份当前列表
                       ToastUtil.show(getContext(),"提交成功", ToastUtil.Showstate.RIGHT);
                     }else {
                       ToastUtil.show(getContext(),result, ToastUtil.Showstate.RIGHT);
                   }
                    break;
                case 16://缓存结果
                    // Unboxes obj, so it must be a non-null Boolean, which the offline branches
                    // supply from bean.save().
                    boolean cached = (boolean) msg.obj;
                    if (cached) {
                        submitSuccess = false;
                        // This copy must come before execute: AsyncTask runs onPreExecute
                        // synchronously inside execute, and that step empties earNumbers.
                        savedEarNumbers.addAll(earNumbers);  // 备份当前列表
                        // History rows are written even though the data only went to the cache, so
                        // records appear for cached submissions as well as sent ones.
                        new SaveRecordsTask().execute();
                        ToastUtil.show(getContext(),"已存入缓存", ToastUtil.Showstate.WARNING);
                    }else {
                        ToastUtil.show(getContext(),"缓存失败", ToastUtil.Showstate.FAIL);
                    }

                    break;
                case 8://历史记录保存完成，清空列表显示
                    // A false flag leaves the grids and empty-state texts as they were.
                    boolean saved = (boolean) msg.obj;
                    if(saved){
                        earEmptyText.setVisibility(View.VISIBLE);
                        medicalEmptyText.setVisibility(View.VISIBLE);
                        earListLayout.setVisibility(View.GONE);
                        medicalListLayout.setVisibility(View.GONE);
                        medicalList.setAdapter(null);
                        earNumberList.setAdapter(null);
                        if (earNumberAdapter != null) {
                            earNumberAdapter.notifyDataSetChanged();
                        }
                        if (medicalAdapter != null) {
                            medicalAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Six-character region code set by showRegionCode; empty until the background region load
     * delivers a code of at least six characters, and placed after the type digit in the prefix
     * field.
     */
    String regionCode = "";



    /**
     * Reads the prefix field, not the regionCode field, through a local of the same name, so the
     * prefix already carries the type digit, e.g. type 2 and region 123456 give 2123456.
     */
    private void addEarNumbers(){
        String startEar = normalizePhone(ViewUtil.getEditTextValue(startEarInput));
        String endEar = normalizePhone(ViewUtil.getEditTextValue(endEarInput));
        String count = normalizePhone(ViewUtil.getEditTextValue(countInput));
        String regionCode = ViewUtil.getEditTextValue(earPrefixInput);
        // The start number must be exactly eight characters after normalizePhone; empty or any
        // other length stops here with a warning.
        if ((TextUtils.isEmpty(startEar)) || (!TextUtils.isEmpty(startEar) && startEar.length() != 8) ) {
            ToastUtil.show(getContext(),"请输入正确的八位耳标号",ToastUtil.Showstate.WARNING);
            return;
        }else if(TextUtils.isEmpty(startEar)){
            String label = ViewUtil.getTextViewValue(rangeLabel).replace(":","");
            ToastUtil.show(getContext(),"请输入" + label, ToastUtil.Showstate.WARNING);
        }else if(!TextUtils.isEmpty(startEar)){
            if(!TextUtils.isEmpty(endEar)){
                // Prefix and number are joined as text and parsed as one long, e.g. 2123456 and
                // 00000010 become 212345600000010; a non-digit character makes Long.parseLong
                // throw.
                long start = Long.parseLong(regionCode+startEar);
                long end = Long.parseLong(regionCode+endEar);

                if(start > end){
                    ToastUtil.show(getContext(),"请确保结束耳标号大于起始耳标号", ToastUtil.Showstate.WARNING);
                    return;
                }else{
                    // The loop runs with i up to and including length, so both ends are added:
                    // start 10 and end 12 add 10, 11 and 12. Each number gets its own toast.
                    long length =end-start;
                    if(length > 100){
                        ToastUtil.show(getContext(),"每次最大提交数量为100个", ToastUtil.Showstate.WARNING);
                        return;
                    }
                    for(int i=0; i<=length; i++) {
                        long number = i + start;
                        // Numbers here are rebuilt from a long, so with an empty prefix field
                        // start 00000010 is stored as 10, while the single-number path below keeps
                        // the typed text.
                        if(!earNumbers.contains(String.valueOf(number))){
                            if (earNumbers.add(String.valueOf(number))){
                                ToastUtil.show(getContext(),"添加成功", ToastUtil.Showstate.WARNING);
                            }else {
                                ToastUtil.show(getContext(),"添加失败", ToastUtil.Showstate.WARNING);
                            }
                        }else {
                            ToastUtil.show(getContext(),"已添加该耳标号，请不要重复添加", ToastUtil.Showstate.WARNING);
                        }
                    }
                }
            }
            // Count mode adds count consecutive numbers from the start; count 3 from ...05 adds
            // ...05, ...06 and ...07. The text watchers keep end and count from both being filled,
            // so normally only one of these two blocks runs.
            if(!TextUtils.isEmpty(count)){
                // count must be all digits, since Integer.valueOf parses it on each pass of the
                // loop.
                for (int i = 0; i < Integer.valueOf(count); i++) {
                    long thisNum = Long.parseLong(regionCode+startEar) + i;
                    if(!earNumbers.contains(String.valueOf(thisNum))){
                        if (earNumbers.add(String.valueOf(thisNum))){
                            ToastUtil.show(getContext(),"添加成功", ToastUtil.Showstate.WARNING);
                        }else {
                            ToastUtil.show(getContext(),"添加失败", ToastUtil.Showstate.WARNING);
                        }
                    }else {
                        ToastUtil.show(getContext(),"已添加该耳标号，请不要重复添加", ToastUtil.Showstate.WARNING);
                    }
                }
            }
            // With neither end nor count filled, the prefix and start text are joined unchanged as
            // one number.
            if(TextUtils.isEmpty(count) && TextUtils.isEmpty(endEar)){
                String singleNumber = regionCode + startEar;
               if(!earNumbers.contains(singleNumber)){
                   if (earNumbers.add(singleNumber)){
                       ToastUtil.show(getContext(),"添加成功", ToastUtil.Showstate.WARNING);
                   }else {
                       ToastUtil.show(getContext(),"添加失败", ToastUtil.Showstate.WARNING);
                   }
               }else {
                   ToastUtil.show(getContext(),"已添加该耳标号，请不要重复添加", ToastUtil.Showstate.WARNING);
               }
            }
        }
        // Runs after any add path that was not cut short, rebuilding the grid from the whole list;
        // the early returns skip it.
        showEarNumbers(earNumbers);
      }





    /**
     * Runs on a pool thread and blocks on requestTracingSync; the same response is read twice,
     * once for the name and once for the code, and each callback moves its own view work onto the
     * UI thread.
     */
    private void loadRegion(String regionName){
        JSONObject result = BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(regionName));
        BarcodeApi.fetchFirstResultField(result, "fullname", this::showRegionName);
        BarcodeApi.fetchFirstResultField(result, "regioncode", this::showRegionCode);
    }

    private void openScanner(){
        // Request code 0 is what onActivityResult matches; the where_from extra is set to Regist.
        Intent intent = new Intent(getContext(), ActivityCapture.class);
        intent.putExtra("where_from","Regist");
        startActivityForResult(intent,0);
    }

    /**
     * 显示编号列表
     * @param earList 耳标号列表
     */
    private void showEarNumbers(List<String> earList){
        // Each non-empty call makes a new two-column layout manager and adapter over the given
        // list and binds item taps to removal from that same list; null or empty shows the empty
        // text instead.
        if(earList!=null&&earList.size()>0){
            earEmptyText.setVisibility(View.GONE);
            earListLayout.setVisibility(View.VISIBLE);
            earCountText.setText(buildClearLabel(earList.size()));
            GridLayoutManager manager = new GridLayoutManager(getContext(),2);
            earNumberList.setLayoutManager(manager);
            earNumberAdapter = new UpAdapterEarNum(earList);
            earNumberList.setAdapter(earNumberAdapter);
            // The list captured here is the one removeEarNumber edits, so when it is earNumbers a
            // tap changes the submitted set directly.
            earNumberAdapter.setOnItemClickListener((adapter, view, position) -> removeEarNumber(earList, adapter, view, position));
        }else{
            earEmptyText.setVisibility(View.VISIBLE);
            earListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示疫苗列表
     * @param medicals 疫苗标签列表
     */
    private void showMedicals(List<String> medicals){
        if(medicals!=null&&medicals.size()>0){
            medicalCountText.setText(buildClearLabel(medicals.size()));
            medicalEmptyText.setVisibility(View.GONE);
            medicalListLayout.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(getContext(),2);
            medicalList.setLayoutManager(manager);
            // Names go to the adapter while the ids stay in vaccineIds; a tap removes the same
            // index from both.
            medicalAdapter = new UpAdapterMedical(getContext(),medicals);
            medicalList.setAdapter(medicalAdapter);
            medicalAdapter.setItemClickListener(position -> removeMedical(medicals, position));
        }else{
            medicalEmptyText.setVisibility(View.VISIBLE);
            medicalListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示地区名
     * @param name 待展示的名
     */
    private void showRegionName(String name){
        // getActivity is null once the fragment is detached, and the name is then dropped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty name leaves the region row as it was.
                if(TextUtils.isEmpty(name)){
                    return;
                }
                regionLayout.setVisibility(View.VISIBLE);
                regionNameText.setVisibility(View.VISIBLE);
                regionNameText.setText(name);
            }
        });
    }

    /**
     * 展示地区码
     * @param code 地区码
     */
    private void showRegionCode(String code){
        // A detached fragment drops the code, so regionCode keeps its earlier value and the prefix
        // field its earlier text.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first six characters of the region code are kept, e.g. 123456789
                // becomes 123456. Codes shorter than six are ignored and the previous regionCode
                // stays. The prefix is written here with the type digit of the checked type box.
                if (code.length() == 6) {
                    regionCode = code;
                    earPrefixInput.setText(earPrefixType + regionCode);
                } else {
                    if (code.length() > 6) {
                        regionCode = code.substring(0, 6);
                        earPrefixInput.setText(earPrefixType + regionCode);
                    }
                }
            }
        });
    }

    /**
     * 从编号列表中删除编号
     * @param numberList 耳编号 集合
     * @param adapter 耳编号 适配器
     * @param view view
     * @param position 位置
     */
    private void removeEarNumber(List numberList,BaseQuickAdapter adapter, View view, int position){
        // position is an int, so the raw List uses remove(int) and drops by index, not by value.
        numberList.remove(position);
        // When the shown list empties, earNumbers is cleared too, which also covers a grid built
        // from a list other than earNumbers.
        if(numberList.size()==0){
            earEmptyText.setVisibility(View.VISIBLE);
            earListLayout.setVisibility(View.GONE);
            earNumberList.setAdapter(null);
            earNumbers.clear();
        }else{
            earCountText.setText(buildClearLabel(numberList.size()));
        }
        // earNumberAdapter is whichever adapter showEarNumbers built last.
        earNumberAdapter.notifyDataSetChanged();
    }

    /**
     * 从疫苗列表中删除疫苗
     * @param medicals 疫苗集合
     * @param position 位置
     */
    private void removeMedical(List medicals,int position){
        medicals.remove(position);
        // The size check stops an id list shorter than the names from throwing, while still
        // dropping the matching id when there is one.
        if (vaccineIds != null && position < vaccineIds.size()) {
            vaccineIds.remove(position);
        }
        if(medicals.size()==0){
            medicalEmptyText.setVisibility(View.VISIBLE);
            medicalListLayout.setVisibility(View.GONE);
            medicalList.setAdapter(null);
            // Emptying the names also empties the ids, which submitVaccine checks before sending.
            vaccineIds.clear();
        }else{
            medicalCountText.setText(buildClearLabel(medicals.size()));
        }
        medicalAdapter.notifyDataSetChanged();
    }

    /**
     * 打标复选框状态改变
     * @param buttonView 触发事件的view
     * @param isChecked 状态
     */
    private void onTagChecked(CompoundButton buttonView, boolean isChecked){
        // Checking one operation box unchecks the other two, whose listeners then set their own
        // mode flags to false. Tag mode also drops any chosen vaccine names and ids and hides the vaccine
        // list.
        tagMode = isChecked;
        if(isChecked){
            tagAndVaccineCheckBox.setChecked(false);
            vaccineCheckBox.setChecked(false);
            tagOptionLayout.setBackgroundResource(R.drawable.white_bg);
            if(medicalList!=null){
                medicalList.setAdapter(null);
            }
            medicalListLayout.setVisibility(View.GONE);
            if(vaccineNames!=null){
                vaccineNames.clear();
            }
            if(vaccineIds!=null){
                vaccineIds.clear();
            }
            medicalEmptyText.setVisibility(View.VISIBLE);
        }else{
            tagOptionLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 免疫复选框状态改变
     */
    private void onVaccineChecked(CompoundButton button,boolean isChecked){
        // Vaccine mode leaves any chosen vaccines in place, unlike tag mode.
        vaccineMode = isChecked;
        if(isChecked){
            tagAndVaccineCheckBox.setChecked(false);
            tagCheckBox.setChecked(false);
        }

    }

    /**
     * 打标+免疫复选框状态改变
     */
    private void onTagAndVaccineChecked(CompoundButton button,boolean isChecked){
        // This mode also keeps chosen vaccines; submit requires at least one id in this mode
        // before either request is sent.
        tagAndVaccineMode = isChecked;
        if(isChecked){
            tagCheckBox.setChecked(false);
            vaccineCheckBox.setChecked(false);
        }
    }


    /**
     * Type digit written in front of regionCode in the prefix field; 1, 2 or 3 as set by the
     * checked type box, and the default 1 matches the box checked in initViews.
     */
    int earPrefixType = 1;
    /**
     * 类型一复选框状态改变
     */
    private void onTypeOneChecked(CompoundButton button,boolean isChecked){
        typeOneChecked = isChecked;
        if(isChecked){
            //选中类型一，那类型二和类型三就应该取消选中状态
            earPrefixType = 1;
            typeTwoCheckBox.setChecked(false);
            typeThreeCheckBox.setChecked(false);
        }
        // Unchecking the only checked box leaves all three flags false, so type one is checked
        // again, which calls onTypeOneChecked with true.
        if (typeOneChecked == false&&typeTwoChecked == false&&typeThreeChecked == false){
            typeOneChecked = true;
            typeOneCheckBox.setChecked(true);
        }
        // When checking type two unchecks this box, this call runs with false while earPrefixType
        // is already 2, so the text becomes 2 plus regionCode.
        earPrefixInput.setText(earPrefixType+regionCode);
    }

    /**
     * 类型二复选框状态改变
     */
    private void onTypeTwoChecked(CompoundButton button,boolean isChecked){
        typeTwoChecked = isChecked;
        if(isChecked){
            //选中类型二，那类型一和类型三就应该取消选中状态
            earPrefixType = 2;
            typeOneCheckBox.setChecked(false);
            typeThreeCheckBox.setChecked(false);
        }
        // Trace for turning type two off: typeTwoChecked becomes false, type one is re-checked,
        // onTypeOneChecked sets type 1, and both calls write 1 plus regionCode.
        if (typeOneChecked == false&&typeTwoChecked == false&&typeThreeChecked == false){
            typeOneChecked = true;
            typeOneCheckBox.setChecked(true);
        }
        earPrefixInput.setText(earPrefixType+regionCode);
    }

    /**
     * 类型三复选框状态改变
     */
    private void onTypeThreeChecked(CompoundButton button,boolean isChecked){
        typeThreeChecked = isChecked;
        if(isChecked){
            //选中类型三，那类型一和类型二就应该取消选中状态
            earPrefixType = 3;
            typeOneCheckBox.setChecked(false);
            typeTwoCheckBox.setChecked(false);
        }
        if (typeOneChecked == false&&typeTwoChecked == false&&typeThreeChecked == false){
            typeOneChecked = true;
            typeOneCheckBox.setChecked(true);
        }
        // Rewritten on every change of this box, e.g. type 3 with region 123456 gives 3123456, or
        // just 3 before a region code arrives.
        earPrefixInput.setText(earPrefixType+regionCode);
    }

    /**
     * 疫苗对话框选择结果监听器
     * @param select 疫苗名字和对应编号
     */
    private void onVaccineSelected(Map<List<String>, List<Integer>> select){
        // If the map has several entries the last one iterated wins; with an empty map the
        // previous lists stay and are shown again.
        for (Map.Entry<List<String>, List<Integer>> entry:select.entrySet()){
             // The fields point at the lists taken from the map, so later clears of vaccineIds act
             // on those same lists.
             vaccineNames = entry.getKey();
             vaccineIds = entry.getValue();
        }
        showMedicals(vaccineNames);
        if (medicalAdapter != null) {
            medicalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 免疫提交 请求结果处理
     * @param result  结果
     * @param owner 户主姓名
     * @param phone 手机号
     */
    private void handleOwnerSaveResult(JSONObject result, String owner, String phone) {
        // Success is judged by the response description containing 成功, not by a response code; the
        // description is toasted either way.
        final String rspDesc = BarcodeApi.getRspDesc(result);
        ToastUtil.show(getContext(), rspDesc, ToastUtil.Showstate.WARNING);
        if (rspDesc.contains("成功")) {
            // execute runs onPreExecute at once on this thread, so earNumbers is snapshotted and
            // emptied before the views below are reset; the history rows use that snapshot.
            new SaveRecordsTask().execute();  // 开启后台任务
            ageInput.setText("");
            earEmptyText.setVisibility(View.VISIBLE);
            medicalEmptyText.setVisibility(View.VISIBLE);
            earListLayout.setVisibility(View.GONE);
            medicalListLayout.setVisibility(View.GONE);
            medicalList.setAdapter(null);
            earNumberList.setAdapter(null);
            if (earNumberAdapter != null) {
                earNumberAdapter.notifyDataSetChanged();
            }
            if (medicalAdapter != null) {
                medicalAdapter.notifyDataSetChanged();
            }
            // Each success builds and saves an AnimalOwnerInfo with the owner name and phone
            // passed in from the submit.
            AnimalOwnerInfo info = new AnimalOwnerInfo();
            info.setName(owner);
            info.setPhone(phone);
            info.save();
        }
    }

    /**
     * 在主线程处理免疫提交结果
     */
    private void postOwnerSaveResult(String owner, String phone, String rspCode, JSONObject result) {
        // The request callback may arrive off the UI thread, so the result is handed to
        // runOnUiThread; once detached, the result handling and its history save are skipped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> handleOwnerSaveResult(result, owner, phone));
    }

    /**
     * 打标提交 请求结果处理
     * @param result  结果
     * @param owner 户主姓名
     * @param phone 手机号
     */
    private void handleEarSaveResult(JSONObject result, String owner, String phone){
        // Same steps as the vaccine handler: a description containing 成功 starts SaveRecordsTask,
        // resets the grids and age field, and saves the owner and phone.
        final String rspDesc = BarcodeApi.getRspDesc(result);
        ToastUtil.show(getContext(),rspDesc, ToastUtil.Showstate.WARNING);
        if(rspDesc.contains("成功")){
                //提交成功后启动线程保存记录到数据库
                new SaveRecordsTask().execute();
                    ageInput.setText("");
                    earEmptyText.setVisibility(View.VISIBLE);
                    medicalEmptyText.setVisibility(View.VISIBLE);
                    earListLayout.setVisibility(View.GONE);
                    medicalListLayout.setVisibility(View.GONE);
                    medicalList.setAdapter(null);
                    earNumberList.setAdapter(null);
                    if (earNumberAdapter != null) {
                        earNumberAdapter.notifyDataSetChanged();
                    }
                    if (medicalAdapter != null) {
                        medicalAdapter.notifyDataSetChanged();
                    }

                AnimalOwnerInfo info = new AnimalOwnerInfo();
                info.setName(owner);
                info.setPhone(phone);
                info.save();

            }
    }

    /**
     * 在主线程处理打标提交结果
     */
    private void postEarSaveResult(String owner, String phone, String rspCode, JSONObject result) {
        // Mirrors the vaccine path for the tagging request, dropping the result when the fragment
        // is detached.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> handleEarSaveResult(result, owner, phone));
    }




    //免疫
    private void submitVaccine(){
        // Checks run in the order phone, ear list, age, owner, vaccine ids, each stopping at the
        // first failure with its own warning.
        String mobile = normalizePhone(ViewUtil.getEditTextValue(phoneInput));//获取手机号

        if (TextUtils.isEmpty(mobile) || !isValidPhone(mobile)) {
            ToastUtil.show(getContext(),"请输入正确的手机号", ToastUtil.Showstate.WARNING);
            return;
        }
        //判断是否填写了耳标号，并且耳标号个数大于0
        if(earNumbers!=null&&earNumbers.size()<=0){
            ToastUtil.show(getContext(),"耳标号不能为空", ToastUtil.Showstate.WARNING);
            return;
        }
        final String day = ageInput.getText().toString().trim();
        if (TextUtils.isEmpty(day)) {
            ToastUtil.show(getContext(),"请输入动物月龄", ToastUtil.Showstate.WARNING);
            return;
        }
        final String owner = ownerNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(owner)) {
            ToastUtil.show(getContext(),"请输入畜主姓名", ToastUtil.Showstate.WARNING);
            return;
        }
        if(vaccineIds!=null&&vaccineIds.size()>0){
            // Phone and owner are stored before sending, so initViews refills them next time even
            // if the request then fails.
            PreferenceUtil.putString(getContext(), "MOBILE", mobile);
            PreferenceUtil.putString(getContext(), "OWNER", owner);
            int userId = PreferenceUtil.getInt(getContext(), "USER_ID");//获取id存储
            int orgId = PreferenceUtil.getInt(getContext(), "ORGANIZATION_ID");
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                // Type 7 marks the vaccination request and carries vaccineIds; the phone field is
                // read again for the request body.
                String requestJson = RequestJson.DataSource.getDailyPreventionEarmarkDetailJson(earNumbers,7, day, userId, orgId, owner, homePlace, vaccineIds, normalizePhone(ViewUtil.getEditTextValue(phoneInput)));
                ScanLog.log("提交的免疫信息:", requestJson);
                BarcodeApi.requestTracing(requestJson, (rspCode, json) -> {
                    postOwnerSaveResult(owner, mobile, rspCode, json);
                });
            } else {
                // Offline, the same data is saved as a CacheBean of type 7, without the phone, and
                // the save flag goes to the handler as message 16.
                CacheBean bean = new CacheBean();
                bean.setDays(day);
                bean.setHomePlace(homePlace);
                bean.setList_ear(earNumbers);
                bean.setOrganization_id(orgId);
                bean.setOwner(owner);
                bean.setType(7);
                bean.setList_values(vaccineIds);
                bean.setUser_id(userId);
                boolean saved = bean.save();
                // sendMessage only queues the flag, so the handler runs after the current click
                // has finished.
                Message message =new Message() ;
                message.obj =saved ;
                message.what =16;
                messageHandler.sendMessage(message);
            }

        }else{
            ToastUtil.show(getContext(),"请选择免疫疫苗", ToastUtil.Showstate.WARNING);
        }

    }
    //打标
    private void submitTag(){
        String mobile = normalizePhone(ViewUtil.getEditTextValue(phoneInput));//获取手机号

        if (TextUtils.isEmpty(mobile) || !isValidPhone(mobile)) {
            ToastUtil.show(getContext(),"请输入正确的手机号", ToastUtil.Showstate.WARNING);
            return;
        }
        //判断是否填写了耳标号，并且耳标号个数大于0
        if(earNumbers!=null&&earNumbers.size()<=0){
            ToastUtil.show(getContext(),"耳标号不能为空", ToastUtil.Showstate.WARNING);
            return;
        }
        String day = ageInput.getText().toString().trim();
        if (TextUtils.isEmpty(day)) {
            ToastUtil.show(getContext(),"请输入动物月龄", ToastUtil.Showstate.WARNING);
            return;
        }
        String owner = ownerNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(owner)) {
            ToastUtil.show(getContext(),"请输入畜主姓名", ToastUtil.Showstate.WARNING);
            return;
        }

        PreferenceUtil.putString(getContext(), "MOBILE", mobile);
        PreferenceUtil.putString(getContext(), "OWNER", owner);
        int userId = PreferenceUtil.getInt(getContext(), "USER_ID");//获取id存储
        int orgId = PreferenceUtil.getInt(getContext(), "ORGANIZATION_ID");
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            // Type 3 marks the tagging request, sent with no vaccine ids.
            String requestJson = RequestJson.DataSource.getDailyPreventionEarmarkDetailJson(earNumbers,3, day, userId, orgId, owner, homePlace, null, normalizePhone(ViewUtil.getEditTextValue(phoneInput)));
            ScanLog.log("json_regist:", requestJson);
            BarcodeApi.requestTracing(requestJson, (rspCode, json) -> {
                postEarSaveResult(owner, mobile, rspCode, json);
            });
        }else {
            // Offline tagging is cached as type 3 with null values and reported through message 16
            // like the vaccine path.
            CacheBean bean = new CacheBean();
            bean.setDays(day);
            bean.setHomePlace(homePlace);
            bean.setList_ear(earNumbers);
            bean.setOrganization_id(orgId);
            bean.setOwner(owner);
            bean.setType(3);
            bean.setList_values(null);
            bean.setUser_id(userId);
            boolean saved = bean.save();
            Message message =new Message() ;
            message.obj =saved ;
            message.what =16;
            messageHandler.sendMessage(message);
        }

    }

    //后台保存上报历史记录，开始时取出并清空耳标号，保存后清空疫苗列表
    public class SaveRecordsTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Holds the result of the last UpHistory save only, since each row overwrites it.
         */
        private boolean saveSuccess;
        // Copy of the shared list, taken and cleared on the UI thread when the task starts.
        private List<String> earNumbers;

        @Override
        protected void onPreExecute() {
            earNumbers = new ArrayList<>(FragmentFarmerRegist.this.earNumbers);
            FragmentFarmerRegist.this.earNumbers.clear();
        }
        /**
         * Runs on a worker thread. It writes one UpHistory and one HistoryNew row per copied ear
         * number, clears vaccineIds, and then posts message 8 so the UI thread resets the lists.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            if (earNumbers != null && earNumbers.size() > 0){
                // The account is read from preferences once and set on both kinds of history row.
                String account = PreferenceUtil.getString(getContext(), "ACCOUNT");
                for (int i = 0; i < earNumbers.size(); i++) {
                    UpHistory history = new UpHistory();
                    history.setState("成功");
                    history.setCode(earNumbers.get(i));
                    // The op type follows whichever mode flag is true when the worker runs; with
                    // none set it stays unset.
                    if (vaccineMode){
                        history.setOperType("免疫");
                    }else if (tagMode){
                        history.setOperType("戴标");
                    }else if (tagAndVaccineMode){
                        history.setOperType("戴标且免疫");
                    }
                    history.setUserName(account);
                    history.setAnimal_owner(ViewUtil.getEditTextValue(ownerNameInput));
                    // The first character of an ear number is its type digit from the prefix: 1
                    // gives 猪, 2 gives 牛, 3 gives 羊, and any other leaves the animal unset; e.g.
                    // 212345600000010 is recorded as 牛.
                    String speciesDigit = earNumbers.get(i).substring(0, 1);
                    if (speciesDigit.equals("1")) {
                        history.setAnimal("猪");
                    }
                    if (speciesDigit.equals("2")) {
                        history.setAnimal("牛");
                    }
                    if (speciesDigit.equals("3")) {
                        history.setAnimal("羊");
                    }
                    EnumChioce enumChioce = EnumChioce.SMIPLE;
                    history.setUp_time(DateFormatUtil.withFormat(enumChioce).getCurrentDate());
                    saveSuccess = history.save();
                    HistoryNew historyNew = new HistoryNew();

                    historyNew.setAnimalCode(earNumbers.get(i));
                    if (vaccineMode){
                        historyNew.setOperType("免疫");
                    }else if (tagMode){
                        historyNew.setOperType("戴标");
                    }else if (tagAndVaccineMode){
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

                    historyNew.setUp_time(DateFormatUtil.withFormat(enumChioce).getCurrentDate());
                    historyNew.setAccount(account);
                    historyNew.save();
                }
                // Clearing vaccineIds after the rows are written makes the next vaccine submit ask
                // for a new selection.
                if (vaccineIds != null){
                    vaccineIds.clear();
                }
                // Posts 8 with the last save flag so the handler resets the grids on its own
                // thread.
                Message message =new Message() ;
                message.obj =saveSuccess ;
                message.what =8;
                messageHandler.sendMessage(message);
                return saveSuccess;
            }
            // An empty snapshot returns false and posts nothing, so the grids are not reset by
            // this task.
            return Boolean.FALSE;
        }
    }






    @Override
    protected int getLayoutId() {
        return R.layout.fr_farmer_regist;
    }

    /**
     * Besides finding views and wiring listeners, this starts the region lookup on a pool thread.
     */
    @Override
    protected void initViews() {
        ImageView back = rootView.findViewById(R.id.back);
        permissionLayout = rootView.findViewById(R.id.permission_layout);
        earPrefixInput = rootView.findViewById(R.id.earprefix_input);
        dateText = rootView.findViewById(R.id.date_text);
        dateText.setText(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
        rangeStartLayout = rootView.findViewById(R.id.start_layout);
        rangeEndLayout = rootView.findViewById(R.id.end_layout);
        rangeToggleButton = rootView.findViewById(R.id.range_toggle_btn);
        endEarInput = rootView.findViewById(R.id.endear_input);
        countInput = rootView.findViewById(R.id.num_input);
        tagOptionLayout = rootView.findViewById(R.id.tag_option_layout);
        ownerNameInput = rootView.findViewById(R.id.owner_input);
        submitLayout = rootView.findViewById(R.id.submit);
        earNumberList = rootView.findViewById(R.id.ear_number_list);
        medicalList = rootView.findViewById(R.id.medical_list);
        earCountText = rootView.findViewById(R.id.ear_count_text);
        TextView floatText = rootView.findViewById(R.id.medical_float_text);
        scanLayout = rootView.findViewById(R.id.scan_layout);
        medicalCountText = rootView.findViewById(R.id.medical_count_text);
        earEmptyText = rootView.findViewById(R.id.ear_empty_text);
        medicalEmptyText = rootView.findViewById(R.id.medical_empty_text);
        earListLayout = rootView.findViewById(R.id.ear_list_layout);
        medicalListLayout = rootView.findViewById(R.id.medical_list_layout);
        phoneInput = rootView.findViewById(R.id.phone_input);
        regionNameText = rootView.findViewById(R.id.region_prefix_text);
        startEarInput = rootView.findViewById(R.id.startear_input);
        addEarLayout = rootView.findViewById(R.id.add_ear_layout);
        regionLayout = rootView.findViewById(R.id.region_layout);
        ageInput = rootView.findViewById(R.id.age_input);
        TextView dateEdit = rootView.findViewById(R.id.date_edit);
        tagCheckBox = rootView.findViewById(R.id.tag_checkbox);
        vaccineCheckBox = rootView.findViewById(R.id.vaccine_checkbox);
        tagAndVaccineCheckBox = rootView.findViewById(R.id.tag_and_vaccine_checkbox);
        rangeLabel = rootView.findViewById(R.id.range_label);

        // Both ear-number inputs get bindPhoneFormatter, and addEarNumbers reads them back through
        // normalizePhone.
        bindPhoneFormatter(startEarInput);
        bindPhoneFormatter(endEarInput);
        bindPhoneAutoFill(phoneInput, ownerNameInput);
        tagCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onTagChecked(buttonView, isChecked));
        vaccineCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onVaccineChecked(buttonView, isChecked));
        tagAndVaccineCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onTagAndVaccineChecked(buttonView, isChecked));
        // Refills phone and owner from the values stored by the last submit.
        String mobile = PreferenceUtil.getString(getContext(), "MOBILE");//获取手机号存储
        if (!TextUtils.isEmpty(mobile)) {
            phoneInput.setText(mobile);
        }
        String name = PreferenceUtil.getString(getContext(), "OWNER");
        if (!TextUtils.isEmpty(name)) {
            ownerNameInput.setText(name);
        }
        //结束耳标号和数量只能填写其中一个
        endEarInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the end field has text, count is disabled and given the plain background;
                // clearing it enables count again, and the count watcher does the same the other
                // way round.
                int length = s.toString().length();
                if (length > 0) {
                    countInput.setEnabled(false);
                    countInput.setBackgroundResource(R.drawable.white_bg);
                } else {
                    String endValue = ViewUtil.getEditTextValue(endEarInput);
                    if (endValue.length() == 0) {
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
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                if (length > 0) {
                    endEarInput.setEnabled(false);
                    endEarInput.setBackgroundResource(R.drawable.white_bg);
                } else {
                    String countValue = ViewUtil.getEditTextValue(countInput);
                    if (countValue.length() == 0) {
                        endEarInput.setEnabled(true);
                        endEarInput.setBackgroundResource(R.drawable.et_background);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //复选框
        typeOneCheckBox = rootView.findViewById(R.id.ear_prefix_one_checkbox);
        typeTwoCheckBox = rootView.findViewById(R.id.ear_prefix_two_checkbox);
        typeThreeCheckBox = rootView.findViewById(R.id.ear_prefix_three_checkbox);
        // Checked before the type listeners are set, so onTypeOneChecked does not run and the
        // prefix field is first written when showRegionCode delivers a code or a type box changes.
        typeOneCheckBox.setChecked(true);
        typeOneChecked = true;
       // The stored REGIONCODE is passed to getRegion as the region name to look up.
       String regionTarget = PreferenceUtil.getString(getContext(),"REGIONCODE");
        //异步加载地区信息
        ThreadPoolHolder.getPool().execute(new Runnable() {
            @Override
            public void run() {
                loadRegion(regionTarget);
            }
        });
        if(typeOneCheckBox!=null){
            typeOneCheckBox.setOnCheckedChangeListener((checkBox,checked)->onTypeOneChecked(checkBox,checked));
        }

        if (typeTwoCheckBox != null) {
            typeTwoCheckBox.setOnCheckedChangeListener((checkBox, checked) -> onTypeTwoChecked(checkBox, checked));
        }

        if (typeThreeCheckBox != null) {
            typeThreeCheckBox.setOnCheckedChangeListener((checkBox, checked) -> onTypeThreeChecked(checkBox, checked));
        }

        //根据登录人员的权限显示布局
        if (isXc2910Device() || isC72Device()) {
            permissionLayout.setVisibility(View.VISIBLE);
        } else {
            permissionLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setListeners() {
        // The fragment itself handles these clicks in onClick.
        submitLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        medicalListLayout.setOnClickListener(this);
        earListLayout.setOnClickListener(this);
        addEarLayout.setOnClickListener(this);
        tagOptionLayout.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        rangeToggleButton.setOnClickListener(this);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Camera permission is requested with code 4, which onRequestPermissionsResult matches
            // before opening the scanner.
            case R.id.scan_layout:
                //首先申请相机权限
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 4);
                } else {
                    openScanner();
                }
                break;
            // Tapping the vaccine grid clears the ids but keeps vaccineNames; submitVaccine then
            // asks for a new selection.
            case R.id.medical_list_layout://疫苗列表清空，用户可能需要重新选择疫苗
                medicalEmptyText.setVisibility(View.VISIBLE);
                medicalListLayout.setVisibility(View.GONE);
                medicalList.setAdapter(null);
                vaccineIds.clear();
                break;
            // Tapping the ear grid drops every collected number at once.
            case R.id.ear_list_layout://耳编号列表清空
                earEmptyText.setVisibility(View.VISIBLE);
                earListLayout.setVisibility(View.GONE);
                earNumberList.setAdapter(null);
                earNumbers.clear();
                break;
            case R.id.submit:
                //提交按钮
                if (!(tagMode || vaccineMode || tagAndVaccineMode)) {
                    ToastUtil.show(getContext(),"请选择操作类型", ToastUtil.Showstate.WARNING);
                    return;
                }
                // The mode flags are exclusive, so at most one of these three branches calls a
                // submit method.
                if (tagMode) {//单独打标模式
                    submitTag();
                }

                if (vaccineMode) {//免疫模式
                    ScanLog.log("提交","提交1");
                    submitVaccine();
                }

                if (tagAndVaccineMode) {//打标且免疫模式
                    ScanLog.log("提交","提交2");
                    // Checked here so the tagging request is not sent when the vaccine request
                    // would be refused for lack of vaccines.
                    if(vaccineIds==null||vaccineIds.size()==0){
                        ToastUtil.show(getContext(),"请选择免疫疫苗", ToastUtil.Showstate.WARNING);
                        return;
                    }
                    // Offline, both calls cache their own bean from the full list, since message
                    // 16 is handled only after this click returns; the two queued 16 messages then
                    // start two SaveRecordsTasks, the first empties earNumbers and the second
                    // finds it empty.
                    submitTag();
                    submitVaccine();
                }
                break;
            case R.id.add_ear_layout://添加耳标号
                addEarNumbers();
                break;
            case R.id.region_info_btn:
                //跳转到历史记录页面
                ViewUtil.startActivity(ActivityHistory.class);
                break;
            case R.id.range_toggle_btn://切换起始和截止耳标号输入
                // Only changes visibility and the label text; addEarNumbers picks its path from
                // the filled inputs.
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
            case R.id.tag_option_layout://添加疫苗
                if (!(tagMode || vaccineMode || tagAndVaccineMode)) {
                    ToastUtil.show(getContext(),"请选择操作类型", ToastUtil.Showstate.WARNING);
                    return;
                }
                // Tagging alone sends no vaccine ids, so the picker is refused in that mode.
                if (tagMode) {
                    ToastUtil.show(getContext(),"戴标操作不用选择疫苗", ToastUtil.Showstate.WARNING);
                    return;
                }
                // The vaccine dialog needs a species digit taken from the first ear number, so at
                // least one number must be collected first; e.g. 112345600000001 opens it with 1.
                if (earNumbers.size() > 0) {
                    //根据第一个耳标号前缀来判断显示哪个的疫苗选择对话框
                    String earPrefix = earNumbers.get(0);
                    vaccineDialog = new BacterinSelectDialog(getContext(), Integer.valueOf(earPrefix.substring(0, 1)),(select)->onVaccineSelected(select));
                    if (!vaccineDialog.isShowing()) {
                        vaccineDialog.show();
                    }
                } else {
                    ToastUtil.show(getContext(),"请至少添加一个耳标号", ToastUtil.Showstate.WARNING);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scanner singleton is released every time the fragment pauses, which includes opening
        // the scanner activity.
        ScannerManager.getInstance().release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4:
                // An empty grantResults array, as on a cancelled request, counts as a denial.
                if (grantResults.length > 0
                        //判断权限是否已经授予
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //打开扫描页面
                    openScanner();
                } else {
                    //拒绝权限申请
                    Toast.makeText(getContext(), "您没有开启相机权限", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 from openScanner is handled; a null intent, such as when the scanner
        // closes without a result, is ignored.
        if (requestCode == 0 && data != null) {
            Bundle bundle = data.getBundleExtra("bundle");
            // Result code 102 carries home_place and the scanned list inside the bundle extra
            // named bundle; the list must hold at least one number, since its first entry is read.
            if (resultCode == regionRequestCode) {//返回了地区和编号
                homePlace = bundle.getString("home_place");
                List<String> scannedNumbers = bundle.getStringArrayList("list");

                regionLayout.setVisibility(View.VISIBLE);
                String earPre = scannedNumbers.get(0).substring(0,1);
                regionNameText.setText("地区:"+""+homePlace);
                // An empty earNumbers takes the scanned list whole, including any duplicates
                // within it.
                if(earNumbers!=null&&earNumbers.size()==0){
                    earNumbers.addAll(scannedNumbers);
                }else if(earNumbers!=null&&earNumbers.size() > 0){
                    //判断传过来的编号的第一个数字和耳标号的数字是否一致，不一致提示
                    String currentPrefix = earNumbers.get(0).substring(0,1);
                    String scannedPrefix = scannedNumbers.get(0).substring(0,1);
                    // Only the first digits of the first entries are compared, e.g. existing 1…
                    // and scanned 2… are refused whole and nothing is redrawn; matching prefixes
                    // add only numbers not yet present.
                    if(!currentPrefix.equals(scannedPrefix)){
                        ToastUtil.show(getContext(),"请添加相同畜种耳标", ToastUtil.Showstate.WARNING);
                        return;
                    }
                    for (int i = 0; i<scannedNumbers.size() ; i++) {
                        if(!earNumbers.contains(scannedNumbers.get(i))){
                            earNumbers.add(scannedNumbers.get(i));
                        }
                    }
                }
            }
            // Also runs for other result codes, redrawing the current list unchanged.
            showEarNumbers(earNumbers);
        }
    }

}
