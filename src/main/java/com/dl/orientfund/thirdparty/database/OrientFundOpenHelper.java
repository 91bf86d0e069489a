/*
 * Fixes the database file name, the schema version and the nine model classes whose tables are
 * made when the database is first created, and passes them to ModelDatabaseHelper. Passing null as
 * the cursor factory makes SQLiteOpenHelper use its default cursor.
 */
package com.dl.orientfund.thirdparty.database;

import android.content.Context;

import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.BankTradeAccount;
import com.dl.orientfund.model.BonusHistory;
import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.FundProfit;
import com.dl.orientfund.model.ProxyAssets;
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.model.UserAccount;

public class OrientFundOpenHelper extends ModelDatabaseHelper {
    private static final String DBNAME = "orientfund.db";
    private static final int DBVERSION = 2;
    /**
     * This array order is the order in which the classes are handed to table creation.
     */
    private static final Class<?>[] clazz = new Class[] {
            UserAccount.class,
            Assets.class,
            ProxyAssets.class,
            BankTradeAccount.class,
            FundInfo.class,
            CurrentDayTransaction.class,
            Transaction.class,
            BonusHistory.class,
            FundProfit.class
    };

    public OrientFundOpenHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
    }

}
