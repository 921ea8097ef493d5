/*
 * A process-wide entry point to the database. init builds the single instance, its
 * DatabaseHelperOrm and a SchemaUpgradeUtil for the upgrade script resources. The manager passes
 * itself to the helper as the ISchemaUpgrade listener, so a version change calls back into
 * onUpgrade here, which runs the needed SQL scripts in one ORMLite batch.
 */
package br.com.selsafen.business.base.dao;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import br.com.selsafen.business.base.dao.sqlite.DatabaseInfo;
import br.com.selsafen.business.base.dao.util.ISchemaUpgrade;
import br.com.selsafen.business.base.dao.util.SchemaUpgradeUtil;
import br.com.selsafen.business.base.vo.IEntity;
import br.com.selsafen.infra.util.Validator;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class DatabaseManager implements ISchemaUpgrade{

    private DatabaseHelperOrm helperOrmLite;
    
	private SchemaUpgradeUtil schemaUpgradeUtil;

	private static DatabaseManager instance;
    
	private DatabaseManager(Context ctx, int rawResourceId, SparseIntArray upgradeFiles){
		this.helperOrmLite = new DatabaseHelperOrm(ctx, this, rawResourceId);
		this.schemaUpgradeUtil = new SchemaUpgradeUtil(ctx, upgradeFiles);
		// The instance is set here, so init can return it after calling the constructor.
		instance = this;
	}

	public static DatabaseManager init(Context ctx, int rawResourceId, SparseIntArray upgradeFiles)
	throws Exception{
		Validator.notNull(ctx, "context");
		Validator.notNull(upgradeFiles, "upgradeFiles");
		// Only the first init builds the manager; later calls ignore their arguments and return
		// the same instance. getInstance returns null until init has run.
		if(instance == null){
			new DatabaseManager(ctx, rawResourceId, upgradeFiles);
		}
		return instance;
	}

	public static DatabaseManager getInstance(){
		return instance;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T extends IEntity, ID> Dao<T, ID> getDaoOrm(Class<T> clazz) throws SQLException{
		return (Dao) helperOrmLite.getOrCreateDao(clazz);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onUpgrade(int oldVersion, int newVersion){
		if(schemaUpgradeUtil.isUpgradeNeeded()){
			try {
				// The first entity's DAO is used only to reach callBatchTasks and executeRaw; the
				// scripts are not tied to that table.
				Dao<? extends IEntity, ?> whateverDAO =
						helperOrmLite.getOrCreateDao((Class) DatabaseInfo.getEntityList().get(0));
				// Errors are logged and rethrown, so the database version is not raised.
				whateverDAO.callBatchTasks(getBatchExecutor(whateverDAO, oldVersion));
			} catch (SQLException e) {
				Log.e(getClass().getSimpleName(), "UPGRADE EXECUTION", e);
				throw new RuntimeException(e);
			} catch (Exception e) {
				Log.e(getClass().getSimpleName(), "UPGRADE EXECUTION", e);
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Runs, in array order, the script for each version in DATABASE_UPGRADE_SCHEMA_LIST that is
	 * above oldVersion. For example, with versions {2, 3, 4} and oldVersion 2, the scripts for 3
	 * and 4 run. Line breaks are removed so each script reaches executeRaw as a single line.
	 */
	private Callable<IEntity> getBatchExecutor(final Dao<? extends IEntity, ?> whateverDAO, final int oldVersion){
		return new Callable<IEntity>() {
			@Override
			public IEntity call() throws Exception{
				SparseArray<String> batch = schemaUpgradeUtil.getUpdateSchemaQueryBatch();
				String queryToUpgrade;
				int size = DatabaseInfo.DATABASE_UPGRADE_SCHEMA_LIST.length;
				int queryResult;
				for(int i = 0; i < size; i++){
					if(DatabaseInfo.DATABASE_UPGRADE_SCHEMA_LIST[i] > oldVersion){
						queryToUpgrade = batch.get(DatabaseInfo.DATABASE_UPGRADE_SCHEMA_LIST[i]).replace("\n", "").replace("\r", "");
						System.out.println(getClass().getSimpleName() + " UPGRADE QUERY TO EXECUTE: " + queryToUpgrade);
						queryResult = whateverDAO.executeRaw(queryToUpgrade);
						System.out.println(getClass().getSimpleName() + " UPGRADE QUERY RESULT: " + queryResult);
					}
				}
				// The batch result is not used, so null is enough.
				return null;
			}
		};
	}
}
