/*
 * Maps an exception to a fixed user-facing Chinese message after first reporting it to the
 * crash-reporting library. Timeouts and refused connections, parse and number errors and null
 * pointers, unknown hosts, and other runtime exceptions each get their own text. Any other checked
 * exception keeps its getMessage, which may be null.
 */
package bar.barcode.nav;

import com.google.gson.JsonParseException;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public final class ErrorMessages {
    public static String getErrorMessage(Throwable throwable) {
        String errorMsg = throwable.getMessage();
        CrashReport.postCatchedException(throwable);
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
            errorMsg = "网络超时";
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException
                || throwable instanceof ParseException || throwable instanceof NumberFormatException
                || throwable instanceof NullPointerException) {
            errorMsg = "程序调整中，请稍后重试!";
        } else if (throwable instanceof UnknownHostException) {
            errorMsg = "网络配置出错";
        } else if (throwable instanceof RuntimeException) {
            errorMsg = "程序调整中";
        }

        return errorMsg;
    }
}
