/*
 * Builds attachment records (id, name, URL) from JSON. constructList walks an array inside a
 * response object and passes each element to the JSON constructor, which copies whichever of the
 * three fields are present. JSONExceptions are printed rather than thrown, so a failed parse
 * yields a partly filled object or a shorter list.
 */
package com.melvozo.approval.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attachment implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String KEY_ID = "";
	public static final String KEY_NAME = "";
	public static final String KEY_URL = "";
	public static final String KEY_ATTACHMENT_OBJECT = "";
	
	private long attachmentId;
	private String attachmentName;
	private String attachmentUrl;

	
	
	
	public long getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(long attachmentId) {
		this.attachmentId = attachmentId;
	}

	

	public String getAttachmentUrl() {
		return attachmentUrl;
	}



	public void setAttachmentUrl(String attachmentUrl) {
		this.attachmentUrl = attachmentUrl;
	}



	public String getAttachmentName() {
		return attachmentName;
	}

	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}

	/**
	 * The fields are read in the order id, URL, name inside one try. A JSONException on one value
	 * therefore leaves that field and every later one at its default, 0 or null.
	 */
	public Attachment(JSONObject obj) {
		try {
			if (obj.has(KEY_ID)) {
				this.attachmentId = obj.getLong(KEY_ID);
			}
			if(obj.has(KEY_URL)){
				this.attachmentUrl = obj.getString(KEY_URL);
			}
			if(obj.has(KEY_NAME)){
				this.attachmentName = obj.getString(KEY_NAME);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns an empty list when the attachment member is missing or JSON null. If an element
	 * fails to read, the list keeps only the elements added before it.
	 */
	public static ArrayList<Attachment> constructList(JSONObject jo) {
		ArrayList<Attachment> mArray = new ArrayList<Attachment>();
		try {
			if (!jo.isNull(KEY_ATTACHMENT_OBJECT)) {
				JSONArray jArray = jo.getJSONArray(KEY_ATTACHMENT_OBJECT);
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					mArray.add(new Attachment(jArray.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}
