/*
 * Abstract base for the app's fragments. onCreate builds a loading dialog and a SoundPool with two
 * clips, onCreateView inflates the subclass layout and runs the subclass hooks initData, initViews
 * and setListeners in that order, and onDestroy releases the sound pool. Subclasses can also call
 * helpers on their own: text watchers that space out phone numbers as they are typed (one also
 * looks up the owner's name in the local LitePal database), a phone validator, a coloured
 * clear-button label and device-model checks.
 */
package bar.barcode.ui.Fragment;

import bar.barcode.R;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import bar.barcode.db.AnimalOwnerInfo;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ScanLog;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.regex.Pattern;

import lib.widget.dialog.loading.LoadingDialog;

import org.litepal.LitePal;

/**
 * 所有Fragment的基类<br/>
 * 实现OnClickListener统一处理点击
  */

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView before the three hooks run, so they can find views through it.
     */
    protected View rootView;

    private SoundPool soundPool;
    /**
     * Maps a fixed key to the id returned by SoundPool.load: 1 is the alarm clip and 2 the beep
     * clip. Loading is asynchronous, so a clip may not play yet right after onCreate.
     */
    HashMap<Integer, Integer> soundIds = new HashMap<>();
    public LoadingDialog progressDialog;
    /**
     * Holds the simple name of the runtime subclass, not of BaseFragment.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * The pool plays at most 10 streams at once on the music stream. It is built in onCreate and
     * released in onDestroy, so the clips last for the fragment's whole life.
     */
    private void initSound(Context context) {
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundIds.put(1, soundPool.load(context, R.raw.alarm, 1));
        soundIds.put(2, soundPool.load(context, R.raw.beep, 1));

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 设置EditText输入时自动格式化成手机号码格式
     */
    public void bindPhoneFormatter(EditText editText) {
        // Rewrites the field on every change so digits are grouped 3-3-rest.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s == null || s.length() == 0) return;

                // Drops spaces except those at original indexes 3 and 7, and inserts a space
                // before the 4th and 8th characters of the result when none is there. Example:
                // "12345678901" becomes "123 456 78901". In "123 4" the space at index 3 is kept,
                // so no second space is added.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 7 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 8) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }

                // setText fires this watcher again. The second pass builds the same string, so
                // this comparison is what stops the recursion.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor normally goes one past the edit start. If the new text has a
                    // space at the edit start, the cursor skips past it on an insert (before == 0)
                    // or steps back over it on a delete. Elsewhere, a one-character delete moves
                    // it back one. Example: typing the 4th digit after "123" gives start 3 and
                    // before 0; the text becomes "123 4" and the cursor goes to 5, the end.
                    int index = start + 1;
                    if (sb.length() > start && sb.charAt(start) == ' ') {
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

                    editText.setText(sb.toString());
                    // The clamp keeps the cursor inside the new text when formatting made it
                    // shorter.
                    editText.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Removes every "+86" and every non-digit, so "+86 123-4567" becomes "1234567".
     */
    public String normalizePhone(String phone) {
        return Pattern.compile("(\\+86)|[^0-9]")
                       .matcher(phone)
                       .replaceAll("");
    }
    /**
     * 清除按钮设置
     */
    public Spanned buildClearLabel(int amount) {
        // Builds "清除( n )" with the count n in a different colour from the brackets; &nbsp pads
        // the number on both sides.
        return Html.fromHtml("<font color='#738ffe'  size='5'>清除(</font>&nbsp<font color='#a7002b'>"
                + String.valueOf(amount) + "&nbsp</font><font color='#738ffe'  size='5'>)</font>");
    }

    /**
     * True when Build.MODEL contains any of the listed model strings; the model is logged on each
     * call.
     */
    public boolean isXc2910Device() {
        String model = android.os.Build.MODEL;
        ScanLog.log("手持机型号model:", model);

        if (model.contains("XC2910") || model.contains("XC2903") ||model.contains("XC2910-A")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Same substring test, for "C72".
     */
    public boolean isC72Device() {
        String model = android.os.Build.MODEL;
        ScanLog.log("手持机型号model:", model);
        if (model.contains("C72")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 手机号字段输入自动完成
     * @param phoneField 手机号输入框
     * @param nameField 姓名输入框
     */
    public void bindPhoneAutoFill(EditText phoneField, EditText nameField) {
        // Formats like bindPhoneFormatter but groups digits 3-4-4. Spaces are kept at original
        // indexes 3 and 8 and inserted before the 4th and 9th characters, so "12345678901" becomes
        // "123 4567 8901".
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s == null || s.length() == 0) return;

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }

                // As above, the second pass after setText matches the text and ends the recursion.
                if (!sb.toString().equals(s.toString())) {
                    int index = start + 1;
                    if (sb.length() > start && sb.charAt(start) == ' ') {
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

                    phoneField.setText(sb.toString());
                    phoneField.setSelection(Math.min(index, sb.length()));
                }


                // Checks start once the digits-only form has 11 digits. That form has no hyphen,
                // so the landline pattern cannot match and only the mobile pattern can accept it.
                // An invalid number gets a warning toast and no lookup.
                if (normalizePhone(s.toString()).length() == 11) {
                    if (!isValidPhone(normalizePhone(s.toString()))) {
                        ToastUtil.show(getContext(), "请输入正确的手机号码", ToastUtil.Showstate.WARNING);
                        return;
                    }
                    // Queries AnimalOwnerInfo by the digits-only phone on a background thread.
                    // When results arrive, the name field gets the first match's name; it is left
                    // as is when nothing matches.
                    LitePal.where("phone = ?", normalizePhone(s.toString()))
                           .findAsync(AnimalOwnerInfo.class)
                           .listen(animalOwnerInfos -> {
                               if (animalOwnerInfos != null && animalOwnerInfos.size() > 0) { // 手机号已经存在，输出一下姓名
                                   nameField.setText((animalOwnerInfos.get(0)).getName());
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
     * Returns true for a mobile number or a landline. A string longer than 9 characters must match
     * the area-code form: a 0, two or three digits 1-9, a hyphen, then 5-10 digits, as in
     * "0123-4567890". A shorter string must be 6 to 9 digits with no leading 0.
     */
    public boolean isValidPhone(String phone) {
        // 检查号码不为空
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        // 带区号的座机号码规则
        Pattern telPattern = Pattern.compile("^[0][1-9]{2,3}-[0-9]{5,10}$");
        // 不带区号的号码规则
        Pattern groupPattern = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");

        // 按长度选择规则判断座机号码
        boolean isGroupOrTel = phone.length() > 9 ? telPattern.matcher(phone).matches()
                : groupPattern.matcher(phone).matches();

        // 判断手机号
        String mobileRegex ="^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(19[0-9])|(16[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        // The mobile form is 11 characters: a listed prefix followed by 8 digits. "12345678901"
        // fails because the prefix "12" is not listed.
        boolean isMobile = phone.matches(mobileRegex);

        return isMobile || isGroupOrTel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        // Each fragment has its own loading dialog, bound to its own activity.
        progressDialog = new LoadingDialog(getContext(), R.raw.loading);
        // Runs after the loading dialog is built. Both use getContext(), so the fragment must
        // already be attached.
        this.initSound(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. The hooks then run data first, views second and listeners last,
        // so views can be filled from prepared data and listeners are attached to views that
        // exist.
        rootView = inflater.inflate(getLayoutId(), null);
        this.initData();
        this.initViews();
        this.setListeners();
        return rootView;
    }

    /**
     * Empty default; subclasses that register this fragment as a click listener override it.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * No-op by default.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onDestroy() {
        if (soundPool != null) {
            soundPool.release();
            // Cleared after release so a second onDestroy does not release the pool twice.
            soundPool = null;
        }
        super.onDestroy();
    }

    /**
     * 与UI相关的初始化放这里
     */
    protected abstract void initViews();

    /**
     * 监听的初始化放这里
     */
    protected abstract void setListeners();

    /**
     * 与UI、监听无关的初始化放这里
     */
    protected abstract void initData();

    /**
     * 返回layout的ResourceId
     *
     * @return
     */
    protected abstract int getLayoutId();
}
