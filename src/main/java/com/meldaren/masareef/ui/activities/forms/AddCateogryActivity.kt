/*
 * Creates, edits or deletes one category, and can move its transactions to another category.
 * onCreate wires the views, then on a background thread gives CategoryEditViewModel its three
 * repositories. It then loads the category (or builds a new one), its type, its parent and, when
 * updating, its transactions, and fillForm draws them on the main thread. The pickers show bottom
 * sheets whose listeners write the choice into the view model and refresh the views. The view
 * model holds the shared state: saveCategory copies the form into viewModel.category, then either
 * updates or inserts it and returns its uid as the "result" extra.
 */
package com.meldaren.masareef.ui.activities.forms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.databinding.ActivityCategoryFormBinding
import app.repository.CategoryRepository
import app.repository.CategoryTypeRepository
import app.repository.TransactionRepository2
import app.ui.dialog.AlertDialogFragment
import app.util.CategoryUtils
import app.util.hideKeyboard
import app.util.showFillRedFieldsMessage
import app.util.showMessage
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.CategoryType
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.viewmodels.CategoryEditViewModel
import listener.OnItemClickListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Adds, edits or deletes one category: icon, name, type, parent (or main category) and priority.
 * An edited category can also hand its transactions over to another category of the same type.
 * A "categoryID" extra of 0 (or none) means a new category of the "typeID" type.
 */
class AddCateogryActivity : BaseActivity() {

    companion object Launcher {
        /**
         * With no categoryID extra, the screen reads id 0 and builds a new category of typeId.
         */
        fun launchForType(activity: Activity, typeId: Int) {
            activity.startActivity(
                Intent(activity, AddCateogryActivity::class.java)
                    .putExtra("typeID", typeId)
            )
        }

        /**
         * The uid sends the screen down the edit path, and the type id is passed along with it.
         */
        fun launchForCategory(activity: Activity, category: Category) {
            activity.startActivity(
                Intent(activity, AddCateogryActivity::class.java)
                    .putExtra("categoryID", category.uid)
                    .putExtra("typeID", category.category_type_id)
            )
        }
    }

    val viewBinding by lazy { ActivityCategoryFormBinding.inflate(layoutInflater) }

    private lateinit var viewModel: CategoryEditViewModel

    /**
     * Goes by the extra alone, while viewModel.isUpdating also needs the row to be found. An id
     * with no row shows the edit label and delete button, but saving inserts it as a new category.
     */
    private val isEditing: Boolean
        get() = intent.getIntExtra("categoryID", 0) != 0

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            hideKeyboard(this@AddCateogryActivity)
            // Disabled first, so the re-dispatched press closes the screen instead of coming back
            // here.
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar)
        setupToolbar(viewBinding.toolbar)
        // The arrow goes through the dispatcher, so it also passes through onBackPressedCallback
        // and hides the keyboard.
        viewBinding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        viewModel = ViewModelProvider(this)[CategoryEditViewModel::class.java]

        viewBinding.itemText.setText(R.string.main_category)
        viewBinding.priorityTitle.setText(R.string.priority)
        viewBinding.addCategoryButton.setText(if (isEditing) R.string.edit else R.string.add_new)
        viewBinding.showCategoryTransactions.setText(R.string.show_transactions)
        viewBinding.mergeCategoryTransactions.setText(R.string.move_transactions)

        viewBinding.delete.visibility = if (isEditing) View.VISIBLE else View.GONE
        // Both transaction buttons stay hidden, and the loader shows, until fillForm decides them
        // after the background load.
        viewBinding.showCategoryTransactions.visibility = View.GONE
        viewBinding.mergeCategoryTransactions.visibility = View.GONE
        viewBinding.loader.visibility = View.VISIBLE

        viewBinding.categoryIcon.setOnClickListener { showIconPicker() }
        viewBinding.categoryType.setOnClickListener { showTypePicker() }
        viewBinding.addMainCategoryClick.setOnClickListener {
            viewBinding.check.isChecked = !viewBinding.check.isChecked
        }
        // Toggling the main-category box, from the box or from its row, only shows or hides the
        // parent row. The chosen parent stays in the view model until saving.
        viewBinding.check.setOnCheckedChangeListener { _, _ -> updateParentViews() }
        viewBinding.parentCategoryContainer.setOnClickListener { showParentPicker() }
        viewBinding.hintPriority.setOnClickListener {
            showMessage(this, getString(R.string.priority_description))
        }
        viewBinding.addCategoryButton.setOnClickListener { saveCategory() }
        viewBinding.delete.setOnClickListener { confirmDelete() }
        viewBinding.mergeCategoryTransactions.setOnClickListener { showMergeTargets() }
        viewBinding.showCategoryTransactions.setOnClickListener {
            viewModel.category?.let {
                TransactionsActivity.launchFromBaseActivity(
                    this, 0L, 0L, 0, it.uid, it.currency_id ?: "",
                    0L, 0L, 0L, true, false, "category_form"
                )
            }
        }

        // The repositories are set before category is assigned, so a non-null viewModel.category
        // also means the repositories exist. showTypePicker relies on this.
        doAsync {
            val database = masareefApp.database
            viewModel.categoryTypeRepository = CategoryTypeRepository.getInstance(database.categoryTypeDao())
            viewModel.transactionRepository = TransactionRepository2.getInstance(database.transactionDao())
            viewModel.categoriesRepository = CategoryRepository.getInstance(database.categoryDao())

            val categoryId = intent.getIntExtra("categoryID", 0)
            if (categoryId != 0) {
                viewModel.category = viewModel.categoriesRepository.getCategoryById(categoryId)
                viewModel.isUpdating = viewModel.category != null
            }
            // With no id, or an id with no row, a blank category of the "typeID" type (0 if
            // absent) is made. It is marked as added by the user and stored in the view model, so
            // later steps edit the same object.
            val category = viewModel.category ?: Category(
                0, "", intent.getIntExtra("typeID", 0), "", 0, 0.0, ""
            ).also {
                it.added_by_user = true
                viewModel.category = it
            }
            viewModel.categoryType = viewModel.categoryTypeRepository.getCategoryType(category.category_type_id)
            // A parent id of 0 or null means a main category, so no parent is loaded.
            if ((category.parent_category_id ?: 0) != 0)
                viewModel.parentCategory = viewModel.categoriesRepository.getCategoryById(category.parent_category_id!!)
            // Transactions are read only for a stored category. A new one leaves the list null,
            // which fillForm treats as having no transactions.
            if (viewModel.isUpdating)
                viewModel.transactions = viewModel.transactionRepository.getCategoryTransactions(category.uid)

            uiThread {
                viewBinding.loader.visibility = View.GONE
                fillForm(category)
            }
        }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun fillForm(category: Category) {
        viewBinding.categoryName.setText(category.name)
        showIcon(category)
        viewBinding.categoryType.text = viewModel.categoryType?.name
        // A category without a loaded parent is shown as a main one. setChecked fires the change
        // listener only when the state changes, so updateParentViews is also called directly.
        viewBinding.check.isChecked = viewModel.parentCategory == null
        updateParentViews()
        viewBinding.priorityOptions.setSelection(category.priority)
        updatePriorityViews()

        // Show transactions appears for any stored category, while move transactions needs at
        // least one transaction.
        val hasTransactions = viewModel.transactions?.isNotEmpty() == true
        viewBinding.showCategoryTransactions.visibility = if (viewModel.isUpdating) View.VISIBLE else View.GONE
        viewBinding.mergeCategoryTransactions.visibility = if (hasTransactions) View.VISIBLE else View.GONE
    }

    private fun showIcon(category: Category) {
        // An empty image clears the icon; a set image is shown through imagePath.
        if (category.image.isNullOrEmpty())
            viewBinding.categoryIcon.setImageURI(null as String?)
        else
            viewBinding.categoryIcon.setImageURI(category.imagePath)
    }

    private fun updateParentViews() {
        val isMain = viewBinding.check.isChecked
        viewBinding.parentCategoryItem.visibility = if (isMain) View.GONE else View.VISIBLE
        val parent = viewModel.parentCategory
        if (parent == null) {
            viewBinding.parentCategoryIcon.setImageURI(null as String?)
            viewBinding.parentCategoryName.setText(R.string.parent_category)
        } else {
            viewBinding.parentCategoryIcon.setImageURI(parent.imagePath)
            viewBinding.parentCategoryName.text = parent.name
        }
    }

    /**
     * Income categories and the transfer and debt categories carry no priority, as in the
     * transaction form.
     */
    private fun updatePriorityViews() {
        val category = viewModel.category ?: return
        // A freshly picked type takes the place of the stored one. The transfer check uses the
        // stored parent id, so picking a new parent does not change this view.
        val typeId = viewModel.categoryType?.uid ?: category.category_type_id
        val noPriority = typeId == CategoryUtils.typeFirst ||
                CategoryUtils.involvesTransfer(category.parent_category_id ?: 0, category.uid)
        viewBinding.categoryPriorityContainer.visibility = if (noPriority) View.GONE else View.VISIBLE
    }

    private fun showIconPicker() {
        hideKeyboard(this)
        doAsync {
            // The image list is read off the main thread. The chosen entry comes back in
            // iconListener as a String.
            val images = masareefApp.listCategoryImages("categories")
            uiThread {
                showSheet(images, iconListener, "ImagesGrid")
            }
        }
    }

    private fun showTypePicker() {
        hideKeyboard(this)
        // viewModel.category is set only after the background load has filled the repositories, so
        // a tap before then does nothing.
        if (!::viewModel.isInitialized || viewModel.category == null) return
        doAsync {
            val types = viewModel.categoryTypeRepository.getAllCategoryTypes()
            uiThread {
                showSheet(types, typeListener, CategoryType::class.java.name)
            }
        }
    }

    /**
     * Only main categories of the same type can be parents, and never the category itself.
     */
    private fun showParentPicker() {
        hideKeyboard(this)
        val category = viewModel.category ?: return
        val typeId = viewModel.categoryType?.uid ?: return
        doAsync {
            // Example: for category uid 12 of type 2, the sheet lists every type-2 category whose
            // parent id is 0 or null, except uid 12.
            val parents = viewModel.categoriesRepository.getCategoriesByType(typeId).filter {
                (it.parent_category_id ?: 0) == 0 && it.uid != category.uid
            }
            uiThread {
                showSheet(parents, parentListener, Category::class.java.name)
            }
        }
    }

    private fun showMergeTargets() {
        val category = viewModel.category ?: return
        doAsync {
            // Targets use the stored type id, not a type just picked, and include subcategories as
            // well as main ones.
            val targets = viewModel.categoriesRepository.getCategoriesByType(category.category_type_id).filter {
                it.uid != category.uid
            }
            uiThread {
                showSheet(targets, mergeListener, Category::class.java.name)
            }
        }
    }

    private val iconListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            dismissSheet()
            viewModel.category?.let {
                // The image is set on the category object at once. saveCategory later requires it
                // to be non-empty.
                it.image = item as String
                showIcon(it)
            }
        }
    }

    private val typeListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            dismissSheet()
            val type = item as CategoryType
            // Picking the current type again keeps the parent. The label and both view groups are
            // refreshed either way.
            if (type.uid != viewModel.categoryType?.uid) {
                viewModel.categoryType = type
                // A parent of the old type cannot stay, so the category becomes a main one.
                viewModel.parentCategory = null
                viewBinding.check.isChecked = true
            }
            viewBinding.categoryType.text = type.name
            updateParentViews()
            updatePriorityViews()
        }
    }

    private val parentListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            dismissSheet()
            viewModel.parentCategory = item as Category
            updateParentViews()
        }
    }

    private val mergeListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            // The sheet stays open while the confirm dialog is up and is dismissed only on accept.
            val toCategory = item as Category
            val dialog = AlertDialogFragment.createWithButtons(
                R.string.alert, R.string.merge_category_transactions_message,
                R.string.accept, R.string.close
            )
            dialog.positiveListener = View.OnClickListener {
                dismissSheet()
                viewBinding.loader.visibility = View.VISIBLE
                doAsync {
                    this@AddCateogryActivity.logAction("category", "merge_transactions")
                    // viewModel.moveTransactions runs off the main thread, with false as its third
                    // argument. Afterwards the loader is hidden and the move button goes away.
                    viewModel.moveTransactions(viewModel.category!!, toCategory, false)
                    uiThread {
                        viewBinding.loader.visibility = View.GONE
                        viewBinding.mergeCategoryTransactions.visibility = View.GONE
                    }
                }
            }
            dialog.show(supportFragmentManager, "Alert")
        }
    }

    private fun confirmDelete() {
        // There is nothing to delete before the background load has set a category.
        if (viewModel.category == null) return
        val dialog = AlertDialogFragment.createWithButtons(
            R.string.delete, R.string.delete_category_message,
            R.string.accept, R.string.close
        )
        dialog.positiveListener = View.OnClickListener {
            viewBinding.loader.visibility = View.VISIBLE
            doAsync {
                this@AddCateogryActivity.logAction("delete_category", "accept")
                // Runs off the main thread. The screen then closes without setting a result.
                viewModel.deleteCategoryAndChildren(masareefApp)
                uiThread {
                    finish()
                }
            }
        }
        dialog.show(supportFragmentManager, "Alert")
    }

    private fun saveCategory() {
        val category = viewModel.category ?: return
        val categoryType = viewModel.categoryType ?: return
        val name = viewBinding.categoryName.text?.toString()?.trim() ?: ""
        val isMain = viewBinding.check.isChecked
        // The form is rejected when the trimmed name is empty, no icon is chosen, or the category
        // is not a main one yet has no parent. Nothing on the category is changed in that case.
        if (name.isEmpty() || category.image.isNullOrEmpty() || (!isMain && viewModel.parentCategory == null)) {
            showFillRedFieldsMessage(this)
            return
        }
        hideKeyboard(this)

        // Must be read before the priority is copied from the form, or it would always be false.
        val priorityChanged = category.priority != viewBinding.priorityOptions.priority
        category.name = name
        category.category_type_id = categoryType.uid
        // A main category is stored with parent 0, and the loaded parent is dropped to match.
        category.parent_category_id = if (isMain) 0 else viewModel.parentCategory!!.uid
        category.priority = viewBinding.priorityOptions.priority
        if (isMain) viewModel.parentCategory = null

        // Disabled so that a second tap cannot start another save while this one runs.
        viewBinding.addCategoryButton.isEnabled = false
        viewBinding.loader.visibility = View.VISIBLE
        doAsync {
            this@AddCateogryActivity.logAction(
                if (viewModel.isUpdating) "edit_category" else "insert_new_category",
                categoryType.name ?: ""
            )
            if (viewModel.isUpdating) {
                // Rewrites the name, image, type and parent cached on the category's transactions
                // and stores the category.
                viewModel.updateTransactions(priorityChanged, priorityChanged)
            } else {
                // New categories go to the end of their type's list (mIndex is 1-based).
                category.mIndex = viewModel.categoriesRepository.getCategoriesByType(categoryType.uid).size + 1
                // The inserted row id, narrowed to Int, becomes the uid returned in the result.
                category.uid = viewModel.categoriesRepository.insertCategory(category).toInt()
            }
            uiThread {
                setResult(Activity.RESULT_OK, Intent().putExtra("result", category.uid))
                finish()
            }
        }
    }
}
