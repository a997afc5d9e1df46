/*
 * Small Android helpers: reading string-array resources and text views, building a fixed list of
 * manual titles, zero-padding and day-difference arithmetic, Chinese-to-pinyin conversion, and
 * launching an activity through App.getContext(). The methods are independent static calls with no
 * shared state.
 */
package bar.barcode.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import bar.barcode.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * view加载数据
 *
 */
public class ViewUtil {

    /**
     * 资源文件(arrays)中获取数据
     *
     * @param resId 对应资源文件id
     */
    public static List<String> getStringArrayList(Context context, int resId) {
        // Arrays.asList gives a fixed-size view, so copying into an ArrayList lets callers add or
        // remove options.
        List<String> optionList = Arrays.asList(context.getResources().getStringArray(resId));
        return new ArrayList<>(optionList);
    }

    /**
     * The context is only checked for null and otherwise unused; the seven titles are hard-coded
     * and returned in a fixed order as a new list on each call.
     */
    public static List<String> getAccountManualList(Context context) throws IllegalArgumentException {
        List<String> optionList = new ArrayList<>();
        optionList.clear();
        if (context == null) {
            throw new IllegalArgumentException("bad arguments!");
        }
        optionList.add("省市级账号及以上用户手册");
        optionList.add("旗县区级账号用户手册");
        optionList.add("乡镇级账号用户手册");
        optionList.add("村级账号用户手册");
        optionList.add("官方兽医（公路检查站）用户手册");
        optionList.add("官方兽医（屠宰场）用户手册");
        optionList.add("培训短视频");

        return optionList;
    }

    /**
     * edittext获取值
     */
    public static String getEditTextValue(EditText editText) {
        if (editText == null) {
            return "";
        }
        // A null view gives "" rather than an exception; otherwise leading and trailing whitespace
        // is removed.
        return editText.getText().toString().trim();
    }

    public static String getTextViewValue(TextView view) {
        if (view == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    /**
     * Counts both ends inclusively, so 10 and 7 give 4; the long difference is cast to int before
     * adding one.
     */
    public static int daysBetween(long time1, long time2) {
        return (int) (time1 - time2) + 1;
    }

    /**
     * Pads the decimal text on the left to eight characters: 123 has three bytes, so five zeros
     * give 00000123. Text longer than eight characters, such as nine- and ten-digit values,
     * returns null.
     */
    public static String padToEightDigits(int number) {
        byte[] bytes = String.valueOf(number).getBytes();
        if (bytes.length == 8) {
            return "" + number;
        } else if (bytes.length == 7) {
            return "0" + number;
        } else if (bytes.length == 6) {
            return "00" + number;
        } else if (bytes.length == 5) {
            return "000" + number;
        } else if (bytes.length == 4) {
            return "0000" + number;
        } else if (bytes.length == 3) {
            return "00000" + number;
        } else if (bytes.length == 2) {
            return "000000" + number;
        } else if (bytes.length == 1) {
            return "0000000" + number;
        }
        return null;
    }

    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuffer strBuf = new StringBuffer();
        strBuf.setLength(0);
        char[] chars = text.toCharArray();

        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        // Characters above 128 go to pinyin4j in lowercase without tone marks, taking the first
        // reading when a character has several; a character with no pinyin entry is kept as is,
        // and one whose conversion throws is left out of the result.
        for (int i = 0; i < chars.length; i++) {
            // 非ASCII字符转换为拼音
            if (chars[i] > 128) {
                try {
                    String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    strBuf.append(pinyin != null ? pinyin[0] : String.valueOf(chars[i]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                strBuf.append(chars[i]);
            }
        }

        return strBuf.toString();
    }

    public static void startActivity(Class cls) {
        Intent intent = new Intent(App.getContext(), cls);
        // Android rejects starting an activity from a non-Activity context unless this flag is
        // set, and App.getContext() is used here instead of a caller's Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }
}
