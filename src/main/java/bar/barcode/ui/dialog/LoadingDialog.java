/*
 * Shows a loading dialog in the custom_dialog style; onCreate inflates dialog_loading and sets the
 * LoadingView's text and colour from resources.
 */
package bar.barcode.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import bar.barcode.R;
import bar.barcode.loading.LoadingView;

/**
 * 类似loading效果的dialog 在需要的地方调用就ok啦～
 */
public class LoadingDialog extends Dialog {

	private LoadingView mLoadingData;
	public LoadingDialog(Context context) {
		super(context,R.style.custom_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		mLoadingData = findViewById(R.id.loading_data);
		mLoadingData.setLoadingText(R.string.loading_data, R.color.white);
	}
}
