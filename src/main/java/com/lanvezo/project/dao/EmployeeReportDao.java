/*
 * Maps EmployeeReport objects to the EMPLOYEE_REPORT table for greenDAO. The Properties ordinals,
 * the column order in createTable, the 1-based bind indexes in bindValues and the 0-based cursor
 * offsets in readEntity all describe the same fourteen columns, so a column change has to be made
 * in all four places. Inserts go through bindValues, and updateKeyAfterInsert then copies the new
 * row id into the entity. Reads go through readKey and readEntity at an offset given by the
 * caller.
 */
package com.lanvezo.project.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table EMPLOYEE_REPORT, in greenDAO 1.3 generated style. */
public class EmployeeReportDao extends AbstractDao<EmployeeReport, Long> {

	public static final String TABLENAME = "EMPLOYEE_REPORT";

	/** Properties of entity EmployeeReport, in column order; used for QueryBuilder. */
	public static class Properties {
		/**
		 * The last argument is the SQL column name; only Id is the primary key, and it maps to
		 * _id, the name Android cursor adapters expect.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ReportID = new Property(1, Long.class, "reportID", false, "REPORT_ID");
		public final static Property TaskID = new Property(2, Long.class, "taskID", false, "TASK_ID");
		public final static Property TaskName = new Property(3, String.class, "taskName", false, "TASK_NAME");
		public final static Property ExecutorAccount = new Property(4, String.class, "executorAccount", false, "EXECUTOR_ACCOUNT");
		public final static Property ExecutorName = new Property(5, String.class, "executorName", false, "EXECUTOR_NAME");
		public final static Property Attend = new Property(6, String.class, "attend", false, "ATTEND");
		public final static Property Omission = new Property(7, String.class, "omission", false, "OMISSION");
		public final static Property Fee = new Property(8, String.class, "fee", false, "FEE");
		public final static Property ImagePath = new Property(9, String.class, "imagePath", false, "IMAGE_PATH");
		public final static Property Comment = new Property(10, String.class, "comment", false, "COMMENT");
		public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
		public final static Property UploadState = new Property(12, Integer.class, "uploadState", false, "UPLOAD_STATE");
		public final static Property CreateDate = new Property(13, String.class, "createDate", false, "CREATE_DATE");
	}

	public EmployeeReportDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// Empty unless ifNotExists is set, giving for example CREATE TABLE IF NOT EXISTS
		// 'EMPLOYEE_REPORT' (...); the _id column is declared INTEGER PRIMARY KEY, which makes it
		// the SQLite rowid, so an insert with no id bound gets a fresh number.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'EMPLOYEE_REPORT' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'REPORT_ID' INTEGER," + // 1: reportID
				"'TASK_ID' INTEGER," + // 2: taskID
				"'TASK_NAME' TEXT," + // 3: taskName
				"'EXECUTOR_ACCOUNT' TEXT," + // 4: executorAccount
				"'EXECUTOR_NAME' TEXT," + // 5: executorName
				"'ATTEND' TEXT," + // 6: attend
				"'OMISSION' TEXT," + // 7: omission
				"'FEE' TEXT," + // 8: fee
				"'IMAGE_PATH' TEXT," + // 9: imagePath
				"'COMMENT' TEXT," + // 10: comment
				"'TYPE' TEXT," + // 11: type
				"'UPLOAD_STATE' INTEGER," + // 12: uploadState
				"'CREATE_DATE' TEXT);"); // 13: createDate
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EMPLOYEE_REPORT'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, EmployeeReport entity) {
		// The statement is reused across entities, and a null field simply skips its bind;
		// clearing first turns each skipped column into NULL instead of leaving the previous
		// entity's value bound.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// SQLiteStatement indexes are 1-based, so each field binds at its Properties ordinal
			// plus one; for example, uploadState (ordinal 12) binds at 13.
			stmt.bindLong(1, id);
		}

		Long reportID = entity.getReportID();
		if (reportID != null) {
			stmt.bindLong(2, reportID);
		}

		Long taskID = entity.getTaskID();
		if (taskID != null) {
			stmt.bindLong(3, taskID);
		}

		String taskName = entity.getTaskName();
		if (taskName != null) {
			stmt.bindString(4, taskName);
		}

		String executorAccount = entity.getExecutorAccount();
		if (executorAccount != null) {
			stmt.bindString(5, executorAccount);
		}

		String executorName = entity.getExecutorName();
		if (executorName != null) {
			stmt.bindString(6, executorName);
		}

		String attend = entity.getAttend();
		if (attend != null) {
			stmt.bindString(7, attend);
		}

		String omission = entity.getOmission();
		if (omission != null) {
			stmt.bindString(8, omission);
		}

		String fee = entity.getFee();
		if (fee != null) {
			stmt.bindString(9, fee);
		}

		String imagePath = entity.getImagePath();
		if (imagePath != null) {
			stmt.bindString(10, imagePath);
		}

		String comment = entity.getComment();
		if (comment != null) {
			stmt.bindString(11, comment);
		}

		String type = entity.getType();
		if (type != null) {
			stmt.bindString(12, type);
		}

		Integer uploadState = entity.getUploadState();
		if (uploadState != null) {
			// The Integer is widened to long for bindLong, and readEntity reads it back with
			// getInt.
			stmt.bindLong(13, uploadState);
		}

		String createDate = entity.getCreateDate();
		if (createDate != null) {
			stmt.bindString(14, createDate);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the cursor, so the key sits at offset + 0
		// even when the query places other columns before it.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public EmployeeReport readEntity(Cursor cursor, int offset) {
		EmployeeReport entity = new EmployeeReport();
		// Delegates to the three-argument form so that both read paths share one column mapping.
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, EmployeeReport entity, int offset) {
		// Every column is checked with isNull first, because Cursor getters return a primitive and
		// would turn a NULL column into a number such as 0 instead of null.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setReportID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setTaskID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setTaskName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setExecutorAccount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setExecutorName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setAttend(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setOmission(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setFee(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setImagePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setComment(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setUploadState(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
		entity.setCreateDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
	}

	@Override
	protected Long updateKeyAfterInsert(EmployeeReport entity, long rowId) {
		// rowId is the rowid that SQLite assigned, which equals _id for an INTEGER PRIMARY KEY
		// column; for example, an insert returning 7 leaves getId() equal to 7.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(EmployeeReport entity) {
		// Null for a null entity or for one that has never been inserted.
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets greenDAO update existing entities of this type in place by their
		// key.
		return true;
	}
}
