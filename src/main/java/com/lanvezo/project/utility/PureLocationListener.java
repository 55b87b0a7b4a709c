/*
 * Receives one result from the Baidu location client and keeps usable fixes in
 * LocationUtility.Location. It then unregisters itself and destroys the shared client held by the
 * application.
 */
package com.lanvezo.project.utility;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lanvezo.framework.application.SQTApplication;

public class PureLocationListener implements BDLocationListener {
	@Override
	public void onReceivePoi(BDLocation location) {

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location is ignored and leaves the listener registered. Every non-null result,
		// whatever its type, unregisters the listener and destroys the client, so each
		// registration yields at most one result.
		if (location != null) {
			if( location.getLocType() == BDLocation.TypeNetWorkException){// 网络错误
				Toast.makeText(SQTApplication.getInstance().getCurrentActivity(), "定位失败网络异常", Toast.LENGTH_SHORT).show();
				SQTApplication.getInstance().getmLocationClient().unRegisterLocationListener(this);
				SQTApplication.getInstance().destroyLocationClient();
		    }else if (location.getLocType() == BDLocation.TypeGpsLocation
		   || location.getLocType() == BDLocation.TypeNetWorkLocation) {// GPS定位结果//网络定位结果
			// Only GPS and network fixes overwrite the stored location; network errors and other
			// result types keep the previous value.
			LocationUtility.Location = location;
			SQTApplication.getInstance().getmLocationClient().unRegisterLocationListener(this);
			SQTApplication.getInstance().destroyLocationClient();
		    }else{
		    	SQTApplication.getInstance().getmLocationClient().unRegisterLocationListener(this);
				SQTApplication.getInstance().destroyLocationClient();
		    }
		}
	}
}
