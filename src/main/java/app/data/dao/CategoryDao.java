/*
 * Declares the Category data-access contract. It covers single and batch insert, update and
 * delete, and synchronous lookups by id, type or parent id. LiveData variants let callers observe
 * one record, every record or one type as it changes.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import com.meldaren.masareef.data.database.entities.Category;

import java.util.List;

public interface CategoryDao {
  long insert(Category category);

  void insertAll(List<Category> categorys);

  void update(Category category);

  void updateAll(List<Category> categorys);

  void delete(Category category);

  void deleteAll(List<Category> categorys);

  Category getById(int id);

  LiveData<Category> observeById(int id);

  List<Category> getAll();

  LiveData<List<Category>> observeAll();

  List<Category> getByType(int type);

  List<Category> getActiveByType(int type);

  LiveData<List<Category>> observeByType(int type);

  List<Category> getByParent(int categoryId);
}
