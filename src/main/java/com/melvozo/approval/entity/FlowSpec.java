/*
 * Wraps a single integer step value read from the stepLogo member of a JSON object.
 */
package com.melvozo.approval.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class FlowSpec implements Serializable{
	public static final String KEY_STEP_LOGO = "stepLogo";
	
	private static final long serialVersionUID = 1L;
	private int stepLogo;
	
	public int getStepLogo() {
		return stepLogo;
	}

	public void setStepLogo(int stepLogo) {
		this.stepLogo = stepLogo;
	}

	public FlowSpec(JSONObject obj){
		if(obj.has(KEY_STEP_LOGO)){
			// optInt gives 0 for a value it cannot convert instead of throwing, so this
			// constructor never needs a catch.
			stepLogo = obj.optInt(KEY_STEP_LOGO);
		}
	}

}
