package com.meldaren.masareef.ui.fragment.navigation.transactions

import androidx.lifecycle.ViewModel
import com.meldaren.masareef.data.database.entities.MasareefTransaction

/**
 * Holds the templates TemplatesFragment loaded, so the add-template limit can count them. Null
 * until the first load finishes.
 */
class TemplatesViewModel : ViewModel() {
    var templates: List<MasareefTransaction>? = null
        private set

    fun updateTemplates(templates: List<MasareefTransaction>) {
        this.templates = templates
    }
}
