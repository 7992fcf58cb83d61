/*
 * Declares reads and writes on Wallet rows: insert, update and delete one at a time or as lists,
 * lookups by id, and list queries for all or active wallets, several of them also offered as
 * LiveData for observers.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import com.meldaren.masareef.data.database.entities.Wallet;

import java.util.List;

/**
 * Wallet access, goals included (a goal is a wallet row).
 */
public interface WalletDao {
  void delete_all(List<Wallet> wallets);

  int update(Wallet wallet);

  int update_all(List<Wallet> wallets);

  long insert(Wallet wallet);

  void delete(Wallet wallet);

  List<Wallet> getAll();

  List<Wallet> getAllWallets();

  LiveData<List<Wallet>> getAllLive();

  List<Wallet> getActiveWallets();

  LiveData<List<Wallet>> getLiveActive();

  List<Wallet> getIds();

  LiveData<List<Wallet>> getLiveTotals();

  LiveData<Wallet> getLiveById(long uid);

  Wallet getById(long uid);
}
