/*
 * Project-level subclass of BaseValidationsUtil that declares no members of its own.
 */
package com.lanvezo.project.controller.util;

import com.lanvezo.framework.controllers.validation.BaseValidationsUtil;

public class ValidationsUtil extends BaseValidationsUtil {
}
