/*
 * Maps Wallet objects to rows of the Wallet table of a Room database and back. The constructor
 * builds three statement adapters, for insert, for delete by uid and for update by uid, and each
 * write method runs one of them inside its own transaction, which is committed only if the adapter
 * returns without throwing. Each read method acquires a RoomSQLiteQuery, runs it through DBUtil,
 * looks up all twenty-three column indexes by name, and rebuilds Wallet objects through the
 * nine-argument constructor plus setters for the remaining columns. The LiveData methods give the
 * same row mapping to the invalidation tracker, so the query runs again whenever the Wallet table
 * changes.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldaren.masareef.data.database.entities.Wallet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields are declared with raw types, and each LiveData callable overrides the
 * deprecated finalize, which is what the two suppressed warnings cover. One RoomDatabase instance
 * is shared by all adapters, queries and LiveData sources of this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletDaoImpl implements WalletDao {
    // The one database handle used for transactions, cursor queries and the invalidation tracker,
    // so every method here reads and writes the same database.
    private final RoomDatabase database;

    // Holds the INSERT OR ABORT statement for all twenty-three columns. The adapter reuses its
    // compiled statement from one insert to the next and rebinds it on each call.
    private final EntityInsertionAdapter insertionAdapter;

    // Deletes by uid alone, so only the uid of a passed Wallet matters. Its other fields may
    // differ from the stored row without any effect.
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    // Rewrites every column of the row whose uid matches. Fields left unset on the passed Wallet
    // therefore overwrite the stored values: null for the boxed and String fields, and the
    // primitive values for the rest.
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    // Builds the three adapters at once. None of them touches the database until a write method
    // calls handle, handleMultiple or insertAndReturnId.
    public WalletDaoImpl(RoomDatabase database) {
        this.database = database;
        // Inserts one Wallet. The binding order inside bind must match the column list in
        // createQuery exactly.
        this.insertionAdapter = new EntityInsertionAdapter<Wallet>(database) {
            @Override
            public String createQuery() {
                // The first placeholder is wrapped in nullif(?, 0), so a uid of 0 is sent as NULL.
                // When uid is the table's integer primary key, SQLite then picks a new key. OR
                // ABORT makes a constraint conflict, such as a uid already present, throw instead
                // of overwriting the row. Adding a column means changing this list, both bind
                // methods and every read loop together.
                return "INSERT OR ABORT INTO `Wallet` (`uid`,`name`,`image`,`wallet_type_id`,`wallet_type_name`,`amount`,`currency_id`,`notes`,`card_number`,`bank_name`,`active`,`launched`,`excluded`,`target_amount`,`from_wallet_id`,`start_time`,`target_time`,`period_type_id`,`last_transaction_time`,`notify_repeating`,`mindex`,`savings_target`,`locked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the Wallet's fields to placeholders 1 to 23 in column order.
            @Override
            public void bind(SupportSQLiteStatement stmt, Wallet value) {
                // Example: a new Wallet with uid 0 binds 0 here, and nullif turns it into NULL, so
                // a key is assigned. A Wallet with uid 7 is inserted with 7 and aborts if row 7
                // already exists.
                stmt.bindLong(1, value.getUid());
                // Android's bindString does not accept null, so each nullable String is checked
                // first and stored as SQL NULL instead.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImage());
                }
                // wallet_type_id is a boxed Integer. A null stays NULL in the column, and any
                // other value is widened to a long for bindLong.
                if (value.getWallet_type_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getWallet_type_id().intValue());
                }
                if (value.getWallet_type_name() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getWallet_type_name());
                }
                // amount is a boxed Double, so "no amount" (NULL) stays distinct from an amount of
                // 0.0.
                if (value.getAmount() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindDouble(6, value.getAmount().doubleValue());
                }
                if (value.getCurrency_id() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCurrency_id());
                }
                if (value.getNotes() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getNotes());
                }
                if (value.getCard_number() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCard_number());
                }
                if (value.getBank_name() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getBank_name());
                }
                // Booleans are stored as 1 or 0. The readers below treat any nonzero integer as
                // true.
                stmt.bindLong(11, value.getActive() ? 1 : 0);
                stmt.bindLong(12, value.getLaunched() ? 1 : 0);
                stmt.bindLong(13, value.getExcluded() ? 1 : 0);
                // From target_amount on, every value is bound without a null check, as a double, a
                // long or a 1/0 flag.
                stmt.bindDouble(14, value.getTarget_amount());
                stmt.bindLong(15, value.getFrom_wallet_id());
                stmt.bindLong(16, value.getStart_time());
                stmt.bindLong(17, value.getTarget_time());
                stmt.bindLong(18, value.getPeriod_type_id());
                stmt.bindLong(19, value.getLast_transaction_time());
                stmt.bindLong(20, value.getNotify_repeating() ? 1 : 0);
                // mindex is the column the ordered reads sort by, so the value stored here decides
                // a wallet's position in those lists.
                stmt.bindLong(21, value.getMindex());
                stmt.bindLong(22, value.getSavings_target() ? 1 : 0);
                stmt.bindLong(23, value.getLocked() ? 1 : 0);
            }
        };
        // Deletes a Wallet by its uid. The same compiled statement is rebound for each element
        // when a list is deleted.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Wallet>(database) {
            @Override
            public String createQuery() {
                // Matches on uid only. A uid that is not in the table deletes nothing and raises
                // no error.
                return "DELETE FROM `Wallet` WHERE `uid` = ?";
            }

            // A single placeholder, so only the uid is bound.
            @Override
            public void bind(SupportSQLiteStatement stmt, Wallet value) {
                stmt.bindLong(1, value.getUid());
            }
        };
        // Updates a Wallet by uid. The statement sets all twenty-three columns, uid included, and
        // has a twenty-fourth placeholder for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Wallet>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, if the new values break a uniqueness constraint against another
                // row, SQLite deletes that other row and completes the update instead of failing.
                return "UPDATE OR REPLACE `Wallet` SET `uid` = ?,`name` = ?,`image` = ?,`wallet_type_id` = ?,`wallet_type_name` = ?,`amount` = ?,`currency_id` = ?,`notes` = ?,`card_number` = ?,`bank_name` = ?,`active` = ?,`launched` = ?,`excluded` = ?,`target_amount` = ?,`from_wallet_id` = ?,`start_time` = ?,`target_time` = ?,`period_type_id` = ?,`last_transaction_time` = ?,`notify_repeating` = ?,`mindex` = ?,`savings_target` = ?,`locked` = ? WHERE `uid` = ?";
            }

            // Placeholders 1 to 23 follow the same order as the insert adapter. Here uid is bound
            // as it is, without the nullif step.
            @Override
            public void bind(SupportSQLiteStatement stmt, Wallet value) {
                // The SET clause writes uid back to the same value that the WHERE clause matches,
                // so the row keeps its key.
                stmt.bindLong(1, value.getUid());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImage());
                }
                if (value.getWallet_type_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getWallet_type_id().intValue());
                }
                if (value.getWallet_type_name() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getWallet_type_name());
                }
                if (value.getAmount() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindDouble(6, value.getAmount().doubleValue());
                }
                if (value.getCurrency_id() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCurrency_id());
                }
                if (value.getNotes() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getNotes());
                }
                if (value.getCard_number() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCard_number());
                }
                if (value.getBank_name() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getBank_name());
                }
                // The same 1/0 encoding as on insert, so a row written by update reads back the
                // same as one written by insert.
                stmt.bindLong(11, value.getActive() ? 1 : 0);
                stmt.bindLong(12, value.getLaunched() ? 1 : 0);
                stmt.bindLong(13, value.getExcluded() ? 1 : 0);
                stmt.bindDouble(14, value.getTarget_amount());
                stmt.bindLong(15, value.getFrom_wallet_id());
                stmt.bindLong(16, value.getStart_time());
                stmt.bindLong(17, value.getTarget_time());
                stmt.bindLong(18, value.getPeriod_type_id());
                stmt.bindLong(19, value.getLast_transaction_time());
                stmt.bindLong(20, value.getNotify_repeating() ? 1 : 0);
                stmt.bindLong(21, value.getMindex());
                stmt.bindLong(22, value.getSavings_target() ? 1 : 0);
                stmt.bindLong(23, value.getLocked() ? 1 : 0);
                // The WHERE uid comes from the passed object. Changing a Wallet's uid before
                // calling update therefore targets a different row, or none: no row changes and
                // the count returned is 0.
                stmt.bindLong(24, value.getUid());
            }
        };
    }

    // Deletes every Wallet in the list as one all-or-nothing unit. If any delete throws, nothing
    // is deleted. An empty list opens and commits a transaction that changes nothing.
    @Override
    public void delete_all(List<Wallet> wallets) {
        // Room throws here if the caller is inside a suspending transaction, because this blocking
        // call would run outside that transaction's context.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once for each element, in list order, on
            // the same compiled statement.
            this.deleteAdapter.handleMultiple(wallets);
            // Marked successful only after every delete returned. If an exception skips this line,
            // endTransaction rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs even when a statement throws. Without setTransactionSuccessful having run, this
            // ends the transaction with a rollback, so no partial change stays.
            this.database.endTransaction();
        }
    }

    // Returns the number of rows the UPDATE changed: 1 when a row with the Wallet's uid exists, 0
    // when none does. The caller can use that to tell a missing row apart.
    @Override
    public int update(Wallet wallet) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns SQLite's changed-row count for this single statement. It is read
            // before the commit, but returned only after it.
            int result = this.updateAdapter.handle(wallet) + 0;
            this.database.setTransactionSuccessful();
            // The return inside try still runs the finally block, so the transaction is closed
            // before the caller gets the count.
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    // Updates each Wallet in the list in one transaction and returns the sum of changed rows.
    // Example: three wallets whose uids are 2, 5 and 9, where 9 is not stored, give 1 + 1 + 0 = 2.
    // An empty list gives 0.
    @Override
    public int update_all(List<Wallet> wallets) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If any element's update throws, the earlier updates are rolled back with it, and no
            // count is returned.
            int result = this.updateAdapter.handleMultiple(wallets) + 0;
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    // Inserts one Wallet and returns the row id SQLite reports for it. Example: a Wallet with uid
    // 0 in a table whose highest key is 4 usually gets 5. With uid 0 passed through nullif, the
    // returned id is the only place the new key appears, because the passed object is not changed
    // here.
    @Override
    public long insert(Wallet wallet) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId runs the insert and reads the last row id. Under OR ABORT, a
            // conflicting uid throws here and the transaction is rolled back.
            long result = this.insertionAdapter.insertAndReturnId(wallet);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    // Deletes the row whose uid matches the passed Wallet. It returns no count, so deleting a uid
    // that is not stored looks the same to the caller as a real delete.
    @Override
    public void delete(Wallet wallet) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(wallet);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Returns every Wallet row, unfiltered, sorted by mindex ascending. Rows with the same mindex
    // come back in an order SQL leaves unspecified. It runs synchronously on the caller's thread.
    @Override
    public List<Wallet> getAll() {
        // These two boxed locals are declared once and reassigned on every row. Each branch below
        // sets them, so no value carries over from the previous row.
        Double amount;
        Integer walletTypeId;
        // Takes a query object from Room's pool, sized for zero bind arguments. It must be handed
        // back with release once the cursor is done.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Wallet ORDER BY mindex", 0);
        this.database.assertNotSuspendingTransaction();
        // The false argument asks for the cursor as it is rather than a copied window, and null
        // means the query cannot be cancelled.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // throws if a column is missing, so a schema without any of these columns fails here
            // rather than reading wrong data.
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int walletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_id");
            int walletTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_name");
            int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
            int currencyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_id");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int cardNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
            int bankNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bank_name");
            int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int launchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launched");
            int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excluded");
            int targetAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_amount");
            int fromWalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_wallet_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int targetTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_time");
            int periodTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "period_type_id");
            int lastTransactionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_transaction_time");
            int notifyRepeatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify_repeating");
            int mindexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mindex");
            int savingsTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savings_target");
            int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
            // Sized to the row count, so the list does not grow while rows are added.
            List<Wallet> wallets = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // uid is read as a primitive long, with no null check unlike the nullable columns
                // below.
                long id = cursor.getLong(uidIndex);
                // Starts as null and is set only when bank_name holds a value, which matches the
                // ternary form used for the other String columns.
                String bankName = null;
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                // A NULL wallet_type_id gives a null Integer instead of 0, so a missing type stays
                // distinct from type 0.
                if (cursor.isNull(walletTypeIdIndex)) {
                    walletTypeId = null;
                } else {
                    walletTypeId = Integer.valueOf(cursor.getInt(walletTypeIdIndex));
                }
                if (cursor.isNull(amountIndex)) {
                    amount = null;
                } else {
                    amount = Double.valueOf(cursor.getDouble(amountIndex));
                }
                String currencyId = cursor.isNull(currencyIdIndex) ? null : cursor.getString(currencyIdIndex);
                String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                String cardNumber = cursor.isNull(cardNumberIndex) ? null : cursor.getString(cardNumberIndex);
                if (!cursor.isNull(bankNameIndex)) {
                    bankName = cursor.getString(bankNameIndex);
                }
                // The constructor takes nine values in this order: id, name, type id, amount,
                // currency, image, notes, card number, bank name. Image comes after currency here,
                // unlike the column order. Several of these are Strings, so swapping two would
                // compile and silently mix up the fields.
                Wallet wallet = new Wallet(id, name, walletTypeId, amount, currencyId, image, notes, cardNumber, bankName);
                // Columns outside the constructor are copied through setters. A column added to
                // the table is dropped on read unless a setter call is added in every read method.
                wallet.setWallet_type_name(cursor.isNull(walletTypeNameIndex) ? null : cursor.getString(walletTypeNameIndex));
                // Any nonzero integer reads as true. Example: a stored 1 gives true and a stored 0
                // gives false.
                wallet.setActive(cursor.getInt(activeIndex) != 0);
                wallet.setLaunched(cursor.getInt(launchedIndex) != 0);
                wallet.setExcluded(cursor.getInt(excludedIndex) != 0);
                wallet.setTarget_amount(cursor.getDouble(targetAmountIndex));
                wallet.setFrom_wallet_id(cursor.getLong(fromWalletIdIndex));
                wallet.setStart_time(cursor.getLong(startTimeIndex));
                wallet.setTarget_time(cursor.getLong(targetTimeIndex));
                wallet.setPeriod_type_id(cursor.getInt(periodTypeIdIndex));
                wallet.setLast_transaction_time(cursor.getLong(lastTransactionTimeIndex));
                wallet.setNotify_repeating(cursor.getInt(notifyRepeatingIndex) != 0);
                wallet.setMindex(cursor.getInt(mindexIndex));
                wallet.setSavings_target(cursor.getInt(savingsTargetIndex) != 0);
                wallet.setLocked(cursor.getInt(lockedIndex) != 0);
                wallets.add(wallet);
            }
            // An empty table gives an empty list, never null.
            return wallets;
        } finally {
            // Both resources are released in finally, so a mapping error still closes the cursor
            // and returns the query to the pool. The query must not be used after release.
            cursor.close();
            query.release();
        }
    }

    // Returns only rows whose wallet_type_id equals 4, in no set order because there is no ORDER
    // BY. Rows with a NULL type never match, since NULL == 4 is not true in SQL.
    @Override
    public List<Wallet> getAllWallets() {
        Double amount;
        Integer walletTypeId;
        // Same pooled query as the other readers, with a constant filter and no bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Wallet WHERE wallet_type_id == 4", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int walletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_id");
            int walletTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_name");
            int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
            int currencyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_id");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int cardNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
            int bankNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bank_name");
            int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int launchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launched");
            int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excluded");
            int targetAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_amount");
            int fromWalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_wallet_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int targetTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_time");
            int periodTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "period_type_id");
            int lastTransactionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_transaction_time");
            int notifyRepeatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify_repeating");
            int mindexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mindex");
            int savingsTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savings_target");
            int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
            // An empty list means no stored wallet has type 4.
            List<Wallet> wallets = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(uidIndex);
                String bankName = null;
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                if (cursor.isNull(walletTypeIdIndex)) {
                    walletTypeId = null;
                } else {
                    walletTypeId = Integer.valueOf(cursor.getInt(walletTypeIdIndex));
                }
                if (cursor.isNull(amountIndex)) {
                    amount = null;
                } else {
                    amount = Double.valueOf(cursor.getDouble(amountIndex));
                }
                String currencyId = cursor.isNull(currencyIdIndex) ? null : cursor.getString(currencyIdIndex);
                String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                String cardNumber = cursor.isNull(cardNumberIndex) ? null : cursor.getString(cardNumberIndex);
                if (!cursor.isNull(bankNameIndex)) {
                    bankName = cursor.getString(bankNameIndex);
                }
                // Built with the same argument order as in getAll.
                Wallet wallet = new Wallet(id, name, walletTypeId, amount, currencyId, image, notes, cardNumber, bankName);
                wallet.setWallet_type_name(cursor.isNull(walletTypeNameIndex) ? null : cursor.getString(walletTypeNameIndex));
                wallet.setActive(cursor.getInt(activeIndex) != 0);
                wallet.setLaunched(cursor.getInt(launchedIndex) != 0);
                wallet.setExcluded(cursor.getInt(excludedIndex) != 0);
                wallet.setTarget_amount(cursor.getDouble(targetAmountIndex));
                wallet.setFrom_wallet_id(cursor.getLong(fromWalletIdIndex));
                wallet.setStart_time(cursor.getLong(startTimeIndex));
                wallet.setTarget_time(cursor.getLong(targetTimeIndex));
                wallet.setPeriod_type_id(cursor.getInt(periodTypeIdIndex));
                wallet.setLast_transaction_time(cursor.getLong(lastTransactionTimeIndex));
                wallet.setNotify_repeating(cursor.getInt(notifyRepeatingIndex) != 0);
                wallet.setMindex(cursor.getInt(mindexIndex));
                wallet.setSavings_target(cursor.getInt(savingsTargetIndex) != 0);
                wallet.setLocked(cursor.getInt(lockedIndex) != 0);
                wallets.add(wallet);
            }
            // The list reflects the table at the time of the call and does not update later.
            return wallets;
        } finally {
            // Closed and released in finally, as in getAll.
            cursor.close();
            query.release();
        }
    }

    // LiveData form of getAllWallets: the same type-4 filter, run again after every change to the
    // Wallet table while the LiveData is observed.
    @Override
    public LiveData<List<Wallet>> getAllLive() {
        // Acquired once when this method is called and reused for every rerun of the callable.
        // That is why it is released in finalize and not after each query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Wallet WHERE wallet_type_id == 4", 0);
        // The table array tells the invalidation tracker which table's changes trigger a rerun.
        // The false flag means each rerun does not run inside a database transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"Wallet"}, false, new Callable<List<Wallet>>() {
            @Override
            public List<Wallet> call() {
                Double amount;
                Integer walletTypeId;
                // Runs on Room's query executor each time the result is recomputed, not on the
                // thread that called getAllLive.
                Cursor cursor = DBUtil.query(WalletDaoImpl.this.database, query, false, null);
                try {
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int walletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_id");
                    int walletTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_name");
                    int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                    int currencyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_id");
                    int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                    int cardNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
                    int bankNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bank_name");
                    int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
                    int launchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launched");
                    int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excluded");
                    int targetAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_amount");
                    int fromWalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_wallet_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int targetTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_time");
                    int periodTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "period_type_id");
                    int lastTransactionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_transaction_time");
                    int notifyRepeatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify_repeating");
                    int mindexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mindex");
                    int savingsTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savings_target");
                    int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                    // A new list is built on every rerun, so observers get a fresh list object on
                    // each change.
                    List<Wallet> wallets = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(uidIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        if (cursor.isNull(walletTypeIdIndex)) {
                            walletTypeId = null;
                        } else {
                            walletTypeId = Integer.valueOf(cursor.getInt(walletTypeIdIndex));
                        }
                        if (cursor.isNull(amountIndex)) {
                            amount = null;
                        } else {
                            amount = Double.valueOf(cursor.getDouble(amountIndex));
                        }
                        String currencyId = cursor.isNull(currencyIdIndex) ? null : cursor.getString(currencyIdIndex);
                        String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                        // The last two constructor arguments are read inline with the same null
                        // checks. The setters that follow address this wallet as the list's last
                        // element, so they must stay directly after this add.
                        wallets.add(new Wallet(id, name, walletTypeId, amount, currencyId, image, notes,
                                cursor.isNull(cardNumberIndex) ? null : cursor.getString(cardNumberIndex),
                                cursor.isNull(bankNameIndex) ? null : cursor.getString(bankNameIndex)));
                        // wallets.get(size - 1) is the wallet just added for the current row. For
                        // example, on the third row it is index 2.
                        wallets.get(wallets.size() - 1).setWallet_type_name(cursor.isNull(walletTypeNameIndex) ? null : cursor.getString(walletTypeNameIndex));
                        wallets.get(wallets.size() - 1).setActive(cursor.getInt(activeIndex) != 0);
                        wallets.get(wallets.size() - 1).setLaunched(cursor.getInt(launchedIndex) != 0);
                        wallets.get(wallets.size() - 1).setExcluded(cursor.getInt(excludedIndex) != 0);
                        wallets.get(wallets.size() - 1).setTarget_amount(cursor.getDouble(targetAmountIndex));
                        wallets.get(wallets.size() - 1).setFrom_wallet_id(cursor.getLong(fromWalletIdIndex));
                        wallets.get(wallets.size() - 1).setStart_time(cursor.getLong(startTimeIndex));
                        wallets.get(wallets.size() - 1).setTarget_time(cursor.getLong(targetTimeIndex));
                        wallets.get(wallets.size() - 1).setPeriod_type_id(cursor.getInt(periodTypeIdIndex));
                        wallets.get(wallets.size() - 1).setLast_transaction_time(cursor.getLong(lastTransactionTimeIndex));
                        wallets.get(wallets.size() - 1).setNotify_repeating(cursor.getInt(notifyRepeatingIndex) != 0);
                        wallets.get(wallets.size() - 1).setMindex(cursor.getInt(mindexIndex));
                        wallets.get(wallets.size() - 1).setSavings_target(cursor.getInt(savingsTargetIndex) != 0);
                        wallets.get(wallets.size() - 1).setLocked(cursor.getInt(lockedIndex) != 0);
                    }
                    // Delivered to observers as the LiveData's new value.
                    return wallets;
                } finally {
                    // Only the cursor is closed here. The query stays acquired so the next rerun
                    // can use it again.
                    cursor.close();
                }
            }

            // Hands the shared query back to the pool when the callable is garbage-collected. That
            // time is up to the collector, so the query can stay held for as long as the LiveData
            // is kept.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    // Returns wallets whose type is not 4 and whose locked flag is 0, sorted by mindex. Rows with
    // a NULL type are left out too, because NULL != 4 is not true in SQL.
    @Override
    public List<Wallet> getActiveWallets() {
        Double amount;
        Integer walletTypeId;
        // locked is stored as 1 or 0 by the adapters, so locked = 0 keeps exactly the wallets
        // written with locked false.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Wallet WHERE wallet_type_id != 4 AND locked = 0 ORDER BY mindex", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int walletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_id");
            int walletTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_name");
            int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
            int currencyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_id");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int cardNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
            int bankNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bank_name");
            int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int launchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launched");
            int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excluded");
            int targetAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_amount");
            int fromWalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_wallet_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int targetTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_time");
            int periodTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "period_type_id");
            int lastTransactionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_transaction_time");
            int notifyRepeatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify_repeating");
            int mindexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mindex");
            int savingsTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savings_target");
            int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
            // Empty when every row has type 4, is locked, or has a NULL type.
            List<Wallet> wallets = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(uidIndex);
                String bankName = null;
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                if (cursor.isNull(walletTypeIdIndex)) {
                    walletTypeId = null;
                } else {
                    walletTypeId = Integer.valueOf(cursor.getInt(walletTypeIdIndex));
                }
                if (cursor.isNull(amountIndex)) {
                    amount = null;
                } else {
                    amount = Double.valueOf(cursor.getDouble(amountIndex));
                }
                String currencyId = cursor.isNull(currencyIdIndex) ? null : cursor.getString(currencyIdIndex);
                String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                String cardNumber = cursor.isNull(cardNumberIndex) ? null : cursor.getString(cardNumberIndex);
                if (!cursor.isNull(bankNameIndex)) {
                    bankName = cursor.getString(bankNameIndex);
                }
                // Same argument order as in the other readers: image comes after currency.
                Wallet wallet = new Wallet(id, name, walletTypeId, amount, currencyId, image, notes, cardNumber, bankName);
                wallet.setWallet_type_name(cursor.isNull(walletTypeNameIndex) ? null : cursor.getString(walletTypeNameIndex));
                wallet.setActive(cursor.getInt(activeIndex) != 0);
                wallet.setLaunched(cursor.getInt(launchedIndex) != 0);
                wallet.setExcluded(cursor.getInt(excludedIndex) != 0);
                wallet.setTarget_amount(cursor.getDouble(targetAmountIndex));
                wallet.setFrom_wallet_id(cursor.getLong(fromWalletIdIndex));
                wallet.setStart_time(cursor.getLong(startTimeIndex));
                wallet.setTarget_time(cursor.getLong(targetTimeIndex));
                wallet.setPeriod_type_id(cursor.getInt(periodTypeIdIndex));
                wallet.setLast_transaction_time(cursor.getLong(lastTransactionTimeIndex));
                wallet.setNotify_repeating(cursor.getInt(notifyRepeatingIndex) != 0);
                wallet.setMindex(cursor.getInt(mindexIndex));
                wallet.setSavings_target(cursor.getInt(savingsTargetIndex) != 0);
                wallet.setLocked(cursor.getInt(lockedIndex) != 0);
                wallets.add(wallet);
            }
            // A snapshot: later changes in the table are not reflected in this list.
            return wallets;
        } finally {
            cursor.close();
            // Released in finally after the cursor is closed, as in the other synchronous reads.
            query.release();
        }
    }

    // LiveData form of getActiveWallets. Locking a wallet through update makes it drop out of the
    // next emitted list, because that write invalidates the Wallet table.
    @Override
    public LiveData<List<Wallet>> getLiveActive() {
        // The query is held for the LiveData's lifetime and reused on every rerun.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Wallet WHERE wallet_type_id != 4 AND locked = 0 ORDER BY mindex", 0);
        // The rerun is triggered by any write to the Wallet table, whether or not it touches a row
        // that passes this filter.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"Wallet"}, false, new Callable<List<Wallet>>() {
            @Override
            public List<Wallet> call() {
                Double amount;
                Integer walletTypeId;
                Cursor cursor = DBUtil.query(WalletDaoImpl.this.database, query, false, null);
                try {
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int walletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_id");
                    int walletTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_name");
                    int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                    int currencyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_id");
                    int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                    int cardNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
                    int bankNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bank_name");
                    int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
                    int launchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launched");
                    int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excluded");
                    int targetAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_amount");
                    int fromWalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_wallet_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int targetTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_time");
                    int periodTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "period_type_id");
                    int lastTransactionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_transaction_time");
                    int notifyRepeatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify_repeating");
                    int mindexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mindex");
                    int savingsTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savings_target");
                    int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                    List<Wallet> wallets = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(uidIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        if (cursor.isNull(walletTypeIdIndex)) {
                            walletTypeId = null;
                        } else {
                            walletTypeId = Integer.valueOf(cursor.getInt(walletTypeIdIndex));
                        }
                        if (cursor.isNull(amountIndex)) {
                            amount = null;
                        } else {
                            amount = Double.valueOf(cursor.getDouble(amountIndex));
                        }
                        String currencyId = cursor.isNull(currencyIdIndex) ? null : cursor.getString(currencyIdIndex);
                        String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                        // The card number and bank name are read inline, and the setters below
                        // reach the new wallet as the list's last element.
                        wallets.add(new Wallet(id, name, walletTypeId, amount, currencyId, image, notes,
                                cursor.isNull(cardNumberIndex) ? null : cursor.getString(cardNumberIndex),
                                cursor.isNull(bankNameIndex) ? null : cursor.getString(bankNameIndex)));
                        wallets.get(wallets.size() - 1).setWallet_type_name(cursor.isNull(walletTypeNameIndex) ? null : cursor.getString(walletTypeNameIndex));
                        wallets.get(wallets.size() - 1).setActive(cursor.getInt(activeIndex) != 0);
                        wallets.get(wallets.size() - 1).setLaunched(cursor.getInt(launchedIndex) != 0);
                        wallets.get(wallets.size() - 1).setExcluded(cursor.getInt(excludedIndex) != 0);
                        wallets.get(wallets.size() - 1).setTarget_amount(cursor.getDouble(targetAmountIndex));
                        wallets.get(wallets.size() - 1).setFrom_wallet_id(cursor.getLong(fromWalletIdIndex));
                        wallets.get(wallets.size() - 1).setStart_time(cursor.getLong(startTimeIndex));
                        wallets.get(wallets.size() - 1).setTarget_time(cursor.getLong(targetTimeIndex));
                        wallets.get(wallets.size() - 1).setPeriod_type_id(cursor.getInt(periodTypeIdIndex));
                        wallets.get(wallets.size() - 1).setLast_transaction_time(cursor.getLong(lastTransactionTimeIndex));
                        wallets.get(wallets.size() - 1).setNotify_repeating(cursor.getInt(notifyRepeatingIndex) != 0);
                        wallets.get(wallets.size() - 1).setMindex(cursor.getInt(mindexIndex));
                        wallets.get(wallets.size() - 1).setSavings_target(cursor.getInt(savingsTargetIndex) != 0);
                        wallets.get(wallets.size() - 1).setLocked(cursor.getInt(lockedIndex) != 0);
                    }
                    // The emitted list follows the mindex order from the query.
                    return wallets;
                } finally {
                    cursor.close();
                }
            }

            // Releases the shared query once the callable is collected, as in getAllLive.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    // Returns full Wallet rows, not just ids: every wallet whose type is not 4, locked or not,
    // sorted by mindex. It differs from getActiveWallets only in not filtering on locked.
    @Override
    public List<Wallet> getIds() {
        Double amount;
        Integer walletTypeId;
        // NULL types are left out here as well, since NULL != 4 does not evaluate to true.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Wallet WHERE wallet_type_id != 4 ORDER BY mindex", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int walletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_id");
            int walletTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_name");
            int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
            int currencyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_id");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int cardNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
            int bankNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bank_name");
            int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int launchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launched");
            int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excluded");
            int targetAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_amount");
            int fromWalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_wallet_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int targetTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_time");
            int periodTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "period_type_id");
            int lastTransactionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_transaction_time");
            int notifyRepeatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify_repeating");
            int mindexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mindex");
            int savingsTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savings_target");
            int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
            List<Wallet> wallets = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(uidIndex);
                String bankName = null;
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                if (cursor.isNull(walletTypeIdIndex)) {
                    walletTypeId = null;
                } else {
                    walletTypeId = Integer.valueOf(cursor.getInt(walletTypeIdIndex));
                }
                if (cursor.isNull(amountIndex)) {
                    amount = null;
                } else {
                    amount = Double.valueOf(cursor.getDouble(amountIndex));
                }
                String currencyId = cursor.isNull(currencyIdIndex) ? null : cursor.getString(currencyIdIndex);
                String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                String cardNumber = cursor.isNull(cardNumberIndex) ? null : cursor.getString(cardNumberIndex);
                if (!cursor.isNull(bankNameIndex)) {
                    bankName = cursor.getString(bankNameIndex);
                }
                // Same constructor order as the other readers, then setters for the rest.
                Wallet wallet = new Wallet(id, name, walletTypeId, amount, currencyId, image, notes, cardNumber, bankName);
                wallet.setWallet_type_name(cursor.isNull(walletTypeNameIndex) ? null : cursor.getString(walletTypeNameIndex));
                wallet.setActive(cursor.getInt(activeIndex) != 0);
                wallet.setLaunched(cursor.getInt(launchedIndex) != 0);
                wallet.setExcluded(cursor.getInt(excludedIndex) != 0);
                wallet.setTarget_amount(cursor.getDouble(targetAmountIndex));
                wallet.setFrom_wallet_id(cursor.getLong(fromWalletIdIndex));
                wallet.setStart_time(cursor.getLong(startTimeIndex));
                wallet.setTarget_time(cursor.getLong(targetTimeIndex));
                wallet.setPeriod_type_id(cursor.getInt(periodTypeIdIndex));
                wallet.setLast_transaction_time(cursor.getLong(lastTransactionTimeIndex));
                wallet.setNotify_repeating(cursor.getInt(notifyRepeatingIndex) != 0);
                wallet.setMindex(cursor.getInt(mindexIndex));
                wallet.setSavings_target(cursor.getInt(savingsTargetIndex) != 0);
                wallet.setLocked(cursor.getInt(lockedIndex) != 0);
                wallets.add(wallet);
            }
            // Empty when every row has type 4 or a NULL type.
            return wallets;
        } finally {
            cursor.close();
            // Released in finally after the cursor is closed, as elsewhere.
            query.release();
        }
    }

    // LiveData form of getIds: every non-type-4 wallet, locked ones included, ordered by mindex
    // and recomputed after each write to the Wallet table.
    @Override
    public LiveData<List<Wallet>> getLiveTotals() {
        // Held for the LiveData's lifetime and released through finalize.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Wallet WHERE wallet_type_id != 4 ORDER BY mindex", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"Wallet"}, false, new Callable<List<Wallet>>() {
            @Override
            public List<Wallet> call() {
                Double amount;
                Integer walletTypeId;
                Cursor cursor = DBUtil.query(WalletDaoImpl.this.database, query, false, null);
                try {
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int walletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_id");
                    int walletTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_name");
                    int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                    int currencyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_id");
                    int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                    int cardNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
                    int bankNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bank_name");
                    int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
                    int launchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launched");
                    int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excluded");
                    int targetAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_amount");
                    int fromWalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_wallet_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int targetTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_time");
                    int periodTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "period_type_id");
                    int lastTransactionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_transaction_time");
                    int notifyRepeatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify_repeating");
                    int mindexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mindex");
                    int savingsTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savings_target");
                    int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                    List<Wallet> wallets = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(uidIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        if (cursor.isNull(walletTypeIdIndex)) {
                            walletTypeId = null;
                        } else {
                            walletTypeId = Integer.valueOf(cursor.getInt(walletTypeIdIndex));
                        }
                        if (cursor.isNull(amountIndex)) {
                            amount = null;
                        } else {
                            amount = Double.valueOf(cursor.getDouble(amountIndex));
                        }
                        String currencyId = cursor.isNull(currencyIdIndex) ? null : cursor.getString(currencyIdIndex);
                        String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                        // The card number and bank name are read inline, with the same null
                        // handling as the separate locals in the synchronous readers.
                        wallets.add(new Wallet(id, name, walletTypeId, amount, currencyId, image, notes,
                                    cursor.isNull(cardNumberIndex) ? null : cursor.getString(cardNumberIndex),
                                    cursor.isNull(bankNameIndex) ? null : cursor.getString(bankNameIndex)));
                        wallets.get(wallets.size() - 1).setWallet_type_name(cursor.isNull(walletTypeNameIndex) ? null : cursor.getString(walletTypeNameIndex));
                        wallets.get(wallets.size() - 1).setActive(cursor.getInt(activeIndex) != 0);
                        wallets.get(wallets.size() - 1).setLaunched(cursor.getInt(launchedIndex) != 0);
                        wallets.get(wallets.size() - 1).setExcluded(cursor.getInt(excludedIndex) != 0);
                        wallets.get(wallets.size() - 1).setTarget_amount(cursor.getDouble(targetAmountIndex));
                        wallets.get(wallets.size() - 1).setFrom_wallet_id(cursor.getLong(fromWalletIdIndex));
                        wallets.get(wallets.size() - 1).setStart_time(cursor.getLong(startTimeIndex));
                        wallets.get(wallets.size() - 1).setTarget_time(cursor.getLong(targetTimeIndex));
                        wallets.get(wallets.size() - 1).setPeriod_type_id(cursor.getInt(periodTypeIdIndex));
                        wallets.get(wallets.size() - 1).setLast_transaction_time(cursor.getLong(lastTransactionTimeIndex));
                        wallets.get(wallets.size() - 1).setNotify_repeating(cursor.getInt(notifyRepeatingIndex) != 0);
                        wallets.get(wallets.size() - 1).setMindex(cursor.getInt(mindexIndex));
                        wallets.get(wallets.size() - 1).setSavings_target(cursor.getInt(savingsTargetIndex) != 0);
                        wallets.get(wallets.size() - 1).setLocked(cursor.getInt(lockedIndex) != 0);
                    }
                    // A new list is emitted on each recomputation.
                    return wallets;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query when the callable is collected.
                query.release();
            }
        });
    }

    // Observes one wallet by uid. The value becomes null when no row has that uid, for example
    // after the wallet is deleted, so observers must handle null.
    @Override
    public LiveData<Wallet> getLiveById(long uid) {
        // One bind argument. The uid is bound here once and stays bound for every rerun, so the
        // LiveData always tracks the uid it was created with.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Wallet WHERE uid = ?", 1);
        query.bindLong(1, uid);
        // Any write to the Wallet table reruns this lookup, even a write to another wallet, and
        // the same wallet may be emitted again.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"Wallet"}, false, new Callable<Wallet>() {
            @Override
            public Wallet call() {
                Wallet wallet;
                Double amount;
                Integer walletTypeId;
                Cursor cursor = DBUtil.query(WalletDaoImpl.this.database, query, false, null);
                try {
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int walletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_id");
                    int walletTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_name");
                    int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                    int currencyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_id");
                    int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                    int cardNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
                    int bankNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bank_name");
                    int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
                    int launchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launched");
                    int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excluded");
                    int targetAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_amount");
                    int fromWalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_wallet_id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int targetTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_time");
                    int periodTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "period_type_id");
                    int lastTransactionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_transaction_time");
                    int notifyRepeatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify_repeating");
                    int mindexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mindex");
                    int savingsTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savings_target");
                    int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                    // Only the first row is read. With uid as the key there is at most one, and an
                    // empty cursor gives null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(uidIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                        if (cursor.isNull(walletTypeIdIndex)) {
                            walletTypeId = null;
                        } else {
                            walletTypeId = Integer.valueOf(cursor.getInt(walletTypeIdIndex));
                        }
                        if (cursor.isNull(amountIndex)) {
                            amount = null;
                        } else {
                            amount = Double.valueOf(cursor.getDouble(amountIndex));
                        }
                        String currencyId = cursor.isNull(currencyIdIndex) ? null : cursor.getString(currencyIdIndex);
                        String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                        String cardNumber = cursor.isNull(cardNumberIndex) ? null : cursor.getString(cardNumberIndex);
                        String bankName = cursor.isNull(bankNameIndex) ? null : cursor.getString(bankNameIndex);
                        // Built with the same constructor order as the list readers.
                        Wallet found = new Wallet(id, name, walletTypeId, amount, currencyId, image, notes, cardNumber, bankName);
                        found.setWallet_type_name(cursor.isNull(walletTypeNameIndex) ? null : cursor.getString(walletTypeNameIndex));
                        found.setActive(cursor.getInt(activeIndex) != 0);
                        found.setLaunched(cursor.getInt(launchedIndex) != 0);
                        found.setExcluded(cursor.getInt(excludedIndex) != 0);
                        found.setTarget_amount(cursor.getDouble(targetAmountIndex));
                        found.setFrom_wallet_id(cursor.getLong(fromWalletIdIndex));
                        found.setStart_time(cursor.getLong(startTimeIndex));
                        found.setTarget_time(cursor.getLong(targetTimeIndex));
                        found.setPeriod_type_id(cursor.getInt(periodTypeIdIndex));
                        found.setLast_transaction_time(cursor.getLong(lastTransactionTimeIndex));
                        found.setNotify_repeating(cursor.getInt(notifyRepeatingIndex) != 0);
                        found.setMindex(cursor.getInt(mindexIndex));
                        found.setSavings_target(cursor.getInt(savingsTargetIndex) != 0);
                        found.setLocked(cursor.getInt(lockedIndex) != 0);
                        // A non-null result only when the row was found.
                        wallet = found;
                    } else {
                        wallet = null;
                    }
                    // null here clears the observed value rather than leaving the previous wallet
                    // in place.
                    return wallet;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the query holding the bound uid when the callable is collected.
                query.release();
            }
        });
    }

    // Synchronous lookup by uid on the caller's thread. It returns null when no row matches, so
    // callers must check before use.
    @Override
    public Wallet getById(long uid) {
        Wallet wallet;
        Double amount;
        Integer walletTypeId;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Wallet WHERE uid = ?", 1);
        // Bound before the query runs. The pooled object is released, together with this binding,
        // in finally.
        query.bindLong(1, uid);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int walletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_id");
            int walletTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wallet_type_name");
            int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
            int currencyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_id");
            int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int cardNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
            int bankNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bank_name");
            int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int launchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launched");
            int excludedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excluded");
            int targetAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_amount");
            int fromWalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_wallet_id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int targetTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_time");
            int periodTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "period_type_id");
            int lastTransactionTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_transaction_time");
            int notifyRepeatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify_repeating");
            int mindexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mindex");
            int savingsTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savings_target");
            int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
            // moveToFirst is false for an empty result, which leads to the null return below.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(uidIndex);
                String bankName = null;
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                if (cursor.isNull(walletTypeIdIndex)) {
                    walletTypeId = null;
                } else {
                    walletTypeId = Integer.valueOf(cursor.getInt(walletTypeIdIndex));
                }
                if (cursor.isNull(amountIndex)) {
                    amount = null;
                } else {
                    amount = Double.valueOf(cursor.getDouble(amountIndex));
                }
                String currencyId = cursor.isNull(currencyIdIndex) ? null : cursor.getString(currencyIdIndex);
                String notes = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                String cardNumber = cursor.isNull(cardNumberIndex) ? null : cursor.getString(cardNumberIndex);
                if (!cursor.isNull(bankNameIndex)) {
                    bankName = cursor.getString(bankNameIndex);
                }
                // The same nine-argument construction as the list readers, followed by the
                // setters.
                wallet = new Wallet(id, name, walletTypeId, amount, currencyId, image, notes, cardNumber, bankName);
                wallet.setWallet_type_name(cursor.isNull(walletTypeNameIndex) ? null : cursor.getString(walletTypeNameIndex));
                wallet.setActive(cursor.getInt(activeIndex) != 0);
                wallet.setLaunched(cursor.getInt(launchedIndex) != 0);
                wallet.setExcluded(cursor.getInt(excludedIndex) != 0);
                wallet.setTarget_amount(cursor.getDouble(targetAmountIndex));
                wallet.setFrom_wallet_id(cursor.getLong(fromWalletIdIndex));
                wallet.setStart_time(cursor.getLong(startTimeIndex));
                wallet.setTarget_time(cursor.getLong(targetTimeIndex));
                wallet.setPeriod_type_id(cursor.getInt(periodTypeIdIndex));
                wallet.setLast_transaction_time(cursor.getLong(lastTransactionTimeIndex));
                wallet.setNotify_repeating(cursor.getInt(notifyRepeatingIndex) != 0);
                wallet.setMindex(cursor.getInt(mindexIndex));
                wallet.setSavings_target(cursor.getInt(savingsTargetIndex) != 0);
                wallet.setLocked(cursor.getInt(lockedIndex) != 0);
            } else {
                // No row with this uid: the caller gets null, not an exception.
                wallet = null;
            }
            // Returned from inside try, so the finally block still closes the cursor and releases
            // the query first.
            return wallet;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // Returns Collections.emptyList, a shared immutable list: calling add on it throws
    // UnsupportedOperationException, so callers that need to fill a list must copy it first.
    public static List<Wallet> emptyWalletList() {
        return Collections.emptyList();
    }
}
