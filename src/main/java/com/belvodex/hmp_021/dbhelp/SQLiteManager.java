package com.belvodex.hmp_021.dbhelp;

import android.database.sqlite.SQLiteDatabase;

/**
 * @Description : SQLiteManager class
 */
public interface SQLiteManager {

    /** @Title: SQLiteManager.java 
     * @return SQLiteDatabase
     * @Description: 创建数据库连接
     */
    public SQLiteDatabase getConn(int flag);

    /** @Title: SQLiteManager.java 
     * @return void
     * @Description: initDB
     */
    public void createDB(String name);

    /** @Title: SQLiteManager.java 
     * @return void
     * @Description: : 删除所有表数据
     */
    public void deleteDB();

    /**
     * No contract is documented for this method. What it resets is decided entirely by the
     * implementing class.
     */
    public void resetDBFile();

    /** @Title: SQLiteManager.java 
     * @return void
     * @Description: : 关闭数据库连接
     */
    public void close();

}
