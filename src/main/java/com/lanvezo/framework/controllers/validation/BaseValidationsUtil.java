package com.lanvezo.framework.controllers.validation;

/**
 * Base of the app's validation helpers (project ValidationsUtil); no shared checks are used yet.
 */
public class BaseValidationsUtil {
}
