/*
 * Declares reads of all CategoryType records or one by id, plus batch insertion.
 */
package app.data.dao;

import com.meldaren.masareef.data.database.entities.CategoryType;

import java.util.List;

public interface CategoryTypeDao {
  List<CategoryType> getAll();

  CategoryType getById(int id);

  void insertAll(List<CategoryType> categoryTypes);
}
