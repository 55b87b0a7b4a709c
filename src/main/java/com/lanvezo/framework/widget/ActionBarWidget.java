/*
 * Builds an action bar from a template layout and JSON widget data. parsingWidgetData maps the
 * widget JSON to an ActionBarModel, and setData then pushes the model's title and button labels
 * into the views. Each button is shown only when its label is non-empty. By default the back
 * button closes the current activity. Callers can replace either button's click handler once
 * setData has shown that button.
 */
package com.lanvezo.framework.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvezo.R;
import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.framework.model.ActionBarModel;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.framework.utils.LogUtil;
import com.lanvezo.framework.utils.StringUtil;

@SuppressLint("ViewConstructor")
public class ActionBarWidget extends BaseWidget {

    private static final String TAG = "ActionBarWidget";
    /**
     * Set by parsingWidgetData or setActionBarModel. It stays null if parsing fails, and then
     * setContent leaves every view untouched.
     */
    private ActionBarModel actionBarModel;
    /**
     * Assigned only in setContent when the model has a non-empty left title, so it is null until
     * then.
     */
    private View btn_back;
    /**
     * Assigned only in setContent when the model has a non-empty right title, so it is null until
     * then.
     */
    private Button btn_right;

    public ActionBarWidget(Object context, String jsonString, String templateName) {
        super(context, jsonString, templateName);
        setId(R.id.action_bar_widget);
        Log.d(TAG, "start");
    }

    @Override
    protected void initViewLayout(String templateName) {
        super.initViewLayout(templateName);

        // A null or empty template name falls back to the default action bar layout.
        if (StringUtil.isNotEmpty(templateName)) {
            initBaseView(templateName);
        } else {
            initBaseView("widget_action_bar_default");
        }
    }

    @Override
    protected void parsingWidgetData(JsonObject jWidget) {
        super.parsingWidgetData(jWidget);

        try {
            // On a parse exception the error is only logged, and actionBarModel keeps its previous
            // value.
            actionBarModel = GsonUtil.fromJson(jWidget, ActionBarModel.class);
        } catch (Exception e) {
            LogUtil.e("parsingData error: dataString is invalid...");
        }
    }

    @Override
    public void setData() {
        // Views are filled from the model before the base class's own setData runs.
        setContent();
        super.setData();
    }

    private void setContent() {
        TextView title = (TextView) findViewById(R.id.widget_action_bar_title);

        if (actionBarModel != null) {
            if (StringUtil.isNotEmpty(actionBarModel.getTitle())) {
                title.setText(actionBarModel.getTitle());
            }

            //返回按钮
            if (StringUtil.isNotEmpty(actionBarModel.getLeftTitle())) {
                findViewById(R.id.widget_action_bar_btn_back).setVisibility(View.VISIBLE);
                btn_back = findViewById(R.id.widget_action_bar_btn_back);
                btn_back.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes whichever activity the application reports as current, then
                        // reports that activity to the application as destroyed.
                        Activity context = SQTApplication.getInstance().getCurrentActivity();
                        context.finish();
                        SQTApplication.getInstance().setOnActivityDestroy(context);
                    }
                });
            }

            //右侧按钮
            if (StringUtil.isNotEmpty(actionBarModel.getRightTitle())) {
                findViewById(R.id.widget_action_bar_btn_right).setVisibility(View.VISIBLE);
                btn_right = (Button) findViewById(R.id.widget_action_bar_btn_right);
                // The label comes from the model; the click handler is left to
                // setOnRightClickListener.
                btn_right.setText(actionBarModel.getRightTitle());
            }
        }
    }

    public ActionBarModel getDataModel() {
        return actionBarModel;
    }

    /**
     * A new model reaches the views only at the next setData call.
     */
    public void setActionBarModel(ActionBarModel actionBarModel) {
        this.actionBarModel = actionBarModel;
    }

    public void setOnLeftClickListener(OnClickListener onClickListener) {
        // Call only after setData has run with a non-empty left title, since btn_back is null
        // until then. The listener replaces the default finish handler.
        btn_back.setOnClickListener(onClickListener);
    }

    public void setOnRightClickListener(OnClickListener onClickListener) {
        // Call only after setData has run with a non-empty right title, since btn_right is null
        // until then.
        btn_right.setOnClickListener(onClickListener);
    }
}
