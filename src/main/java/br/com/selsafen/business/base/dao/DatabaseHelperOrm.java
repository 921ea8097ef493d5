/*
 * An SQLite open helper built on ORMLite for the fixed file "harmonic.sqlite" at DatabaseInfo's
 * current version. Opening stores the database and turns on foreign keys. Creating the database
 * makes one table per class in DatabaseInfo's entity list. Upgrading hands the version pair to the
 * ISchemaUpgrade listener. DAOs are cached per entity class until close.
 */
package br.com.selsafen.business.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.selsafen.business.base.dao.sqlite.DatabaseInfo;
import br.com.selsafen.business.base.dao.util.ISchemaUpgrade;
import br.com.selsafen.business.base.vo.IEntity;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class DatabaseHelperOrm extends OrmLiteSqliteOpenHelper {

	private SQLiteDatabase db;

	private HashMap<Class<? extends IEntity>, Dao<IEntity, ?>> daoMap = new HashMap<Class<? extends IEntity>, Dao<IEntity, ?>>();
	
	private ISchemaUpgrade schemaUpgradeListener;
	
	/**
	 * rawResourceId goes to OrmLiteSqliteOpenHelper as its config file resource.
	 */
	public DatabaseHelperOrm(Context context, ISchemaUpgrade schemaUpgradeListener, int rawResourceId) {
		super(context, "harmonic.sqlite", null,
				DatabaseInfo.CURRENT_DATABASE_VERSION, rawResourceId);
		this.schemaUpgradeListener = schemaUpgradeListener;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		this.db = db;
		enableForeignKeys(); 
		super.onOpen(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			enableForeignKeys(); 
			createTables(connectionSource, DatabaseInfo.getEntityList());
		} catch (Exception e) {
			Log.e(DatabaseHelperOrm.class.getName(), "Can't create database", e);
			// Rethrowing makes database creation fail instead of reporting success with only some
			// tables.
			throw new RuntimeException(e);
		} 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		schemaUpgradeListener.onUpgrade(oldVersion, newVersion);
	}

	@Override
	public void close() {
		super.close();
        daoMap.clear();
        // Once the map is nulled, getOrCreateDao must not be called on this instance again.
        daoMap=null;
	}
	
	private void enableForeignKeys(){
		if(this.db != null){
			if(!this.db.isReadOnly()){
				this.db.execSQL("PRAGMA foreign_keys = ON;");
			}
		}
	}

	private void createTables(ConnectionSource connectionSource, List<Class<?>> entities) throws SQLException {
		for (Class<?> clazz : entities) {
			TableUtils.createTable(connectionSource, clazz);
		}
	}
	
	@SuppressWarnings("unused")
	private void dropTables(ConnectionSource connectionSource, List<Class<?>> entities) throws SQLException {
		for (Class<?> clazz : entities) {
			TableUtils.dropTable(connectionSource, clazz, true);
		}
	}
	
	@SuppressWarnings({ "static-access", "unchecked" })
	public Dao<IEntity, ?> getOrCreateDao(Class<? extends IEntity> clazz) throws SQLException{
		Dao<IEntity, ?> result = daoMap.get(clazz);
		if(result == null){
			result = DaoFactory.newDaoOrm(getConnectionSource(), clazz);
			daoMap.put(clazz, result); 
		}
		return result;
	}
}
