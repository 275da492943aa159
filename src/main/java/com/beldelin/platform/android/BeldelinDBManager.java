/*
 * Keeps order records in the SQLite table "orderlist" through a helper, opening a writable
 * database in the constructor. add replaces a row on a constraint conflict, while insert leaves
 * the existing row; both run in a transaction. Rows are deleted by row id, unique_id or age, and
 * queryOrderList returns a cursor by user and optional server id. Every method after the
 * constructor except closeDB checks the database is open and otherwise does nothing or returns
 * null, so calls after closeDB are ignored.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldelin.platform.android.common.BeldelinDBHelper;

public class BeldelinDBManager
{
  private BeldelinDBHelper dbHelper;
  private SQLiteDatabase database;

  public BeldelinDBManager(Context context)
  {
    this.dbHelper = new BeldelinDBHelper(context);
    this.database = this.dbHelper.getWritableDatabase();
  }

  public void add(BeldelinOrderListEntity order)
  {
    if ((this.database != null) && (this.database.isOpen()))
    {
      this.database.beginTransaction();
      try
      {
        // The first column gets null and the ten bound values must follow the table's remaining
        // column order; REPLACE removes a conflicting row before inserting this one.
        this.database.execSQL("REPLACE INTO orderlist VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { order.getUniqueId(), order.getUserId(), order.getUserName(), order.getOrderDate(), order.getOrderChannel(), order.getOrderInfo1(), order.getOrderInfo2(), order.getOrderInfo3(), order.getOrderInfo4(), order.getOrderInfo5() });
        this.database.setTransactionSuccessful();
      }
      finally
      {
        this.database.endTransaction();
      }
    }
  }

  public void closeDB()
  {
    // No open check here, unlike the other methods.
    this.database.close();
    this.dbHelper.close();
  }

  public void delete(int id)
  {
    if ((this.database != null) && (this.database.isOpen()))
      this.database.delete("orderlist", "_id = ?", new String[] { String.valueOf(id) });
  }

  /**
   * For example, days 7 removes orders with order_date at or before now minus
   * 604800000 ms, compared as text.
   */
  public void deleteOld(int days)
  {
    if ((this.database != null) && (this.database.isOpen()))
      this.database.delete("orderlist", "order_date <= '" + (System.currentTimeMillis() - days * 86400L * 1000) + "'", null);
  }

  public void deleteUniqueId(String uniqueId)
  {
    if ((this.database != null) && (this.database.isOpen()))
      this.database.delete("orderlist", "unique_id = ?", new String[] { uniqueId });
  }

  public void insert(BeldelinOrderListEntity order)
  {
    if ((this.database != null) && (this.database.isOpen()))
    {
      this.database.beginTransaction();
      try
      {
        // OR IGNORE keeps an existing conflicting row and drops this one without error.
        this.database.execSQL("INSERT OR IGNORE INTO orderlist VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { order.getUniqueId(), order.getUserId(), order.getUserName(), order.getOrderDate(), order.getOrderChannel(), order.getOrderInfo1(), order.getOrderInfo2(), order.getOrderInfo3(), order.getOrderInfo4(), order.getOrderInfo5() });
        this.database.setTransactionSuccessful();
      }
      finally
      {
        this.database.endTransaction();
      }
    }
  }

  /**
   * Returns null when the database is closed; the caller owns the cursor and must close it. A null
   * or empty serverId drops the order_info_5 filter.
   */
  public Cursor queryOrderList(String userId, String serverId)
  {
    Cursor cursor;
    if ((this.database != null) && (this.database.isOpen()))
    {
      String sql = "SELECT * FROM orderlist where user_id=?";
      // String.valueOf turns a null userId into the text "null", which is then matched literally.
      String[] args = { String.valueOf(userId) };
      if ((serverId != null) && (!"".equals(serverId)))
      {
        sql = sql + " and order_info_5=?";
        // Rebuilt so the arguments stay in placeholder order: user first, then server.
        args = new String[] { String.valueOf(userId), serverId };
      }
      cursor = this.database.rawQuery(sql, args);
    }
    else
    {
      cursor = null;
    }
    return cursor;
  }
}
