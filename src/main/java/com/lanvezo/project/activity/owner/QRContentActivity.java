/*
 * Shows device information as HTML, looked up by the "DEVICE_NO" intent extra. procAsyncBeforeUI
 * fetches the device through DeviceUtility and stores the result in resultBean. initComponent
 * reads that field when the layout is built, so it relies on the fetch having run first.
 */
package com.lanvezo.project.activity.owner;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.model.DeviceJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.DeviceUtility;

public class QRContentActivity extends BaseTitleActivity{
	private ResultBean resultBean;
	private WebView mWebView;
	
	@Override
	public void procAsyncBeforeUI() {
		String deviceNo=getIntent().getStringExtra("DEVICE_NO");
		// An empty device number leaves resultBean null, so initComponent loads nothing.
		if(TextUtils.isEmpty(deviceNo)){
			UIUtil.shortToast(this, "设备编号不能为空");
		}else{
			resultBean=DeviceUtility.getDeviceInfo(deviceNo);
		}
	}

	@Override
	public boolean requireProcBeforeUI() {
		return true;
	}

	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_qr_content);
		super.setLeftListener(null);
		initComponent();
	}
	
	private void initComponent(){
		// Status 1 is treated as failure. In that case, or when there is no result, the web view
		// stays empty.
		if(resultBean!=null&&resultBean.getStatus()!=1){
			DeviceJSONBean device=(DeviceJSONBean)resultBean.getData();
			mWebView=(WebView)findViewById(R.id.webview);
    		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    		mWebView.setHorizontalScrollBarEnabled(false);
    		// The HTML string is loaded directly with a null base URL rather than fetched from an
    		// address.
    		mWebView.loadDataWithBaseURL(null, device.getDeviceinfo(), "text/html", "utf-8", null);
		}
	}
}
