/*
 * Holds category constants and id predicates that flag transfer and loan categories or the special
 * group, plus a random icon picker.
 */
package app.util

import com.meldaren.masareef.data.database.entities.Category
import java.util.Random

object CategoryUtils {
    var screenWidth = 0
    var screenHeight = 0

    val typeNone = 0
    val typeFirst = 1
    val typeSecond = 2

    val specialCategoryIds = listOf<Int>(55)

    /**
     * Each read picks one of the 18 listed ids; the nextInt bound must match the array length if
     * the list changes.
     */
    val randomIconId : Int
        get() = intArrayOf(28, 46, 7, 22, 16, 14, 41, 8, 9, 10, 17, 24, 29, 30, 32, 33,
            36, 37)[Random().nextInt(18)]

    private const val transferCategoryId = 54

    /**
     * This shares the value 54 with transferCategoryId, so the checks below match only the ids 54
     * and 55.
     */
    private const val loanGivenCategoryId = 54
    private const val loanTakenCategoryId = 55

    fun isTransferId(id: Int) = id == transferCategoryId ||
            id == loanGivenCategoryId || id == loanTakenCategoryId

    fun involvesTransfer(category: Int, subcategory: Int):Boolean{

        return category == transferCategoryId || subcategory == transferCategoryId ||
                category == loanGivenCategoryId || subcategory == loanGivenCategoryId ||
                category == loanTakenCategoryId || subcategory == loanTakenCategoryId
    }

    fun matchesCategoryGroup(
        categoryId: Int,
        parentId: Int,
        groupType: Int
    ): Boolean {
        // Any category passes when groupType is typeFirst; otherwise only when its own id or its
        // parent id is 55.
        return groupType == typeFirst || (specialCategoryIds
            .contains(categoryId) || (specialCategoryIds
                .contains(parentId)))
    }

    fun isRelatedCategory(categoryEntity: Category): Boolean {
        return matchesCategoryGroup(
            categoryEntity.uid,
            categoryEntity.parent_category_id ?: 0,
            categoryEntity.category_type_id
        )
    }


}
