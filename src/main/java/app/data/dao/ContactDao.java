/*
 * Declares the Contact data-access contract: single and batch writes, lookups by long id or by
 * name (one or all matches), full, sorted and active listings, and a LiveData listing that callers
 * can observe.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import com.meldaren.masareef.data.database.entities.Contact;

import java.util.List;

public interface ContactDao {
  long insert(Contact contact);

  void insertAll(List<Contact> contacts);

  void update(Contact contact);

  void delete(Contact contact);

  void deleteAll(List<Contact> contacts);

  Contact getById(long id);

  Contact getByName(String id);

  List<Contact> getAllByName(String id);

  List<Contact> getAll();

  List<Contact> getAllSorted();

  LiveData<List<Contact>> observeAll();

  List<Contact> getAllActive();
}
