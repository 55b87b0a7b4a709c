/*
 * Maps EmployeeTask to the EMPLOYEE_TASK SQLite table for greenDAO's AbstractDao. Four lists must
 * stay in the same order: the Properties ordinals, the CREATE TABLE columns, the bind positions
 * and the cursor offsets. Bind positions are ordinal plus one because SQLite parameters start at
 * 1, while cursor columns start at 0. The base class calls bindValues for writes, readKey and
 * readEntity for each cursor row, and updateKeyAfterInsert once a new row id is known, so adding a
 * field means editing all four places.
 */
package com.lanvezo.project.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table EMPLOYEE_TASK, in greenDAO 1.3 generated style. */
public class EmployeeTaskDao extends AbstractDao<EmployeeTask, Long> {

	/**
	 * Used by the base class; must match the name written in createTable and dropTable.
	 */
	public static final String TABLENAME = "EMPLOYEE_TASK";

	/** Properties of entity EmployeeTask, in column order; used for QueryBuilder. */
	public static class Properties {
		/**
		 * Ordinal 0 with the true flag marks the primary key; the column is named _id, the name
		 * Android's CursorAdapter requires.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property TaskID = new Property(1, Long.class, "taskID", false, "TASK_ID");
		public final static Property TaskName = new Property(2, String.class, "taskName", false, "TASK_NAME");
		public final static Property TaskContent = new Property(3, String.class, "taskContent", false, "TASK_CONTENT");
		public final static Property BeginDate = new Property(4, String.class, "beginDate", false, "BEGIN_DATE");
		public final static Property ExpectDate = new Property(5, String.class, "expectDate", false, "EXPECT_DATE");
		public final static Property FinalDate = new Property(6, String.class, "finalDate", false, "FINAL_DATE");
		public final static Property ExecutorAccount = new Property(7, String.class, "executorAccount", false, "EXECUTOR_ACCOUNT");
		public final static Property ExecutorName = new Property(8, String.class, "executorName", false, "EXECUTOR_NAME");
		public final static Property ImagePath = new Property(9, String.class, "imagePath", false, "IMAGE_PATH");
		public final static Property Type = new Property(10, String.class, "type", false, "TYPE");
		public final static Property Status = new Property(11, String.class, "status", false, "STATUS");
		public final static Property Completion = new Property(12, String.class, "completion", false, "COMPLETION");
		public final static Property Comment = new Property(13, String.class, "comment", false, "COMMENT");
		public final static Property TrackInfo = new Property(14, String.class, "trackInfo", false, "TRACK_INFO");
		/**
		 * Integer.class matches the INTEGER column and the getInt read in readEntity; it is the
		 * only Integer among the task's fields.
		 */
		public final static Property UploadState = new Property(15, Integer.class, "uploadState", false, "UPLOAD_STATE");
		public final static Property CreateDate = new Property(16, String.class, "createDate", false, "CREATE_DATE");
	}

	public EmployeeTaskDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, an existing table makes the statement a no-op; with false, it
		// fails with an SQL error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// An _id declared INTEGER PRIMARY KEY is SQLite's rowid alias, so binding NULL there gets
		// the next row id; every other column accepts NULL.
		db.execSQL("CREATE TABLE " + constraint + "'EMPLOYEE_TASK' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'TASK_ID' INTEGER," + // 1: taskID
				"'TASK_NAME' TEXT," + // 2: taskName
				"'TASK_CONTENT' TEXT," + // 3: taskContent
				"'BEGIN_DATE' TEXT," + // 4: beginDate
				"'EXPECT_DATE' TEXT," + // 5: expectDate
				"'FINAL_DATE' TEXT," + // 6: finalDate
				"'EXECUTOR_ACCOUNT' TEXT," + // 7: executorAccount
				"'EXECUTOR_NAME' TEXT," + // 8: executorName
				"'IMAGE_PATH' TEXT," + // 9: imagePath
				"'TYPE' TEXT," + // 10: type
				"'STATUS' TEXT," + // 11: status
				"'COMPLETION' TEXT," + // 12: completion
				"'COMMENT' TEXT," + // 13: comment
				"'TRACK_INFO' TEXT," + // 14: trackInfo
				"'UPLOAD_STATE' INTEGER," + // 15: uploadState
				"'CREATE_DATE' TEXT);"); // 16: createDate
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// ifExists true turns a missing table into a no-op instead of an error.
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EMPLOYEE_TASK'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, EmployeeTask entity) {
		// The statement is reused and null fields are skipped below, so without this clear a
		// skipped position would keep the previous entity's value instead of NULL.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id leaves parameter 1 as NULL, so SQLite picks the row id on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Long taskID = entity.getTaskID();
		if (taskID != null) {
			stmt.bindLong(2, taskID);
		}

		String taskName = entity.getTaskName();
		if (taskName != null) {
			stmt.bindString(3, taskName);
		}

		String taskContent = entity.getTaskContent();
		if (taskContent != null) {
			stmt.bindString(4, taskContent);
		}

		String beginDate = entity.getBeginDate();
		if (beginDate != null) {
			stmt.bindString(5, beginDate);
		}

		String expectDate = entity.getExpectDate();
		if (expectDate != null) {
			stmt.bindString(6, expectDate);
		}

		String finalDate = entity.getFinalDate();
		if (finalDate != null) {
			stmt.bindString(7, finalDate);
		}

		String executorAccount = entity.getExecutorAccount();
		if (executorAccount != null) {
			stmt.bindString(8, executorAccount);
		}

		String executorName = entity.getExecutorName();
		if (executorName != null) {
			stmt.bindString(9, executorName);
		}

		String imagePath = entity.getImagePath();
		if (imagePath != null) {
			stmt.bindString(10, imagePath);
		}

		String type = entity.getType();
		if (type != null) {
			stmt.bindString(11, type);
		}

		String status = entity.getStatus();
		if (status != null) {
			stmt.bindString(12, status);
		}

		String completion = entity.getCompletion();
		if (completion != null) {
			stmt.bindString(13, completion);
		}

		String comment = entity.getComment();
		if (comment != null) {
			stmt.bindString(14, comment);
		}

		String trackInfo = entity.getTrackInfo();
		if (trackInfo != null) {
			stmt.bindString(15, trackInfo);
		}

		Integer uploadState = entity.getUploadState();
		if (uploadState != null) {
			// bindLong widens the Integer; readEntity narrows it back with getInt.
			stmt.bindLong(16, uploadState);
		}

		String createDate = entity.getCreateDate();
		if (createDate != null) {
			// Position 17 is ordinal 16 plus one, the last of the seventeen parameters.
			stmt.bindString(17, createDate);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the row, so the same code can read an
		// entity that does not start at column 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public EmployeeTask readEntity(Cursor cursor, int offset) {
		// A fresh instance on every call; the three-argument overload does the column reads.
		EmployeeTask entity = new EmployeeTask();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, EmployeeTask entity, int offset) {
		// Each column is tested with isNull first because getLong, getInt and getString return
		// primitives or values that cannot mark absence; for example, a row with UPLOAD_STATE NULL
		// gives uploadState null, not 0.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTaskID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setTaskName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setTaskContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setBeginDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setExpectDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setFinalDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setExecutorAccount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setExecutorName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setImagePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setCompletion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setComment(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setTrackInfo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setUploadState(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
		entity.setCreateDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
	}

	@Override
	protected Long updateKeyAfterInsert(EmployeeTask entity, long rowId) {
		// Writes the assigned row id back into the entity so a later update or delete finds it by
		// key; the first insert into an empty table normally sets id to 1.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(EmployeeTask entity) {
		// A null entity, or one not yet inserted, gives a null key rather than an exception.
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Paired with the three-argument readEntity, which can refill an existing instance in
		// place.
		return true;
	}
}
