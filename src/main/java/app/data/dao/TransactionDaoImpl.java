package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.DateConverter;

import com.meldaren.masareef.data.database.entities.MasareefTransaction;

// Room access to transactions: the insert, delete and update adapters, and the date
// converter they use to store dates as numbers.
public final class TransactionDaoImpl implements TransactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MasareefTransaction> __insertionAdapterOfMasareefTransaction;

  private final EntityDeletionOrUpdateAdapter<MasareefTransaction> __deletionAdapterOfMasareefTransaction;

  private final EntityDeletionOrUpdateAdapter<MasareefTransaction> __updateAdapterOfMasareefTransaction;

  /**
   * One converter instance is shared by the insert and update adapters, so dates are encoded the
   * same way on both paths.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Builds the three statement adapters once against the given database. Each adapter holds its
   * SQL text and a bind method, and the two must change together.
   */
  public TransactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. Binding is positional: parameter n fills the n-th column of the list in
    // createQuery, 45 in all. Adding, removing or reordering a column means editing the SQL and
    // every index below it, in this adapter and in the update adapter.
    this.__insertionAdapterOfMasareefTransaction = new EntityInsertionAdapter<MasareefTransaction>(__db) {
      @Override
      protected String createQuery() {
        // A uid of 0 is sent as NULL through nullif, which leaves the key for the database to
        // choose. OR ABORT makes a conflicting row fail this statement instead of overwriting the
        // existing row.
        return "INSERT OR ABORT INTO `MasareefTransaction` (`uid`,`amount`,`currency_id`,`date`,`day`,`month`,`year`,`place`,`product`,`receipt_uploaded`,`receipt_image`,`notes`,`category_id`,`parent_category_id`,`category_type_id`,`category_name`,`category_image`,`parent_category_name`,`parent_category_image`,`wallet_id`,`wallet_name`,`wallet_image`,`dept_id`,`bill_id`,`contact_id`,`new_dept`,`contact_name`,`wallet_balance_was`,`all_wallets_balance_was`,`wallet_t_id`,`wallet_t_name`,`wallet_t_image`,`wallet_t_balance_was`,`active`,`launched`,`repeatable_transaction`,`isRepeated`,`is_calculated`,`excluded`,`priority`,`transaction_group`,`template`,`currency_rate`,`w_currency_rate`,`dont_affect_wallet`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MasareefTransaction value) {
        // The uid is bound unconditionally. A value of 0 is turned into NULL by nullif in the SQL,
        // not here.
        stmt.bindLong(1, value.getUid());
        // Nullable fields bind SQL NULL when empty, so a missing amount is stored as NULL, not as
        // 0.
        if (value.getAmount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getAmount());
        }
        if (value.getCurrency_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrency_id());
        }
        // All four date columns go through the converter and are bound with bindLong. They are
        // never bound as NULL, so whatever toMillis returns is what gets stored.
        stmt.bindLong(4, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getDate()));
        stmt.bindLong(5, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getDay()));
        stmt.bindLong(6, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getMonth()));
        stmt.bindLong(7, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getYear()));
        if (value.getPlace() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlace());
        }
        if (value.getProduct() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProduct());
        }
        // receipt_uploaded has three states: NULL, 0 or 1. An absent value stays NULL and is kept
        // apart from false.
        final Integer _tmp;
        if (value.getReceipt_uploaded() == null) {
          _tmp = null;
        } else {
          _tmp = value.getReceipt_uploaded() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getReceipt_image() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReceipt_image());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNotes());
        }
        if (value.getCategory_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCategory_id());
        }
        // Unlike category_id at 13, these two ids have no null check, so the entity has to carry a
        // value for them.
        stmt.bindLong(14, value.getParent_category_id());
        stmt.bindLong(15, value.getCategory_type_id());
        if (value.getCategory_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory_name());
        }
        if (value.getCategory_image() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCategory_image());
        }
        if (value.getParent_category_name() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getParent_category_name());
        }
        if (value.getParent_category_image() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getParent_category_image());
        }
        if (value.getWallet_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getWallet_id());
        }
        if (value.getWallet_name() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getWallet_name());
        }
        if (value.getWallet_image() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWallet_image());
        }
        if (value.getDept_id() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getDept_id());
        }
        if (value.getBill_id() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getBill_id());
        }
        if (value.getContact_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getContact_id());
        }
        // Plain flags have no null check. true is stored as 1 and false as 0.
        final int _tmp_1;
        _tmp_1 = value.getNew_dept() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        if (value.getContact_name() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getContact_name());
        }
        // Balances are bound as doubles with no null branch, so each one needs a value.
        stmt.bindDouble(28, value.getWallet_balance_was());
        stmt.bindDouble(29, value.getAll_wallets_balance_was());
        stmt.bindLong(30, value.getWallet_t_id());
        if (value.getWallet_t_name() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getWallet_t_name());
        }
        if (value.getWallet_t_image() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getWallet_t_image());
        }
        stmt.bindDouble(33, value.getWallet_t_balance_was());
        final int _tmp_2;
        _tmp_2 = value.getActive() ? 1 : 0;
        stmt.bindLong(34, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getLaunched() ? 1 : 0;
        stmt.bindLong(35, _tmp_3);
        stmt.bindLong(36, value.getRepeatable_transaction());
        final int _tmp_4;
        _tmp_4 = value.isRepeated() ? 1 : 0;
        stmt.bindLong(37, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.is_calculated() ? 1 : 0;
        stmt.bindLong(38, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getExcluded() ? 1 : 0;
        stmt.bindLong(39, _tmp_6);
        stmt.bindLong(40, value.getPriority());
        // The getter name differs from the column name `transaction_group`. Only the position ties
        // the two together.
        stmt.bindLong(41, value.getTransactionGroup());
        final int _tmp_7;
        _tmp_7 = value.getTemplate() ? 1 : 0;
        stmt.bindLong(42, _tmp_7);
        // Both rates are bound as doubles with no null check.
        stmt.bindDouble(43, value.getCurrency_rate());
        stmt.bindDouble(44, value.getW_currency_rate());
        final int _tmp_8;
        _tmp_8 = value.getDont_affect_wallet() ? 1 : 0;
        stmt.bindLong(45, _tmp_8);
      }
    };
    // Delete adapter. It matches on uid alone and ignores every other field. An entity whose uid
    // is not in the table deletes nothing.
    this.__deletionAdapterOfMasareefTransaction = new EntityDeletionOrUpdateAdapter<MasareefTransaction>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `MasareefTransaction` WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MasareefTransaction value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // Update adapter. It uses the same 45 columns in the same order as the insert, plus a 46th
    // parameter for the WHERE clause.
    this.__updateAdapterOfMasareefTransaction = new EntityDeletionOrUpdateAdapter<MasareefTransaction>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that if the new values break a uniqueness constraint, SQLite deletes
        // the conflicting rows and then applies the update. The row to change is chosen by uid.
        return "UPDATE OR REPLACE `MasareefTransaction` SET `uid` = ?,`amount` = ?,`currency_id` = ?,`date` = ?,`day` = ?,`month` = ?,`year` = ?,`place` = ?,`product` = ?,`receipt_uploaded` = ?,`receipt_image` = ?,`notes` = ?,`category_id` = ?,`parent_category_id` = ?,`category_type_id` = ?,`category_name` = ?,`category_image` = ?,`parent_category_name` = ?,`parent_category_image` = ?,`wallet_id` = ?,`wallet_name` = ?,`wallet_image` = ?,`dept_id` = ?,`bill_id` = ?,`contact_id` = ?,`new_dept` = ?,`contact_name` = ?,`wallet_balance_was` = ?,`all_wallets_balance_was` = ?,`wallet_t_id` = ?,`wallet_t_name` = ?,`wallet_t_image` = ?,`wallet_t_balance_was` = ?,`active` = ?,`launched` = ?,`repeatable_transaction` = ?,`isRepeated` = ?,`is_calculated` = ?,`excluded` = ?,`priority` = ?,`transaction_group` = ?,`template` = ?,`currency_rate` = ?,`w_currency_rate` = ?,`dont_affect_wallet` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MasareefTransaction value) {
        // The uid is written back as itself. It also matches parameter 46, so the key of the row
        // does not change.
        stmt.bindLong(1, value.getUid());
        if (value.getAmount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getAmount());
        }
        if (value.getCurrency_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrency_id());
        }
        stmt.bindLong(4, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getDate()));
        stmt.bindLong(5, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getDay()));
        stmt.bindLong(6, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getMonth()));
        stmt.bindLong(7, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getYear()));
        if (value.getPlace() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlace());
        }
        if (value.getProduct() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProduct());
        }
        // This keeps the same NULL/0/1 rule as the insert, so an update never turns an unknown
        // receipt state into false.
        final Integer _tmp;
        if (value.getReceipt_uploaded() == null) {
          _tmp = null;
        } else {
          _tmp = value.getReceipt_uploaded() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getReceipt_image() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReceipt_image());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNotes());
        }
        if (value.getCategory_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCategory_id());
        }
        stmt.bindLong(14, value.getParent_category_id());
        stmt.bindLong(15, value.getCategory_type_id());
        if (value.getCategory_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory_name());
        }
        if (value.getCategory_image() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCategory_image());
        }
        if (value.getParent_category_name() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getParent_category_name());
        }
        if (value.getParent_category_image() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getParent_category_image());
        }
        if (value.getWallet_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getWallet_id());
        }
        if (value.getWallet_name() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getWallet_name());
        }
        if (value.getWallet_image() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWallet_image());
        }
        if (value.getDept_id() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getDept_id());
        }
        if (value.getBill_id() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getBill_id());
        }
        if (value.getContact_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getContact_id());
        }
        // These flags map to 1/0 exactly as in the insert adapter. The two paths have to stay
        // identical, or an update would rewrite stored flags differently.
        final int _tmp_1;
        _tmp_1 = value.getNew_dept() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        if (value.getContact_name() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getContact_name());
        }
        stmt.bindDouble(28, value.getWallet_balance_was());
        stmt.bindDouble(29, value.getAll_wallets_balance_was());
        stmt.bindLong(30, value.getWallet_t_id());
        if (value.getWallet_t_name() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getWallet_t_name());
        }
        if (value.getWallet_t_image() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getWallet_t_image());
        }
        stmt.bindDouble(33, value.getWallet_t_balance_was());
        final int _tmp_2;
        _tmp_2 = value.getActive() ? 1 : 0;
        stmt.bindLong(34, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getLaunched() ? 1 : 0;
        stmt.bindLong(35, _tmp_3);
        stmt.bindLong(36, value.getRepeatable_transaction());
        final int _tmp_4;
        _tmp_4 = value.isRepeated() ? 1 : 0;
        stmt.bindLong(37, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.is_calculated() ? 1 : 0;
        stmt.bindLong(38, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getExcluded() ? 1 : 0;
        stmt.bindLong(39, _tmp_6);
        stmt.bindLong(40, value.getPriority());
        stmt.bindLong(41, value.getTransactionGroup());
        final int _tmp_7;
        _tmp_7 = value.getTemplate() ? 1 : 0;
        stmt.bindLong(42, _tmp_7);
        stmt.bindDouble(43, value.getCurrency_rate());
        stmt.bindDouble(44, value.getW_currency_rate());
        final int _tmp_8;
        _tmp_8 = value.getDont_affect_wallet() ? 1 : 0;
        stmt.bindLong(45, _tmp_8);
        // This is the WHERE parameter and must stay last. Any column added above it moves its
        // index.
        stmt.bindLong(46, value.getUid());
      }
    };
  }

}
