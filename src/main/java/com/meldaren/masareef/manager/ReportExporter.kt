/*
 * Builds financial reports from the app's repositories and writes them as PDF files with iText or
 * as XLS files with jxl, returning a Uri the caller can share or open. exportPdfReport drives the
 * full report: it loads two embedded fonts from assets, opens an A4 document, and appends a titled
 * section per topic (summary, wallets, goals, debts, categories, priorities, transactions),
 * calling startNewPageIfNeeded between sections. Each create*Table helper builds a PdfPTable whose
 * first row is a grey header read from a string array, followed by data rows produced through
 * createCell. The finished file is written under getReportDirectory() in a folder named after the
 * app. On Android Q and later it is copied into MediaStore by publishFileToMediaStore and the
 * local copy is deleted; on older versions it is exposed through FileProvider.
 */
package com.meldaren.masareef.manager

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.ui.viewmodels.ComparableValue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Element
import com.itextpdf.text.ExceptionConverter
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.Phrase
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import currency.Currency
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.MalformedURLException
import java.util.Date
import java.util.Locale
import jxl.Workbook
import jxl.WorkbookSettings
import jxl.write.Label
import jxl.write.Number
import jxl.write.WritableWorkbook
import jxl.write.WriteException
import kotlin.math.abs
import app.priorities.CategoryPriorities
import app.repository.ContactRepository
import app.repository.DebtRepository
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import app.util.CategoryUtils
import app.util.formatCurrency
import app.util.DateUtils.formatDate
import app.util.formatOneDecimal
import app.util.DateUtils.formatTime12h
import app.util.getMasareefApp
import app.util.SdkVersion

/**
 * Asks the writer for the current vertical position, letting it close the pending line first, and
 * starts a new page when fewer than 100 points remain above the bottom margin. For example, with a
 * bottom margin of 20, a position of 130 leaves 110 points and the page continues, while a
 * position of 110 leaves 90 and a new page begins.
 */
@Throws(IOException::class)
fun startNewPageIfNeeded(pdfDoc: PdfWriter, document: Document) {
    val currentYPosition = pdfDoc.getVerticalPosition(true)
    val bottomMargin = document.bottom()
    if (currentYPosition - bottomMargin < 100) {
        document.newPage()
    }
}

/**
 * Shortcut for an ordinary body cell: not a header, not a title, and spanning one column.
 */
private fun createCell(value: String?, font: Font, backgroundColor: BaseColor): PdfPCell {
    return createCell(value, font, backgroundColor, false, false, 1)
}

/**
 * Same as the shortcut above, but lets the caller mark the cell as a header cell, which keeps its
 * border on all four sides.
 */
private fun createCell(value: String?, font: Font, backgroundColor: BaseColor, isHeaderRow: Boolean): PdfPCell {
    return createCell(value, font, backgroundColor, isHeaderRow, false, 1)
}

/**
 * Wraps the value in a Phrase with 5 points of padding on each side, centred text, and ascender
 * and descender metrics so the glyphs sit inside the padding. It gives every cell a 0.25 border
 * and then adjusts it by role. The tables below add name-like columns last, so with this
 * right-to-left run direction they end up at the right-hand edge.
 */
private fun createCell(
        value: String?,
        font: Font,
        backgroundColor: BaseColor,
        isHeaderRow: Boolean,
        isTitle: Boolean,
        colspan: Int
): PdfPCell {
    val c = PdfPCell(Phrase(value, font))
    c.setPaddingTop(5f)
    c.setPaddingBottom(5f)
    c.setPaddingRight(5f)
    c.setPaddingLeft(5f)
    c.horizontalAlignment = Element.ALIGN_CENTER
    c.colspan = colspan
    c.isUseAscender = true
    c.isUseDescender = true
    c.borderWidth = 0.25f
    // Body cells drop the top border and keep a bottom one, so stacked rows share one hairline
    // instead of drawing two.
    if (!isHeaderRow) {
        c.borderWidthBottom = 0.25f
        c.borderWidthTop = 0.0f
    }
    // Title cells draw no border at all. Setting borderWidth to 0 clears all four sides,
    // overriding the body-cell settings above.
    if (isTitle) {
        c.borderWidth = 0.0f
        c.borderWidthBottom = 0.0f
    }
    // Lays out the cell text right to left. This setting applies to this cell's content only, not
    // to the table's column order.
    c.runDirection = PdfWriter.RUN_DIRECTION_RTL
    c.backgroundColor = backgroundColor
    return c
}

/**
 * Builds the wallet table with three equal columns: currency name, balance and wallet name. Only
 * wallets that are neither excluded nor locked are listed. A bold, grey total row is appended when
 * more than one wallet is shown.
 */
private fun createTable(
        context: Context,
        application: MasareefApp,
        normalFont: Font,
        boldFont: Font
): PdfPTable {
    // Three equal weights, so each column takes a third of the full page width.
    val columns = floatArrayOf(2f, 2f, 2f)
    val statsTable = PdfPTable(columns)
    statsTable.spacingBefore = 2f
    statsTable.spacingAfter = 2f
    statsTable.widthPercentage = 100f
    statsTable.defaultCell.horizontalAlignment = Element.ALIGN_CENTER
    statsTable.defaultCell.colspan = 1

    val resource = context.resources
    // PdfPTable fills cells left to right and wraps by column count, so this header array must
    // hold exactly three entries or every later row shifts.
    val header = resource.getStringArray(R.array.wallets_table)
    for (t in header) {
        statsTable.addCell(createCell(t, normalFont, BaseColor(192, 192, 192, 100), true))
    }
    // Marks the first row as a header, which iText repeats at the top of each page when the table
    // breaks across pages.
    statsTable.headerRows = 1

    // Add table rows.
    val totalRow = BaseColor.WHITE
    val repo = WalletRepository.getInstance(application.database.walletDao())
    val wallets = repo.getAllWallets().filter { !it.excluded && !it.locked }
    for (w in wallets) {
        statsTable.addCell(
                createCell(
                        Currency.getCurrencyByISO(w.currency_id).name,
                        normalFont,
                        totalRow
                )
        )
        statsTable.addCell(
                createCell(
                        formatCurrency(w.amount ?: 0.0),
                        normalFont,
                        totalRow
                )
        )
        statsTable.addCell(createCell(w.name ?: "", normalFont, totalRow))
    }
    // With zero or one visible wallet, no total row is added.
    if (wallets.size > 1) {
        val totalRow2 = BaseColor(192, 192, 192, 40)
        statsTable.addCell(
                createCell(
                        Currency.getCurrencyByISO(UserDataManager.getUser().lastFilterCurrency).name,
                        boldFont,
                        totalRow2
                )
        )
        // The total comes from the repository, not from summing the rows above. It is labelled
        // with the user's last filter currency rather than any wallet's own currency.
        statsTable.addCell(
                createCell(
                        formatCurrency(repo.calculateTotalBalance(application)),
                        boldFont,
                        totalRow2
                )
        )
        statsTable.addCell(
                createCell(
                        application.getString(R.string.total_),
                        boldFont,
                        totalRow2
                )
        )
    }
    return statsTable
}

/**
 * Builds a category table with percentage, amount and name columns, plus a priority column when
 * showBudget is true, which is the expense case. The list is read in order. A row whose
 * parent_category_id is null or 0 is top-level: it is remembered as the current parent and its
 * share is taken against the whole amount. Each following row with a non-zero parent id is a
 * child, and its share is taken against that remembered parent's budget.
 */
private fun createCategoryTable(
        context: Context,
        priorities: CategoryPriorities?,
        showBudget: Boolean,
        amount: Double,
        categories: List<Category>,
        normalFont: Font,
        boldFont: Font
): PdfPTable {
    // Four columns when the priority column is shown, three otherwise.
    val columns =
            if (showBudget) floatArrayOf(2f, 2f, 2f, 2f)
            else floatArrayOf(2f, 2f, 2f)
    val statsTable = PdfPTable(columns)
    statsTable.spacingBefore = 2f
    statsTable.spacingAfter = 2f
    statsTable.widthPercentage = 100f
    statsTable.defaultCell.horizontalAlignment = Element.ALIGN_CENTER
    statsTable.defaultCell.colspan = 1
    val resource = context.resources
    // The chosen header array must match the column count chosen above: the expenses header needs
    // four entries and the income header three.
    val header = resource.getStringArray(
            if (showBudget) R.array.expenses_categories_table
            else R.array.income_categories_table
    )
    for (t in header) {
        statsTable.addCell(
                createCell(
                        t,
                        normalFont,
                        BaseColor(192, 192, 192, 100),
                        true
                )
        )
    }
    statsTable.headerRows = 1
    val totalRow = BaseColor.WHITE
    val totalRowOdd = BaseColor(192, 192, 192, 40)
    // Holds the most recent top-level category, so children must follow their parent in the list
    // for their percentages to be relative to it.
    var parent: Category? = null
    for ((i, c) in categories.withIndex()) {
        // Alternates row colours by position: index 0 is white, index 1 light grey, and so on.
        val row = if (i % 2 == 0) totalRow else totalRowOdd
        val percentage: String
        if ((c.parent_category_id ?: 0) != 0) {
            // Child share of the parent budget, using absolute values. For example, a child budget
            // of -50 under a parent budget of 200 gives 25, formatted with one decimal place and a
            // leading percent sign. If no top-level row has been seen yet, the divisor falls back
            // to 1.0.
            percentage = "%" + formatOneDecimal(
                    abs((c.budget ?: 0.0) / abs(parent?.budget ?: 1.0)) *
                            100
            )
            statsTable.addCell(createCell(percentage, normalFont, row))
            if (showBudget) {
                // Shows the name of the priority item whose priority equals the category's
                // priority. If priorities is null or no item matches, the generic priority string
                // is shown instead.
                statsTable.addCell(
                        createCell(
                                context.getString(
                                        priorities?.priorityItems?.values?.find { it.priority == c.priority }?.nameRes
                                                ?: R.string.priority
                                ),
                                normalFont,
                                row
                        )
                )
            }
            statsTable.addCell(createCell(formatCurrency(abs(c.budget ?: 0.0)), normalFont, row))
            statsTable.addCell(createCell(if (c.name != null) c.name!! else "", normalFont, row))
        } else {
            // Every later child row measures its share against this category until the next
            // top-level row replaces it.
            parent = c
            // Top-level share of the section total. For example, a budget of -300 against an
            // amount of -1200 gives 25, because both values are taken as absolute.
            percentage = "%" + formatOneDecimal(abs(c.budget ?: 0.0) / abs(amount) * 100)
            statsTable.addCell(
                    createCell(
                            percentage,
                            boldFont,
                            row
                    )
            )
            if (showBudget) {
                statsTable.addCell(
                        createCell(
                                context.getString(
                                        priorities?.priorityItems?.values?.find { it.priority == c.priority }?.nameRes
                                                ?: R.string.priority
                                ),
                                boldFont,
                                row
                        )
                )
            }
            statsTable.addCell(createCell(formatCurrency(abs(c.budget ?: 0.0)), boldFont, row))
            // Top-level rows repeat the child layout but in the bold font, which sets parents
            // apart from their children in the printed table.
            statsTable.addCell(
                    createCell(
                            c.name ?: "",
                            boldFont,
                            row,
                            false,
                            false,
                            0
                    )
            )
        }
    }
    return statsTable
}

/**
 * Builds a single-row debts summary: currency name, received total and paid total, each shown as
 * an absolute value. A null ComparableValue is printed as 0.
 */
private fun createDebtsSummaryTable(
        context: Context,
        paidDebts: ComparableValue?,
        receivedDebts: ComparableValue?,
        normalFont: Font
): PdfPTable {
    val columns = floatArrayOf(2f, 2f, 2f)
    val statsTable = PdfPTable(columns)
    statsTable.spacingBefore = 2f
    statsTable.spacingAfter = 2f
    statsTable.widthPercentage = 100f
    statsTable.defaultCell.horizontalAlignment = Element.ALIGN_CENTER
    statsTable.defaultCell.colspan = 1
    val resource = context.resources
    val header = resource.getStringArray(R.array.debts_summary_table)
    for (t in header) {
        statsTable.addCell(
                createCell(
                        t,
                        normalFont,
                        BaseColor(192, 192, 192, 100),
                        true
                )
        )
    }
    statsTable.headerRows = 1

    // Add table rows.
    val totalRow = BaseColor.WHITE
    // The currency shown is the user's last filter currency, matching the currency used for the
    // summary sections.
    statsTable.addCell(
            createCell(
                    Currency.getCurrencyByISO(UserDataManager.getUser().lastFilterCurrency).name,
                    normalFont,
                    totalRow
            )
    )
    statsTable.addCell(
            createCell(
                    formatCurrency(abs(receivedDebts?.value ?: 0.0)),
                    normalFont,
                    totalRow
            )
    )
    statsTable.addCell(
            createCell(
                    formatCurrency(abs(paidDebts?.value ?: 0.0)),
                    normalFont,
                    totalRow
            )
    )
    return statsTable
}

/**
 * Builds one row per debt across seven columns: end date, start date, currency, paid amount, total
 * amount, direction and contact name. A missing start or end date is printed as the current time,
 * because Date() is used as the fallback.
 */
private fun createDebtsTable(
        context: Context,
        application: MasareefApp,
        debts: List<Dept>,
        normalFont: Font,
        boldFont: Font
): PdfPTable {
    // Seven equal weights, so the debts_table header array must also have seven entries.
    val columns = floatArrayOf(2f, 2f, 2f, 2f, 2f, 2f, 2f)
    val table = PdfPTable(columns)
    table.spacingBefore = 2f
    table.spacingAfter = 2f
    table.widthPercentage = 100f
    table.defaultCell.horizontalAlignment = Element.ALIGN_CENTER
    table.defaultCell.colspan = 1
    val resource = context.resources
    val header = resource.getStringArray(R.array.debts_table)
    for (t in header) {
        table.addCell(
                createCell(
                        t,
                        normalFont,
                        BaseColor(192, 192, 192, 100),
                        true
                )
        )
    }
    table.headerRows = 1

    // Add table rows.
    val totalRow = BaseColor.WHITE
    for (d in debts) {
        table.addCell(
                createCell(
                        formatDate(application, d.end_date ?: Date()),
                        normalFont,
                        totalRow
                )
        )
        table.addCell(
                createCell(
                        formatDate(application, d.start_date ?: Date()),
                        normalFont,
                        totalRow
                )
        )
        table.addCell(
                createCell(
                        Currency.getCurrencyByISO(d.currency_id).name,
                        normalFont,
                        totalRow
                )
        )
        table.addCell(
                createCell(
                        formatCurrency(d.paid_amount ?: 0.0),
                        normalFont,
                        totalRow
                )
        )
        table.addCell(
                createCell(
                        formatCurrency(d.total_amount ?: 0.0),
                        normalFont,
                        totalRow
                )
        )
        // Only for_me == true prints the for_me label; both false and null print not_for_me.
        table.addCell(
                createCell(
                        context.getString(
                                if (d.for_me == true) R.string.for_me else R.string.not_for_me
                        ), normalFont, totalRow
                )
        )
        table.addCell(
                createCell(
                        d.contact_name,
                        normalFont,
                        totalRow
                )
        )
    }
    return table
}

/**
 * Builds the goals table from the repository's active goals, with six columns: target date, start
 * date, currency, target amount, saved amount and name. A total row is added only when more than
 * one goal is listed.
 */
private fun createGoalsTable(
        context: Context,
        application: MasareefApp,
        font1: Font,
        boldFont: Font
): PdfPTable {
    // Queries the goals again on its own instead of receiving them, so the caller's emptiness
    // check and these rows come from separate reads.
    val repo = WalletRepository.getInstance(application.database.walletDao())
    val goals = repo.getGoals().filter { it.active }
    val columns = floatArrayOf(2f, 2f, 2f, 2f, 2f, 2f)
    val statsTable = PdfPTable(columns)
    statsTable.spacingBefore = 2f
    statsTable.spacingAfter = 2f
    statsTable.widthPercentage = 100f
    statsTable.defaultCell.horizontalAlignment = Element.ALIGN_CENTER
    statsTable.defaultCell.colspan = 1
    val resource = context.resources
    val header = resource.getStringArray(R.array.goals_table)
    for (t in header) {
        statsTable.addCell(
                createCell(
                        t,
                        font1,
                        BaseColor(192, 192, 192, 100),
                        true
                )
        )
    }
    statsTable.headerRows = 1

    // Add table rows.
    val totalRow = BaseColor.WHITE
    for (w in goals) {
        // target_time and start_time are epoch milliseconds, wrapped in Date for formatDate.
        statsTable.addCell(
                createCell(
                        formatDate(application, Date(w.target_time)),
                        font1,
                        totalRow
                )
        )
        statsTable.addCell(
                createCell(
                        formatDate(application, Date(w.start_time)),
                        font1,
                        totalRow
                )
        )
        statsTable.addCell(
                createCell(
                        Currency.getCurrencyByISO(w.currency_id).name,
                        font1,
                        totalRow
                )
        )
        statsTable.addCell(
                createCell(
                        formatCurrency(w.target_amount),
                        font1,
                        totalRow
                )
        )
        statsTable.addCell(
                createCell(
                        formatCurrency(w.amount ?: 0.0),
                        font1,
                        totalRow
                )
        )
        statsTable.addCell(createCell(w.name ?: "", font1, totalRow))
    }
    // Two empty cells fill the date columns so the total values line up under the currency, target
    // and amount columns.
    if (goals.size > 1) {
        val totalRow2 = BaseColor(192, 192, 192, 40)
        statsTable.addCell(createCell("", boldFont, totalRow2))
        statsTable.addCell(createCell("", boldFont, totalRow2))
        statsTable.addCell(
                createCell(
                        Currency.getCurrencyByISO(UserDataManager.getUser().lastFilterCurrency).name,
                        boldFont,
                        totalRow2
                )
        )
        statsTable.addCell(
                createCell(
                        formatCurrency(repo.getGoalsTargetTotal(application)),
                        boldFont,
                        totalRow2
                )
        )
        statsTable.addCell(
                createCell(
                        formatCurrency(repo.getGoalsAmountTotal(application)),
                        boldFont,
                        totalRow2
                )
        )
        statsTable.addCell(
                createCell(
                        application.getString(R.string.total_),
                        boldFont,
                        totalRow2
                )
        )
    }
    return statsTable
}

/**
 * On Android Q and later this returns the app-specific external files directory, which
 * getExternalFilesDir can report as null when storage is unavailable. Earlier versions use the
 * shared external storage root. Callers append an app-named folder to whichever directory is
 * returned.
 */
fun Context.getReportDirectory(): File? {
    return if (SdkVersion.isQOrLater()) {
        getExternalFilesDir(null)
    } else {
        Environment.getExternalStorageDirectory()
    }
}

/**
 * Builds a one-row summary of five columns: net result, income, expenses, end date and start date.
 * Net is income minus the absolute expenses, so income 1500 with expenses -900 gives 600. A
 * missing filter date is printed as the epoch (0 ms).
 */
private fun createSummaryTable(
        context: Context,
        normalFont: Font,
        expenses: Double,
        income: Double,
        filterData: FilterData
): PdfPTable {
    val columns = floatArrayOf(2f, 2f, 2f, 2f, 2f)
    val statsTable = PdfPTable(columns)
    statsTable.spacingBefore = 2f
    statsTable.spacingAfter = 2f
    statsTable.widthPercentage = 100f
    statsTable.defaultCell.horizontalAlignment = Element.ALIGN_CENTER
    statsTable.defaultCell.colspan = 1
    val resource = context.resources
    val header = resource.getStringArray(R.array.summary_table)
    for (t in header) {
        statsTable.addCell(
                createCell(
                        t,
                        normalFont,
                        BaseColor(192, 192, 192, 100),
                        true
                )
        )
    }
    statsTable.headerRows = 1

    // Add table rows.
    val totalRow = BaseColor.WHITE
    statsTable.addCell(
            createCell(
                    formatCurrency(income - abs(expenses)),
                    normalFont,
                    totalRow
            )
    )
    statsTable.addCell(createCell(formatCurrency(income), normalFont, totalRow))
    statsTable.addCell(
            createCell(
                    formatCurrency(abs(expenses)),
                    normalFont,
                    totalRow
            )
    )
    statsTable.addCell(
            createCell(
                    formatDate(context, Date(filterData.endDate ?: 0L)),
                    normalFont,
                    totalRow
            )
    )
    statsTable.addCell(
            createCell(
                    formatDate(context, Date(filterData.startDate ?: 0L)),
                    normalFont,
                    totalRow
            )
    )
    return statsTable
}

/**
 * Builds the transaction listing with ten columns. The weights total 20, so the currency column,
 * sixth at 1.3, gets 6.5% of the width, the date column, last at 2.7, gets 13.5%, and every other
 * column gets 10%. The same header array is reused by the XLS export, so both outputs share one
 * column order.
 */
private fun createTransactionsTable(
        context: Context,
        normalFont: Font,
        transactions: List<MasareefTransaction>
): PdfPTable {
    val columns = floatArrayOf(2f, 2f, 2f, 2f, 2f, 1.3f, 2f, 2f, 2f, 2.7f)
    val statsTable = PdfPTable(columns)
    statsTable.spacingBefore = 2f
    statsTable.spacingAfter = 2f
    statsTable.widthPercentage = 100f
    statsTable.defaultCell.horizontalAlignment = Element.ALIGN_CENTER
    statsTable.defaultCell.colspan = 1
    val resource = context.resources
    val header = resource.getStringArray(R.array.transactions_file_header)
    for (t in header) {
        statsTable.addCell(
                createCell(
                        t,
                        normalFont,
                        BaseColor(192, 192, 192, 100),
                        true
                )
        )
    }
    statsTable.headerRows = 1

    // Add table rows.
    for ((i, e) in transactions.withIndex()) {
        // Chooses the row tint by transaction. A negative amount is tinted light red. A
        // non-negative amount with wallet_t_id above 0 stays white. Anything else is tinted light
        // green. A null amount counts as 0 and so is not tinted red.
        val totalRow =
                if ((e.amount ?: 0.0) < 0)
                    BaseColor(255, 0, 0, 20)
                else if (e.wallet_t_id > 0)
                    BaseColor.WHITE
                else
                    BaseColor(0, 255, 0, 20)
        statsTable.addCell(
                createCell(
                        e.notes ?: "",
                        normalFont,
                        totalRow
                )
        )
        // Resolves transactionGroup through the contact repository for every row. If no contact is
        // found, the cell is left empty.
        statsTable.addCell(
                createCell(
                        ContactRepository.getInstance(context.getMasareefApp().database.contactDao())
                                .getContactById(e.transactionGroup)?.name
                                ?: "",
                        normalFont,
                        totalRow
                )
        )
        statsTable.addCell(
                createCell(e.contact_name ?: "", normalFont, totalRow)
        )
        statsTable.addCell(createCell(e.wallet_t_name, normalFont, totalRow))
        statsTable.addCell(createCell(e.wallet_name, normalFont, totalRow))
        statsTable.addCell(createCell(e.currency_id ?: "", normalFont, totalRow))
        // The amount is printed as an absolute value, so its sign is visible only through the row
        // tint chosen above.
        statsTable.addCell(
                createCell(
                        formatCurrency(abs(e.amount ?: 0.0)),
                        normalFont,
                        totalRow
                )
        )
        statsTable.addCell(createCell(e.category_name, normalFont, totalRow))
        statsTable.addCell(
                createCell(
                        e.parent_category_name,
                        normalFont,
                        totalRow
                )
        )
        // The day and the 12-hour time are printed on two lines within one cell. A missing time
        // falls back to the current time.
        statsTable.addCell(
                createCell(
                        formatDate(context, e.day) + "\n " + formatTime12h(e.date ?: Date()),
                        normalFont,
                        totalRow
                )
        )
    }
    return statsTable
}

/**
 * Publishes a report as a normal, non-backup file, so a new MediaStore entry is always inserted.
 */
fun Context.publishFile(directory: String, file: File): Uri? =
        publishFileToMediaStore(directory, file, false)

/**
 * On Android Q and later, copies the file into shared storage under directory/app name and returns
 * the content Uri; earlier versions return null without copying. For backups, a stored
 * localBackupUri is reused so repeated backups write over the same entry. Any new Uri is saved
 * back into the user data. Exceptions raised during the copy are printed, and the Uri is still
 * returned.
 */
fun Context.publishFileToMediaStore(
        directory: String,
        file: File,
        makeBackup: Boolean
): Uri? {
    if (SdkVersion.isQOrLater()) {
        val fileExtension =
                MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
        val mimeType: String? =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
        val values = ContentValues().apply {
            put(MediaStore.DownloadColumns.DISPLAY_NAME, file.name)
            put(MediaStore.DownloadColumns.MIME_TYPE, mimeType)
            put(MediaStore.DownloadColumns.TITLE, file.name)
            put(
                    MediaStore.DownloadColumns.RELATIVE_PATH,
                    "$directory/${getString(R.string.app_name)}"
            )
        }

        val uri: Uri?
        if (makeBackup && UserDataManager.getUser().localBackupUri != null) {
            uri = Uri.parse(UserDataManager.getUser().localBackupUri)
        } else {
            uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
        }

        // The Uri is persisted before the copy, so the next backup run targets the same entry even
        // if this copy fails.
        if (makeBackup) {
            UserDataManager.getUser().localBackupUri = uri.toString()
            UserDataManager.save()
        }

        try {
            val inputStream: InputStream = BufferedInputStream(FileInputStream(file))
            inputStream.use {
                if (uri != null) {
                    // openOutputStream can return null, in which case nothing is written and the
                    // Uri is still returned.
                    val out: OutputStream? = contentResolver.openOutputStream(uri)
                    if (out != null) {
                        val buf_out = BufferedOutputStream(out)
                        buf_out.use {
                            val buffer = ByteArray(1024) // Adjust if you want
                            var bytesRead = inputStream.read(buffer)
                            // read returns -1 at end of file. Each pass writes exactly the
                            // bytesRead bytes that were filled, so a short final chunk is not
                            // padded.
                            while (bytesRead >= 0) {
                                buf_out.write(buffer, 0, bytesRead)
                                buf_out.flush()
                                bytesRead = inputStream.read(buffer)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uri
    } else {
        return null
    }
}

/**
 * Writes the full PDF report and returns a Uri for it, or null on any exception. The statistics
 * come from TransactionRepository2.buildReport over the given transactions and filter. Sections
 * are then added in a fixed order, and the optional ones (goals, debts list, income categories,
 * expense categories) appear only when they have rows.
 */
fun Context.exportPdfReport(
        app: MasareefApp,
        fileName: String,
        transactions: List<MasareefTransaction>,
        filterData: FilterData
): Uri? {
    val stats = TransactionRepository2.getInstance(app.database.transactionDao())
            .buildReport(app, transactions, filterData, false)
    var pdfOut: FileOutputStream? = null
    try {
        val dir = getReportDirectory()
        // The report goes into an app-named folder under getReportDirectory(); mkdirs creates that
        // folder and any missing parents.
        val path = dir?.absolutePath + "/" + getString(R.string.app_name)
        val file = File(path)
        if (!file.exists()) file.mkdirs()

        // Spaces in the name become underscores, so "March report" is saved as "March_report.pdf".
        val outfile = fileName.replace(" ", "_") + ".pdf"
        val f = File(file, outfile)

        // Loads the font file bytes from assets into memory so BaseFont can build the font from a
        // byte array. IDENTITY_H selects horizontal Unicode encoding, and EMBEDDED stores the font
        // inside the PDF.
        val `is` = assets.open("fonts/helvatica_b.ttf")
        var size = `is`.available()
        var buffer = ByteArray(size)
        `is`.read(buffer)
        `is`.close()
        val boldFont = BaseFont.createFont(
                "helvatica_b.ttf", BaseFont.IDENTITY_H,
                BaseFont.EMBEDDED, false, buffer, null
        )

        val `is2` = assets.open("fonts/helvatica_r.ttf")
        size = `is2`.available()
        buffer = ByteArray(size)
        `is2`.read(buffer)
        `is2`.close()

        val font = BaseFont.createFont(
                "helvatica_r.ttf", BaseFont.IDENTITY_H,
                BaseFont.EMBEDDED, false, buffer, null
        )
        val normalFont = Font(font, 11f)


        // A4 page with margins of 20 left, 20 right, 10 top and 20 bottom, in points.
        val pdfDoc1 = Document(PageSize.A4, 20f, 20f, 10f, 20f)

        pdfOut = FileOutputStream(f)
        val writer1 = PdfWriter.getInstance(pdfDoc1, pdfOut)
        // The page event is attached before open(), so it is already in place when the first page
        // starts.
        val event = PdfIconPageEvent(this, boldFont)
        writer1.pageEvent = event
        pdfDoc1.open()


        // Summary ########################################################
        var pdfTable = createTitle(
                String.format(
                        app.getString(R.string.summary),
                        Currency.getCurrencyByISO(UserDataManager.getUser().lastFilterCurrency).name
                ), boldFont, 0f
        )
        pdfDoc1.add(pdfTable)

        val expenses = stats.expenses
        val income = stats.income
        // Missing income or expense statistics are treated as 0 for the summary row.
        val exp = expenses?.comparableValue?.value ?: 0.0
        val inc = income?.comparableValue?.value ?: 0.0

        pdfTable = createSummaryTable(this, normalFont, exp, inc, filterData)
        pdfDoc1.add(pdfTable)


        startNewPageIfNeeded(writer1, pdfDoc1)

        // Wallets ########################################################
        pdfDoc1.add(createSectionTitle(app.getString(R.string.title_wallets), boldFont))

        val walletsTable = createTable(
                this, getMasareefApp(),
                normalFont, Font(boldFont, 11f)
        )
        pdfDoc1.add(walletsTable)


        // Financial Goals ########################################################
        val repo = WalletRepository.getInstance(app.database.walletDao())
        // The goals are fetched here only to decide whether to add the section; createGoalsTable
        // reads them again.
        val goals = repo.getGoals().filter { it.active }
        if (goals.size > 0) {
            startNewPageIfNeeded(writer1, pdfDoc1)
            pdfDoc1.add(createSectionTitle(app.getString(R.string.financial_goals), font))
            val goalsTable = createGoalsTable(this, getMasareefApp(), normalFont, Font(boldFont, 11f))
            pdfDoc1.add(goalsTable)
        }

        // Debts summary ########################################################
        startNewPageIfNeeded(writer1, pdfDoc1)
        pdfDoc1.add(createSectionTitle(app.getString(R.string.debts_summary), boldFont))

        pdfDoc1.add(
                createDebtsSummaryTable(
                        this,
                        stats.paidDebts,
                        stats.receivedDebts,
                        normalFont
                )
        )


        // Debts list ########################################################
        val debtRepo =
                DebtRepository.getInstance(app.database.deptDao())

        // Keeps active debts whose total and paid amounts differ, so debts that are fully settled
        // are left out.
        val debts = debtRepo.getAllDebts().filter {
            it.active && it.total_amount != it.paid_amount
        }

        if (debts.size > 0) {
            startNewPageIfNeeded(writer1, pdfDoc1)
            pdfDoc1.add(createSectionTitle(app.getString(R.string.debts_list), boldFont))
            pdfDoc1.add(
                    createDebtsTable(
                            this,
                            getMasareefApp(),
                            debts,
                            normalFont,
                            Font(boldFont, 11f)
                    )
            )
        }

        val incCat = stats.incomeCategories
        if (incCat.size > 0) {
            startNewPageIfNeeded(writer1, pdfDoc1)
            pdfDoc1.add(
                    createSectionTitle(
                            String.format(
                                    app.getString(R.string.income_categories_currency),
                                    Currency.getCurrencyByISO(
                                            UserDataManager.getUser().lastFilterCurrency
                                    ).name
                            ), boldFont
                    )
            )
            // If there is no income value, 1.0 is passed as the divisor for top-level shares.
            pdfDoc1.add(
                    createCategoryTable(
                            this, stats.priorities, false,
                            income?.comparableValue?.value ?: 1.0,
                            incCat, normalFont, Font(boldFont, 11f)
                    )
            )
        }

        val expCat = stats.expensesCategories
        if (expCat.size > 0) {
            startNewPageIfNeeded(writer1, pdfDoc1)

            // Priorities
            val priorities = stats.priorities
            // The priorities table appears only when the report carries priority data and there
            // are expense categories.
            if (priorities != null) {
                pdfDoc1.add(
                        createSectionTitle(app.getString(R.string.expenses_priorities), boldFont)
                )
                pdfDoc1.add(
                        createPrioritiesTable(
                                this, priorities,
                                expenses?.comparableValue?.value ?: 1.0,
                                normalFont
                        )
                )
            }

            // Categories
            startNewPageIfNeeded(writer1, pdfDoc1)
            pdfDoc1.add(
                    createSectionTitle(
                            String.format(
                                    app.getString(R.string.expenses_categories_currency),
                                    Currency.getCurrencyByISO(
                                            UserDataManager.getUser().lastFilterCurrency
                                    ).name
                            ), boldFont
                    )
            )
            pdfDoc1.add(
                    createCategoryTable(
                            this, stats.priorities, true,
                            expenses?.comparableValue?.value ?: 1.0,
                            expCat, normalFont, Font(boldFont, 11f)
                    )
            )
        }

        startNewPageIfNeeded(writer1, pdfDoc1)
        pdfDoc1.add(createSectionTitle(app.getString(R.string.transactions), boldFont))
        pdfDoc1.add(createTransactionsTable(this, normalFont, transactions))

        // Closing the document writes the remaining content and ends the PDF. This must happen
        // before the file is copied or shared.
        pdfDoc1.close()
        println("Done")

        // On Q and later the file is copied into the Documents collection and the local copy is
        // deleted. Older versions share the file in place through FileProvider, whose authority
        // string must match the provider declared in the manifest.
        if (SdkVersion.isQOrLater()) {
            val uri = publishFile(Environment.DIRECTORY_DOCUMENTS, f)
            f.delete()
            return uri
        } else {
            return FileProvider.getUriForFile(
                    applicationContext,
                    "com.meldaren.masareef.provider",
                    f
            )
        }
    } catch (e: Exception) {
        // On failure the stream is closed so the partly written file is not held open, and null is
        // returned.
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
        try {
            pdfOut?.close()
        } catch (ignored: IOException) {
        }
    }
    return null
}

/**
 * Builds one row per priority entry: its share of the amount, the currency name, the absolute
 * value and the localized priority name. Rows follow the iteration order of priorityItems.
 */
private fun createPrioritiesTable(
        context: Context,
        stats: CategoryPriorities,
        amount: Double,
        normalFont: Font
): PdfPTable {
    val columns = floatArrayOf(2f, 2f, 2f, 2f)
    val statsTable = PdfPTable(columns)
    statsTable.spacingBefore = 2f
    statsTable.spacingAfter = 2f
    statsTable.widthPercentage = 100f
    statsTable.defaultCell.horizontalAlignment = Element.ALIGN_CENTER
    statsTable.defaultCell.colspan = 1

    // Header
    val resource = context.resources
    val header = resource.getStringArray(R.array.priorities_table)
    for (t in header) {
        statsTable.addCell(
                createCell(
                        t,
                        normalFont,
                        BaseColor(192, 192, 192, 100),
                        true
                )
        )
    }
    statsTable.headerRows = 1

    // Add table rows.
    val totalRow = BaseColor.WHITE
    val totalRowOdd = BaseColor(192, 192, 192, 40)
    var i = 0
    for (e in stats.priorityItems.entries) {
        // Post-increment means the first entry is checked with 0, so it is white and the rows
        // alternate from there.
        val row = if (i++ % 2 == 0) totalRow else totalRowOdd
        // Example: a priority total of -250 against an amount of -1000 gives 25, because both
        // values are taken as absolute.
        val percentage = "%" + formatOneDecimal(
                abs(e.value.value) / abs(amount) * 100
        )
        statsTable.addCell(
                createCell(
                        percentage,
                        normalFont,
                        row
                )
        )
        statsTable.addCell(
                createCell(
                        Currency.getCurrencyByISO(
                                UserDataManager.getUser().lastFilterCurrency
                        ).name,
                        normalFont,
                        row
                )
        )
        statsTable.addCell(
                createCell(
                        formatCurrency(abs(e.value.value)),
                        normalFont,
                        row
                )
        )
        statsTable.addCell(
                createCell(
                        context.getString(e.value.nameRes),
                        normalFont,
                        row
                )
        )
    }
    return statsTable
}

/**
 * Section titles are followed by 20 points of space before the table that comes after them.
 */
private fun createSectionTitle(title: String, font: BaseFont): PdfPTable {
    return createTitle(title, font, 20f)
}

/**
 * Puts the title into a one-column table whose width is locked to 80% of
 * CategoryUtils.screenWidth, using a 17-point black font. The title cell is borderless, and its
 * background colour has alpha 0. The fontSizeTitle argument sets the spacing after the table, not
 * the text size. Checked iText exceptions are rethrown wrapped in ExceptionConverter.
 */
fun createTitle(title: String, font: BaseFont, fontSizeTitle: Float): PdfPTable {
    val table = PdfPTable(1)
    table.spacingAfter = fontSizeTitle

    try {
        val font1 = Font(font, 17f)
        font1.color = BaseColor.BLACK
        // With a single column, the weight value does not affect the width; the locked total width
        // below decides it.
        table.setWidths(intArrayOf(80))
        table.totalWidth = CategoryUtils.screenWidth * 0.8f
        table.isLockedWidth = true
        table.defaultCell.fixedHeight = 115f
        table.defaultCell.borderWidth = 0f
        table.defaultCell.border = Rectangle.NO_BORDER
        table.defaultCell.borderColor = BaseColor.WHITE

        table.addCell(createCell(title, font1, BaseColor(34, 53, 155, 0), false, true, 1))
        return table
    } catch (e: DocumentException) {
        throw ExceptionConverter(e)
    } catch (e: MalformedURLException) {
        throw ExceptionConverter(e)
    } catch (e: IOException) {
        throw ExceptionConverter(e)
    }
}

/**
 * Writes the transactions into one sheet of a new XLS workbook, with the header in row 0 and one
 * transaction per following row. Columns follow the same order as the PDF transaction table. The
 * amount is written as a signed numeric cell, unlike the absolute value shown in the PDF.
 */
fun Context.exportTransactionsToXls(
        app: MasareefApp,
        fileName: String,
        transactions: List<MasareefTransaction>
): Uri? {
    val dir = getReportDirectory()
    val path = dir?.absolutePath + "/" + getString(R.string.app_name)
    val file = File(path)
    if (!file.exists()) file.mkdirs()

    val outfile = fileName.replace(" ", "_") + ".xls"
    val f = File(file, outfile)
    val wbSettings = WorkbookSettings()
    // Sets a fixed locale on the workbook settings.
    wbSettings.locale = Locale("en", "EN")

    var workbook: WritableWorkbook? = null
    try {
        workbook = Workbook.createWorkbook(f, wbSettings)
        val excelSheet = workbook.createSheet(app.getString(R.string.transactions), 0)
        val resource = resources
        val header = resource.getStringArray(R.array.transactions_file_header)
        var col = 0
        for (t in header) {
            /**
             * Label(column,
             * row, cell data)
             */
            val label = Label(col++, 0, t)
            excelSheet.addCell(label)
        }
        var index = 0
        for (e in transactions) {
            // index is increased before use, so the first transaction lands in row 1, directly
            // under the header.
            index++
            col = 0

            /**
             * Note: Sheet ranges are zero indexed, i.e your first row is at 0, second at 1 and so
             * on.
             */
            var label = Label(col++, index, e.notes)
            excelSheet.addCell(label)

            // Looks up the contact name for transactionGroup on every row, using an empty string
            // when no contact is found.
            label = Label(
                    col++,
                    index,
                    ContactRepository.getInstance(getMasareefApp().database.contactDao())
                            .getContactById(e.transactionGroup)?.name
                            ?: ""
            )
            excelSheet.addCell(label)

            label = Label(col++, index, e.contact_name)
            excelSheet.addCell(label)

            label = Label(col++, index, e.wallet_t_name)
            excelSheet.addCell(label)

            label = Label(col++, index, e.wallet_name)
            excelSheet.addCell(label)

            label = Label(col++, index, e.currency_id)
            excelSheet.addCell(label)

            // A Number cell keeps the sign and stores a numeric value; a null amount is written as
            // 0.
            val number = Number(col++, index, e.amount ?: 0.0)
            excelSheet.addCell(number)

            label = Label(col++, index, e.category_name)
            excelSheet.addCell(label)

            label = Label(col++, index, e.parent_category_name)
            excelSheet.addCell(label)

            label = Label(
                    col++,
                    index,
                    formatDate(this, e.day) + " " +
                            formatTime12h(e.date ?: Date())
            )
            excelSheet.addCell(label)
        }

        // write() must come before close(), which then finishes and releases the workbook file.
        workbook.write()

        try {
            workbook.close()
        } catch (e: WriteException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Uses the same publishing branch as the PDF export: on Q and later the file is copied
        // into Documents and deleted locally, otherwise it is shared through FileProvider.
        if (SdkVersion.isQOrLater()) {
            val uri = publishFile(Environment.DIRECTORY_DOCUMENTS, f)
            f.delete()
            return uri
        } else {
            return FileProvider.getUriForFile(
                    applicationContext,
                    "com.meldaren.masareef.provider",
                    f
            )
        }
    } catch (e: IOException) {
        // On an IOException the workbook is closed if it was created, any error from that close is
        // ignored, and null is returned.
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
        try {
            workbook?.close()
        } catch (ignored: Exception) {
        }
    }
    return null
}

/**
 * Writes a PDF that contains only the transaction table. It uses the regular embedded font, zero
 * page margins and no page event. Any exception is logged and reported, and null is returned.
 */
fun Context.exportTransactionsToPdf(
        fileName: String,
        transactions: List<MasareefTransaction>
): Uri? {
    try {
        val dir = getReportDirectory()
        val path = dir?.absolutePath + "/" + getString(R.string.app_name)
        val file = File(path)
        if (!file.exists()) file.mkdirs()

        val outfile = fileName.replace(" ", "_") + ".pdf"
        val f = File(file, outfile)

        // Loads only the regular font, because this export has no bold titles or total rows.
        val `is` = assets.open("fonts/helvatica_r.ttf")
        val size = `is`.available()

        val buffer = ByteArray(size)
        `is`.read(buffer)
        `is`.close()

        val font = BaseFont.createFont(
                "helvatica_r.ttf",
                BaseFont.IDENTITY_H, BaseFont.EMBEDDED, false, buffer,
                null
        )
        val normalFont = Font(font, 11f)


        // Zero margins on every side let the 100%-width table use the full A4 page width.
        val pdfDoc1 = Document(PageSize.A4, 0f, 0f, 0f, 0f)
        pdfDoc1.left(0f)
        pdfDoc1.right(0f)

        val pdfTable1 = createTransactionsTable(this, normalFont, transactions)

        // The output stream is handed to the writer without being stored; it is finished when the
        // document is closed below.
        PdfWriter.getInstance(pdfDoc1, FileOutputStream(f))

        pdfDoc1.open()
        pdfDoc1.add(pdfTable1)
        pdfDoc1.close()
        println("Done")

        // Uses the same publishing branch as the other exports: on Q and later the file is copied
        // into Documents and deleted locally, otherwise it is shared through FileProvider.
        if (SdkVersion.isQOrLater()) {
            val uri = publishFile(Environment.DIRECTORY_DOCUMENTS, f)
            f.delete()
            return uri
        } else {
            return FileProvider.getUriForFile(
                    applicationContext,
                    "com.meldaren.masareef.provider",
                    f
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    return null
}
