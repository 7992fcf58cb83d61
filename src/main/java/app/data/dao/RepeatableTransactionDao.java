/*
 * Declares RepeatableTransaction persistence: insert returning an id, update, batch delete,
 * lookups of all or active records or one by id, and a LiveData feed of active records.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import com.meldaren.masareef.data.database.entities.RepeatableTransaction;

import java.util.List;

public interface RepeatableTransactionDao {
  List<RepeatableTransaction> getAllActive();

  List<RepeatableTransaction> getAll();

  LiveData<List<RepeatableTransaction>> observeAllActive();

  RepeatableTransaction getById(long id);

  long insert(RepeatableTransaction tr);

  void update(RepeatableTransaction tr);

  void deleteAll(List<RepeatableTransaction> tr);
}
