/*
 * Base Android activity that places each screen's own layout inside a shared frame with a back
 * view, title, icon and message, then calls the subclass setup hooks in a fixed order. During
 * creation it also prepares a loading dialog and two preloaded sounds, asks for location
 * permission and takes a single location fix. On models whose name contains XC2908, once a scan
 * listener has been set, it creates a scanner handler and forwards key and lifecycle events to it.
 * A static stack of live instances lets screens be finished by tag, and the remaining helpers
 * format phone and plate input, fill in owner names, validate numbers and build styled text.
 */
package bar.barcode.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bar.barcode.R;
import bar.barcode.callback.StringCallback;
import bar.barcode.db.AnimalOwnerInfo;
import bar.barcode.nav.RfidScanner;
import bar.barcode.nav.ScanController;
import bar.barcode.nav.ScanListener;
import bar.barcode.nav.ScanMarker;
import bar.barcode.ui.dialog.ActionDialog;
import bar.barcode.ui.dialog.BaseDialog;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ThreadPoolHolder;
import bar.barcode.util.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tbruyelle.rxpermissions.RxPermissions;

import lib.widget.dialog.loading.LoadingDialog;

import org.litepal.LitePal;

/**
 * Subclasses supply getLayoutId and override whichever empty hooks they need; the lifecycle
 * overrides here keep the stack, sounds, location client and scanner handler in step, so overrides
 * must still call super.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ImageView iconView;
    public TextView messageView;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public static LoadingDialog loadingDialog;
    private ImageView backButton;
    private LinearLayout contentLayout;
    /**
     * Static across all instances: it holds every created BaseActivity that has not been destroyed
     * or finished through finishActivitiesByName, in creation order.
     */
    private static Stack<BaseActivity> activityStack;
    private TextView titleView;
    private ScanMarker deviceConfig;
    protected Gson gson;
    /**
     * Longitude and latitude stay 0 until a location callback arrives with error code 0, and keep
     * the last good fix after that.
     */
    protected double longitude = 0;
    protected double latitude = 0;
    /**
     * Static, so a listener set by one screen stays in effect for screens created later and
     * decides whether they get a scanner handler.
     */
    protected static ScanListener scanConfig;
    private float volume;
    private AudioManager audioManager;
    private SoundPool soundPool;
    /**
     * Maps the keys used by playSound (1 for the alarm sound, 2 for the beep) to the sample ids
     * SoundPool returned when loading.
     */
    HashMap<Integer, Integer> soundIds = new HashMap<>();

    /**
     * Stays null unless onCreate creates it, so every forwarding call below checks for null first.
     */
    protected ScanController deviceHandler;
    public abstract int getLayoutId();

    public ThreadPoolHolder.BoundedThreadPool getSettings() {
        return ThreadPoolHolder.getPool();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    // The screens of the later version override these hooks instead; onCreate calls them in turn.
    protected void initTitle() {
    }

    protected void initToolbar() {
    }

    protected void bindViews() {
    }

    protected void setupViews() {
    }

    protected void initTabs() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /**
     * Called for every location callback, including those with a non-zero error code, and called
     * with null when permission is denied, so overrides must handle both cases.
     */
    protected void onLocationReceived(AMapLocation location) {

    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setText(message);
        }
    }

    public void hideClearButton() {
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
    }

    public void hideIcon() {
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setIconResource(int icon) {
        if (iconView != null) {
            iconView.setImageDrawable(getResources().getDrawable(icon));
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void navigateTo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.push(this);
        // The private bindViews(View) runs on the container before the screen layout is added, so
        // the back, title, icon and message views must already be under R.id.container; if the
        // back view is missing, setOnClickListener throws.
        if (contentLayout == null) {
            contentLayout = findViewById(R.id.container);
        }
        bindViews(contentLayout);
        try {
            // Inflating with a null parent drops the root's layout params, so MATCH_PARENT params
            // are supplied when adding it. An inflation failure is only logged, and the activity
            // carries on with an empty container.
            View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            contentLayout.addView(view, params);
        } catch (Exception e) {
            Log.e("Base", " add view error :" + e);
        }
        // Hooks run before gson, sounds and location are set up, so a hook that reads gson sees
        // null, and loadingDialog may still belong to the previous screen.
        initTitle();
        initToolbar();
        bindViews();
        setupViews();
        initTabs();
        initView();
        initViews();
        initListener();
        initListeners();
        initData();
        gson = new Gson();
        // loadingDialog is static and is replaced each time an activity is created or resumed, so
        // it belongs to the most recently resumed one.
        loadingDialog = new LoadingDialog(this, R.raw.loading);
        initSounds(this);
        requestLocationPermission();
        // deviceConfig is never assigned here, so in practice the handler depends on the static
        // scanConfig and on the model check.
        if ((scanConfig != null || deviceConfig != null) && isXC2908Device()) {
            deviceHandler = RfidScanner.getInstance();
        }
        if(deviceHandler != null) {
            deviceHandler.init(this);
        }
    }

    /**
     * Creates a pool that plays at most 10 streams at once on the music stream; both samples load
     * asynchronously, so a play call made before loading finishes may be silent.
     */
    private void initSounds(Context context) {
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundIds.put(1, soundPool.load(context, R.raw.alarm, 1));
        soundIds.put(2, soundPool.load(context, R.raw.beep, 1));
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Plays at the music stream's current level as a fraction of its maximum; for example, level 6
     * of maximum 15 gives 0.4 for both channels.
     */
    public void playSound(int soundKey) {
        float audioMaxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = volume / audioMaxVolumn;
        try {
            // A key not in soundIds yields null, and unboxing it throws a NullPointerException,
            // which is caught and printed, so nothing plays.
            soundPool.play(soundIds.get(soundKey), volume, volume, 1, 0, 1f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removing this instance from the stack here keeps finishActivitiesByName from reaching
     * destroyed screens; removing one already taken out is harmless.
     */
    @Override
    protected void onDestroy() {
        if (activityStack != null) {
            activityStack.remove(this);
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
        if(deviceHandler != null) {
            deviceHandler.onDestroy();
        }
    }

    /**
     * Matching is by substring of Build.MODEL, so a model containing XC2901 also satisfies
     * isC72Device.
     */
    public boolean isXC2901Device() {
        String deviceModel = Build.MODEL;
        ScanLog.log("手持机型号model:", deviceModel);
        if (deviceModel.contains("XC2901")) {
            return true;
        }
        return false;
    }

    public boolean isXC2908Device() {
        String deviceModel = Build.MODEL;
        ScanLog.log("手持机型号model:", deviceModel);
        if (deviceModel.contains("XC2908")) {
            return true;
        }
        return false;
    }

    public boolean isXC2910Device() {
        String deviceModel = Build.MODEL;
        ScanLog.log("手持机型号model:", deviceModel);
        if (deviceModel.contains("XC2910") || deviceModel.contains("XC2903") || deviceModel.contains("XC2910-A") || deviceModel.contains("XC2901-A")) {
            return true;
        }
        return false;
    }

    public boolean isC72Device() {
        String deviceModel = Build.MODEL;
        ScanLog.log("手持机型号model:", deviceModel);
        if (deviceModel.contains("c72") || deviceModel.contains("C72") || deviceModel.contains("XC2901-B") || deviceModel.contains("XC2901")) {
            return true;
        }
        return false;
    }

    /**
     * The handler only observes the key; the return value always comes from super, so the key is
     * never consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(deviceHandler != null) {
            deviceHandler.onKeyDown(keyCode,event,scanConfig);
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(deviceHandler != null) {
            deviceHandler.onKeyUp(keyCode,event,scanConfig);
        }
        return super.onKeyUp(keyCode,event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(deviceHandler != null) {
            deviceHandler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingDialog = new LoadingDialog(this, R.raw.loading);
        if(deviceHandler != null) {
            deviceHandler.onResume();
        }
    }

    /**
     * Writes the static field, so the most recent caller's listener is the one every instance
     * passes to the handler.
     */
    protected void setScanConfig(ScanListener scanListener) {
        this.scanConfig = scanListener;
    }
    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // RxPermissions emits a single granted flag that is true only if both location permissions
        // are granted; startLocation handles either outcome.
        RxPermissions permission = new RxPermissions(BaseActivity.this);
        permission.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> startLocation(granted));
    }

    /**
     * 开始定位
     *
     * @param granted 定位权限
     */
    private void startLocation(Boolean granted) {
        // The client is set for one high-accuracy fix that prefers the latest result, so at most
        // one location is delivered per onCreate.
        if (granted) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次
            locationOption.setOnceLocation(true);//单次
            locationOption.setOnceLocationLatest(true);
            if (locationClient != null) {
                locationClient.setLocationOption(locationOption);
                locationClient.stopLocation();
                locationClient.startLocation();
            }
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (null != location) {
                        // Coordinates are stored only on error code 0, but onLocationReceived gets
                        // the location either way.
                        if (location.getErrorCode() == 0) {
                            longitude = location.getLongitude();
                            latitude = location.getLatitude();
                        }
                        onLocationReceived(location);
                    }
                }
            });
        } else {
            //没有权限，直接回调空
            onLocationReceived(null);
        }
    }

    /**
     * Also wires the back view so that a tap finishes this activity.
     */
    private void bindViews(View view) {
        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener(v -> onBackClick(v));
        titleView = view.findViewById(R.id.tv_title);
        iconView = view.findViewById(R.id.icon);
        messageView = view.findViewById(R.id.message);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The ListPopupCallback carries the items, callback and dialog; the dialog calls its onAction
     * to fill the list, and a tapped row goes to the callback and closes the dialog.
     */
    public void showOwnerPicker(View anchor, List<String> items, StringCallback callback) {
        final ListPopupCallback popup = new ListPopupCallback(this, items, callback,
                ActionDialog.create());
        popup.dialog.setLayout(BaseActivity.this, R.layout.action_dialog_layout);
        popup.dialog.setTitleRes(R.string.agent_choose_animal_owner);
        popup.dialog.setListener(popup);
        popup.dialog.setCancelable(true);
        popup.dialog.setCanceledOnTouchOutside(true);
        popup.dialog.setDimAmount(0.4f);

        popup.dialog.show();
        popup.dialog.showAt(
                anchor,
                BaseDialog.BELOW,
                0,
                0,
                (anchor.getHeight() - anchor.getHeight()) / 2);
    }

    /**
     * Accepts any of three forms: over 9 chars, a landline like 021-12345678 (0, two or three
     * digits 1 to 9, dash, 5 to 10 digits); up to 9 chars, 6 to 9 digits not starting with 0, like
     * 88123456; or an 11-digit mobile number with a listed prefix, like 13812345678. Empty or null
     * input returns false.
     */
    public boolean isValidPhone(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        Pattern pattern1 = Pattern.compile("^[0][1-9]{2,3}-[0-9]{5,10}$");
        Pattern pattern2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");
        boolean isMatched;
        if (mobiles.length() > 9) {
            Matcher matcher1 = pattern1.matcher(mobiles);
            isMatched = matcher1.matches();
        } else {
            Matcher matcher2 = pattern2.matcher(mobiles);
            isMatched = matcher2.matches();
        }
        boolean matches = mobiles.matches("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(19[0-9])|(16[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
        return matches || isMatched;
    }

    /**
     * Formats the phone field as 3-4-4 digit groups. When the stripped text has 11 digits, it
     * either warns about an invalid number or fills the owner field from the first stored owner
     * with that phone.
     */
    public void addPhoneInputWatcher(EditText editPhone, final EditText editOwner) {
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s == null || s.length() == 0) return;
                // 按 3-4-4 分组插入空格
                StringBuilder sb = new StringBuilder();
                // Spaces are kept only at original index 3 or 8; any other character is appended,
                // and when the builder reaches length 4 or 9 without a trailing space, a space
                // goes before the last char. For example, typing "1381" gives "138 1".
                for(int i=0;i<s.length();i++) {
                    if(i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length()-1) != ' ') {
                            sb.insert(sb.length()-1, ' ');
                        }
                    }
                }
                // setText calls this watcher again, but the rebuilt text then equals the input, so
                // the nested pass sets nothing and the recursion stops.
                if(!sb.toString().equals(s.toString())) {
                    // Moves the cursor past an inserted space. Typing the fourth digit of "1381"
                    // has start 3 and before 0; sb has a space at 3, so the index goes from 4 to
                    // 5, the end of "138 1". Deleting moves it back instead.
                    int index = start + 1;
                    if(sb.length() > start && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    editPhone.setText(sb.toString());
                    if(index <= editPhone.length()) {
                        editPhone.setSelection(index);
                    }
                }
                if (stripPhoneNumber(s.toString()).length() == 11) {
                    if (!isValidPhone(stripPhoneNumber(s.toString()))) {
                        ToastUtil.show(BaseActivity.this, "请输入正确的手机号码", ToastUtil.Showstate.WARNING);
                        return;
                    }
                    // The query is asynchronous; the owner field changes only if a match exists,
                    // and an earlier name is left in place otherwise.
                    LitePal.where("phone = ?", stripPhoneNumber(s.toString()))
                            .findAsync(AnimalOwnerInfo.class)
                            .listen(animalOwnerInfoList -> {
                                if (animalOwnerInfoList != null && animalOwnerInfoList.size() > 0) {
                                    AnimalOwnerInfo owner = animalOwnerInfoList.get(0);
                                    editOwner.setText(owner.getName());
                                }
                            });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Renders "label:" followed by two non-breaking spaces and the value, all in black; for
     * example ("Weight", "12") shows "Weight:  12".
     */
    public Spanned buildLabelValueSpan(String labelPrefix, String label) {
        return Html.fromHtml("<font color='#000000'  size='5'>" + labelPrefix + "</font>:&nbsp;&nbsp<font color='#000000'>" + label + "</font>");
    }

    public Spanned buildLabelCountSpan(String labelPrefix, int count) {
        return Html.fromHtml("<font color='#000000'  size='5'>" + labelPrefix + "</font>:&nbsp;&nbsp<font color='#000000'>" + String.valueOf(count) + "</font>");
    }

    /**
     * Shows 清除( n ) with the parentheses in one colour and the count in another, separated by
     * non-breaking spaces.
     */
    public Spanned buildClearCountSpan(int count) {
        return Html.fromHtml("<font color='#738ffe'  size='5'>清除(</font>&nbsp<font color='#a7002b'>" + String.valueOf(count) + "&nbsp</font><font color='#738ffe'  size='5'>)</font>");
    }

    /**
     * Same grouping and cursor logic as the phone watcher, but spaces fall at index 3 and 7, so
     * "ABC123X" becomes "ABC 123 X"; no lookup follows.
     */
    public void addPlateFormatter(EditText editPlate) {
        editPlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s == null || s.length() == 0) return;
                // 按 3-3 分组插入空格
                StringBuilder sb = new StringBuilder();
                for(int i=0;i<s.length();i++) {
                    if(i != 3 && i != 7 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if((sb.length() == 4 || sb.length() == 8) && sb.charAt(sb.length()-1) != ' ') {
                            sb.insert(sb.length()-1, ' ');
                        }
                    }
                }
                if(!sb.toString().equals(s.toString())) {
                    int index = start + 1;
                    if(sb.length() > start && sb.charAt(start) == ' ' ) {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    editPlate.setText(sb.toString());
                    if(index <= editPlate.length()) {
                        editPlate.setSelection(index);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Removes each "+86" and every non-digit, so "+86 138 1234 5678" becomes "13812345678".
     */
    public String stripPhoneNumber(String phoneNumber) {
        String regEx="(\\+86)|[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(phoneNumber);
        return m.replaceAll("");
    }

    /**
     * The stack is created in onCreate, so this assumes at least one BaseActivity has been
     * created. Every screen that does not override getActivityTag matches "main", including the
     * caller.
     */
    public void finishActivitiesByName(String activityTag) {
        if (activityStack.empty()) {
            return;
        }
        // Matches are collected first and removed afterwards, because removing from the Stack
        // while the for-each loop iterates it would throw ConcurrentModificationException.
        Stack deleteStack = new Stack();
        for (BaseActivity activity:activityStack) {
            if (activity != null && activity.getActivityTag().equals(activityTag)) {
                deleteStack.push(activity);
            }
        }
        for (Object entry:deleteStack) {
            BaseActivity activity = (BaseActivity) entry;
            activityStack.remove(activity);
            activity.finish();
        }
    }

    protected String getActivityTag() {
        return "main";
    }

    /**
     * Builds a new SimpleDateFormat on each call because that class is not thread-safe; it uses
     * the default time zone and gives zero-padded year-month-day joined by dashes.
     */
    protected String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
