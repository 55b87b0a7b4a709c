/*
 * Base for JSON-fed widgets, which UIUtil.refreshDataForWidget finds by view id and re-feeds
 * through refreshData. Subclasses inflate their layout with initBaseView inside initViewLayout,
 * read fields in parsingWidgetData, and push them to their views in setData.
 */
package com.lanvezo.framework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lanvezo.framework.utils.LogUtil;
import com.lanvezo.framework.utils.StringUtil;

/**
 * A view filled from JSON data. The constructor builds the layout (initViewLayout), parses the
 * data (parsingWidgetData) and shows it (setData); subclasses override these hooks.
 */
public class BaseWidget extends FrameLayout {

	/** context is the activity. */
	public BaseWidget(Object context, String jsonString, String templateName) {
		super((Context) context);
		// These hooks run inside the superclass constructor, so a subclass's field initializers
		// and constructor body have not run yet when its overrides are called.
		initViewLayout(templateName);
		parsingWidgetData(parse(jsonString));
		setData();
	}

	/** Clears the widget before a subclass inflates its layout. */
	protected void initViewLayout(String templateName) {
		removeAllViews();
	}

	/** Inflates the layout with resource name layoutName into this widget. */
	protected void initBaseView(String layoutName) {
		int layoutId = getResources().getIdentifier(layoutName, "layout", getContext().getPackageName());
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
	}

	/** jWidget is null when there was no data or it was not a JSON object. */
	protected void parsingWidgetData(JsonObject jWidget) {
	}

	public void setData() {
		requestLayout();
	}

	/** Shows new data; a non-empty templateName rebuilds the layout first. */
	public void refreshData(String jsonString, String templateName) {
		if (StringUtil.isNotEmpty(templateName)) {
			// An empty templateName keeps the current views and only re-feeds the data.
			initViewLayout(templateName);
		}
		parsingWidgetData(parse(jsonString));
		setData();
	}

	private static JsonObject parse(String jsonString) {
		if (StringUtil.isEmpty(jsonString)) {
			return null;
		}
		try {
			// Malformed text throws a JsonParseException, and valid JSON that is not an object,
			// such as "[1]", throws IllegalStateException; both become null.
			return JsonParser.parseString(jsonString).getAsJsonObject();
		} catch (JsonParseException | IllegalStateException e) {
			LogUtil.e("BaseWidget: invalid data " + jsonString);
			return null;
		}
	}
}
