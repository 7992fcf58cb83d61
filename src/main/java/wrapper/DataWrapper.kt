/*
 * A ViewModelProvider factory that builds each CategoriesViewModel with the repository and
 * category type given here, so each category type needs its own factory.
 */
package wrapper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.CategoryRepository
import com.meldaren.masareef.ui.viewmodels.CategoriesViewModel

/**
 * Builds the CategoriesViewModel of one category type over the category repository.
 */
class DataWrapper(
    private val categoryRepository: CategoryRepository,
    private val categoryType: Int
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of CategoriesViewModel. Any
        // other class throws.
        if (modelClass.isAssignableFrom(CategoriesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CategoriesViewModel(categoryRepository, categoryType) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
