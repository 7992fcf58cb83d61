/*
 * Declares the reads and writes made on MasareefTransaction rows: lookups of one row by id, list
 * queries filtered by keys such as wallet, category, group, contact, repeatable and date range,
 * and insert, update and delete for a single row or a list. Several queries come in two forms. One
 * is a plain List or object returned from the call. The other is a LiveData that callers observe.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import com.meldaren.masareef.data.database.entities.MasareefTransaction;

import java.util.Date;
import java.util.List;

/**
 * Transaction access.
 */
public interface TransactionDao {
  List<MasareefTransaction> getAll();

  LiveData<List<MasareefTransaction>> getAllLive();

  MasareefTransaction getById(long id);

  List<MasareefTransaction> getAllTransactions();

  long insert(MasareefTransaction masareefTransaction);

  void delete(MasareefTransaction t);

  void deleteAll(List<MasareefTransaction> transactions);

  List<MasareefTransaction> getByDept(long deptId);

  LiveData<List<MasareefTransaction>> getLiveByType(int type);

  int update(MasareefTransaction transaction);

  List<MasareefTransaction> getByWalletBetween(long walletID, long walletTID);

  List<MasareefTransaction> getByParentCategory(int parentId);

  List<MasareefTransaction> getByGroup(long groupId);

  void updateAll(List<MasareefTransaction> transactions);

  List<MasareefTransaction> getTemplates();

  List<MasareefTransaction> getByCategory(int catID);

  List<MasareefTransaction> getBetweenDates(Date date1, Date date2);

  List<MasareefTransaction> getByContact(long contactId);

  List<MasareefTransaction> getByRepeatable(long repeatableId);

  LiveData<List<MasareefTransaction>> getLiveBetweenDates(Date date, Date date1);

  List<MasareefTransaction> getUncalculated();

  LiveData<MasareefTransaction> getLiveById(long id);

  LiveData<List<MasareefTransaction>> getLiveByDept(long deptId);
}
