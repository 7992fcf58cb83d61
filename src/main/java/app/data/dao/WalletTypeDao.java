package app.data.dao;

import com.meldaren.masareef.data.database.entities.WalletType;

import java.util.List;

/**
 * Wallet types are seeded in bulk and read by id or as a whole.
 */
public interface WalletTypeDao {
  List<WalletType> getAll();

  WalletType getById(int id);

  void insertAll(List<WalletType> walletTypes);
}
