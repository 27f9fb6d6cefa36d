/*
 * Stores and removes account rows keyed by the account_name column, using the DbUtils that
 * getCommonDbUtils supplies. One lazily created instance serves all callers. Each method catches
 * DbException, prints it and returns normally, so a failed write or lookup is never reported to
 * the caller.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.AccountEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

public class AccountDao extends BaseDao {

    // ===========================================================
    // Fields
    // ===========================================================

    private static volatile AccountDao sInstance                = null;

    // ===========================================================
    // Constructors
    // ===========================================================

    private AccountDao() {
    }

    // ===========================================================
    // Public(Static) Methods
    // ===========================================================

    public static AccountDao getInstance() {
        // Double-checked locking. The unlocked test skips the lock once the instance exists. The
        // second test inside the lock stops two threads that both saw null from building two
        // instances. The volatile field makes the fully built object visible to other threads.
        if (sInstance == null) {
            synchronized (AccountDao.class) {
                if (sInstance == null) {
                    sInstance = new AccountDao();
                }
            }
        }
        return sInstance;
    }

    // ===========================================================
    // Public Methods
    // ===========================================================

    public void saveAccount(AccountEntity model) {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.save(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAccount(String accountName) {
        try {
            DbUtils db = this.getCommonDbUtils();
            // Removes every row whose account_name equals the argument, so rows sharing a name are
            // all deleted together.
            db.delete(AccountEntity.class, WhereBuilder.b("account_name", "=", accountName));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void findAccount(String accountName) {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.findFirst(Selector.from(AccountEntity.class).where("account_name", "=", accountName));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
