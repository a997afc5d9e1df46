/*
 * Records an ear-tagging, vaccination, or combined event for a farmer's animals and posts it to a
 * server. Ear tags collect in the shared earTags list from four sources: manual entry (single,
 * range or count), a camera capture screen, or one of two kinds of hardware tag reader. Those
 * sources redraw the grid through refreshEarList. Reader polling and history saving report back
 * through messageHandler, and the region lookup through runOnUiThread, so list and view changes
 * land on the main thread. The three operation checkboxes and the three species checkboxes each
 * behave as a single choice, and the chosen species digit plus districtsCode forms the ear tag
 * prefix.
 */
package bar.barcode.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.view.KeyEvent;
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
import bar.barcode.callback.HttpCallback;
import bar.barcode.config.AppConfig;
import bar.barcode.db.HistoryNew;
import bar.barcode.db.UpHistory;
import bar.barcode.entry.HttpBean;
import bar.barcode.entry.Params;
import bar.barcode.entry.farmer.SubmitBean;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.HttpManager2;
import bar.barcode.http.RequestJson;
import bar.barcode.recyle.UpAdapterEarNum;
import bar.barcode.recyle.UpAdapterMedical;
import bar.barcode.ui.vaccine.VaccineSelectDialog;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ScannerManager;
import bar.barcode.util.ScanLog;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ListUtil;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.ViewUtil;
import bar.barcode.util.PhoneValidator;
import bar.barcode.util.qrcode.QrCodeUtil;
import bar.barcode.view.ScollRecyleView;

import lib.uhf.reader.manager.ReaderManager;

import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ixrivan.javaapi.core.BaseReader;
import ixrivan.javaapi.core.Util;
import ixrivan.javaapi.protocol.IRP1.RXD_TagData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 免疫和戴标
 */
@Deprecated
public class ActivityFarmerImAndWe extends BaseActivity implements View.OnClickListener,
        IMessageNotificationReceivedHandle {
    // 扫描开关
    private volatile boolean scanning = false;
    // 提交成功标记
    boolean submitted;
    /**
     * Each refresh of its list builds a new adapter, so these fields hold the latest instance. The
     * removal and clear paths call notifyDataSetChanged on whichever adapter is current.
     */
    private UpAdapterMedical medicalAdapter;
    private UpAdapterEarNum earAdapter;
    // 地区
    private String homePlace;
    private LinearLayout submitButton;
    private ImageView qrImage;
    private EditText startEarInput;
    private EditText endEarInput;
    private TextView coordinateText;
    private EditText earCountInput;
    private TextView earCountText;
    private TextView medicalCountText;
    private TextView regionText;
    private EditText monthAgeInput;
    private LinearLayout tagOnlyButton;
    private CheckBox tagOnlyCheck;
    private CheckBox vaccineCheck;
    private CheckBox tagAndVaccineCheck;
    private RelativeLayout scanLayout;
    private RelativeLayout regionPanel;
    private LinearLayout rangePanelStart;
    private LinearLayout rangePanelEnd;
    private TextView rangeToggleText;
    private TextView rangeLabelText;
    private TextView emptyMedicalHint;
    private TextView emptyEarHint;
    private ScollRecyleView medicalList;
    private ScollRecyleView earList;
    private RelativeLayout cameraLayout;
    // 已保存的耳标号
    private List<String> cachedEarTags = new ArrayList<>();
    private EditText farmNameInput;
    private EditText farmCodeInput;
    private EditText addressInput;
    private TextView vaccineTabText;
    private TextView tagTabText;
    private LinearLayout earPanel;
    private LinearLayout medicalPanel;
    private TextView headCountText;
    private TextView titleText;
    private EditText ownerInput;
    private EditText phoneInput;
    private RelativeLayout typeSwitchLayout;
    private CheckBox pigCheck;
    private CheckBox cowCheck;
    private CheckBox sheepCheck;
    private EditText prefixInput;
    private TextView animalCountText;
    /**
     * These mirror the three species checkboxes. Each type handler reads all three to detect when
     * nothing is checked, and then falls back to pig.
     */
    private boolean pigSelected;
    private boolean cowSelected;
    private boolean sheepSelected;
    /**
     * onVaccinesSelected fills these together as parallel lists of chosen vaccine names and their
     * ids. The names are joined into the submit request, and the ids only decide whether a vaccine
     * counts as chosen.
     */
    private List<String> vaccineNames;
    private List<Integer> vaccineIds;
    /**
     * The working set of ear tag strings, created in initViews. Manual entry, both reader paths,
     * camera results, list-item removal, submission and SaveHistoryTask all add to, remove from or
     * clear this same instance. Most add paths check contains first to skip duplicates.
     */
    private List<String> earTags;

    // 申请戴标
    private boolean tagOnlyMode = false;
    // 仅免疫
    private boolean vaccineMode = false;
    // 免疫且戴标
    private boolean tagAndVaccineMode = false;
    // 范围模式
    private boolean rangeMode = false;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the reader thread and reader callback hand results over here. Payload by code: a
     * String for 4, earTags itself for 128 and 32, a Boolean for 8 and 16.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 提交结果
                case 4:
                    // A result of "0000" resets the entry fields, detaches both grids, hides the
                    // region panel and copies the current tags into cachedEarTags. Any other
                    // string is shown as the toast text.
                    String result = (String) msg.obj;
                    if (result.equals("0000")) {
                        submitted = true;
                        startEarInput.setText("");
                        monthAgeInput.setText("");
                        earCountInput.setText("");
                        endEarInput.setText("");
                        // 列表清空，等待下一次填数据
                        medicalList.setAdapter(null);
                        earList.setAdapter(null);
                        if (null != earAdapter) {
                            earAdapter.notifyDataSetChanged();
                        }
                        if (null != medicalAdapter) {
                            medicalAdapter.notifyDataSetChanged();
                        }
                        regionPanel.setVisibility(View.GONE);
                        // 放入已保存耳标号
                        cachedEarTags.addAll(earTags);
                        ToastUtil.show(ActivityFarmerImAndWe.this, "提交成功", ToastUtil.Showstate.RIGHT);
                    } else {
                        ToastUtil.show(ActivityFarmerImAndWe.this, result, ToastUtil.Showstate.RIGHT);
                    }
                    break;
                // ScanReaderThread sends this after each buffered read. Because obj is earTags
                // itself, the refresh shows the list as it stands after the queued add has run.
                case 128:
                    List<String> scannedTags = (List<String>) msg.obj;
                    refreshEarList(scannedTags);
                    break;
                // 接收到扫描数据
                case 32:
                    List<String> readTags = (List<String>) msg.obj;
                    // For the listener-based reader, the base class loading dialog is dismissed
                    // each time a tag batch arrives, before the grid is redrawn.
                    if (isXC2910Device()) {
                        BaseActivity.loadingDialog.dismiss();
                    }
                    refreshEarList(readTags);
                    break;
                // 本地存储是否成功
                case 8:
                    // SaveHistoryTask sends this with the result of its last UpHistory save. By
                    // then that task has already cleared earTags and vaccineIds, so on true only
                    // the views are reset to their empty hints and detached grids.
                    Boolean saved = (Boolean) msg.obj;
                    if (saved) {
                        emptyEarHint.setVisibility(View.VISIBLE);
                        emptyMedicalHint.setVisibility(View.VISIBLE);

                        // 隐藏列表
                        earPanel.setVisibility(View.GONE);
                        medicalPanel.setVisibility(View.GONE);

                        // 清空适配器
                        medicalList.setAdapter(null);
                        earList.setAdapter(null);

                        if (null != earAdapter) {
                            earAdapter.notifyDataSetChanged();
                        }
                        if (null != medicalAdapter) {
                            medicalAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // On true, the tags are copied into cachedEarTags before SaveHistoryTask starts,
                // because that task empties earTags after writing its history rows. submitted is
                // reset so the batch counts as not yet sent.
                case 16:
                    boolean cached = (Boolean) msg.obj;
                    if (cached) {
                        submitted = false;
                        cachedEarTags.addAll(earTags);
                        new SaveHistoryTask().execute();

                        ToastUtil.show(ActivityFarmerImAndWe.this, "已存入缓存", ToastUtil.Showstate.WARNING);
                    } else {
                        ToastUtil.show(ActivityFarmerImAndWe.this, "缓存失败", ToastUtil.Showstate.FAIL);
                    }
                    break;
            }
        }
    };
    /**
     * The result code ActivityCapture must return before its bundle is read in onActivityResult;
     * the capture is launched with request code 0. The parameter of that method shares this name,
     * so the field is read there as this.requestCode.
     */
    private int requestCode = 102;

    /**
     * 添加耳标号
     */
    private void addEarNumbers() {
        // Every entry shape starts from one start tag. With an end tag, the whole inclusive range
        // is added. With a count, that many consecutive tags are added. With neither, only the
        // start tag is added. The start must be non-empty and exactly eight characters, or the
        // method stops with a toast.
        String endEar = stripPhoneNumber(ViewUtil.getEditTextValue(endEarInput));
        String startEar = stripPhoneNumber(ViewUtil.getEditTextValue(startEarInput));
        String count = stripPhoneNumber(ViewUtil.getEditTextValue(earCountInput));

        String prefix = ViewUtil.getEditTextValue(prefixInput);
        // 起始耳标号必须为八位
        if (!TextUtils.isEmpty(startEar) && (TextUtils.isEmpty(startEar) || startEar.length() == 8)) {
            // 验证起始耳标号
            if (!TextUtils.isEmpty(startEar)) {
                if (!TextUtils.isEmpty(endEar)) {
                    // Numbers are built by parsing prefix + input as a long; the leading species
                    // digit keeps typed leading zeros. Example: prefix "14201", start "00000010",
                    // end "00000012" give 1420100000010 and 1420100000012, so diff is 2. Non-digit
                    // input makes parseLong throw NumberFormatException, which is not caught here.
                    long realStart = Long.parseLong(prefix + startEar);
                    long realEnd = Long.parseLong(prefix + endEar);
                    // 1)验证结束耳标号是否大于起始耳标号
                    if (realStart <= realEnd) {
                        // 验证范围耳标号是否超过出100个
                        long diff = realEnd - realStart;
                        // diff counts steps, not tags, so one range can add up to 101 tags. For
                        // example, start 1420100000000 and end 1420100000100 pass with diff
                        // exactly 100. A toast appears for each tag the loop visits.
                        if (diff <= 100) {
                            for (int i = 0; i <= diff; i++) {
                                long tagNumber = realStart + i;
                                // 验证是否已存在该耳标号
                                if (!earTags.contains(String.valueOf(tagNumber))) {
                                    if (earTags.add(String.valueOf(tagNumber))) {
                                        ToastUtil.show(ActivityFarmerImAndWe.this, "添加成功", ToastUtil.Showstate.WARNING);
                                    } else {
                                        ToastUtil.show(ActivityFarmerImAndWe.this, "添加失败", ToastUtil.Showstate.WARNING);
                                    }
                                } else {
                                    ToastUtil.show(ActivityFarmerImAndWe.this, "已添加该耳标号，请不要重复添加", ToastUtil.Showstate.WARNING);
                                }
                            }
                        } else {
                            ToastUtil.show(ActivityFarmerImAndWe.this, "每次最大提交数量为100个", ToastUtil.Showstate.WARNING);
                            return;
                        }
                    } else {
                        ToastUtil.show(ActivityFarmerImAndWe.this, "请确保结束耳标号大于起始耳标号", ToastUtil.Showstate.WARNING);
                        return;
                    }
                }
                // Count mode adds tags starting at the start value. For example, count "3" with
                // start 1420100000010 adds ...010, ...011 and ...012, skipping any already
                // present. The text watchers in initData disable the other field once one has
                // text, so normally only one of the range and count blocks runs.
                if (!TextUtils.isEmpty(count)) {
                    for (int i = 0; i < Integer.valueOf(count); i++) {
                        long tagNumber = Long.parseLong(prefix + startEar) + i;
                        // 验证是否已存在该耳标号
                        if (!earTags.contains(String.valueOf(tagNumber))) {
                            if (earTags.add(String.valueOf(tagNumber))) {
                                ToastUtil.show(ActivityFarmerImAndWe.this, "添加成功", ToastUtil.Showstate.WARNING);
                            } else {
                                ToastUtil.show(ActivityFarmerImAndWe.this, "添加失败", ToastUtil.Showstate.WARNING);
                            }
                        } else {
                            ToastUtil.show(ActivityFarmerImAndWe.this, "已添加该耳标号，请不要重复添加", ToastUtil.Showstate.WARNING);
                        }
                    }
                }
                // 单个耳标号逻辑：两者均为空的情况下，将数据加入耳标集合中
                if (TextUtils.isEmpty(count) && TextUtils.isEmpty(endEar)) {
                    // The single tag is kept as the raw concatenated string, not a parsed long.
                    // When prefix and start are all digits and the prefix starts with a non-zero
                    // species digit, both forms give the same text, so duplicate checks across
                    // paths still match.
                    String singleTag = prefix + startEar;
                    // 验证是否已存在该耳标号
                    if (!earTags.contains(singleTag)) {
                        if (earTags.add(singleTag)) {
                            ToastUtil.show(ActivityFarmerImAndWe.this, "添加成功", ToastUtil.Showstate.WARNING);
                        } else {
                            ToastUtil.show(ActivityFarmerImAndWe.this, "添加失败", ToastUtil.Showstate.WARNING);
                        }
                    } else {
                        ToastUtil.show(ActivityFarmerImAndWe.this, "已添加该耳标号，请不要重复添加", ToastUtil.Showstate.WARNING);
                    }
                }
            } else {
                ToastUtil.show(ActivityFarmerImAndWe.this, "请输入" + ViewUtil.getTextViewValue(rangeLabelText).replace(":", ""),
                        ToastUtil.Showstate.WARNING);
            }
        } else {
            ToastUtil.show(ActivityFarmerImAndWe.this, "请输入正确的八位耳标号", ToastUtil.Showstate.WARNING);
            return;
        }
        // This runs after any of the three paths, including when every tag was a duplicate. The
        // early returns above skip it.
        refreshEarList(earTags);

    }


    /**
     * fetchFirstResultField is given the field name "fullname" to pull from the response. The
     * value comes back through onRegionLoaded.
     */
    private void requestRegion(String regionCode) {
        BarcodeApi.fetchFirstResultField(
                BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(regionCode))
                , "fullname"
                , this::onRegionLoaded);
    }

    /**
     * The capture screen is told it was opened from registration, and it is launched with request
     * code 0, the value onActivityResult checks.
     */
    private void openCapture() {
        Intent intent = new Intent(ActivityFarmerImAndWe.this, ActivityCapture.class);
        intent.putExtra("where_from", "Regist");
        startActivityForResult(intent, 0);
    }

    /**
     * 刷新耳标显示数据
     *
     * @param tags 设置列表数据
     */
    private void refreshEarList(List<String> tags) {
        // The head count always comes from earTags, while the grid shows tags. Every caller shown
        // passes earTags itself, so both agree.
        headCountText.setText(earTags.size() + " 头");
        // Each call rebuilds the grid from scratch with a new two-column layout manager and a new
        // adapter. The removal listener captures this tags list, so tapping an item edits the
        // caller's list directly.
        if (tags != null && tags.size() > 0) {
            emptyEarHint.setVisibility(View.GONE);
            earPanel.setVisibility(View.VISIBLE);
            // 设置统计下方数字
            earCountText.setText(buildClearCountSpan(tags.size()));
            // 刷新扫描数据
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            earList.setLayoutManager(layoutManager);
            earAdapter = new UpAdapterEarNum(tags);
            earList.setAdapter(earAdapter);
            // 点击移除耳标号
            earAdapter.setOnItemClickListener((adapter, view, position) -> removeEarItem(tags, adapter, view, position));
        } else {
            emptyEarHint.setVisibility(View.VISIBLE);
            earPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新防疫显示字符串
     *
     * @param medicals 疫苗数组
     */
    private void refreshMedicalList(List<String> medicals) {
        // Mirrors refreshEarList for vaccine names: a new two-column grid and adapter on each
        // call, with a removal listener bound to the passed list. Its only caller passes
        // vaccineNames.
        if (medicals != null && medicals.size() > 0) {
            medicalCountText.setText(buildClearCountSpan(medicals.size()));
            emptyMedicalHint.setVisibility(View.GONE);
            medicalPanel.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            medicalList.setLayoutManager(layoutManager);
            medicalAdapter = new UpAdapterMedical(this, medicals);
            medicalList.setAdapter(medicalAdapter);
            // 点击移除疫苗
            medicalAdapter.setItemClickListener(position -> removeMedicalItem(medicals, position));
        } else {
            emptyMedicalHint.setVisibility(View.VISIBLE);
            medicalPanel.setVisibility(View.GONE);
        }
    }


    // 预填养户信息
    private void fillFarmerInfo() {
        // With no farmer logged in, nothing is filled. Every other line here dereferences the
        // login bean's data.
        if (null == AppConfig.farmerLoginBean) {
            return;
        }
        ownerInput.setText(AppConfig.farmerLoginBean.getData().getName());
        if (!TextUtils.isEmpty(AppConfig.farmerLoginBean.getData().getFarmName())) {
            farmNameInput.setText(AppConfig.farmerLoginBean.getData().getFarmName());
        }
        farmCodeInput.setText(AppConfig.farmerLoginBean.getData().getCode());
        addressInput.setText(AppConfig.farmerLoginBean.getData().getAddress());
        phoneInput.setText(AppConfig.farmerLoginBean.getData().getMobile());
        // longitude and latitude are inherited fields and are shown with the values they hold when
        // this runs.
        coordinateText.setText("经度：" + longitude + " 纬度：" + latitude);
        // 动物数量
        animalCountText.setText("" + AppConfig.farmerLoginBean.getData().getPigNum());
        // 二维码
        Bitmap qrCode = QrCodeUtil.createQrCode(AppConfig.farmerLoginBean.getData().getCode(), 480, 480);
        // The QR image encodes the farm code at 480 by 480 pixels. The prefix set just below
        // starts with 1 to match the default pig selection (breedType 1); with districtsCode
        // "4201" it becomes "14201", and the species handlers later rewrite it as breedType +
        // districtsCode.
        qrImage.setImageBitmap(qrCode);
        // 设置地区编号
        districtsCode = AppConfig.farmerLoginBean.getData().getDistrictsCode();
        // 设置耳标号前缀
        prefixInput.setText(String.format("1%s", districtsCode));
    }

    /**
     * 显示地区面板
     *
     * @param regionName 地区
     */
    private void showRegionPanel(String regionName) {
        // Only toggles the panel's visibility; the region text itself is written in
        // onActivityResult.
        if (!TextUtils.isEmpty(regionName)) {
            regionPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The lookup callback is not assumed to arrive on the UI thread, so the view change is posted
     * there.
     */
    private void onRegionLoaded(String fullname) {
        runOnUiThread(() -> showRegionPanel(fullname));
    }

    /**
     * 点击耳标列表子项
     *
     * @param tags     数据
     * @param adapter  适配器
     * @param view     点击项
     * @param position 位置
     */
    private void removeEarItem(List<String> tags, BaseQuickAdapter adapter, View view, int position) {
        // tags is the list bound in refreshEarList, normally earTags itself, so the removal
        // updates the working set. Removing the last item also clears earTags explicitly, detaches
        // the grid and resets the head count. Otherwise only the two counts are rewritten.
        tags.remove(position);
        if (tags.size() == 0) {
            // 隐藏列表
            emptyEarHint.setVisibility(View.VISIBLE);
            earPanel.setVisibility(View.GONE);
            earList.setAdapter(null);
            earTags.clear();
            headCountText.setText("0头");
        } else {
            earCountText.setText(buildClearCountSpan(tags.size()));
            headCountText.setText(tags.size() + "头");
        }
        earAdapter.notifyDataSetChanged();
    }

    /**
     * 显示耳标标题栏
     */
    private void showVaccineTab(View v) {
        // Highlights the ear-tag tab label and shows tabPanelA; showTabB does the reverse.
        tagTabText.setBackground(getResources().getDrawable(R.drawable.shape_white_rounded_corner));
        vaccineTabText.setBackground(null);
        tabPanelA.setVisibility(View.VISIBLE);
    }

    /**
     * The panel toggled by the two tab labels: visible after tagTabText is tapped, gone after
     * vaccineTabText.
     */
    private LinearLayout tabPanelA;

    /**
     * 申请戴标的选择逻辑
     *
     * @param buttonView 点击按钮
     * @param isChecked  选中状态
     */
    private void onTagOnlyChecked(CompoundButton buttonView, boolean isChecked) {
        // Checking one operation box unchecks the other two, and their listeners then clear their
        // own flags, so at most one of the three mode flags stays true. Tag-only also drops the
        // chosen vaccines, since such a submission sends no Vaccine field. It greys tagOnlyButton,
        // whose click refuses vaccine selection in this mode.
        tagOnlyMode = isChecked;
        // 选中时
        if (isChecked) {
            tagAndVaccineCheck.setChecked(false);
            vaccineCheck.setChecked(false);
            // 按钮点击后变灰色
            tagOnlyButton.setBackgroundResource(R.drawable.btn_horrible_grey);
            // 清除已选择的防疫列表
            if (medicalList != null) {
                medicalList.setAdapter(null);
            }
            medicalPanel.setVisibility(View.GONE);
            if (null != vaccineNames) {
                vaccineNames.clear();
            }
            if (null != vaccineIds) {
                vaccineIds.clear();
            }
            emptyMedicalHint.setVisibility(View.VISIBLE);
        } else {
            tagOnlyButton.setBackgroundColor(getResources().getColor(R.color.hand_book));
        }
    }

    /**
     * 仅免疫的选择逻辑
     *
     * @param buttonView 点击按钮
     * @param isChecked  选中状态
     */
    private void onVaccineChecked(CompoundButton buttonView, boolean isChecked) {
        // Sets the flag and unchecks the other two boxes. Any vaccines already chosen are kept,
        // since this mode submits them.
        vaccineMode = isChecked;
        // 选中时
        if (isChecked) {
            tagAndVaccineCheck.setChecked(false);
            tagOnlyCheck.setChecked(false);
        }
    }

    /**
     * 戴标且免疫的选择逻辑
     *
     * @param buttonView 点击按钮
     * @param isChecked  选中状态
     */
    private void onTagAndVaccineChecked(CompoundButton buttonView, boolean isChecked) {
        // Same pattern as vaccine-only: the chosen vaccines are kept because this mode also sends
        // them.
        tagAndVaccineMode = isChecked;
        // 选中时
        if (isChecked) {
            tagOnlyCheck.setChecked(false);
            vaccineCheck.setChecked(false);
        }
    }

    /**
     * 设置类型输入框的选择逻辑
     *
     * @param buttonView 点击按钮
     * @param isChecked  选中状态
     */
    private void onPigTypeChecked(CompoundButton buttonView, boolean isChecked) {
        // pigSelected is set before the other boxes are unchecked, so their handlers see pig as
        // selected and do not recheck it. If this call unchecks pig while the others are off, pig
        // is rechecked, which re-enters this method with true and sets breedType 1. breedType is
        // an int, so breedType + districtsCode concatenates: 1 and "4201" give "14201".
        pigSelected = isChecked;
        // 选中时
        if (isChecked) {
            breedType = 1;
            // 取消另外两个选项
            cowCheck.setChecked(false);
            sheepCheck.setChecked(false);
            // 动物数量
            animalCountText.setText("" + AppConfig.farmerLoginBean.getData().getPigNum());
        }
        if (!pigSelected && !cowSelected && !sheepSelected) {
            // 都未选中时默认选中猪
            pigSelected = true;
            pigCheck.setChecked(true);
        }
        prefixInput.setText(breedType + districtsCode);
    }

    /**
     * 设置类型输入框的选择逻辑
     *
     * @param buttonView 点击按钮
     * @param isChecked  选中状态
     */
    private void onCowTypeChecked(CompoundButton buttonView, boolean isChecked) {
        // Trace of checking cow while pig is checked. cowSelected and breedType 2 are set first.
        // Then pigCheck.setChecked(false) runs onPigTypeChecked(false), which sees cowSelected and
        // writes prefix "2" + districtsCode. Finally this method writes the same prefix again and
        // shows the cow count.
        cowSelected = isChecked;
        // 选中时
        if (isChecked) {
            breedType = 2;
            // 取消另外两个选项
            pigCheck.setChecked(false);
            sheepCheck.setChecked(false);
            // 动物数量
            animalCountText.setText("" + AppConfig.farmerLoginBean.getData().getCowNum());
        }
        if (!pigSelected && !cowSelected && !sheepSelected) {
            // 都未选中时默认选中猪
            pigSelected = true;
            pigCheck.setChecked(true);
        }
        prefixInput.setText(breedType + districtsCode);
    }

    /**
     * 类型输入框的选择逻辑
     *
     * @param buttonView 点击按钮
     * @param isChecked  选中状态
     */
    private void onSheepTypeChecked(CompoundButton buttonView, boolean isChecked) {
        // Same single-choice pattern with breedType 3 and the sheep count. The digit then
        // reappears as the first character of every built tag, which SaveHistoryTask and the
        // vaccine dialog read back.
        sheepSelected = isChecked;
        if (isChecked) {
            breedType = 3;
            // 取消另外两个选项
            pigCheck.setChecked(false);
            cowCheck.setChecked(false);
            // 动物数量
            animalCountText.setText("" + AppConfig.farmerLoginBean.getData().getSheepNum());
        }
        if (!pigSelected && !cowSelected && !sheepSelected) {
            // 都未选中时默认选中猪
            pigSelected = true;
            pigCheck.setChecked(true);
        }
        prefixInput.setText(breedType + districtsCode);
    }

    /**
     * 隐藏耳标标题栏
     */
    private void showTabB(View v) {
        // Highlights the vaccine tab label and hides tabPanelA.
        vaccineTabText.setBackground(getResources().getDrawable(R.drawable.shape_white_rounded_corner));
        tagTabText.setBackground(null);
        tabPanelA.setVisibility(View.GONE);
    }

    /**
     * 点击防疫子项
     *
     * @param names     列表
     * @param position 位置
     */
    private void removeMedicalItem(List<String> names, int position) {
        // names is vaccineNames, so the removal edits the selection that submit joins into the
        // Vaccine field. vaccineIds is emptied only when the last name goes, which makes the
        // submit check ask for a vaccine again.
        names.remove(position);
        if (names.size() == 0) {
            emptyMedicalHint.setVisibility(View.VISIBLE);
            medicalPanel.setVisibility(View.GONE);
            medicalList.setAdapter(null);
            vaccineIds.clear();
        } else {
            // 设置统计下方数字
            medicalCountText.setText(buildClearCountSpan(names.size()));
        }
        medicalAdapter.notifyDataSetChanged();
    }

    /**
     * Wrapper run inside the executor task started in setupViews.
     */
    private void loadRegion(String regionCode) {
        requestRegion(regionCode);
    }

    /**
     * 完成选中结束后回调
     *
     * @param selection 数据 map类型
     */
    private void onVaccinesSelected(Map<List<String>, List<Integer>> selection) {
        // The dialog's result maps a list of names to a list of ids, and the loop keeps the last
        // entry it visits, so a one-entry map supplies both lists. With an empty map, the previous
        // vaccineNames and vaccineIds stay as they were and are redrawn.
        Set<Map.Entry<List<String>, List<Integer>>> entries = selection.entrySet();
        for (Map.Entry<List<String>, List<Integer>> entry : entries) {
            // 键为疫苗名称，值为疫苗id
            vaccineNames = entry.getKey();
            vaccineIds = entry.getValue();
        }
        refreshMedicalList(vaccineNames);
        if (null != medicalAdapter) {
            medicalAdapter.notifyDataSetChanged();
        }
    }

    private VaccineSelectDialog vaccineDialog;

    /**
     * 启动或停止设备扫描
     */
    private void toggleScan() {
        // scanning is volatile because ScanReaderThread polls it from its own thread; setting it
        // false ends that loop after the current read. If startInventoryTag returns false, no
        // thread starts while scanning stays true, so the next toggle only releases the scanner.
        scanning = !scanning;
        if (scanning) {
            // 启动遍历线程
            if (ScannerManager.getInstance().getScanner().startInventoryTag(0, 0)) {
                new ScanReaderThread().start();
            }

        } else {
            ScannerManager.getInstance().release();
        }
    }

    private void registerScanListener() {
        // The contains check keeps this activity from being added twice, which would deliver each
        // notification twice. startReading is called on every registration.
        if (isXC2910Device()) {
            if (!ReaderManager.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                ReaderManager.getInstance().getReader().onMessageNotificationReceived.add(this);
            }
            ReaderManager.getInstance().startReading();
        }
    }

    private void unregisterScanListener() {
        // Detaches the listener but leaves the reader open; onDestroy also closes it.
        if (isXC2910Device()) {
            if (ReaderManager.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                ReaderManager.getInstance().getReader().onMessageNotificationReceived.remove(this);
            }
        }
    }

    @Override
    protected void initViews() {
        // earTags is created here as a new empty list, and every entry, scan and submit path works
        // on this instance.
        earTags = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // Per onClick's switch: typeSwitchLayout (R.id.more) submits, submitButton
        // (commit_imuninty) adds ear tags, tagOnlyButton (commit_operate) opens vaccine selection,
        // scanLayout opens the camera, and cameraLayout (img_camera2) toggles the hardware reader.
        messageView.setOnClickListener(this);
        // 提交
        typeSwitchLayout.setOnClickListener(this);
        // 摄像头扫描
        scanLayout.setOnClickListener(this);
        medicalPanel.setOnClickListener(this);
        earPanel.setOnClickListener(this);
        // 添加耳标号
        submitButton.setOnClickListener(this);
        // 选择疫苗
        tagOnlyButton.setOnClickListener(this);
        // 读卡扫描
        cameraLayout.setOnClickListener(this);
        // 范围开关
        rangeToggleText.setOnClickListener(this);
        // 监听申请戴标
        tagOnlyCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onTagOnlyChecked(buttonView, isChecked));
        // 仅作免疫
        vaccineCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onVaccineChecked(buttonView, isChecked));
        // 戴标且免疫
        tagAndVaccineCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onTagAndVaccineChecked(buttonView, isChecked));
        // 自动切换单个耳标与多个耳标的输入状态
        endEarInput.addTextChangedListener(new TextWatcher() {
            // Typing an end tag disables and greys the count field, and the watcher below does the
            // reverse, so a range and a count are not both entered. Clearing the text re-enables
            // the other field.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    earCountInput.setEnabled(false);
                    earCountInput.setBackgroundResource(R.drawable.btn_horrible_grey);
                } else if (ViewUtil.getEditTextValue(endEarInput).length() == 0) {
                    earCountInput.setEnabled(true);
                    earCountInput.setBackgroundResource(R.drawable.btn_login_selector);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        earCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    endEarInput.setEnabled(false);
                    endEarInput.setBackgroundResource(R.drawable.btn_horrible_grey);
                } else if (ViewUtil.getEditTextValue(earCountInput).length() == 0) {
                    endEarInput.setEnabled(true);
                    endEarInput.setBackgroundResource(R.drawable.btn_login_selector);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 监听类型输入框变化
        if (null != pigCheck) {
            pigCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onPigTypeChecked(buttonView, isChecked));
        }
        // 牛选择
        if (null != cowCheck) {
            cowCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onCowTypeChecked(buttonView, isChecked));
        }
        // 羊选择
        if (null != sheepCheck) {
            sheepCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onSheepTypeChecked(buttonView, isChecked));
        }
        // 显示或隐藏耳标标题栏
        vaccineTabText.setOnClickListener(this::showTabB);
        tagTabText.setOnClickListener(this::showVaccineTab);
    }

    @Override
    protected void setupViews() {
        // Views are bound first because the later steps in this method write into them: the phone
        // watcher, cached values, the default species and the farmer info.
        setTitle("戴标免疫");
        ImageView backButton = findViewById(R.id.back_home2);
        // 读卡扫描
        cameraLayout = findViewById(R.id.img_camera2);
        prefixInput = findViewById(R.id.et_begin2);
        titleText = findViewById(R.id.time_AandB);
        titleText.setText(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
        // 范围
        rangePanelStart = findViewById(R.id.ear_start);
        rangePanelEnd = findViewById(R.id.end_ear_num);
        rangeToggleText = findViewById(R.id.tv_range);
        endEarInput = findViewById(R.id.id_end_ed);
        earCountInput = findViewById(R.id.id_num_ed);
        // 标题
        setTitle("戴标免疫");
        // 按钮(大的)
        tagOnlyButton = findViewById(R.id.commit_operate);
        ownerInput = findViewById(R.id.id_ed_animals_owner);
        typeSwitchLayout = findViewById(R.id.more);
        earList = findViewById(R.id.ear_recycle_scroll);
        medicalList = findViewById(R.id.medi_recycle_scroll);
        earCountText = findViewById(R.id.tv_ear_clear);
        TextView tex = findViewById(R.id.id_more1);
        scanLayout = findViewById(R.id.rl_scan_AandB);
        medicalCountText = findViewById(R.id.tv_vaccine_clear);
        emptyEarHint = findViewById(R.id.tv_vaccineB_hint);
        emptyMedicalHint = findViewById(R.id.tv_vaccine_hint);
        earPanel = findViewById(R.id.tv_earB);
        medicalPanel = findViewById(R.id.tv_vaccine);
        phoneInput = findViewById(R.id.id_ed_telephone);
        regionText = findViewById(R.id.animals_region);
        startEarInput = findViewById(R.id.id_begin_ed);
        submitButton = findViewById(R.id.commit_imuninty);
        regionPanel = findViewById(R.id.rl_province_B);
        monthAgeInput = findViewById(R.id.id_age_AandB);
        TextView edAndo = findViewById(R.id.id_ed_a);
        tagOnlyCheck = findViewById(R.id.radio_operate);
        vaccineCheck = findViewById(R.id.jianduyixie);
        tagAndVaccineCheck = findViewById(R.id.daibi_im);
        rangeLabelText = findViewById(R.id.daibi_title);
        vaccineTabText = findViewById(R.id.im_tag_b);
        tagTabText = findViewById(R.id.im_tag_a);
        tabPanelA = findViewById(R.id.ll_ear_title);
        farmNameInput = findViewById(R.id.id_ed_animal_name);
        qrImage = findViewById(R.id.img_ewm);
        farmCodeInput = findViewById(R.id.id_ed_farm_number);
        addressInput = findViewById(R.id.id_ed_area);
        coordinateText = findViewById(R.id.coordinate_B);
        headCountText = findViewById(R.id.head_B);
        animalCountText = findViewById(R.id.animals_number);
        // 耳标号格式限制
        addPlateFormatter(startEarInput);
        addPlateFormatter(endEarInput);
        // 添加手机号的监听
        addPhoneInputWatcher(phoneInput, ownerInput);
        // 获得缓存手机号
        String mobile = PreferenceUtil.getString(this, "MOBILE");
        // Cached phone and owner values fill the fields first. fillFarmerInfo at the end
        // overwrites both when a farmer is logged in.
        if (!TextUtils.isEmpty(mobile)) {
            phoneInput.setText(mobile);
        }

        // 畜主
        String owner = PreferenceUtil.getString(this, "OWNER");
        if (!TextUtils.isEmpty(owner)) {
            ownerInput.setText(owner);
        }
        pigCheck = findViewById(R.id.cb_pig);
        cowCheck = findViewById(R.id.cb_cow);
        sheepCheck = findViewById(R.id.cb_sheep);
        // 默认选中状态
        pigCheck.setChecked(true);
        // Pig is the default species, matching breedType's initial 1 and the "1" prefix that
        // fillFarmerInfo writes.
        pigSelected = true;
        // The stored region code is looked up inside a task handed to getSettings().execute, and
        // the name returns through onRegionLoaded.
        String code = PreferenceUtil.getString(this, "REGIONCODE");
        // 界面显示加载省地区
        getSettings().execute(() -> loadRegion(code));

        // The hardware reader toggle is shown only on the two device types that onClick and
        // onKeyDown handle.
        if (isXC2910Device() || isC72Device()) {
            cameraLayout.setVisibility(View.VISIBLE);
        } else {
            cameraLayout.setVisibility(View.GONE);
        }

        fillFarmerInfo();

    }

    /**
     * 设置扫描指定的数据（设置到列表中）
     *
     * @param baseReader 读取器
     * @param message    消息
     */
    @Override
    public void messageNotificationReceivedHandle(BaseReader baseReader, ixrivan.javaapi.core.IMessageNotification message) {
        // The reader library calls this for each notification. Only tag data is handled, and only
        // while ReaderManager reports connected and ready. The tag id is the last 15 hex
        // characters of the EPC: a 24-character EPC yields characters 9 to 23, and an EPC of 15 or
        // fewer characters yields nothing.
        if (ReaderManager.connected && ReaderManager.ready) {
            if (message instanceof RXD_TagData) {

                RXD_TagData tagData = ((RXD_TagData) message);
                String epc = Util.convertByteArrayToHexString(tagData.getReceivedMessage().getEPC());
                String earTag = "";
                if (!TextUtils.isEmpty(epc) && epc.length() > 15) {
                    earTag = epc.substring(epc.length() - 15, epc.length());
                }
                if (!TextUtils.isEmpty(earTag)) {
                    // earTag is reassigned above, so this effectively final copy is what the
                    // posted lambda can capture. The add is posted so that earTags changes only on
                    // the handler's thread, and contains drops tags that are read repeatedly.
                    String ear = earTag;
                    // 去重
                    messageHandler.post(() -> {
                        if (!earTags.contains(ear)) {
                            earTags.add(ear);
                        }
                    });
                }
                // Posted runnables and sent messages share one queue in order, so this refresh
                // runs after the add posted above. It is sent for every tag notification, even
                // when no id was extracted, and it carries earTags itself.
                Message listMessage = new Message();
                listMessage.obj = earTags;
                listMessage.what = 32;
                messageHandler.sendMessage(listMessage);
            }
        }
    }

    /**
     * Empty until fillFarmerInfo reads it from the login data. While empty, the prefix is just the
     * single breed digit.
     */
    private String districtsCode = "";
    /**
     * The pig, cow and sheep handlers set this to 1, 2 or 3. It is sent as Breeds and becomes the
     * first digit of each built tag.
     */
    private int breedType = 1;

    /**
     * 扫描耳标线程
     */
    class ScanReaderThread extends Thread {
        @Override
        public void run() {

            // Polls the reader buffer without pausing until scanning turns false;
            // readTagFromBuffer returns null when nothing is waiting. Element 1 of a read is
            // converted to an EPC and trimmed to its last 15 characters, as in the listener path.
            // Then a sound plays and a 128 message asks the handler to redraw.
            while (scanning) {
                String[] tagData = ScannerManager.getInstance().getScanner().readTagFromBuffer();
                if (tagData != null) {
                    String epc = ScannerManager.getInstance().getScanner().convertUiiToEPC(tagData[1]);

                    String earTag = "";
                    if (!TextUtils.isEmpty(epc) && epc.length() > 15) {
                        earTag = epc.substring(epc.length() - 15, epc.length());
                    }
                    if (!TextUtils.isEmpty(earTag)) {
                        String ear = earTag;
                        // 去重
                        messageHandler.post(() -> {
                            if (!earTags.contains(ear)) {
                                earTags.add(ear);
                            }
                        });
                    }
                    playSound(1);
                    Message message = messageHandler.obtainMessage();
                    message.obj = earTags;
                    message.what = 128;
                    messageHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * 摄像头扫描的Activity返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the capture launched with request code 0 is handled. Its bundle is read only when
        // the result code equals the field requestCode (102), yet any other result code that
        // brings data still redraws the list below.
        if (requestCode == 0 && data != null) {
            Bundle bundle = data.getBundleExtra("bundle");
            if (resultCode == this.requestCode) {
                // scannedTags must be non-empty, because get(0) is read from it before and during
                // the merge.
                homePlace = bundle.getString("home_place");
                ArrayList<String> scannedTags = bundle.getStringArrayList("list");
                // 显示省容器
                regionPanel.setVisibility(View.VISIBLE);
                scannedTags.get(0).substring(0, 1);
                // 设置地区值
                regionText.setText("地区:" + homePlace);
                // 如果耳标集合空，则直接将数据加入即可
                if (earTags != null && earTags.size() == 0) {
                    // An empty working set takes the scanned list as it is, without duplicate
                    // checks.
                    earTags.addAll(scannedTags);
                } else {
                    if (earTags != null && earTags.size() > 0) {
                        // Mixed species are rejected by comparing the first digits of the first
                        // existing tag and the first scanned tag. For example, earTags starting
                        // "1420..." and scanned tags starting "2420..." add nothing, and the early
                        // return skips the redraw.
                        if (earTags.get(0).substring(0, 1).equals(scannedTags.get(0).substring(0, 1))) {
                            for (int i = 0; i < scannedTags.size(); i++) {
                                if (!earTags.contains(scannedTags.get(i))) {
                                    earTags.add(scannedTags.get(i));
                                }
                            }
                        } else {
                            ToastUtil.show(ActivityFarmerImAndWe.this, "请添加相同畜种耳标", ToastUtil.Showstate.WARNING);
                            return;
                        }
                    }
                }
            }
            refreshEarList(earTags);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加耳标号
            case R.id.commit_imuninty:
                addEarNumbers();
                break;
            // 提交
            case R.id.more:
                // Checks run in this order, and the first failure shows a toast and stops: an
                // operation type, a vaccine when the mode includes immunisation, owner name, farm
                // name (only for userType 1), farm code, address, a valid mobile number with
                // spaces removed, and a whole, non-zero month age.
                boolean validInput = tagOnlyMode || vaccineMode || tagAndVaccineMode;
                if (!validInput) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "请选择操作类型", ToastUtil.Showstate.WARNING);
                    return;
                }
                // 防疫选择判断
                if (vaccineMode || tagAndVaccineMode) {
                    ScanLog.log("提交", "提交2");
                    // 如果防疫集合为空,则提示用户选择
                    if (vaccineIds == null || vaccineIds.size() == 0) {
                        ToastUtil.show(ActivityFarmerImAndWe.this, "请选择免疫疫苗", ToastUtil.Showstate.WARNING);
                        return;
                    }
                }
                String name = ownerInput.getText().toString().trim();
                // 判断是否已填写畜主姓名
                if ("".equals(name)) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "请输入畜主姓名", ToastUtil.Showstate.WARNING);
                    return;
                }
                // 养殖场名称
                String farmName = farmNameInput.getText().toString().trim();
                int userType = AppConfig.farmerLoginBean.getData().getUserType();
                if (userType == 1 && TextUtils.isEmpty(farmName)) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "请输入养殖场名称", ToastUtil.Showstate.WARNING);
                    return;
                }

                // 养殖场代码
                String code = farmCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "请输入养殖代码", ToastUtil.Showstate.WARNING);
                    return;
                }
                // 详细地址
                String address = addressInput.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "请输入详细地址", ToastUtil.Showstate.WARNING);
                    return;
                }
                // 手机号
                String phone = phoneInput.getText().toString().trim();
                boolean validPhone = PhoneValidator.isMobile(phone.replace(" ", ""));
                if (!validPhone) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "请输入正确的手机号码", ToastUtil.Showstate.WARNING);
                    return;
                }
                // 动物月龄
                String monthTxt = monthAgeInput.getText().toString().trim();
                if (TextUtils.isEmpty(monthTxt)) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "请输入动物月龄", ToastUtil.Showstate.WARNING);
                    return;
                }
                int monthAge;
                try {
                    monthAge = Integer.parseInt(monthTxt);
                } catch (NumberFormatException e) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "动物月龄须为整数", ToastUtil.Showstate.WARNING);
                    return;
                }
                // Zero counts as missing; negative values pass this check.
                if (monthAge == 0) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "请输入动物月龄", ToastUtil.Showstate.WARNING);
                    return;
                }

                // The checkbox handlers keep at most one mode on, so this chain maps it to a code:
                // tag-only 1, vaccine-only 2, both 3.
                int eventType = 0;
                // 戴标
                if (tagOnlyMode) {
                    eventType = 1;
                } else if (vaccineMode) {
                    eventType = 2;
                } else if (tagAndVaccineMode) {
                    eventType = 3;
                }
                // The user and operator ids, user type and district come from the login bean. The
                // Vaccine field is added only for modes 2 and 3, and earTags is joined into EarIDs
                // as one string.
                Params params = Params.createParams();
                params.add("FarmUserID", AppConfig.farmerLoginBean.getData().getID());
                params.add("Mobile", "" + phone.replace(" ", ""));
                params.add("Name", "" + name);
                params.add("FarmName", "" + farmName);
                params.add("DistrictsID", AppConfig.farmerLoginBean.getData().getDistrictsID());
                params.add("Address", "" + address);
                params.add("UserType", AppConfig.farmerLoginBean.getData().getUserType());
                // 操作人
                params.add("AddUserID", AppConfig.farmerLoginBean.getData().getID());
                // 耳标号的集合
                params.add("EarIDs", "" + ListUtil.join(earTags));
                // 畜种
                params.add("Breeds", breedType);
                // 时间
                params.add("EventDate", DateFormatUtil.withFormat(EnumChioce.DETAIL_FORMAT).getCurrentDate());
                params.add("EventType", eventType);
                // 疫苗
                if (vaccineMode || tagAndVaccineMode) {
                    params.add("Vaccine", ListUtil.join(vaccineNames));
                }
                // 动物月龄
                params.add("MonthAge", monthAge);
                // 经度
                params.add("Long", longitude);
                // 纬度
                params.add("Lati", latitude);
                // A parsed ResultCode of 200 clears the tags and hides the ear grid; the vaccine
                // choice and form fields stay. A null response is ignored. An empty body, an
                // unparsable body or a transport error shows a failure toast, and any other code
                // shows the server's message.
                HttpManager2.getInstance().postAsync(AppConfig.url("https://web.livestock.example:466/Livestock/api/LivesTock/AddDaiBiao"), params, new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean response, int id) {
                        if (response == null) return;
                        String json = response.response;
                        if (!TextUtils.isEmpty(json)) {
                            SubmitBean submitBean = null;
                            try {
                                submitBean = gson.fromJson(json, SubmitBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (submitBean == null) {
                                showToast("提交失败");
                            } else if (submitBean.getResultCode() == 200) {
                                showToast("提交成功");
                                // 再次提交时 清空数据
                                if (null != earTags) {
                                    earTags.clear();
                                }
                                earList.setAdapter(null);
                                earPanel.setVisibility(View.GONE);
                            } else {
                                showToast(submitBean.getMsg());
                            }
                        } else {
                            showToast("提交失败");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        showToast("提交失败");
                    }
                });
                break;
            // 添加范围
            case R.id.tv_range:
                // Shows or hides both range panels together and renames the start label, whose
                // text addEarNumbers also reuses in its empty-input message.
                rangeMode = !rangeMode;
                if (rangeMode) {
                    // 范围开关
                    rangePanelEnd.setVisibility(View.VISIBLE);
                    rangePanelStart.setVisibility(View.VISIBLE);
                    rangeLabelText.setText("起始耳标号:");
                } else {
                    rangePanelEnd.setVisibility(View.GONE);
                    rangePanelStart.setVisibility(View.GONE);
                    rangeLabelText.setText("耳标号:");
                }
                break;
            // 选择疫苗
            case R.id.commit_operate:
                // Vaccine selection needs a mode other than tag-only and at least one tag.
                if (!tagOnlyMode && !vaccineMode && !tagAndVaccineMode) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "请选择操作类型", ToastUtil.Showstate.WARNING);
                    return;
                }
                if (tagOnlyMode) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "戴标操作不用选择疫苗", ToastUtil.Showstate.WARNING);
                    break;
                }
                if (earTags.size() <= 0) {
                    ToastUtil.show(ActivityFarmerImAndWe.this, "请至少添加一个耳标号", ToastUtil.Showstate.WARNING);
                    return;
                }
                // The dialog receives the species digit taken from the first tag only, for example
                // 2 for "2420100000010". The result comes back through onVaccinesSelected.
                vaccineDialog = new VaccineSelectDialog(
                        ActivityFarmerImAndWe.this, Integer.valueOf(earTags.get(0).substring(0, 1)), selection -> onVaccinesSelected(selection));
                if (!vaccineDialog.isShowing()) {
                    vaccineDialog.show();
                }
                break;
            // 摄像头扫描
            case R.id.rl_scan_AandB:

                // Without camera permission, the request is made with code 4, and
                // onRequestPermissionsResult opens the capture screen once it is granted.
                if (ContextCompat.checkSelfPermission(ActivityFarmerImAndWe.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ActivityFarmerImAndWe.this,
                            new String[]{Manifest.permission.CAMERA},
                            4);
                } else {
                    openCapture();
                }

                break;
            // Tapping the ear panel clears the whole working set and detaches its grid.
            case R.id.tv_earB:
                emptyEarHint.setVisibility(View.VISIBLE);
                earPanel.setVisibility(View.GONE);
                earList.setAdapter(null);
                earTags.clear();
                break;
            // Tapping the vaccine panel clears the ids, which the submit check tests, so a vaccine
            // must be chosen again.
            case R.id.tv_vaccine:
                emptyMedicalHint.setVisibility(View.VISIBLE);
                medicalPanel.setVisibility(View.GONE);
                medicalList.setAdapter(null);
                vaccineIds.clear();
                break;
            // The two reader kinds toggle differently. One starts or stops a polling thread
            // through toggleScan; the other registers or removes this activity as a notification
            // listener. Both flip the shared scanning flag.
            case R.id.img_camera2:
                if (isC72Device()) {
                    toggleScan();
                }
                if (isXC2910Device()) {
                    scanning = !scanning;
                    if (scanning) {
                        registerScanListener();
                    } else {
                        unregisterScanListener();
                    }
                }
                break;
            // 查看历史记录
            case R.id.id_history:
                ViewUtil.startActivity(ActivityHistory.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing scanning ends ScanReaderThread's loop. The listener-based reader is detached
        // and then closed.
        super.onDestroy();
        scanning = false;
        if (isXC2910Device()) {
            unregisterScanListener();
            ReaderManager.getInstance().close();
        }
    }

    /**
     * Runs on the AsyncTask worker thread. For each tag it writes one UpHistory row and one
     * HistoryNew row, then clears earTags and vaccineIds and reports through a message with code
     * 8.
     */
    public class SaveHistoryTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Holds the result of the latest UpHistory save only, so the reported value reflects the
         * last tag written.
         */
        private boolean saved;

        @Override
        protected Boolean doInBackground(Void... params) {
            // With no tags it returns false without sending any message, so the panels stay as
            // they are.
            if (earTags == null || earTags.size() <= 0) return false;
            String account = PreferenceUtil.getString(ActivityFarmerImAndWe.this, "ACCOUNT");
            for (int i = 0; i < earTags.size(); i++) {
                UpHistory upHistory = new UpHistory();
                upHistory.setState("成功");
                upHistory.setCode(earTags.get(i));
                // The operation label follows the mode flags in the order vaccine, tag-only, both;
                // with no mode set, no label is stored.
                if (vaccineMode) {
                    upHistory.setOperType("免疫");
                } else if (tagOnlyMode) {
                    upHistory.setOperType("戴标");
                } else if (tagAndVaccineMode) {
                    upHistory.setOperType("戴标且免疫");
                }
                upHistory.setUserName(account);
                upHistory.setAnimal_owner(ViewUtil.getEditTextValue(ownerInput));
                // The species comes from the tag's first digit: 1 is pig, 2 cow, 3 sheep, matching
                // breedType. Any other digit leaves the animal field unset in both rows.
                String speciesDigit = earTags.get(i).substring(0, 1);
                if (speciesDigit.equals("1")) {
                    upHistory.setAnimal("猪");
                }
                if (speciesDigit.equals("2")) {
                    upHistory.setAnimal("牛");
                }
                if (speciesDigit.equals("3")) {
                    upHistory.setAnimal("羊");
                }
                upHistory.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
                saved = upHistory.save();
                // 新表
                HistoryNew historyNew = new HistoryNew();
                historyNew.setAnimalCode(earTags.get(i));
                if (vaccineMode) {
                    historyNew.setOperType("免疫");
                } else if (tagOnlyMode) {
                    historyNew.setOperType("戴标");
                } else if (tagAndVaccineMode) {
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
                historyNew.setAccount(account);
                historyNew.save();

            }

            // The lists are cleared here on the worker thread before the message is sent, so case
            // 8 of the handler only has to reset the views.
            if (earTags != null) {
                earTags.clear();
            }
            if (vaccineIds != null) {
                vaccineIds.clear();
            }
            Message message = new Message();
            message.obj = saved;
            message.what = 8;
            messageHandler.sendMessage(message);
            return saved;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The polling scanner is released each time the activity pauses.
        ScannerManager.getInstance().release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4 is the request code used by the camera click in onClick.
        if (requestCode == 4) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                openCapture();
            } else {
                Toast.makeText(ActivityFarmerImAndWe.this, "您没有开启相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first group of key codes toggles the polling scanner through toggleScan and consumes
        // the event. The second group toggles the listener-based reader when that device is
        // present and still passes the key to the superclass.
        switch (keyCode) {
            case 139:
            case 280:
            case 293:
                toggleScan();
                return true;
            case 300:
            case 2:
                if (isXC2910Device()) {
                    scanning = !scanning;
                    if (scanning) {
                        registerScanListener();
                    } else {
                        unregisterScanListener();
                    }
                }

                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public int getLayoutId() {
        return R.layout.from_imuninty_and_wear;
    }
}
