/*
 * Runs a two-step user sign-up screen. A phone number is checked, a verification code is fetched
 * over HTTP and compared locally, and only then is the registration form shown. initTitle binds
 * the views, initData wires their listeners, and initViews loads province, city and county lists
 * into three nested lists that the address picker and messageHandler share. Picker choices are
 * saved as three indices in preferences, and messageHandler reads them back to build the shown
 * address and the province, city and county fields. The register button checks the form in a fixed
 * order and gathers the values into a Params object.
 */
package bar.barcode.ui;

import bar.barcode.config.AppConfig;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.callback.HttpCallback;
import bar.barcode.entry.AddressDataBean;
import bar.barcode.entry.HttpBean;
import bar.barcode.entry.JsonBean;
import bar.barcode.entry.Params;
import bar.barcode.entry.farmer.SmsInfo;
import bar.barcode.http.HttpManager2;
import bar.barcode.util.AddressDataManager;
import bar.barcode.util.IdCardUtils;
import bar.barcode.util.PhoneValidator;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.view.SmsCountDownTimer;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class ActivityUserRegist extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the visible-password state is shared by every instance of this screen and
     * outlives a single activity.
     */
    private static boolean passwordVisible = false;
    private static boolean confirmPasswordVisible = false;

    /**
     * These hold the three parallel levels of the address tree. options1Items holds provinces,
     * options2Items.get(i) holds the city names of province i, and options3Items.get(i).get(j)
     * holds the county names of city j in province i. Every index used against them comes from the
     * picker or from saved preferences.
     */
    private List<JsonBean> options1Items = new ArrayList<JsonBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    //验证码
    private String expectedVerifyCode;
    //sessionId
    private String sessionId;

    /**
     * Last parsed SMS response. As a field, it is replaced only when a new response parses without
     * an exception.
     */
    private SmsInfo smsInfo;
    //手机号
    private String phone;

    private TextView addressView;
    private OptionsPickerView addressPicker;
    private Button nextButton;
    private Button registerButton;

    private LinearLayout verifyLayout;
    private LinearLayout registerLayout;
    //获取验证码按钮
    private TextView getCodeButton;
    //手机号
    private EditText phoneInput;
    //验证码
    private EditText verifyCodeInput;

    //姓名
    private EditText usernameInput;
    // 密码
    private EditText passwordInput;
    //验证密码
    private EditText confirmPasswordInput;
    //身份证号
    private EditText idCardInput;
    //密码明文命名
    private ImageView passwordToggle;
    //验证密码明文命名
    private ImageView confirmPasswordToggle;

    private RadioGroup userTypeGroup;
    private RadioButton personalRadio;
    private RadioButton farmerRadio;

    private ImageView clearCityButton;
    private LinearLayout farmLayout;


    private EditText farmNameInput;
    private AutoCompleteTextView cityInput;
    private EditText detailAddressInput;

    private EditText pigNumInput;
    private EditText cowNumInput;
    private EditText sheepNumInput;

    /**
     * Filled by messageHandler from the saved picker indices and added to the registration params.
     * A level with no entries gives an empty string.
     */
    private String province;
    private String city;
    private String county;

    /**
     * Built in initTitle with the get-code button, so it exists before onGetCodeClick can start
     * it.
     */
    private SmsCountDownTimer smsTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_regist;
    }

    @Override
    protected void initViews() {
        // getInstance is called with this screen's context before getAddressData is read. When the
        // data is null, no lists are filled, no picker is built and no address text is set.
        AddressDataManager.getInstance(this);
        if (AddressDataManager.getAddressData() != null) {
            AddressDataManager.getInstance(this);
            AddressDataBean addressData = AddressDataManager.getAddressData();
            options1Items.addAll(addressData.getOptions1Items());
            options2Items.addAll(addressData.getOptions2Items());
            options3Items.addAll(addressData.getOptions3Items());
            // Joins the first province, its first city and that city's first county with spaces.
            // The string only travels as msg.obj, and it needs index 0 to exist at every level.
            String defaultAddress = options1Items.get(0).getName() + " " + options2Items.get(0).get(0) + " " + options3Items.get(0).get(0).get(0);
            Message message = Message.obtain();
            // The picker is built only after the three lists are filled, because setPicker
            // receives those same lists.
            initAddressPicker();
            message.obj = defaultAddress;
            message.what = 1;
            // A delay of 0 still queues the message, so the handler fills addressView on a later
            // pass of the main looper, after initViews returns. With no saved indices, the
            // handler's defaults of 0 pick the same first entries.
            messageHandler.sendMessageDelayed(message, 0);
        }

    }

    @Override
    protected void initData() {
        // Uses views bound in initTitle, so initTitle must have run first or these fields are
        // still null.
        nextButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        confirmPasswordToggle.setOnClickListener(this);

        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone field is copied on every edit, so the code request and the
                // registration use whatever the box holds at that moment. The get-code button
                // stays enabled only while PhoneValidator.isMobile accepts the text.
                phone = s.toString();
                if (PhoneValidator.isMobile(phone)) {
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setEnabled(false);
                }

            }
        });
        // Method references send the get-code, user-type and clear-city events to private handlers
        // instead of the shared onClick switch.
        getCodeButton.setOnClickListener(this::onGetCodeClick);

        idCardInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        userTypeGroup.setOnCheckedChangeListener(this::onUserTypeChanged);

        clearCityButton.setOnClickListener(this::onClearCityClick);

    }

    @Override
    protected void initTitle() {
        setTitle("用户注册");
        hideIcon();

        // All widgets are looked up here rather than in initViews. The address click listener is
        // attached here as well, so a tap works from now on, though the picker may still be null.
        addressView = findViewById(R.id.exam_border_user_ic_idcard);

        nextButton = findViewById(R.id.exam_borde_user_locaiton_button);
        verifyLayout = findViewById(R.id.exam_border_user_account_layout);
        registerLayout = findViewById(R.id.exam_border_user_register_layout);
        getCodeButton = findViewById(R.id.exam_get_code);
        phoneInput = findViewById(R.id.exam_border_user_account_phone);
        verifyCodeInput = findViewById(R.id.exam_border_user_account_code);

        registerButton = findViewById(R.id.exam_borde_user_register_button);
        usernameInput = findViewById(R.id.exam_border_user_ic_username);
        idCardInput = findViewById(R.id.exam_border_user_ic_code_first);
        passwordInput = findViewById(R.id.exam_border_user_ic_code_end);
        confirmPasswordInput = findViewById(R.id.exam_border_user_ic_code_end_2);

        passwordToggle = findViewById(R.id.icon_toggle);
        confirmPasswordToggle = findViewById(R.id.icon_toggle_2);
        userTypeGroup = findViewById(R.id.exam_user_type);
        personalRadio = findViewById(R.id.exam_user_type_personal);
        farmerRadio = findViewById(R.id.exam_user_type_farmer);
        clearCityButton = findViewById(R.id.exam_user_type_farmer_location_clear);
        farmLayout = findViewById(R.id.exam_user_farm_layout);
        farmNameInput = findViewById(R.id.exam_user_farm_name);
        detailAddressInput = findViewById(R.id.exam_border_user_ic_address_detail);
        addressView.setOnClickListener(this::onAddressClick);

        pigNumInput = findViewById(R.id.exam_border_user_ic_address_code_pig_num);
        cowNumInput = findViewById(R.id.exam_border_user_ic_address_code_cow_num);
        sheepNumInput = findViewById(R.id.exam_border_user_ic_address_code_sheep_num);

        // The timer gets 60000 and 1000 together with the get-code button, and requestVerifyCode
        // starts it.
        smsTimer = new SmsCountDownTimer(60000, 1000, getCodeButton);

    }

    @Override
    public void onClick(View view) {
        // One listener serves four views by id: the next-step button, the register button and the
        // two password eye icons.
        switch (view.getId()) {
            case R.id.exam_borde_user_locaiton_button:
                // The typed code is trimmed, then checked in order for empty input, no code
                // received, no session received, and mismatch. Each failure shows its own toast
                // and stays on the first step. For example, typing " 1234 " when the server sent
                // "1234" passes, while "12345" shows the mismatch toast.
                String verifyCode = verifyCodeInput.getText().toString().trim();

                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(expectedVerifyCode)) {
                    showToast("请先获取验证码");
                } else if (TextUtils.isEmpty(sessionId)) {
                    showToast("请先获取验证码!");
                } else if (!verifyCode.equals(expectedVerifyCode)) {
                    showToast("验证码错误，请填写正确的验证码");
                } else {
                    // Swapping the two blocks is the only way into the registration form, and it
                    // happens only after an exact code match.
                    verifyLayout.setVisibility(View.GONE);
                    registerLayout.setVisibility(View.VISIBLE);

                }

                break;
            case R.id.exam_borde_user_register_button:

                String name = usernameInput.getText().toString().trim();
                String farmName = farmNameInput.getText().toString().trim();
                String idCard = idCardInput.getText().toString().trim();
                String newPass = passwordInput.getText().toString().trim();
                String confirmPass = confirmPasswordInput.getText().toString().trim();
                String address = detailAddressInput.getText().toString().trim();

                String pigNum = pigNumInput.getText().toString().trim();
                String cowNum = cowNumInput.getText().toString().trim();
                String sheepNum = sheepNumInput.getText().toString().trim();


                // The else-if chain stops at the first failing check, so each tap shows one toast.
                // The order is name, ID card presence and format, detail address, the three herd
                // counts, password, confirmation, then equality.
                if (TextUtils.isEmpty(name)) {
                    showToast("用户名不能为空");
                } else if (TextUtils.isEmpty(idCard)) {
                    showToast("请填写正确的身份证号码");
                } else if (!IdCardUtils.isValidIdCard(idCard)) {
                    showToast("请填写正确的身份证号码");
                } else if (TextUtils.isEmpty(address)) {
                    showToast("请输入详细地址");
                } else if (TextUtils.isEmpty(pigNum)) {
                    showToast("请输入猪存栏数");
                } else if (TextUtils.isEmpty(cowNum)) {
                    showToast("请输入牛存栏数");
                } else if (TextUtils.isEmpty(sheepNum)) {
                    showToast("请输入羊存栏数");
                } else if (TextUtils.isEmpty(newPass)) {
                    showToast("请输入密码");
                } else if (TextUtils.isEmpty(confirmPass)) {
                    showToast("请确认密码");
                } else if (!confirmPass.equals(newPass)) {
                    showToast("两次密码输入不一致");
                } else {
                    // Counts are parsed only after every field passes. Text such as "12a", or a
                    // number beyond the int range, throws NumberFormatException and aborts, while
                    // "-3" parses.
                    int pigCount, cowCount, sheepCount;
                    try {
                        pigCount = Integer.parseInt(pigNum);
                        cowCount = Integer.parseInt(cowNum);
                        sheepCount = Integer.parseInt(sheepNum);
                    } catch (NumberFormatException e) {
                        showToast("存栏数须为整数");
                        return;
                    }
                    // Values go into Params under the server's field names. The password taken is
                    // the confirmation, which equals the first entry by this point.
                    Params params = Params.createParams();
                    params.add("Mobile", phone + "");
                    params.add("Name", name + "");
                    params.add("Password", confirmPass + "");
                    params.add("Address", address + "");
                    params.add("DistrictsID", districtId);
                    params.add("IdCard", idCard + "");
                    params.add("Long", idCard);
                    params.add("Lati", idCard);
                    params.add("PigNum", pigCount);
                    params.add("CowNum", cowCount);
                    params.add("SheepNum", sheepCount);
                    params.add("Long", longitude);
                    params.add("Lati", latitude);
                    params.add("Province", province);
                    params.add("City", city);
                    params.add("County", county);

                    // User type 0 marks a personal account and 1 a farmer. The farm name is
                    // required only for farmers, and that check runs after the other params are
                    // added. If neither radio is checked, no UserType is added.
                    if (personalRadio.isChecked()) {
                        params.add("UserType", 0);
                    } else if (farmerRadio.isChecked()) {
                        if (TextUtils.isEmpty(farmName)) {
                            showToast("请输入牧场名称");
                            return;
                        }
                        params.add("FarmName", farmName + "");
                        params.add("UserType", 1);

                    }

                }

                break;
            case R.id.icon_toggle:
                // Each tap flips the flag and sets the icon's selected state to match. It then
                // swaps the transformation: PasswordTransformationMethod masks the characters, and
                // HideReturnsTransformationMethod shows them as plain text.
                passwordVisible = !passwordVisible;
                passwordToggle.setSelected(passwordVisible);
                if (!passwordVisible) {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.icon_toggle_2:
                // Same toggle for the confirmation field, with its own flag so the two fields
                // switch independently.
                confirmPasswordVisible = !confirmPasswordVisible;
                confirmPasswordToggle.setSelected(confirmPasswordVisible);
                if (!confirmPasswordVisible) {
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    private void onUserTypeChanged(RadioGroup group, int checkedId) {
        // Only the two known radio ids change the farm block, and any other id leaves its
        // visibility as it was.
        switch (checkedId) {
            case R.id.exam_user_type_personal:
                farmLayout.setVisibility(View.GONE);
                break;
            case R.id.exam_user_type_farmer:
                farmLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onClearCityClick(View view) {
        cityInput.setText("");
    }

    private void onAddressClick(View view) {
        // initViews builds the picker only when the address data could be read.
        if (addressPicker != null) {
            showAddressPicker();
        }
    }

    private void showAddressPicker() {
        // Reopens the picker at the last saved indices, or 0 where none were saved. For example, a
        // prior pick of (2, 0, 1) opens on the third province, its first city and that city's
        // second county.
        int options1 = PreferenceUtil.getInt(this, "addressoptions1", 0);
        int options2 = PreferenceUtil.getInt(this, "addressoptions2", 0);
        int options3 = PreferenceUtil.getInt(this, "addressoptions3", 0);
        addressPicker.setSelectOptions(options1, options2, options3);
        addressPicker.show();
    }


    private void requestVerifyCode() {
        // The button is disabled and the timer started before the request goes out, so further
        // taps can't send another request unless the phone text changes and re-enables the button.
        getCodeButton.setEnabled(false);
        smsTimer.start();
        Params params = Params.createParams();
        params.add("phone", "" + phone);
        HttpManager2.getInstance().getAsync(AppConfig.url("http://203.0.113.10:8080/user/getSmsInfo"), params, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean, int flag) {

                // A null bean or an empty body is ignored, which leaves any earlier code and
                // session in place. A parse error is only printed.
                if (httpBean == null) {
                    return;
                }
                String response = httpBean.response;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        smsInfo = gson.fromJson(response, SmsInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (smsInfo != null && smsInfo.getCode() != null) {
                        // Only code "200" stores the expected code and session id that the
                        // next-step check needs. Other codes and onError change nothing, so
                        // next-step keeps asking the user to get a code first until a successful
                        // reply arrives.
                        if (smsInfo.getCode().equals("200")) {
                            expectedVerifyCode = smsInfo.getData().getVericode();
                            sessionId = smsInfo.getData().getSessionid();
                        }
                    }

                }

            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Builds the three-level picker once. The selection callback saves the indices to preferences
     * before posting message 1.
     */
    private void initAddressPicker() {//条件选择器

        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address = (options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "")
                        + (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "")
                        + (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2)
                                .get(options3) : "");

                // Indices are saved before the message is sent, because the handler rebuilds the
                // address from preferences. The joined string built above only travels as msg.obj.
                PreferenceUtil.putInt(ActivityUserRegist.this, "addressoptions1", options1);
                PreferenceUtil.putInt(ActivityUserRegist.this, "addressoptions2", options2);
                PreferenceUtil.putInt(ActivityUserRegist.this, "addressoptions3", options3);

                Message message = Message.obtain();
                message.obj = address;
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        });
        pickerBuilder.setTitleText("城市选择");
        pickerBuilder.setDividerColor(Color.BLACK);
        pickerBuilder.setTextColorCenter(Color.BLACK);
        pickerBuilder.setContentTextSize(20);
        // build comes after all builder settings, and setPicker then links the three shared lists.
        addressPicker = pickerBuilder.build();

        addressPicker.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * 根据保存的选中位置更新地址显示
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled. The saved indices, defaulting to 0, pick names from the
            // three lists. The shown address joins them without separators, so "A" + "B" + "C"
            // gives "ABC", and the same parts become province, city and county. A level with no
            // entries gives an empty string.
            if (msg.what == 1) {
                int options1 = PreferenceUtil.getInt(ActivityUserRegist.this, "addressoptions1", 0);
                int options2 = PreferenceUtil.getInt(ActivityUserRegist.this, "addressoptions2", 0);
                int options3 = PreferenceUtil.getInt(ActivityUserRegist.this, "addressoptions3", 0);
                String provinceText = "";
                String cityText = "";
                String countyText = "";
                if (options1Items.size() > 0) {
                    provinceText = options1Items.get(options1).getPickerViewText();
                }
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    cityText = options2Items.get(options1).get(options2);
                }
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    countyText = options3Items.get(options1).get(options2).get(options3);
                }
                String address = provinceText + cityText + countyText;

                province = provinceText;
                city = cityText;
                county = countyText;

                String city = (String) msg.obj;
                addressView.setText(address);
            }
        }
    };

    /**
     * Added as DistrictsID. Nothing in this class assigns it, so it is always 0 from here.
     */
    private int districtId = 0;


    private void onGetCodeClick(View view) {
        requestVerifyCode();
    }
}
