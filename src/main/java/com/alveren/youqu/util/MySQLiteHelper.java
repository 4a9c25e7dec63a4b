/*
 * Stores keyword/value pairs as rows of one SQLite table, and reads them back, deletes them and
 * re-inserts them. addData avoids duplicate pairs by chaining querySingle, queryIdSingle and
 * deleteSingleKeyWord before it inserts. As a result, a repeated pair is moved to a new, higher
 * id. Every method opens the database with getWritableDatabase and closes it before returning, so
 * no connection is kept between calls. Rows are returned as KetWord objects.
 */
package com.alveren.youqu.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过SQLiteOpenHelper的子类创建创建、打开数据库
 * SQLiteOpenHelper的子类至少需要实现三个方法：
 * 1)构造函数 調用父類SQLiteOpenHelper的構造函數
 * 2)提供给一个回调方法onCreate(SQLiteDatabase db)，该方法只在創建數據庫的時候才會調用，
 * 是創建數據項的邏輯代碼
 * 3)onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)，該方法是用於維護數據庫版
 * 本號的方法
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "searchvalue";  //表名
	/**
	 * The table declares this column as integer primary key autoincrement, so SQLite assigns ids
	 * starting at 1 and never reuses a deleted id.
	 */
	public static final String ID = "_id";
	public static final String KEYWORD = "keyword";
	public static final String VALUE = "value";
	// 數據庫創建sql語句
	public static final String CREATE_NEWS = "create table " + TABLE_NAME
			+ "(" + ID + " integer primary key autoincrement," + KEYWORD
			+ " text," + VALUE + " text)";

	public MySQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	/**
	 * 首次創建數據庫的時候調用，一般在這個方法中創建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_NEWS); // 執行SQL語句來創建表
	}

	/**
	 * Nothing runs here, so raising the version number leaves the existing table and its rows
	 * unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 左边是关键词，右边是值
	 * 该方法调用时，添加数据
	 */
	public void addData(String keyWord, String value) {
	    // A null or empty keyword inserts nothing. The value is not checked, so it may be empty.
	    if (!TextUtils.isEmpty(keyWord)) {
            // For example, if the pair ("a", "b") is stored with id 3, a second call finds it,
            // deletes row 3 and inserts it again with a new id such as 4 or higher.
            if (querySingle(keyWord, value) > 0) {
                // If several rows match the pair, only the id of the last row the cursor visits is
                // removed.
                int queryIdSingle = queryIdSingle(keyWord, value);
                deleteSingleKeyWord(new KetWord(queryIdSingle, keyWord, value));
            }
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEYWORD, keyWord);
            values.put(VALUE, value);
            db.insert(TABLE_NAME, null, values);
            db.close();
        }
	}

	/**
	 * 是否存在
	 */
	private int querySingle(String keyWord, String value) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, KEYWORD + "=? and "
				+ VALUE + "=?", new String[]{keyWord, value}, null, null, null);
		List<KetWord> list = new ArrayList<KetWord>();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex(ID));
			String keyWord1 = cursor.getString(cursor.getColumnIndex(KEYWORD));
			String value1 = cursor.getString(cursor.getColumnIndex(VALUE));
			KetWord ketword = new KetWord(id, keyWord1, value1);
			list.add(ketword);
		}
		cursor.close();
		db.close();
		return list.size();
	}

	/**
	 * 查询数据库数据
	 * @return list
	 */
	public List<KetWord> queryList() {
		SQLiteDatabase db = getWritableDatabase();
		// There is no ORDER BY, so the list follows whatever order SQLite returns.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
		List<KetWord> list = new ArrayList<KetWord>();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex(ID));
			String keyWord = cursor.getString(cursor.getColumnIndex(KEYWORD));
			String value = cursor.getString(cursor.getColumnIndex(VALUE));
			KetWord ketword = new KetWord(id, keyWord, value);
			list.add(ketword);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause removes every row but keeps the table.
		db.delete(TABLE_NAME, null, null);
		db.close();
	}

	/**
	 * 删除单个item
	 */
	public void deleteSingleKeyWord(KetWord keyword) {
		SQLiteDatabase db = getWritableDatabase();
		// Matches on id alone, so the keyword and value held in the object are ignored. The result
		// is 0 when no row has that id.
		int itemt = db.delete(TABLE_NAME, ID + "=?",
				new String[]{keyword.getId() + ""});
		Log.e("error", "delete itemt = " + itemt);
		db.close();
	}

	/**
	 * 根据查询条件得到id
	 * 主要用于已查询的，重新加入到新的id
	 */
	public int queryIdSingle(String keyWord, String value) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, KEYWORD + "=? and " + VALUE
				+ "=?", new String[] { keyWord, value }, null, null, null);
		KetWord ketword = null;
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex(ID));
			String keyWord1 = cursor.getString(cursor.getColumnIndex(KEYWORD));
			String value1 = cursor.getString(cursor.getColumnIndex(VALUE));
			ketword = new KetWord(id, keyWord1, value1);
		}
		cursor.close();
		db.close();
		// Returns 0 when nothing matches, which cannot clash with a real id because ids start at
		// 1.
		return null == ketword ? 0 : ketword.getId();
	}

	/**
	 * KetWord 定义一个类来描述keyWord
	 */
	public class KetWord {
		/**
		 * The fields mirror the three table columns.
		 */
		private int id;
		private String keyWord;
		private String value;

		/**
		 * 构造函数
		 */
		public KetWord(int id, String keyWord, String value) {
			this.id = id;
			this.keyWord = keyWord;
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getKeyWord() {
			return keyWord;
		}

		public void setKeyWord(String keyWord) {
			this.keyWord = keyWord;
		}
	}

}
