/*
 * Reports any throwable to Bugly and turns it into a user-facing Chinese message, keeping
 * getMessage() for types not matched below.
 */
package bar.barcode.helper;

import com.google.gson.JsonParseException;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * <p>捕获异常<p/>
 */
public final class ExceptionHandler {
	private ExceptionHandler() {
	}

	public static String handleErrorMsg(Throwable e) {
		String erroMsg = e.getMessage();
		CrashReport.postCatchedException(e); //上传异常
		if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
			erroMsg = "网络超时";
		} else if (e instanceof JsonParseException || e instanceof JSONException
				|| e instanceof ParseException ||e instanceof NumberFormatException
				|| e instanceof NullPointerException) {//解析异常
			erroMsg = "程序调整中，请稍后重试!";
		} else if (e instanceof UnknownHostException) {
			erroMsg = "网络配置出错";
		} else if (e instanceof RuntimeException){
			erroMsg = "程序调整中";
		}
		return erroMsg;
	}
}
