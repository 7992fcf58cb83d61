package app.data.dao;

import androidx.lifecycle.LiveData;

import com.meldaren.masareef.data.database.entities.MasareefTransaction;

import java.util.Date;
import java.util.List;

/**
 * Transaction access. The method names do not describe their SQL; TransactionDaoImpl says which
 * column each one matches.
 */
public interface TransactionDao {
  List<MasareefTransaction> getAll();

  LiveData<List<MasareefTransaction>> getAllLive();

  MasareefTransaction getById(long id);

  List<MasareefTransaction> getAllTransactions();

  long insert(MasareefTransaction masareefTransaction);

  void delete(MasareefTransaction t);

  void deleteAll(List<MasareefTransaction> transactions);

  List<MasareefTransaction> getByWallet(long deptId);

  LiveData<List<MasareefTransaction>> getLiveByType(int type);

  int update(MasareefTransaction transaction);

  List<MasareefTransaction> getByWalletBetween(long walletID, long walletTID);

  List<MasareefTransaction> getByType(int cat_id);

  List<MasareefTransaction> getByAccount(long id);

  void updateAll(List<MasareefTransaction> transactions);

  List<MasareefTransaction> getAllOrdered();

  List<MasareefTransaction> getByCategory(int catID);

  List<MasareefTransaction> getBetweenDates(Date date1, Date date2);

  List<MasareefTransaction> getLatestByWallet(long wallet);

  List<MasareefTransaction> getRecentByWallet(long id);

  LiveData<List<MasareefTransaction>> getLiveBetweenDates(Date date, Date date1);

  List<MasareefTransaction> getAllIds();

  LiveData<MasareefTransaction> getLiveByWallet(long wallet_id);

  LiveData<List<MasareefTransaction>> getLiveByAccount(long id);
}
