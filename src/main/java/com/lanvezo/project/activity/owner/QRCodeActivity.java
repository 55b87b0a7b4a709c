/*
 * Screen that only shows the activity_qr_code layout and has no behaviour of its own.
 */
package com.lanvezo.project.activity.owner;

import com.lanvezo.framework.activitys.base.BaseNormalActivity;
import com.lanvezo.project.R;

public class QRCodeActivity extends BaseNormalActivity{

	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_qr_code);
	}

	
}
