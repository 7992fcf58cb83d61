/*
 * Exposes categories from the repository to screens, as live lists or direct lookups by type or
 * parent uid. It also holds mutable lists for the selection and for wallet, expense and income
 * groups, which callers fill and read.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.CategoryRepository
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.model.GroupCategory

class CategoriesViewModel(private val categoriesRepository: CategoryRepository, private val categoryType: Int) : ViewModel() {

    var selectedCategories: MutableList<Category> = ArrayList()
    /**
     * Fetched once, when the view model is built.
     */
    private val categoriesLiveData: LiveData<List<Category>> = categoriesRepository.getAllCategoriesLive()

    fun getCategoriesLiveData(type: Int) =  categoriesRepository.getCategoriesLive(type)

    var walletCategories: MutableList<Category> = ArrayList()
    var expenseCategories: MutableList<GroupCategory> = ArrayList()
    var incomeCategories: MutableList<GroupCategory> = ArrayList()


    fun getCategoriesByType(type: Int) = categoriesRepository.getCategoriesByType( type )

    /**
     * The lookup is by the parent's uid, so it returns the children of one top-level category.
     */
    fun getChildCategories(parentCategoryUid: Int) = categoriesRepository.getSubCategories(parentCategoryUid)



}
