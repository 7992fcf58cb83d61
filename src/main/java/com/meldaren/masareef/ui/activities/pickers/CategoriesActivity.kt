/*
 * Shows a picker screen with one tab and one list page per category type, for choosing a category
 * or opening one for viewing or editing. The activity loads the category types on a background
 * thread, builds the tabs in reverse order and gives them to a pager whose adapter uses the same
 * reversed order. Each page is a PlaceholderFragment that loads its own type's categories, filters
 * them by the search box and reports clicks back. Edit mode is kept in the activity intent's
 * extras and broadcast through appData's event stream. When edit mode ends, each fragment posts
 * its reordered list and the activity writes the new order to the database.
 */
package com.meldaren.masareef.ui.activities.pickers

import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.logViewItemList
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.CategoryType
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.activities.forms.AddCateogryActivity
import com.meldaren.masareef.ui.adapter.CategoryAdapter
import com.meldaren.masareef.ui.viewmodels.CategoriesViewModel
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.listener.DismissListener
import listener.OnItemClickListener
import app.databinding.ActivityCategoriesBinding
import app.databinding.CategoriesBinding
import app.util.CategoryDragCallback
import app.util.CategoryUtils
import app.util.RepositoryFactory
import app.util.ScrollDirectionListener
import app.util.getMasareefApp
import app.util.hideKeyboard
import me.toptas.fancyshowcase.FocusShape
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CategoriesActivity : BaseActivity() {

    /**
     * Null until the category types have loaded and populateTabs runs; onAddCategoryClick falls
     * back to a count of 3 while it is null.
     */
    private var pagerAdapter: CategoryPagerAdapter? = null
    /**
     * Subscription to appData events, which receives category lists posted by the fragments; it is
     * disposed in onDestroy.
     */
    private var events: Disposable? = null
    /**
     * Inflated lazily on first access; the fragments also reach the floating action button through
     * this property by casting their activity.
     */
    val viewBinding: ActivityCategoriesBinding by lazy {
        ActivityCategoriesBinding.inflate(layoutInflater)
    }

    /**
     * Walks only the direct children of the tab's view and gives every TextView among them the
     * app's regular font.
     */
    private fun applyTabTypeface(vgTabi: View) {
        vgTabi as ViewGroup
        val tabChildCount = vgTabi.childCount
        for (i in 0 until tabChildCount) {
            val tabChildAt = vgTabi.getChildAt(i)
            if (tabChildAt is TextView) {
                tabChildAt.setTypeface(masareefApp.appRegularFont)
            }
        }
    }

    private fun populateTabs(mtabs: List<CategoryType>) {
        // Clears earlier tabs so that calling this again does not duplicate them.
        viewBinding.tabs.removeAllTabs()
        for ((index, type) in mtabs.withIndex()) {
            var c1a = viewBinding.tabs.newTab()
            c1a.text = type.name
            val c1aView = c1a.view
            applyTabTypeface(c1aView)
            if (index == intent.getIntExtra("TARGET", 0)) c1a.select()
            // Each new tab is inserted at position 0, so the final order is the reverse of mtabs;
            // for types [A, B, C] the tabs read C, B, A, which matches the count - 1 - position
            // mapping in CategoryPagerAdapter.getItem.
            viewBinding.tabs.addTab(c1a, 0)
        }
        pagerAdapter =
            CategoryPagerAdapter(supportFragmentManager)
        // With a limit equal to the number of types, every page stays created, so every fragment
        // is subscribed when the edit toggle posts its state.
        viewBinding.container.setOffscreenPageLimit(mtabs.size)
        viewBinding.container.adapter = pagerAdapter
        val text = viewBinding.container
        val tabLayout = viewBinding.tabs

        // Swipes in the pager move the tab indicator, and the listener added below makes tab taps
        // move the pager, keeping the two in step.
        text.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        val layout = viewBinding.tabs
        val layout1 = viewBinding.container

        layout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(layout1))
        // TARGET is read as a tab or pager position in the reversed order, with 0 (the last type
        // in the list) as the default.
        val selectedSection = intent.getIntExtra("TARGET", 0)
        var c1a = viewBinding.tabs.getTabAt(selectedSection)
        c1a?.select()
        viewBinding.container.currentItem = selectedSection
    }


    /**
     * Assigned from the background thread in onCreate and read by the pager adapter and
     * onAddCategoryClick; it stays empty until the load finishes.
     */
    var categories: List<CategoryType> = ArrayList<CategoryType>()

    companion object Launcher {
        // Logs the list view with its source, then opens the picker for a result with request code
        // 1, so the fragment's onActivityResult receives the choice.
        fun start(
            fragment: Fragment,
            type: Int?,
            isForResult: Boolean,
            source: String
        ) {
            fragment.context?.let { it.logViewItemList("categories", source) }

            Intent(fragment.context, CategoriesActivity::class.java).apply {
                putExtra("TARGET", type)
                putExtra("isForResult", isForResult)
                fragment.startActivityForResult(this, 1)
            }

        }
    }

    private fun onNavigationClick(it: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Flips the edit state and matches the toolbar icon and button to it, so the add button is
     * hidden while reordering. On leaving edit mode it logs the reorder, and it always posts the
     * new state for the fragments.
     */
    private fun onEditToggleClick(it: View) {
        // The flag lives in this activity's intent extras, so the fragments read the same value
        // through activity.intent.
        if (intent.getBooleanExtra("editting", false)) {
            viewBinding.editCategories.setImageResource(R.drawable.baseline_reorder)
            intent.putExtra("editting", false)
        } else {
            viewBinding.editCategories.setImageResource(R.drawable.baseline_playlist_done_reorder)
            intent.putExtra("editting", true)
        }

        if (intent.getBooleanExtra("editting", false)) {
            viewBinding.floatingActionButton.hide()
        } else {
            this.logAction("reordered_categories", "")
            viewBinding.floatingActionButton.show()
        }

        // Fragments react to true by reloading their lists for dragging, and to false by posting
        // their current order back for saving.
        this.getMasareefApp()?.appData?.post(intent.getBooleanExtra("editting", false))


        // The "done_reorder_category" hint is shown only once, and only after the first toggle.
        FancyShowCaseView.Builder(this)
            .focusOn(viewBinding.editCategories).title(getString(R.string.done_reorder_categories_onboard))
            .titleGravity(Gravity.CENTER).titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER).enableAutoTextPosition()
            .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER).showOnce("done_reorder_category").closeOnTouch(true)
            .dismissListener(object : DismissListener {
                override fun onDismiss(dismissedCaseId: String?) {
                }

                override fun onSkipped(dismissedCaseId: String?) {
                }

            }).build().show()
    }


    /**
     * Enabled from creation; in result mode it marks the result as cancelled before leaving.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (intent.getBooleanExtra("isForResult", false)) {
                val returnIntent = Intent()
                setResult(RESULT_CANCELED, returnIntent)
            }
            // Disabling itself before re-dispatching lets the default back handling finish the
            // activity instead of calling this callback again.
            this.isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun onAddCategoryClick(it: View) {
        // The pager shows the types in reverse order
        val index =
            (pagerAdapter?.count ?: 3) - 1 - viewBinding.container.currentItem
        // Returns without launching when no type exists at that index, for example while the types
        // are still loading.
        AddCateogryActivity.launchForType(this, categories.getOrNull(index)?.uid ?: return)
    }

    /**
     * Receives every appData event, including the Boolean edit-state posts, and acts only on
     * lists.
     */
    private fun onCategoriesResult(it: Any?) {
        if (it is List<*>) {
            doAsync {
                // Stores each category's position as a 1-based mIndex and drops elements that are
                // not Categories; the list [x, y] gets mIndex values 1 and 2.
                val resultCats = it.mapIndexedNotNull { index, category ->
                    (category as? Category)?.apply { mIndex = index + 1 }
                }
                // The database write runs inside doAsync, off the main thread.
                this@CategoriesActivity.getMasareefApp().database.categoryDao().updateAll(resultCats)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        viewBinding.toolbar.setNavigationOnClickListener { v: View -> onNavigationClick(v) }
        viewBinding.editCategoriesContainer.setOnClickListener { v: View -> onEditToggleClick(v) }
        // The type query runs off the main thread, and the tabs are built on the UI thread once it
        // returns.
        doAsync {
            categories =
                masareefApp.database.categoryTypeDao().getAll()
            // Repeats the query until at least one type comes back, so the tabs are never built
            // from an empty list.
            while (categories.isEmpty()) {
                categories =
                    masareefApp.database.categoryTypeDao().getAll()
            }
            uiThread {
                populateTabs(categories)
            }
        }

        viewBinding.floatingActionButton.setOnClickListener {
            onAddCategoryClick(
                it
            )
        }

        // Errors in the event stream are recorded in Crashlytics; each value is passed on to
        // onCategoriesResult.
        events = this.getMasareefApp()?.appData?.events?.doOnError {
            FirebaseCrashlytics.getInstance().recordException(it)
        }?.subscribe {
            onCategoriesResult(it)
        }

        // Registered with this activity as its lifecycle owner, so the callback is removed when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onDestroy() {
        events?.dispose()
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()

        // With 0 to 2 transactions the tab hint is shown, and with 3 or more the reorder hint is
        // shown, so only one of these two branches runs on any start.
        if (UserDataManager.getUser().numberOfTransactions < 3) {

            FancyShowCaseView.Builder(this)
                .focusOn(viewBinding.tabs).titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
                .title(getString(R.string.change_type)).titleGravity(Gravity.CENTER)
                .showOnce("navigate_types").enableAutoTextPosition().closeOnTouch(true)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(
                    dip(5)
                ).build().show()
        }


        if (UserDataManager.getUser().numberOfTransactions > 2) {

            FancyShowCaseView.Builder(this)
                .focusOn(viewBinding.editCategories).title(getString(R.string.reorder_categories_onboard))
                .titleGravity(Gravity.CENTER).titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER).enableAutoTextPosition()
                .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER).showOnce("reorder_categories").closeOnTouch(true)
                .dismissListener(object : DismissListener {
                    // The add-category hint is chained from onDismiss, so it only appears when the
                    // reorder hint is actually shown.
                    override fun onDismiss(dismissedCaseId: String?) {

                        FancyShowCaseView.Builder(this@CategoriesActivity)
                            .focusOn(viewBinding.floatingActionButton)
                            .title(getString(R.string.add_category_onboard)).titleGravity(Gravity.CENTER)
                            .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER).enableAutoTextPosition()
                            .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER).showOnce("add_category")
                            .closeOnTouch(true).dismissListener(object : DismissListener {
                                override fun onDismiss(dismissedCaseId: String?) {
                                }

                                override fun onSkipped(dismissedCaseId: String?) {
                                }

                            }).build().show()

                    }

                    override fun onSkipped(dismissedCaseId: String?) {
                    }

                }).build().show()
        }
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    class PlaceholderFragment : Fragment(), TextWatcher {

        /**
         * Set in onCreateView and reused by setupList, the click handler and the filter.
         */
        lateinit var viewBinding: CategoriesBinding

        /**
         * Created with a factory keyed by this page's category type id from the arguments.
         */
        lateinit var viewModel: CategoriesViewModel

        /**
         * Subscription to appData edit-state events for this page's view; it is disposed in
         * onDestroyView.
         */
        private var events: Disposable? = null

        /**
         * Kept so that setupList can remove the previous scroll listener before adding a new one.
         */
        private var scrollListener: ScrollDirectionListener? = null


        private val itemCallback = object : OnItemClickListener() {
            override fun onItemAction(position: Int, item: Any, action: String) {
                super.onItemAction(position, item, action)
                // Any adapter action opens the category's edit form, without checking the action
                // string.
                AddCateogryActivity.launchForCategory(activity!!, (item as Category))
            }

            override fun onItemClick(
                position: Int,
                item: Any,
            ) {
                // Hides the keyboard first so it does not stay open over the next screen or after
                // the picker closes.
                val category: Category = item as Category

                hideKeyboard(viewBinding.categoriesSearchInput)


                // In result mode the chosen category's uid goes back as "result" with RESULT_OK,
                // and the picker closes.
                if (activity!!.intent.getBooleanExtra("isForResult", false)) {
                    val intent = Intent()
                    intent.putExtra("result", category.uid)
                    activity!!.setResult(Activity.RESULT_OK, intent)
                    activity!!.finish() //finishing activity
                } else {
                    // Built-in categories linked to wallet transfers, withdrawals or credit
                    // additions open their transactions list instead of the edit form; user-added
                    // categories always open the edit form.
                    if ((CategoryUtils.involvesTransfer(category.parent_category_id ?: 0,category.uid)
                        || category.uid == UserDataManager.getUser().transferWalletsId
                        || category.uid == UserDataManager.getUser().withdrawFromWalletsId
                        || category.uid == UserDataManager.getUser().addCreditToWalletsId)
                        && !category.added_by_user
                    ) {              TransactionsActivity.launchFromFragmentDefaults(
                        this@PlaceholderFragment,
                        0L,
                        0L,
                        0,
                        category.uid,
                        category.currency_id ?: "",
                        0L,
                        0L,
                        0L,
                        true,
                        false,
                        "categories"
                    )
                    } else {
                        AddCateogryActivity.launchForCategory(activity!!, category)
                    }
                }

            }
        }


        var adapter: CategoryAdapter? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            viewBinding = CategoriesBinding.inflate(layoutInflater, container, false)
            val root: View = viewBinding.root

            // The section argument must be present; the !! throws if the fragment was created
            // without newInstance.
            viewModel = ViewModelProvider(
                this,
                RepositoryFactory.create(requireContext(), arguments?.getInt(sectionKey)!!)
            ).get(CategoriesViewModel::class.java)
            // Every LiveData change triggers a full reload through loadCategories, which queries
            // again rather than using the delivered list.
            viewModel.getCategoriesLiveData(arguments?.getInt(sectionKey)!!)
                .observe(viewLifecycleOwner) { cc -> onCategoriesChanged(cc) }

            // Both this fragment and the activity subscribe to the same stream, so each one
            // ignores the value types it does not use.
            events = activity?.getMasareefApp()?.appData?.events?.doOnError {
                FirebaseCrashlytics.getInstance().recordException(it)
            }?.subscribe {
                onEditStateChanged(
                    it
                )
            }

            return root
        }

        override fun onDestroyView() {
            events?.dispose()
            super.onDestroyView()
        }

        private fun onEditStateChanged(result: Any?) {

            // When edit mode turns on, the list is reloaded without children for dragging. When it
            // turns off, the adapter's current order is posted for the activity to save.
            if (result is Boolean) if (result) loadCategories() else activity?.getMasareefApp()?.appData?.post(
                (viewBinding.categoriesList.adapter as CategoryAdapter).categories
            )
        }

        /**
         * Builds a flat list on a background thread from this type's categories, which becomes the
         * source for the adapter and for later filtering.
         */
        private fun loadCategories() {
            doAsync {
                val walletCategories = ArrayList<Category>()
                val iterator: Iterator<Category> =
                    viewModel.getCategoriesByType(arguments?.getInt(sectionKey)!!).iterator()


                while (iterator.hasNext()) {
                    val category: Category = iterator.next()
                    walletCategories.add(category)
                    // Unless showParentOnly or edit mode is set, each parent is followed directly
                    // by its children. For example, parents P1 and P2 with child C1 under P1 give
                    // [P1, C1, P2].
                    if (activity?.intent?.getBooleanExtra("showParentOnly", false) != true
                        && activity?.intent?.getBooleanExtra("editting", false) != true
                    )
                        for (child in viewModel.getChildCategories(category.uid)) {
                            walletCategories.add(child)
                        }

                }
                // selectedCategories starts as a separate copy of the full list, so filtering
                // replaces it without touching walletCategories.
                val selectedCategories = ArrayList<Category>()
                selectedCategories.addAll(walletCategories)
                viewModel.walletCategories = walletCategories
                viewModel.selectedCategories = selectedCategories

                // Views are only touched on the UI thread, so setupList is posted there.
                requireActivity().runOnUiThread(object : Runnable {
                    override fun run() {
                        setupList(viewModel.walletCategories)
                    }
                })
            }

        }

        /**
         * Creates pages whose section argument carries the category type uid.
         */
        companion object Factory {
            /**
             * The fragment argument representing the section number for the fragment.
             */
            private const val sectionKey = "section_number"

            /**
             * Returns a new instance of this fragment for the given section
             * number.
             */
            fun newInstance(sectionNumber: Int): PlaceholderFragment {
                val fragment = PlaceholderFragment()

                val mbundle = Bundle()
                mbundle.putInt(sectionKey, sectionNumber)
                fragment.arguments = mbundle
                return fragment
            }

        }

        /**
         * The delivered list is ignored, and loadCategories fetches the data again.
         */
        private fun onCategoriesChanged(mCategories: List<Category>?) {
            loadCategories()
        }

        /**
         * Runs inside doAsync from onTextChanged and setupList; it only writes
         * viewModel.selectedCategories, and callers push that list to the adapter afterwards.
         */
        private fun filterCategories(query: CharSequence) {
            val selectedCategories = ArrayList<Category>()
            // A blank or whitespace-only query keeps every category; otherwise the match is a
            // case-sensitive substring test, so "Foo" matches "Food" but "foo" does not.
            if (query.trim().isEmpty()) selectedCategories.addAll(viewModel.walletCategories) else selectedCategories.addAll(
                viewModel.walletCategories.filter {
                    (it as? Category)?.name?.contains(query) == true
                }
            )
            viewModel.selectedCategories = selectedCategories
        }


        /**
         * Creates a new adapter each time, so a reload drops any earlier drag state.
         */
        private fun setupList(categories: List<Category>) {
            viewBinding.categoriesList.layoutManager = LinearLayoutManager(requireContext())
            val editting = activity?.intent?.getBooleanExtra("editting", false) ?: false
            // Mode 0 is passed in result mode and 1 otherwise; the edit flag and the click
            // callback go to the adapter as well.
            adapter = CategoryAdapter(
                requireContext(),
                if ((activity?.intent?.getBooleanExtra(
                        "isForResult",
                        false
                    ) == true)
                ) 0 else 1, editting, categories, itemCallback
            )

            // In edit mode, rows are dragged through CategoryDragCallback and the search box is
            // hidden, so the reordered list is never a filtered subset.
            if (editting) {
                val callback = CategoryDragCallback(adapter)
                val touchHelper = ItemTouchHelper(callback)
                adapter?.setTouchHelper(touchHelper)
                viewBinding.categoriesList.adapter = adapter
                touchHelper.attachToRecyclerView(viewBinding.categoriesList)
                viewBinding.categoriesSearchInput.visibility = View.GONE
            } else {
                viewBinding.categoriesSearchInput.visibility = View.VISIBLE
                viewBinding.categoriesList.adapter = adapter
            }

            // Reapplies any text left in the search box to the freshly loaded list.
            if (viewBinding.categoriesSearchInput.text?.isNotEmpty() == true) {
                doAsync {
                    filterCategories(
                        viewBinding.categoriesSearchInput.text?.toString() ?: ""
                    )
                    uiThread {
                        adapter?.categories = viewModel.selectedCategories.toMutableList<Category?>()
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

            // Removing this fragment as a watcher before adding it again keeps a single
            // registration across repeated setupList calls.
            viewBinding.categoriesSearchInput.removeTextChangedListener(this)
            viewBinding.categoriesSearchInput.addTextChangedListener(this)

            // If the add button sits below the screen height, it is moved up by 1.5 times its
            // height so that it becomes visible again.
            if ((requireActivity() as CategoriesActivity).viewBinding.floatingActionButton.y > CategoryUtils.screenHeight){
                ViewCompat.animate((requireActivity() as CategoriesActivity).viewBinding.floatingActionButton)
                    .yBy(-(requireActivity() as CategoriesActivity).viewBinding.floatingActionButton.measuredHeight * 1.5f)
                    .setDuration(180L).start()
            }


            scrollListener?.let { viewBinding.categoriesList.removeOnScrollListener(it) }
            // Hide and show move the shared add button in opposite directions, so it ends where it
            // started after a hide and a show.
            viewBinding.categoriesList.addOnScrollListener(object : ScrollDirectionListener() {
                // Hide and show move the button by equal and opposite amounts of 1.5 times its
                // height. transitioning is cleared only when each animation ends.
                override fun onHide() {
                    ViewCompat.animate((requireActivity() as CategoriesActivity).viewBinding.floatingActionButton)
                        .yBy((requireActivity() as CategoriesActivity).viewBinding.floatingActionButton.measuredHeight * 1.5f)
                        .setDuration(180L).withEndAction { transitioning = false }.start();
                }

                override fun onShow() {
                    ViewCompat.animate((requireActivity() as CategoriesActivity).viewBinding.floatingActionButton)
                        .yBy(-(requireActivity() as CategoriesActivity).viewBinding.floatingActionButton.measuredHeight * 1.5f)
                        .setDuration(180L).withEndAction { transitioning = false }.start();
                }

            }.also { scrollListener = it })
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Filters on a background thread, then replaces the adapter's list and redraws it on
            // the UI thread.
            doAsync {
                filterCategories(s ?: "")
                uiThread {
                    adapter?.categories = viewModel.selectedCategories.toMutableList<Category?>()
                    adapter?.notifyDataSetChanged()
                }
            }

        }

        override fun afterTextChanged(s: Editable?) {}
    }


    inner class CategoryPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        /**
         * Uses the same reversed mapping as the tabs; with 3 types, position 0 creates the page
         * for categories[2].
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(categories[count - 1 - position].uid)
        }

        override fun getCount(): Int {
            // Reads the activity's current categories, so the count is 0 until the types have
            // loaded.
            return categories.size
        }
    }
}
