/*
 * Lazily creates a single AccountDao and uses it to save, delete and look up AccountEntity rows by
 * account_name in the common database obtained from BaseDao. Any DbException is printed rather
 * than passed to the caller.
 */
package com.peldadex.manager.db.dao;

import com.peldadex.manager.db.entity.AccountEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * AccountDao 单例  <br>
 */
public class AccountDao extends BaseDao{

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static AccountDao sInstance;

    private AccountDao(){

    }

    public static AccountDao getInstance(){
        if(sInstance == null){
            synchronized (AccountDao.class){
                if(sInstance == null){
                    sInstance = new AccountDao();
                }
            }
        }
        return sInstance;
    }

    public void saveAccount(AccountEntity account){
        try {
            DbUtils db = getCommonDbUtils();
            db.save(account);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAccount(String accountName){
        try {
            DbUtils db = getCommonDbUtils();
            // Removes every row whose account_name equals the argument, not just the first match.
            db.delete(Selector.from(AccountEntity.class).where("account_name", "=", accountName));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void findAccount(String accountName){
        try {
            DbUtils db = getCommonDbUtils();
            AccountEntity account = db.findFirst(Selector.from(AccountEntity.class).where("account_name", "=", accountName));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
