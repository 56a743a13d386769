/*
 * Maps the cache entity to the SQLite table CACHE_EZDEVICE_INFO_BEAN, which has three columns: the
 * row key, a cell position, and the device info as text. greenDAO calls bindValues to write an
 * entity into an insert or update statement, and the readEntity methods to build entities from
 * cursor rows. Both rely on the column order declared in Properties, so the ordinals, the CREATE
 * statement, the bind indexes and the cursor offsets must stay in step.
 */
package com.obmemex.baichuangyineyes.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHE_EZDEVICE_INFO_BEAN", in greenDAO's generated form.
 */
public class CacheEzdeviceInfoBeanDao extends AbstractDao<CacheEzdeviceInfoBean, Long> {

    public static final String TABLENAME = "CACHE_EZDEVICE_INFO_BEAN";

    /**
     * Properties of entity CacheEzdeviceInfoBean, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in "_id". Query builders use these properties to
         * name columns; for example, Positon.eq(2) filters on POSITON = 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Positon = new Property(1, int.class, "positon", false, "POSITON");
        public final static Property DeviceInfo = new Property(2, String.class, "deviceInfo", false, "DEVICE_INFO");
    }

    public CacheEzdeviceInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, running this on a database that already has the table does nothing
     * instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_EZDEVICE_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"POSITON\" INTEGER NOT NULL ," + // 1: positon
                "\"DEVICE_INFO\" TEXT);"); // 2: deviceInfo
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_EZDEVICE_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheEzdeviceInfoBean entity) {
        // The statement is reused across entities, so its bindings are cleared first. A null id or
        // deviceInfo then leaves that parameter unbound, which is SQL NULL, instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so ordinal 0 binds at index 1. A null id leaves _id NULL on
            // insert, and SQLite then picks the row id.
            stmt.bindLong(1, id);
        }
        // Positon is a primitive int in a NOT NULL column, so it is bound on every call.
        stmt.bindLong(2, entity.getPositon());
        String deviceInfo = entity.getDeviceInfo();
        if (deviceInfo != null) {
            stmt.bindString(3, deviceInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheEzdeviceInfoBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. Reading at offset + n
        // lets the same code work when the columns follow others.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CacheEzdeviceInfoBean readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields. POSITON is read directly because the schema forbids
        // NULL there.
        return new CacheEzdeviceInfoBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // positon
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // deviceInfo
        );
    }

    @Override
    public void readEntity(Cursor cursor, CacheEzdeviceInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPositon(cursor.getInt(offset + 1));
        entity.setDeviceInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CacheEzdeviceInfoBean entity, long rowId) {
        // The new row id is written back into the entity, so later updates or deletes of the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CacheEzdeviceInfoBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CacheEzdeviceInfoBean entity) {
        // An entity with a null id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
