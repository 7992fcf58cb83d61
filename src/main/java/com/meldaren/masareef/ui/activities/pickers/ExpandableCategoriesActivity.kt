/*
 * Shows every category type as a tab over a view pager, and each page is a PlaceholderFragment
 * listing that type's parent categories with their subcategories in an expandable list. The
 * activity either returns a picked category uid to its caller or opens the category's form or
 * transactions list. Tabs are inserted at index 0, and the pager adapter reads the shared
 * categories list backwards, so tab position p and page p both show categories[count - p - 1].
 * Reorder mode lives in the "editting" intent extra. Toggling it posts a Boolean on the app's
 * event stream: each fragment reloads on true, and on false posts its list back, which the
 * activity saves as new indices.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.CategoryType
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.GroupCategory
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.activities.forms.AddCateogryActivity
import com.meldaren.masareef.ui.adapter.CategoryExpandableAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.meldaren.masareef.ui.viewmodels.CategoriesViewModel
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.listener.DismissListener
import app.databinding.ActivityCategoriesBinding
import app.databinding.CategoriesBinding
import app.util.CategoryDragCallback
import app.util.CategoryUtils
import app.util.RepositoryFactory
import app.util.ScrollDirectionListener
import app.util.getMasareefApp
import app.util.hideKeyboard
import listener.OnItemClickListener
import me.toptas.fancyshowcase.FocusShape
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ExpandableCategoriesActivity : BaseActivity() {

    val viewBinding: ActivityCategoriesBinding by lazy { ActivityCategoriesBinding.inflate(layoutInflater) }
    private var events: Disposable? = null
    /**
     * Always enabled at first. In picker mode it marks the result as cancelled, then disables
     * itself and dispatches back again so the default handling finishes the activity instead of
     * calling this callback a second time.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (intent.getBooleanExtra("isForResult", false)) {
                val data = Intent()
                setResult(Activity.RESULT_CANCELED, data)
            }

            this.isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Category types loaded in onCreate on a background thread. The pager adapter and the add
     * button both index into this list, so it stays empty until setupTabs runs.
     */
    var categories: List<CategoryType> = arrayListOf()
    private var pagerAdapter: CategoryPagerAdapter? = null

    companion object Launcher {
        /**
         * Starts the screen with request code 1. A null target is stored as a null extra, and the
         * getIntExtra reads with default 0 turn that into tab 0.
         */
        fun launch(activity: Activity, target: Int?, forResult: Boolean, from: String) {
            activity.logViewItemList("categories", from)
            val bundle = Intent(activity, ExpandableCategoriesActivity::class.java)
            bundle.putExtra("TARGET", target)
            bundle.putExtra("isForResult", forResult)
            activity.startActivityForResult(bundle, 1)
        }

        /**
         * Same as launch, but the result is delivered to the fragment. Logging is skipped when the
         * fragment has no context.
         */
        fun start(fragment: Fragment, target: Int?, forResult: Boolean, from: String) {
            fragment.context?.let {
                it.logViewItemList("categories", from)
            }
            val bundle = Intent(fragment.context, ExpandableCategoriesActivity::class.java)
            bundle.putExtra("TARGET", target)
            bundle.putExtra("isForResult", forResult)
            fragment.startActivityForResult(bundle, 1)
        }
    }

    /**
     * Gives the regular app font to each direct TextView child of a tab's view. Deeper descendants
     * are left unchanged.
     */
    private fun applyTabFont(tabView: View) {
        var i = 0
        val tabViewChildCount = (tabView as ViewGroup).childCount
        while (i < tabViewChildCount) {
            val tabViewChild = tabView.getChildAt(i)
            if (tabViewChild is TextView) tabViewChild.typeface = masareefApp.appRegularFont
            i++
        }
    }

    /**
     * Rebuilds the tabs and attaches the pager. Because each new tab goes to index 0, types A, B,
     * C end up as tabs C, B, A, which matches CategoryPagerAdapter's reversed lookup.
     */
    private fun setupTabs(mainCategories: List<CategoryType>) {
        viewBinding.tabs.removeAllTabs()
        var i = 0

        mainCategories.forEach {

            val tab = viewBinding.tabs.newTab()
            tab.text = it.name

            val tabView = tab.view
            applyTabFont(tabView)
            // This compares the loop index with TARGET. The selection that sticks is the getTabAt
            // call after the pager is attached.
            if (i == intent.getIntExtra("TARGET", 0)) {
                tab.select()
            }
            viewBinding.tabs.addTab(tab, 0)
            i++
        }

        pagerAdapter = CategoryPagerAdapter(supportFragmentManager)

        // Keeps every type's page alive at once, so switching tabs does not destroy a page's list.
        viewBinding.container.offscreenPageLimit = mainCategories.size

        viewBinding.container.adapter = pagerAdapter
        // Links the two in both directions: swiping moves the tab indicator, and tapping a tab
        // moves the pager.
        viewBinding.container.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(viewBinding.tabs))
        viewBinding.tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewBinding.container))

        // TARGET is treated as a tab and page position, not as an index into categories. With
        // three types, TARGET 0 shows the last type in the list.
        viewBinding.tabs.getTabAt(intent.getIntExtra("TARGET", 0))?.select()
        viewBinding.container.currentItem = intent.getIntExtra("TARGET", 0)
    }

    /**
     * Chooses tips by the user's transaction count. Fewer than 3 shows the tab-switching tip. 3 or
     * more shows the reorder tip and, once that is dismissed, the add-category tip. Each tip
     * carries a showOnce key, so it appears at most once per key.
     */
    private fun showOnboardingTips() {
        if (UserDataManager.getUser().numberOfTransactions<3){
            FancyShowCaseView.Builder(this)
                .focusOn(viewBinding.tabs)
                .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
                .title(getString(R.string.change_type))
                .titleGravity(Gravity.CENTER)
                .showOnce("navigate_types")
                .enableAutoTextPosition()
                .closeOnTouch(true)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(dip(5))
                .build()
                .show()
        }
        if (UserDataManager.getUser().numberOfTransactions>2) {
            FancyShowCaseView.Builder(this)
                .focusOn(viewBinding.editCategories)
                .title(getString(R.string.reorder_categories_onboard))
                .titleGravity(Gravity.CENTER)
                .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
                .enableAutoTextPosition()
                .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
                .showOnce("reorder_categories")
                .closeOnTouch(true)
                .dismissListener(object : DismissListener {
                    // The add-category tip is built only after the reorder tip is dismissed, so
                    // the two never overlap. Skipping the reorder tip does not chain.
                    override fun onDismiss(id: String?) {
                        FancyShowCaseView.Builder(this@ExpandableCategoriesActivity)
                            .focusOn(viewBinding.floatingActionButton)
                            .title(getString(R.string.add_category_onboard))
                            .titleGravity(Gravity.CENTER)
                            .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
                            .enableAutoTextPosition()
                            .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
                            .showOnce("add_category")
                            .closeOnTouch(true)
                            .dismissListener(object : DismissListener {
                                override fun onDismiss(id: String?) {}

                                override fun onSkipped(id: String?) {}
                            })
                            .build()
                            .show()
                    }

                    override fun onSkipped(id: String?) {}
                })
                .build()
                .show()
        }
    }

    /**
     * Called from each onStart. The first time, it shows the long-press hint over a full-width
     * band in the middle of the screen, one ninth of the screen high, and the remaining tips
     * follow its dismissal. After that, it goes straight to showOnboardingTips.
     */
    private fun startOnboarding() {
        if (!FancyShowCaseView.isShownBefore(this, "longClickCategory")) {
            FancyShowCaseView.Builder(this)
                .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
                .title(getString(R.string.long_click_parent_category))
                .titleGravity(Gravity.CENTER)
                .showOnce("longClickCategory")
                .enableAutoTextPosition()
                .closeOnTouch(true)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(dip(5))
                .focusRectAtPosition(
                    CategoryUtils.screenWidth / 2,
                    CategoryUtils.screenHeight / 2,
                    CategoryUtils.screenWidth,
                    CategoryUtils.screenHeight / 9
                ).dismissListener(object : DismissListener {
                    override fun onDismiss(id: String?) {
                        showOnboardingTips()
                    }

                    override fun onSkipped(id: String?) {}
                })
                .build()
                .show()
        } else {
            showOnboardingTips()
        }
    }

    /**
     * Receives the list a fragment posts when reorder mode is turned off, and ignores every other
     * event, including the Boolean toggle itself.
     */
    private fun handleAsyncResult(value: Any?) {
        if (value is MutableList<*>) {
            doAsync {
                // store the new position of every reordered parent category
                val containers = mutableListOf<Category>()
                // The index advances for every element, not just GroupCategory ones, so mIndex is
                // the 1-based position in the posted list. In [g0, g1, g2], g2 gets mIndex 3.
                var index = 0
                value.forEach {
                    if (it is GroupCategory) {
                        it.category.mIndex = index + 1
                        containers.add(it.category)
                    }
                    index++
                }
                // Written on the doAsync background thread, so the database call stays off the
                // main thread.
                getMasareefApp().database.categoryDao().updateAll(containers)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)



        setSupportActionBar(viewBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        viewBinding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Flips reorder mode by storing the flag back into the activity's own intent. Fragments
        // read that extra each time they bind, so the intent is the shared state.
        viewBinding.editCategoriesContainer.setOnClickListener {
            if (intent.getBooleanExtra("editting", false)) {
                viewBinding.editCategories.setImageResource(R.drawable.baseline_reorder)
                intent.putExtra("editting", false)
            } else {
                viewBinding.editCategories.setImageResource(R.drawable.baseline_playlist_done_reorder)
                intent.putExtra("editting", true)
            }


            // The add button is hidden while reordering. Leaving reorder mode logs the action and
            // shows the button again.
            if (intent.getBooleanExtra("editting", false))
                viewBinding.floatingActionButton.hide()
            else {

                this.logAction(
                    "reordered_categories",
                    ""
                )
                viewBinding.floatingActionButton.show()
            }
            // Broadcasts the new mode. Fragments rebind with drag handles on true, and on false
            // they post their current lists, which handleAsyncResult persists.
            getMasareefApp()?.appData?.post(intent.getBooleanExtra("editting", false))
            FancyShowCaseView.Builder(this)
                .focusOn(viewBinding.editCategories)
                .title(getString(R.string.done_reorder_categories_onboard))
                .titleGravity(Gravity.CENTER)
                .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
                .enableAutoTextPosition()
                .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
                .showOnce("done_reorder_category")
                .closeOnTouch(true)
                .dismissListener(object : DismissListener {
                    override fun onDismiss(id: String?) {}

                    override fun onSkipped(id: String?) {}
                })
                .build()
                .show()
        }

        // The loop re-queries until at least one category type exists, keeping this background
        // thread busy until then. Only then are the tabs built on the UI thread.
        doAsync {
            // keep querying until the category types are available
            categories = masareefApp.database.categoryTypeDao().getAll()
            while (categories.isEmpty()) {
                categories = masareefApp.database.categoryTypeDao().getAll()
            }
            uiThread {
                setupTabs(categories)
            }
        }

        // Does nothing until setupTabs has created the adapter. Otherwise it maps the current page
        // back to its type the same way the pager does: with 3 types and page 0, pos is 2, and
        // categories[2] is used.
        viewBinding.floatingActionButton.setOnClickListener {
            if (pagerAdapter == null) return@setOnClickListener
            val pos = (pagerAdapter?.count ?: 3) - 1
            AddCateogryActivity.launchForType(
                this,
                categories[pos - viewBinding.container.currentItem].uid
            )
        }

        // Crashlytics records stream errors before the subscriber sees them. The subscription is
        // disposed in onDestroy.
        events = getMasareefApp()?.appData?.events?.doOnError{
            FirebaseCrashlytics.getInstance().recordException(it)
        }
            ?.subscribe{
                handleAsyncResult(it)
            }
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onDestroy() {
        events?.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        startOnboarding()
    }

    /**
     * One page of the pager. It loads one category type's groups through CategoriesViewModel,
     * binds them to an expandable adapter, filters them by the search field, and takes part in
     * reordering through the shared event stream. The fragment itself is the search field's
     * TextWatcher.
     */
    class PlaceholderFragment : Fragment(), TextWatcher {
        lateinit var viewBinding: CategoriesBinding
        lateinit var viewModel: CategoriesViewModel
        var adapter: CategoryExpandableAdapter? = null

        private var events: Disposable? = null


        companion object FragmentFactory {

            /**
             * The argument under this key holds the category type uid passed by
             * CategoryPagerAdapter.getItem. It is used to build the view model factory and to
             * query categories.
             */
            private val sectionNumberKey = "section_number"

            fun newInstance(sectionNumber: Int): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(sectionNumberKey, sectionNumber)
                fragment.arguments = args
                return fragment
            }
        }

        /**
         * Routes list taps. onItemAction acts like a plain click in picker mode and otherwise
         * opens the category form. The local named intent is only a 1/0 flag for picker mode.
         */
        val categoryListener = object : OnItemClickListener() {
            override fun onItemAction(position: Int, item: Any, action: String) {
                super.onItemAction(position, item, action)
                val intent = when (activity?.intent?.getBooleanExtra("isForResult", false)) {
                    true -> 1
                    else -> 0
                }
                if (intent == 1) {
                    onItemClick(position, item)
                } else {
                    AddCateogryActivity.launchForCategory(activity!!, item as Category)
                }

            }

            override fun onItemClick(position: Int, item1: Any) {
                val category = item1 as Category
                hideKeyboard(viewBinding.categoriesSearchInput)
                // Picker mode returns the chosen uid as "result" with RESULT_OK and closes the
                // activity.
                if (activity!!.intent.getBooleanExtra("isForResult", false)) {
                    val data = Intent()
                    data.putExtra("result", category.uid)
                    activity!!.setResult(Activity.RESULT_OK, data)
                    activity!!.finish()

                } else {
                    // A debt or transfer category, or one of the three configured wallet
                    // categories, that the user did not add opens its transactions list. Every
                    // other category opens the form.
                    if ((CategoryUtils.involvesTransfer(
                            category.parent_category_id ?: 0, category.uid
                        )
                        || category.uid == UserDataManager.getUser().transferWalletsId
                        || category.uid == UserDataManager.getUser().withdrawFromWalletsId
                        || category.uid == UserDataManager.getUser().addCreditToWalletsId)
                        && !category.added_by_user
                    ) {
                        TransactionsActivity.launchFromFragmentDefaults(
                            this@PlaceholderFragment,
                            0,
                            0,
                            0,
                            category.uid,
                            category.currency_id ?: "",
                            0,
                            0,
                            0,
                            true,
                            false,
                            from = "categories"
                        )
                    } else {
                        AddCateogryActivity.launchForCategory(activity!!, category)
                    }
                }
            }

        }

        /**
         * Slides the add button up when the list should show it and down when it should hide it,
         * moving it by 1.5 times its measured height over 180 ms. The transitioning flag is
         * cleared when each animation ends.
         */
        private val scrollListener = object : ScrollDirectionListener() {
            override fun onShow() {
                ViewCompat.animate((requireActivity() as ExpandableCategoriesActivity).viewBinding.floatingActionButton)
                    .yBy(-(requireActivity() as ExpandableCategoriesActivity).viewBinding.floatingActionButton.measuredHeight * 1.5f)
                    .setDuration(180)
                    .withEndAction {
                        transitioning = false
                    }
                    .start()
            }

            override fun onHide() {
                ViewCompat.animate((requireActivity() as ExpandableCategoriesActivity).viewBinding.floatingActionButton)
                    .yBy((requireActivity() as ExpandableCategoriesActivity).viewBinding.floatingActionButton.measuredHeight * 1.5f)
                    .setDuration(180)
                    .withEndAction {
                        transitioning = false
                    }
                    .start()
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {

            viewBinding = CategoriesBinding.inflate(layoutInflater, container, false)
            val root = viewBinding.root

            // The view model is scoped to this fragment and built by a factory given this page's
            // type uid.
            viewModel = ViewModelProvider(
                this,
                RepositoryFactory.create(requireContext(), arguments!!.getInt(sectionNumberKey))
            )
                .get(CategoriesViewModel::class.java)

            // Any emission triggers a full reload. The emitted value is not used, because
            // loadCategories queries the view model again.
            viewModel.getCategoriesLiveData(arguments!!.getInt(sectionNumberKey))
                .observe(viewLifecycleOwner, Observer {
                    loadCategories()
                })
            // Each live page subscribes to the shared stream for the reorder toggle. It is
            // disposed in onDestroyView to match the view lifecycle.
            events = activity?.getMasareefApp()?.appData?.events
                ?.doOnError {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
                ?.subscribe {
                    handleSyncState(it)
                }
            return root
        }

        override fun onDestroyView() {
            events?.dispose()
            super.onDestroyView()
        }

        /**
         * True reloads and rebinds, so the list picks up the new editing flag. False posts the
         * adapter's current categories so the activity can save their order. Values that are not
         * Boolean are ignored.
         */
        private fun handleSyncState(state: Any?) {
            if (state is Boolean) {
                if (state) {
                    loadCategories()
                } else {
                    activity?.getMasareefApp()?.appData?.post((viewBinding.categoriesList.adapter as CategoryExpandableAdapter).categories)
                }
            }
        }

        /**
         * Filters the full list in expenseCategories and stores the result in incomeCategories. A
         * parent whose name contains the text is kept with all its children, collapsed. Otherwise
         * only matching children are kept, with the group expanded, and a group with none is
         * dropped. For "Fo", Food keeps every child, and Bills keeps only a child named "Food
         * delivery". Matching is case-sensitive, and blank text keeps everything.
         */
        private fun filterCategories(filterCharacters: CharSequence) {
            val filtered = ArrayList<GroupCategory>()
            if (filterCharacters.trim().isEmpty()) {
                filtered.addAll(viewModel.expenseCategories)
            } else {
                viewModel.expenseCategories.forEach {
                    if (it.category?.name?.contains(filterCharacters) == true) {
                        val groupCategory = GroupCategory(it.category, it.subCategories)
                        groupCategory.shouldExpand = false
                        filtered.add(groupCategory)
                    } else {
                        val groups = it.category
                        val subs = ArrayList<Category>()
                        it.subCategories.iterator().forEach { sub ->
                            if (sub.name?.contains(filterCharacters) == true) {
                                subs.add(sub)
                            }
                        }
                        val groupCategory = GroupCategory(groups, subs)
                        val shouldExpand = groupCategory.subCategories.isNotEmpty()
                        if (shouldExpand) groupCategory.shouldExpand = true
                        if (shouldExpand) filtered.add(groupCategory)
                    }
                }
            }
            viewModel.incomeCategories = filtered
        }

        /**
         * Runs on every load, search edit and mode change. It rebuilds the adapter, using mode 2
         * in picker mode and 1 otherwise.
         */
        private fun bindCategories(categories: MutableList<GroupCategory>) {
            viewBinding.categoriesList.layoutManager = LinearLayoutManager(requireContext())
            val isEditting = activity?.intent?.getBooleanExtra("editting", false) ?: false
            val isForResult = activity?.intent?.getBooleanExtra(
                "isForResult",
                false
            ) == true
            val forResult = if (isForResult) 2 else 1
            adapter = CategoryExpandableAdapter(
                requireActivity(), forResult, isEditting, categories.toMutableList<ExpandableGroup<*>>(), categoryListener
            )
            // With search text present, the list first binds unfiltered. After filtering in the
            // background, a new adapter replaces it on the UI thread, and each group flagged
            // shouldExpand is expanded.
            if (viewBinding.categoriesSearchInput.text != null && viewBinding.categoriesSearchInput.text!!.isNotEmpty()) {
                doAsync {
                    val sequence = viewBinding.categoriesSearchInput.text?.toString() ?: ""
                    filterCategories(sequence)
                    uiThread {
                        val hostActivity = requireActivity()
                        val resultMode = if (activity?.intent?.getBooleanExtra("isForResult", false) == true) 2 else 1
                        val editing = activity?.intent?.getBooleanExtra("editting", false) == true
                        adapter = CategoryExpandableAdapter(
                            hostActivity, resultMode, editing, viewModel.incomeCategories.toMutableList<ExpandableGroup<*>>(), categoryListener
                        )
                        viewBinding.categoriesList.adapter = adapter
                        viewModel.incomeCategories.forEachIndexed { index, category ->
                            if (category.shouldExpand && adapter?.isExpanded(category) == false) {
                                adapter?.expandGroup(category)
                            }
                        }
                    }
                }
            }
            // Reorder mode attaches drag handling through CategoryDragCallback and hides the
            // search row, so the list being dragged is the full list.
            if (isEditting) {
                val callback = CategoryDragCallback(
                    adapter
                )
                val mItemTouchHelper = ItemTouchHelper(callback)
                adapter?.setTouchHelper(mItemTouchHelper)
                viewBinding.categoriesList.adapter = adapter
                mItemTouchHelper.attachToRecyclerView(viewBinding.categoriesList)
                (viewBinding.categoriesSearchInput.parent as View).visibility = View.GONE
            } else {
                (viewBinding.categoriesSearchInput.parent as View).visibility = View.VISIBLE
                viewBinding.categoriesList.adapter = adapter
            }
            // Removing before adding keeps exactly one watcher and one scroll listener, even
            // though bindCategories runs many times.
            viewBinding.categoriesSearchInput.removeTextChangedListener(this)
            viewBinding.categoriesSearchInput.addTextChangedListener(this)

            // When the add button's y is past CategoryUtils.screenHeight, it is moved back up
            // by 1.5 times its height.
            if ((requireActivity() as ExpandableCategoriesActivity).viewBinding.floatingActionButton.y > CategoryUtils.screenHeight) {
                ViewCompat.animate((requireActivity() as ExpandableCategoriesActivity).viewBinding.floatingActionButton)
                    .yBy(-(requireActivity() as ExpandableCategoriesActivity).viewBinding.floatingActionButton.measuredHeight * 1.5f)
                    .setDuration(180)
                    .start()
            }
            viewBinding.categoriesList.removeOnScrollListener(scrollListener)
            viewBinding.categoriesList.addOnScrollListener(scrollListener)

        }

        /**
         * Rebuilds both lists on a background thread, pairing each category of this type with its
         * children. expenseCategories keeps the full set, and incomeCategories starts as a copy
         * that filterCategories later replaces.
         */
        private fun loadCategories() {
            doAsync {
                viewModel.expenseCategories = arrayListOf()
                viewModel.getCategoriesByType(arguments!!.getInt(sectionNumberKey)).forEach {
                    val groupCategory = GroupCategory(it, viewModel.getChildCategories(it.uid))
                    viewModel.expenseCategories.add(groupCategory)
                }
                viewModel.incomeCategories = arrayListOf()
                viewModel.incomeCategories.addAll(viewModel.expenseCategories)
                // Binding must run on the UI thread because bindCategories touches views.
                requireActivity().runOnUiThread {
                    bindCategories(viewModel.expenseCategories)
                }
            }
        }

        /**
         * The work goes straight to the UI thread. Empty text binds the full list. Otherwise the
         * last filtered list is shown while bindCategories filters again with the new text.
         */
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            doAsync {
                uiThread {
                    var state = viewModel.incomeCategories
                    if (p0?.isEmpty() != false) {
                        state = viewModel.expenseCategories
                    }
                    bindCategories(state)
                }
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(p0: Editable?) {}

    }

    /**
     * Inner class so it reads the activity's categories list at call time. Pages are served in
     * reverse to line up with the tabs inserted at index 0.
     */
    inner class CategoryPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // With types A, B, C, position 0 gets C's uid and position 2 gets A's.
            return PlaceholderFragment.newInstance(categories[count - position - 1].uid)
        }

        override fun getCount(): Int = categories.size
    }
}
