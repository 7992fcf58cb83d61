/*
 * Holds a debt repository and the loaded debt list; deptsRepository must be assigned before use.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.DebtRepository
import com.meldaren.masareef.data.database.entities.Dept

class DeptsListViewModel : ViewModel() {
    lateinit var deptsRepository: DebtRepository
    var depts: List<Dept>? = null
}
