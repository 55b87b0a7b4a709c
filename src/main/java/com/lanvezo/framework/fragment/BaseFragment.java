/*
 * Android Fragment base that implements IBaseActivity with empty hooks and default results (false,
 * null). In onCreate it stores itself as context and builds a CommonActivityUtil helper bound to
 * this fragment. Subclasses override only the hooks they need.
 */
package com.lanvezo.framework.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;

import com.lanvezo.framework.activitys.CommonActivityUtil;
import com.lanvezo.framework.activitys.IBaseActivity;
import com.lanvezo.framework.controllers.action.ActionResult;
import com.lanvezo.framework.controllers.validation.ActivityParams;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment implements IBaseActivity{
	
	/**
	 * Holds this fragment once onCreate has run, and is null before that.
	 */
	protected Fragment context;
	protected CommonActivityUtil<BaseFragment> $;

	@Override
	public void afterViewDefined() {
	}
	
	@Override
	public void defineContentView(){
		
	}

	@Override
	public void procAsyncBeforeUI() {

	}
	
	@Override
	public boolean requireProcBeforeUI(){
		return false;
	}
	
	@Override
	public void afterBLExecuted(ActionResult ares) {

	}
	
	@Override
	public ActivityParams toParams() {
		// Gives no parameters by default, so callers get null unless a subclass overrides this.
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		// Creates the helper in onCreate, so $ stays null until then and subclasses must call
		// super.onCreate before using it.
		$=new CommonActivityUtil<BaseFragment>();
		$.onActivityCreated(this);
		
	}
	@Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
