/*
 * Pairs a category with its subcategories as one expandable list group, titled with the category's
 * name, or an empty string when the name is null.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.data.database.entities.Category
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class GroupCategory(val category: Category, var subCategories: List<Category>) : ExpandableGroup<Category>(category.name ?:"", subCategories){
    var shouldExpand: Boolean = false;
}
