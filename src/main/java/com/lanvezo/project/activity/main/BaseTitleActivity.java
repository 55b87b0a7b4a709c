/*
 * Base activity with helpers that fill an action bar in the subclass's layout: title text, a back
 * button and a right-hand button. Each helper looks up its widget by ID, so the subclass's layout
 * must be set before any helper is called.
 */
package com.lanvezo.project.activity.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.framework.activitys.base.BaseNormalActivity;
import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.project.R;

public class BaseTitleActivity extends BaseNormalActivity {

	@Override
	public void defineContentView() {
	}

	protected void setTitle(String title) {
		TextView txtTitle = (TextView) findViewById(R.id.widget_action_bar_title);
		txtTitle.setText(title);
	}

	protected void setLeftListener(android.view.View.OnClickListener listener) {
		View btnBack = findViewById(R.id.widget_action_bar_btn_back);
		btnBack.setVisibility(View.VISIBLE);
		// With a null listener the back button gets a default handler instead.
		if (listener != null) {
			btnBack.setOnClickListener(listener);
		} else {
			btnBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The default closes the application's current activity rather than this
					// instance, then reports that activity to the application as destroyed.
					Activity activity = SQTApplication.getInstance()
							.getCurrentActivity();

					activity.finish();

					SQTApplication.getInstance().setOnActivityDestroy(activity);
				}
			});
		}
	}

	protected void setRightText(String title) {
		TextView btnRight = (TextView) findViewById(R.id.widget_action_bar_btn_right);
		btnRight.setText(title);
	}

	protected void setRightListener(android.view.View.OnClickListener listener) {
		View btnRight = findViewById(R.id.widget_action_bar_btn_right);
		// Shows the button even if setRightText was never called.
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(listener);
	}
}
