/*
 * Runs a two-step login without a layout of its own. defineContentView launches the zxing
 * CaptureActivity for a result. onActivityResult then parses the scanned text as request
 * parameters, takes the "rommNum" and "key" values and hands them to OwnerUtility.loginQR on a
 * background AsyncTask. A progress dialog covers the call; afterwards the activity either toasts
 * the server message or routes to TabOwnerActivity, and it finishes in both cases.
 */
package com.lanvezo.project.activity.owner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.zxing.client.android.CaptureActivity;
import com.lanvezo.framework.activitys.base.BaseNormalActivity;
import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.framework.utils.Constants;
import com.lanvezo.framework.utils.RequestUtil;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.activity.main.TabOwnerActivity;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.OwnerUtility;

import java.util.Map;

/**
 * 快捷登陆: scans the room's QR code ("rommNum=...&key=...") and logs the owner in with it. It
 * shows no layout of its own and finishes once the scan and the login are over.
 */
public class QRLoginActivity extends BaseNormalActivity {

	@Override
	public void defineContentView() {
		startActivityForResult(new Intent(this, CaptureActivity.class), Constants.QRCAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan (or one with no code) returns to the login tab.
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		// Only these two keys are read from the parsed parameters; any other parameter in the
		// scanned text is ignored.
		Map<String, Object> params = RequestUtil.parseParams(
				data.getStringExtra("SCAN_RESULT")).getParams();
		final String roomNum = (String) params.get("rommNum");
		final String key = (String) params.get("key");
		new AsyncTask<Void, Void, ResultBean>() {
			ProgressDialog _Dialog;

			@Override
			protected void onPreExecute() {
				_Dialog = new ProgressDialog(QRLoginActivity.this);
				_Dialog.setTitle("登录中...");
				// Not cancellable, so the user cannot dismiss the dialog while loginQR is still
				// running.
				_Dialog.setCancelable(false);
				_Dialog.setMessage("正在验证用户信息,请稍候...");
				_Dialog.show();
			}

			@Override
			protected ResultBean doInBackground(Void... params) {
				return OwnerUtility.loginQR(roomNum, key);
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				if (_Dialog != null && _Dialog.isShowing()) {
					_Dialog.dismiss();
					_Dialog = null;
				}
				// Only status 1 leads to the failure toast; every other status value goes on to
				// TabOwnerActivity.
				if (result.getStatus() == 1) {
					UIUtil.shortToast(context, "登录失败:" + result.getMessage());
				} else {
					// loginQR has stored the room, as login does for the password form.
					Router.go(QRLoginActivity.this, TabOwnerActivity.class);
				}
				// Finishing after either outcome keeps this screen without a layout off the back
				// stack.
				finish();
			}
		}.execute();
	}
}
