/*
 * Supplies the framework's log tag, database name and path, and debug flags for discarding
 * preferences and database.
 */
package com.lanvezo.project.utils;

import com.lanvezo.framework.utils.AbstractAppSettings;

public class AppSettings extends AbstractAppSettings {

    @Override
    protected void initForFW() {
        APP_TAG_FOR_LOG = "sqt";
        DB_NAME = "sqt_db";
        // Built from DB_NAME, so that field must be assigned first.
        DB_FULLPATH = "/data/data/com.lanvezo.project/databases/" + DB_NAME;
        DEBUGGING_FLAG = true;
        FORGET_PREFS_ON_DEBUG = true;
        FORGET_RDB_ON_DEBUG = true;
    }

}
