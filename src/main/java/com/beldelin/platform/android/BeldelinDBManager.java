package com.beldelin.platform.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldelin.platform.android.common.BeldelinDBHelper;

/**
 * Access layer for the orderlist table, holding one writable database opened at construction.
 */
public class BeldelinDBManager
{
  private BeldelinDBHelper dbHelper;
  private SQLiteDatabase database;

  public BeldelinDBManager(Context paramContext)
  {
    this.dbHelper = new BeldelinDBHelper(paramContext);
    this.database = this.dbHelper.getWritableDatabase();
  }

  public void add(BeldelinOrderListEntity paramBeldelinOrderListEntity)
  {
    if ((this.database != null) && (this.database.isOpen()))
    {
      this.database.beginTransaction();
      try
      {
        // REPLACE lets a row that conflicts with an existing one on a unique constraint overwrite
        // it; insert keeps the old row instead.
        this.database.execSQL("REPLACE INTO orderlist VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { paramBeldelinOrderListEntity.getUniqueId(), paramBeldelinOrderListEntity.getUserId(), paramBeldelinOrderListEntity.getUserName(), paramBeldelinOrderListEntity.getOrderDate(), paramBeldelinOrderListEntity.getOrderChannel(), paramBeldelinOrderListEntity.getOrderInfo1(), paramBeldelinOrderListEntity.getOrderInfo2(), paramBeldelinOrderListEntity.getOrderInfo3(), paramBeldelinOrderListEntity.getOrderInfo4(), paramBeldelinOrderListEntity.getOrderInfo5() });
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
    this.database.close();
    this.dbHelper.close();
  }

  public void delete(int paramInt)
  {
    if ((this.database != null) && (this.database.isOpen()))
      this.database.delete("orderlist", "_id = ?", new String[] { String.valueOf(paramInt) });
  }

  /**
   * paramInt is a day count. For example, 7 removes orders with order_date at or before now minus
   * 604800000 ms, compared as text.
   */
  public void deleteOld(int paramInt)
  {
    if ((this.database != null) && (this.database.isOpen()))
      this.database.delete("orderlist", "order_date <= '" + (System.currentTimeMillis() - paramInt * 86400L * 1000) + "'", null);
  }

  public void deleteUniqueId(String paramString)
  {
    if ((this.database != null) && (this.database.isOpen()))
      this.database.delete("orderlist", "unique_id = ?", new String[] { paramString });
  }

  public void insert(BeldelinOrderListEntity paramBeldelinOrderListEntity)
  {
    if ((this.database != null) && (this.database.isOpen()))
    {
      this.database.beginTransaction();
      try
      {
        this.database.execSQL("INSERT OR IGNORE INTO orderlist VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { paramBeldelinOrderListEntity.getUniqueId(), paramBeldelinOrderListEntity.getUserId(), paramBeldelinOrderListEntity.getUserName(), paramBeldelinOrderListEntity.getOrderDate(), paramBeldelinOrderListEntity.getOrderChannel(), paramBeldelinOrderListEntity.getOrderInfo1(), paramBeldelinOrderListEntity.getOrderInfo2(), paramBeldelinOrderListEntity.getOrderInfo3(), paramBeldelinOrderListEntity.getOrderInfo4(), paramBeldelinOrderListEntity.getOrderInfo5() });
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
   * or empty second argument drops the order_info_5 filter.
   */
  public Cursor queryOrderList(String paramString1, String paramString2)
  {
    Cursor localCursor;
    if ((this.database != null) && (this.database.isOpen()))
    {
      String str = "SELECT * FROM orderlist where user_id=?";
      String[] args = { String.valueOf(paramString1) };
      if ((paramString2 != null) && (!"".equals(paramString2)))
      {
        str = str + " and order_info_5=?";
        args = new String[] { String.valueOf(paramString1), paramString2 };
      }
      localCursor = this.database.rawQuery(str, args);
    }
    else
    {
      localCursor = null;
    }
    return localCursor;
  }
}
