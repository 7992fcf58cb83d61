/*
 * Declares Dept persistence: insert, update, single and batch delete, lookups by uid or id, and
 * LiveData forms for observing one record or all.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import com.meldaren.masareef.data.database.entities.Dept;

import java.util.List;

public interface DeptDao {
  List<Dept> getAll();

  long insert(Dept dept);

  void update(Dept dept);

  void delete(Dept dept);

  Dept getByUid(long uid);

  LiveData<Dept> observeById(long id);

  Dept getById(long id);

  LiveData<List<Dept>> observeAll();

  void deleteAll(List<Dept> depts);
}
