/*
 * Exposes the inherited BasePrefDAO behavior under this name, adding nothing.
 */
package com.lanvezo.framework.utils;

import com.lanvezo.framework.db.dao.BasePrefDAO;

public class SharedPreferencesUtil extends BasePrefDAO
{
	
}
