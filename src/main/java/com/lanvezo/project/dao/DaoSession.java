/*
 * A greenDAO session for the Report, EmployeeReport and EmployeeTask entities. The constructor
 * clones each entity's DaoConfig from the shared map, so this session gets its own identity scope
 * of the requested type. It then builds a DAO over each config and registers the DAO under its
 * entity class, so the session's generic entity operations dispatch to the right DAO. clear
 * empties all three identity caches, and the getters hand out the DAO instances this session
 * created.
 */
package com.lanvezo.project.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig reportDaoConfig;
    private final DaoConfig employeeReportDaoConfig;
    private final DaoConfig employeeTaskDaoConfig;

    private final ReportDao reportDao;
    private final EmployeeReportDao employeeReportDao;
    private final EmployeeTaskDao employeeTaskDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain an entry for each of the three DAO classes, or the clone call
        // throws a NullPointerException. Cloning keeps other sessions built from the same map from
        // sharing this identity scope.
        reportDaoConfig = daoConfigMap.get(ReportDao.class).clone();
        reportDaoConfig.initIdentityScope(type);

        employeeReportDaoConfig = daoConfigMap.get(EmployeeReportDao.class).clone();
        employeeReportDaoConfig.initIdentityScope(type);

        employeeTaskDaoConfig = daoConfigMap.get(EmployeeTaskDao.class).clone();
        employeeTaskDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are initialized, because each DAO takes its
        // config, together with that config's identity scope, at construction.
        reportDao = new ReportDao(reportDaoConfig, this);
        employeeReportDao = new EmployeeReportDao(employeeReportDaoConfig, this);
        employeeTaskDao = new EmployeeTaskDao(employeeTaskDaoConfig, this);

        registerDao(Report.class, reportDao);
        registerDao(EmployeeReport.class, employeeReportDao);
        registerDao(EmployeeTask.class, employeeTaskDao);
    }

    /**
     * Drops the cached entity instances, so later loads build fresh objects instead of returning
     * ones already seen in this session. Database rows are not touched.
     */
    public void clear() {
        reportDaoConfig.getIdentityScope().clear();
        employeeReportDaoConfig.getIdentityScope().clear();
        employeeTaskDaoConfig.getIdentityScope().clear();
    }

    public ReportDao getReportDao() {
        return reportDao;
    }

    public EmployeeReportDao getEmployeeReportDao() {
        return employeeReportDao;
    }

    public EmployeeTaskDao getEmployeeTaskDao() {
        return employeeTaskDao;
    }

}
