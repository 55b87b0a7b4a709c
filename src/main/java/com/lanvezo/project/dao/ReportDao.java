/*
 * Maps the Report entity to the REPORT table the same way EmployeeTaskDao maps tasks. The
 * Properties ordinals, the table columns, the bind positions (ordinal plus one) and the cursor
 * offsets must all agree. Of its eight columns, id is the Long key, IS_SITE and UPLOAD_STATE are
 * Integer, and the rest are text.
 */
package com.lanvezo.project.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table REPORT, in greenDAO 1.3 generated style. */
public class ReportDao extends AbstractDao<Report, Long> {

	public static final String TABLENAME = "REPORT";

	/** Properties of entity Report, in column order; used for QueryBuilder. */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
		public final static Property ExpectTime = new Property(2, String.class, "expectTime", false, "EXPECT_TIME");
		/**
		 * Stored as INTEGER, unlike the String isSite in ReportJSONBean, so a value moved between
		 * them needs converting.
		 */
		public final static Property IsSite = new Property(3, Integer.class, "isSite", false, "IS_SITE");
		public final static Property RoomNumber = new Property(4, String.class, "roomNumber", false, "ROOM_NUMBER");
		public final static Property ImagePath = new Property(5, String.class, "imagePath", false, "IMAGE_PATH");
		public final static Property UploadState = new Property(6, Integer.class, "uploadState", false, "UPLOAD_STATE");
		public final static Property CreateDate = new Property(7, String.class, "createDate", false, "CREATE_DATE");
	}

	public ReportDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Columns follow the Properties ordinal order; _id as INTEGER PRIMARY KEY is the rowid
		// alias that SQLite fills when it is bound NULL.
		db.execSQL("CREATE TABLE " + constraint + "'REPORT' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'CONTENT' TEXT," + // 1: content
				"'EXPECT_TIME' TEXT," + // 2: expectTime
				"'IS_SITE' INTEGER," + // 3: isSite
				"'ROOM_NUMBER' TEXT," + // 4: roomNumber
				"'IMAGE_PATH' TEXT," + // 5: imagePath
				"'UPLOAD_STATE' INTEGER," + // 6: uploadState
				"'CREATE_DATE' TEXT);"); // 7: createDate
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REPORT'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Report entity) {
		// Clears the old bindings so a null field becomes NULL instead of the previous report's
		// value.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(2, content);
		}

		String expectTime = entity.getExpectTime();
		if (expectTime != null) {
			stmt.bindString(3, expectTime);
		}

		Integer isSite = entity.getIsSite();
		if (isSite != null) {
			// bindLong widens the Integer flag; readEntity reads it back with getInt.
			stmt.bindLong(4, isSite);
		}

		String roomNumber = entity.getRoomNumber();
		if (roomNumber != null) {
			stmt.bindString(5, roomNumber);
		}

		String imagePath = entity.getImagePath();
		if (imagePath != null) {
			stmt.bindString(6, imagePath);
		}

		Integer uploadState = entity.getUploadState();
		if (uploadState != null) {
			stmt.bindLong(7, uploadState);
		}

		String createDate = entity.getCreateDate();
		if (createDate != null) {
			// Position 8 is ordinal 7 plus one, the last of the eight parameters.
			stmt.bindString(8, createDate);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public Report readEntity(Cursor cursor, int offset) {
		Report entity = new Report();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, Report entity, int offset) {
		// The isNull checks keep NULL columns as null fields, which getLong and getInt alone
		// cannot express.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setExpectTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setIsSite(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setRoomNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setImagePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setUploadState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
	}

	@Override
	protected Long updateKeyAfterInsert(Report entity, long rowId) {
		// Stores the new row id in the entity so the same object can later be updated or deleted
		// by key.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(Report entity) {
		// Returns null for a null report or one not yet inserted.
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
