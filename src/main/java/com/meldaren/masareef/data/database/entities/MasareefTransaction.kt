/*
 * Describes one stored money transaction as a Room table row, linked by wallet_id and category_id
 * to Wallet and Category rows, so deleting either parent deletes its transactions. Besides its own
 * inputs, it carries copied display fields (category, parent category and wallet names and images)
 * and balance snapshots. Room uses the primary constructor, whose init block turns null text and
 * flags into empty strings, 0 or false. Two @Ignore constructors build a default row or a
 * field-by-field copy.
 */
package com.meldaren.masareef.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import app.util.CategoryUtils.typeNone as NONE
import java.util.Date

/**
 * Both foreign key columns are indexed, so cascading deletes and lookups by wallet or category can
 * use an index instead of scanning every row.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = Wallet::class,
            parentColumns = ["uid"],
            childColumns = ["wallet_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Category::class,
            parentColumns = ["uid"],
            childColumns = ["category_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["wallet_id"]), Index(value = ["category_id"])]
)
/**
 * amount, date, wallet_id and category_id are plain parameters rather than constructor properties;
 * the body copies them into nullable properties of the same names.
 */
open class MasareefTransaction(
    // when a new entity is created, id should be 0,
    // ROOM will change it to a proper increment value
    @PrimaryKey(autoGenerate = true)
    open var uid: Long,
    amount: Double,
    @field:ColumnInfo(name = "currency_id") var currency_id: String?,
    date: Date,
    @field:ColumnInfo(name = "place") var place: String?,
    @field:ColumnInfo(name = "product") var product: String?,
    @field:ColumnInfo(name = "receipt_uploaded") var receipt_uploaded: Boolean?,
    @field:ColumnInfo(name = "receipt_image") var receipt_image: String?,
    @field:ColumnInfo(name = "notes") var notes: String?,
    wallet_id: Long,
    category_id: Int,
    @field:ColumnInfo(name = "dept_id") var dept_id: Long?,
    @field:ColumnInfo(name = "bill_id") var bill_id: Int?,
    @field:ColumnInfo(name = "contact_id") var contact_id: Long?,
    @field:ColumnInfo(name = "contact_name") var contact_name: String?,
    @field:ColumnInfo(name = "is_calculated") var is_calculated: Boolean
) {

    /**
     * Nullable although the constructor argument is not, so a later assignment or a copy can hold
     * null and readers must check it.
     */
    @ColumnInfo(name = "amount") var amount: Double? = amount

    @ColumnInfo(name = "date") var date: Date? = date

    @ColumnInfo(name = "wallet_id") var wallet_id: Long? = wallet_id

    @ColumnInfo(name = "category_id") var category_id: Int? = category_id

    //the day field that we take from transactions
    @ColumnInfo(name = "day")
    var day: Date

    //the month field that we take from transactions
    @ColumnInfo(name = "month")
    var month: Date? = date

    //the year field that we take from transactions
    @ColumnInfo(name = "year") var year: Date? = date

    /**
     * These name and image columns never come from constructor arguments; they start empty and
     * change only by assignment or through the copy constructor.
     */
    @ColumnInfo(name = "category_name") var category_name: String = ""
    @ColumnInfo(name = "category_image") var category_image: String = ""

    @ColumnInfo(name = "parent_category_name") var parent_category_name: String = ""
    @ColumnInfo(name = "parent_category_image") var parent_category_image: String = ""

    @ColumnInfo(name = "wallet_name") var wallet_name: String = ""
    @ColumnInfo(name = "wallet_image") var wallet_image: String = ""

    @ColumnInfo(name = "wallet_t_name") var wallet_t_name: String = ""
    @ColumnInfo(name = "wallet_t_image") var wallet_t_image: String = ""

    @ColumnInfo(name = "active") var active: Boolean = true
    /**
     * Defaults to the typeNone constant from CategoryUtils, imported here under the name NONE.
     */
    @ColumnInfo(name = "priority") var priority: Int = NONE
    @ColumnInfo(name = "parent_category_id") var parent_category_id: Int = 0
    @ColumnInfo(name = "category_type_id") var category_type_id: Int = 0
    @ColumnInfo(name = "excluded") var excluded: Boolean = false

    @ColumnInfo(name = "new_dept") var new_dept: Boolean = false

    @ColumnInfo(name = "wallet_balance_was") var wallet_balance_was: Double = 0.0
    @ColumnInfo(name = "all_wallets_balance_was") var all_wallets_balance_was: Double = 0.0

    @ColumnInfo(name = "wallet_t_id") var wallet_t_id: Long = 0
    @ColumnInfo(name = "wallet_t_balance_was") var wallet_t_balance_was: Double = 0.0

    @ColumnInfo(name = "launched") var launched: Boolean = false

    @ColumnInfo(name = "repeatable_transaction")
    var repeatable_transaction: Long = 0

    @ColumnInfo(name = "isRepeated")
    var isRepeated: Boolean = false

    @ColumnInfo(name = "transaction_group")
    var transactionGroup: Long = 0

    @ColumnInfo(name = "template")
    var template: Boolean = false

    @ColumnInfo(name = "currency_rate")
    var currency_rate: Double = 0.0

    @ColumnInfo(name = "w_currency_rate")
    var w_currency_rate: Double = 0.0

    @ColumnInfo(name = "dont_affect_wallet")
    var dont_affect_wallet: Boolean = false

    /**
     * Runs after the property initializers and overrides them: each nullable text argument left
     * null becomes an empty string, contact_id becomes 0 and receipt_uploaded becomes false. For
     * example, notes = null is stored as an empty string, while dept_id and bill_id keep whatever
     * was passed, including null.
     */
    init {
        currency_id = currency_id ?: ""
        contact_id = contact_id ?: 0
        contact_name = contact_name ?: ""
        // day, month, year and date all hold the same Date object, so mutating it through one
        // property shows in the others.
        day = date
        year = date
        month = date
        place = place ?: ""
        product = product ?: ""
        notes = notes ?: ""
        receipt_uploaded = receipt_uploaded ?: false
        receipt_image = receipt_image ?: ""
    }

    /**
     * Builds a placeholder row with the current time as its date, wallet_id and category_id 0,
     * contact_name null (which init turns into an empty string) and is_calculated true.
     */
    @Ignore
    constructor() : this(
        0,
        0.0,
        "",
        Date(),
        "",
        "",
        false,
        "",
        "",
        0,
        0,
        0,
        0,
        0L,
        null,
        true
    )

    /**
     * Starts from the default row, then overwrites every column with the source's value, including
     * the display and balance fields. Only references are assigned, so objects such as the Date
     * values are shared with the source, not cloned. A new column must be added here as well, or
     * copies will keep its default.
     */
    @Ignore
    constructor(transaction: MasareefTransaction) : this() {
        uid = transaction.uid
        amount = transaction.amount
        currency_id = transaction.currency_id
        day = transaction.day
        date = transaction.date
        category_id = transaction.category_id
        month = transaction.month
        year = transaction.year
        place = transaction.place
        product = transaction.product
        receipt_uploaded = transaction.receipt_uploaded
        receipt_image = transaction.receipt_image
        notes = transaction.notes
        category_id = transaction.category_id
        parent_category_id = transaction.parent_category_id
        category_type_id = transaction.category_type_id
        excluded = transaction.excluded
        category_name = transaction.category_name
        category_image = transaction.category_image
        parent_category_name = transaction.parent_category_name
        parent_category_image = transaction.parent_category_image
        wallet_id = transaction.wallet_id
        wallet_name = transaction.wallet_name
        wallet_image = transaction.wallet_image
        dept_id = transaction.dept_id
        bill_id = transaction.bill_id
        contact_id = transaction.contact_id
        new_dept = transaction.new_dept
        contact_name = transaction.contact_name
        wallet_balance_was = transaction.wallet_balance_was
        all_wallets_balance_was = transaction.all_wallets_balance_was
        wallet_t_id = transaction.wallet_t_id
        wallet_t_name = transaction.wallet_t_name
        wallet_t_image = transaction.wallet_t_image
        wallet_t_balance_was = transaction.wallet_t_balance_was
        active = transaction.active
        launched = transaction.launched
        repeatable_transaction = transaction.repeatable_transaction
        isRepeated = transaction.isRepeated
        is_calculated = transaction.is_calculated
        priority = transaction.priority
        transactionGroup = transaction.transactionGroup
        template = transaction.template
        currency_rate = transaction.currency_rate
        w_currency_rate = transaction.w_currency_rate
        dont_affect_wallet = transaction.dont_affect_wallet
    }

    val categoryImagePath: String
        get() = if (category_image.startsWith("http")) category_image else "asset:///$category_image"

    /**
     * Applies the same prefix rule to parent_category_image.
     */
    val parentCategoryImagePath: String
        get() = if (parent_category_image.startsWith("http")) parent_category_image else "asset:///$parent_category_image"
}
