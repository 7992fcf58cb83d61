package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.CategoryRepository
import com.meldaren.masareef.data.database.entities.Category

class CategoriesViewModel(private val categoriesRepository: CategoryRepository, private val categoryType: Int) : ViewModel() {

    var selectedCategories: List<Category> = ArrayList()
    /**
     * Taken once, when the view model is constructed, and held for its lifetime.
     */
    private val categoriesLiveData: LiveData<List<Category>> = categoriesRepository.getAllCategoriesLive()

    /**
     * Delegates to the repository on every call. Nothing is cached here.
     */
    fun getCategoriesLiveData(type: Int) =  categoriesRepository.getCategoriesLive(type)

    /**
     * Plain fields that start empty and are never null. Callers fill them.
     */
    var walletCategories: List<Category> = ArrayList()
    var expenseCategories: List<Category> = ArrayList()
    var incomeCategories: List<Category> = ArrayList()


    fun getCategoriesByType(type: Int) = categoriesRepository.getCategoriesByType( type )

    fun getChildCategories(parentCategoryUid: Int) = categoriesRepository.getSubCategories(parentCategoryUid)



}
