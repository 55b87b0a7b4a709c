/*
 * Searches employee contacts and hands the one the user picks back to whoever started this screen.
 * The search runs when the keyboard action fires: EmployeeUtility.listContact is called off the UI
 * thread, and the returned contacts replace the list. Tapping a contact opens
 * EmployeeDetailActivity for a result. When that screen returns RESULT_OK, the contact is passed
 * back to this activity's own caller under "EMPLOYEE", and this activity finishes. The title
 * depends on which class the caller names in the FROM extra.
 */
package com.lanvezo.project.activity.employee;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.adapter.AdapterEmployeeSearch;
import com.lanvezo.project.model.ContactJSONBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.EmployeeUtility;

import java.io.Serializable;
import java.util.List;

public class SearchEmployeeActivity extends BaseTitleActivity {

	/**
	 * Intent extra key for the caller's simple class name. Only ReportUnAssignedFragment's name
	 * selects the first title; any other value, or none, gives the second.
	 */
	public final static String FROM_SIMPLE_CLASS = "FROM";
	/**
	 * Request code for the detail screen, matched again in onActivityResult.
	 */
	public final static int REQUEST_EMP_SELECT = 125;

	private EditText editSearch;
	private ListView mListView;

	private AdapterEmployeeSearch mAdapter;

	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_search_employee);
		String simpleClass = getIntent().getStringExtra(FROM_SIMPLE_CLASS);
		// Calling equals on the constant side means a missing extra (null) simply falls into the
		// else branch.
		if (ReportUnAssignedFragment.class.getSimpleName().equals(simpleClass)) {
			super.setTitle("报事指派");
		} else {
			super.setTitle("任务指派");
		}
		super.setLeftListener(null);
		initComponent();
	}

	private void initComponent() {
		editSearch = (EditText) findViewById(R.id.edit_search_key);
		mListView = (ListView) findViewById(R.id.listview);
		// The adapter starts empty and is filled only by submitText.
		mAdapter = new AdapterEmployeeSearch(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						EmployeeDetailActivity.class);
				// The clicked item travels as a Serializable, so the adapter's items must
				// implement Serializable or this cast throws ClassCastException.
				intent.putExtra("EMPLOYEE",
						(Serializable) parent.getAdapter().getItem(position));
				// Started for a result so the chosen contact comes back through onActivityResult.
				context.startActivityForResult(intent, REQUEST_EMP_SELECT);
			}
		});

		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// The keyboard's action key (a null event) or a key-down event starts a search.
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					submitText();
					handled = true;
				}
				return handled;
			}
		});
	}

	private void submitText() {
		AsyncTask<Void, Void, ResultBean> getRecord = new AsyncTask<Void, Void, ResultBean>() {

			@Override
			protected ResultBean doInBackground(Void... params) {
				// The query text is read when the background work runs, not when the task is
				// built.
				return EmployeeUtility.listContact(editSearch.getText()
						.toString());
			}

			@Override
			protected void onPostExecute(ResultBean result) {
				// A status of 1 is treated as failure. Any other status is taken as success, with
				// data that must be a List<ContactJSONBean>; it replaces the adapter's contents.
				if (result.getStatus() == 1) {
					UIUtil.shortToast(context,
							"联系人加载失败:" + result.getMessage());
				} else {
					mAdapter.setData((List<ContactJSONBean>) result.getData());
					mAdapter.notifyDataSetChanged();
				}
			}
		};
		getRecord.execute();

		// The keyboard is hidden right after the search starts, without waiting for the result, so
		// it closes whether or not the search succeeds.
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(context.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Only RESULT_OK is handled; a cancelled detail screen leaves this search screen open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_EMP_SELECT:
				ContactJSONBean contact = (ContactJSONBean) data
						.getSerializableExtra("EMPLOYEE");
				// The contact is rewrapped in a fresh intent under the same key, so this screen's
				// caller reads it just as this screen did.
				Intent dataIntent = new Intent();
				dataIntent.putExtra("EMPLOYEE", contact);
				setResult(RESULT_OK, dataIntent);
				context.finish();
				break;
			default:
				break;
			}
		}
	}

}
