package com.lanvezo.framework.controllers.validation;

/**
 * Parameters a screen exposes through IBaseActivity.toParams(); no screen supplies any yet.
 */
public class ActivityParams {
}
