package com.belvodex.hmp_021.service.impl;

import android.content.ContentValues;
import android.content.Context;

import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_021.exception.EkpoException;
import com.belvodex.hmp_021.sap.ResultEntity;
import com.belvodex.hmp_021.service.IEkpoService;
import com.belvodex.hmp_021.vo.entity.EkpoEntity;
import com.tt.android.database.TTDataBaseManager;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDBUtil;

import java.util.List;
import java.util.Map;

/**
 * 外购订单
 */
public class EkpoServiceImpl implements IEkpoService {
	private static final String MESSAGE = "外购订单下载失败";
	private Context context;

	private static String tableName = TTDBUtil.getTableName(EkpoEntity.class);
	private TTDataBaseManager dbmanager;

	public EkpoServiceImpl() {
		this(null);
	}

	public EkpoServiceImpl(Context context) {
		this.context = context;
		// Built here, once context is set; a field initializer would run before it.
		dbmanager = new TTDataBaseManager(context, Config.dbName, Config.DB_VER);
	}

	@Override
	public void saveEkpoToDB(ResultEntity result) throws EkpoException {
		// Only the first out table is read.
		// This line runs before the try, so a missing table throws an unchecked exception before
		// anything is deleted. An empty table clears the local data and inserts nothing.
		int rowCount = result.getResult().getOutTable().get(0).size();
		List<Map<String, String>> list = result.getResult().getOutTable()
				.get(0);
		try {
			// The delete, the sequence reset and the inserts share one transaction. It is marked
			// successful only after the last insert.
			dbmanager.beginTranction();
			// 下载外购订单详细信息数据,并清除原来的数据
			dbmanager.deleteData(tableName, null, null);
			// Resetting the sequence to 0 makes AUTOINCREMENT ids start again at 1 for the new
			// rows.
			dbmanager.excuteSql("update sqlite_sequence set seq=0 where name='"
					+ tableName + "'");

			for (int i = 0; i < rowCount; i++) {

				Map<String, String> value = list.get(i);

				ContentValues newValues = new ContentValues();
				for (String key : value.keySet()) {

					// 将服务器返回来的数据放在ContentValues。
					newValues.put(key, String.valueOf(value.get(key)));
				}
				dbmanager.insertData(tableName, newValues);
			}
			dbmanager.setTranctionSuccess();
		} catch (TTDatabaseException e) {
			throw new EkpoException(MESSAGE);
		} finally {
			try {
				// The transaction is always ended before close. A failure here replaces any
				// earlier exception, and both carry the same message.
				dbmanager.endTranction();
				dbmanager.close();
			} catch (TTDatabaseException e) {
				throw new EkpoException(MESSAGE);
			}
		}
	}
}
