/*
 * Process-wide ORMLite SQLite helper that owns the app's note and device database file and hands
 * out Dao objects for its tables. getHelper lazily builds a single instance on the application
 * context. getDao caches one Dao per class simple name, so repeated DBDao constructions reuse it.
 * Both creating and upgrading the database run onCreate, which creates each listed table only if
 * it is missing.
 */
package cn.selnolin.cloud.sql.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.selnolin.cloud.sql.table.MyDeviceBean;
import cn.selnolin.cloud.sql.table.NotePageBg;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageDataOffline;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoOffline;
import cn.selnolin.cloud.sql.table.NotePageInfoUpdate;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/*
备注数据库操作
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {


	/**
	 * Database file name; the constructor places it at filesDir/database/ormlite.db.
	 */
	private static final String TABLE_NAME = "ormlite.db";
	/**
	 * Dao cache keyed by class simple name and filled by getDao.
	 */
	private final Map<String, Dao> daos = new HashMap<>();

	private static DataBaseHelper instance;
	/**
	 * Raising this number makes SQLite call onUpgrade on databases created with a lower version.
	 */
	private static final int DB_VERSION = 3;

	private DataBaseHelper(Context context) {
		super(context, context.getFilesDir().getAbsolutePath() + "/database/" + TABLE_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// A single try covers all eight tables, so a SQLException on one table skips every table
		// after it in this list.
		try {
			TableUtils.createTableIfNotExists(connectionSource, NotePageData.class);
			TableUtils.createTableIfNotExists(connectionSource, NotePageDataUpdate.class);
			TableUtils.createTableIfNotExists(connectionSource, NotePageInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, NotePageInfoUpdate.class);
			TableUtils.createTableIfNotExists(connectionSource, NotePageBg.class);
			TableUtils.createTableIfNotExists(connectionSource, NotePageDataOffline.class);
			TableUtils.createTableIfNotExists(connectionSource, NotePageInfoOffline.class);
			TableUtils.createTableIfNotExists(connectionSource, MyDeviceBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// 只创建尚不存在的表
		onCreate(db, connectionSource);
	}

	public static DataBaseHelper getHelper(Context context) {
		synchronized (DataBaseHelper.class) {
			// Using the application context keeps the singleton from holding a shorter-lived
			// Activity or Service context.
			Context applicationContext = context.getApplicationContext();
			if (instance == null) {
				synchronized (DataBaseHelper.class) {
					if (instance == null) {
						instance = new DataBaseHelper(applicationContext);
					}
				}
			}
			return instance;
		}
	}

	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		String className = clazz.getSimpleName();
		// A cached Dao is reused; otherwise ORMLite creates one, and it is stored for the next
		// caller.
		if (daos.containsKey(className)) {
			dao = daos.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daos.put(className, dao);
		}
		return dao;
	}

	@Override
	public void close() {
		super.close();
		for (String key : daos.keySet()) {
			Dao dao = daos.get(key);
		}
	}

}
