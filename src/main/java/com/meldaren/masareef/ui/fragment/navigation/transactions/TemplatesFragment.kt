/*
 * Shows the user's saved transaction templates in a list, loaded off the main thread from the
 * transaction DAO and cached in TemplatesViewModel. onCreateView inflates the binding, and
 * onActivityCreated then wires it up. A scroll listener slides the add button out of view and
 * back, and a background load either fills the recycler or shows the empty message. Each list item
 * reports edit, delete or add actions, which open TransactionFormActivity or delete the template
 * and reload the list. The add button compares the cached template count with the pro
 * configuration limit, then opens either the form or an upgrade dialog.
 */
package com.meldaren.masareef.ui.fragment.navigation.transactions

import com.meldaren.masareef.manager.logAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentTemplatesBinding
import app.ui.dialog.AlertDialogFragment
import app.util.ScrollDirectionListener
import app.util.getMasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import listener.OnItemClickListener
import com.meldaren.masareef.ui.adapter.TransactionListAdapter
import com.meldaren.masareef.ui.fragment.BaseFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TemplatesFragment : BaseFragment(){

    companion object {
        fun newInstance() = TemplatesFragment()
    }

    /**
     * Holds the last loaded template list, which both the list rendering and the add-limit check
     * read.
     */
    lateinit var viewModel: TemplatesViewModel
    lateinit var viewBinding : FragmentTemplatesBinding



    /**
     * Relies on onCreateView having already set viewBinding, since every step here reads it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(TemplatesViewModel::class.java)


        // Hides the add button while the user scrolls one way and brings it back when they scroll
        // the other way.
        viewBinding.templatesRecycler.addOnScrollListener(object: ScrollDirectionListener() {
            override fun onHide() {
                // Moves the container down by one and a half times its measured height, so a 48 px
                // container travels 72 px and ends fully below its old spot. The end action clears
                // the listener's transitioning flag.
                ViewCompat.animate(viewBinding.addTemplateContainer).yBy(viewBinding.addTemplateContainer.measuredHeight.toFloat() * 1.5f).setDuration(180).withEndAction { transitioning = false }
                    .start()
            }

            override fun onShow() {
                // Mirrors onHide with a negative offset, returning the container by the same
                // distance it moved away.
                ViewCompat.animate(viewBinding.addTemplateContainer).yBy(-viewBinding.addTemplateContainer.measuredHeight.toFloat() * 1.5f).setDuration(180).withEndAction { transitioning = false }
                    .start()
            }
        })                                                                                         

        // Nothing is wired when the fragment has no activity, because the database and the form
        // launches both need it.
        activity?.let { activity ->
            viewBinding.addTemplate.setOnClickListener{ onAddTemplateClick(activity, it)}


            // load templates in the background
            doAsync {
                // get templates from database
                viewModel.updateTemplates(activity.getMasareefApp().database.transactionDao().getTemplates())

                // Runs the UI update on the main thread with a fragment reference, so the item
                // handlers can read its context later.
                uiThread { fragment ->
                    try {
                        // A null template list does not count as empty here, so it takes the
                        // adapter branch.
                        if(viewModel.templates?.isEmpty() == true){
                            viewBinding.templatesRecycler.visibility = View.GONE
                            viewBinding.noTemplates.visibility = View.VISIBLE
                        } else {
                            viewBinding.templatesRecycler.visibility = View.VISIBLE
                            viewBinding.noTemplates.visibility = View.GONE
                            // The action string chooses the handler. Edit and add both pass the
                            // template's uid to the form, each with its own type code and source
                            // tag.
                            viewBinding.templatesRecycler.adapter = TransactionListAdapter(activity, viewModel.templates!!, object : OnItemClickListener() {
                                override fun onItemAction(position: Int, item: Any, action: String) {
                                    if(item is MasareefTransaction){
                                        when(action){
                                            "edit" -> {
                                                fragment.context?.let{ it.logAction("template", "click_edit")}
                                                TransactionFormActivity.start(activity, item.uid, null, type = 3, from = "template_edit")
                                            }
                                            "delete" -> {
                                                fragment.context?.let{ it.logAction("template", "delete")}
                                                // Keeps a reference to this listener object because
                                                // inside the doAsync block below, this no longer
                                                // refers to it. The rebuilt adapter then reuses the
                                                // same handlers.
                                                val listener = this
                                                doAsync {
                                                    activity.getMasareefApp().database.transactionDao().delete(item)
                                                    // Re-reads the templates after the delete so the
                                                    // view model matches the database before the list is
                                                    // redrawn.
                                                    viewModel.updateTemplates(activity.getMasareefApp().database.transactionDao().getTemplates())
                                                    uiThread {
                                                        if(viewModel.templates?.isEmpty() == true){
                                                            viewBinding.templatesRecycler.visibility = View.GONE
                                                            viewBinding.noTemplates.visibility = View.VISIBLE
                                                        }
                                                        // Builds a fresh adapter from the reloaded list
                                                        // rather than removing the single row.
                                                        viewBinding.templatesRecycler.adapter = TransactionListAdapter(activity, viewModel.templates!!, listener, parentId = "templates")
                                                    }
                                                }
                                            }
                                            "add" -> {
                                                fragment.context?.let{ it.logAction("template", "click_add")}
                                                TransactionFormActivity.start(activity, item.uid, null, type = 4, from = "template_add_transaction")
                                            }
                                        }
                                    }
                                }

                            }, parentId = "templates")

                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

            }
        }
    }

    /**
     * Gates new templates: users who are not pro are capped at the configured maximum.
     */
    private fun onAddTemplateClick(activity: FragmentActivity, view: View?) {
        val proConfig = UserDataManager.getUser().appConfiguration.appBehavior.proConfig
        var maxTemplates = proConfig.maxTemplates

        val templates = viewModel.templates
        // Before the first load finishes the list is null and counts as zero, so the form opens.
        var templatesCount = templates?.size ?: 0

        // For example, with maxTemplates set to 3, a user who is not pro and already has 3
        // templates gets the dialog. Pro users always skip the check.
        if (!UserDataManager.isPro() && templatesCount >= maxTemplates) {
            val alert: AlertDialogFragment =
                    AlertDialogFragment.createWithButtons(-1, R.string.exceeded_templates_max_pro, R.string.full_version, R.string.close)
            alert.imageResId = R.drawable.pro_popup
            alert.setPositiveListener(View.OnClickListener { v -> this@TemplatesFragment.onUpgradeClick(v)})
            alert.setSecondaryListener(View.OnClickListener { v -> this@TemplatesFragment.onCancelUpgradeClick(v) })
            alert.show(childFragmentManager, "Alert")
        } else {
            // Passes uid 0L because no template exists yet.
            TransactionFormActivity.start(activity, 0L, null, type = 2, from = "add_template")
        }
    }

    private fun onUpgradeClick(view: View) {
        context?.let{ it.logAction("pro_view", "add_template")}
        ProActivity.start(context, from = "add_template")
    }

    private fun onCancelUpgradeClick(view: View) {
        context?.let{ it.logAction("pro_view", "cancel_add_template")}
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        viewBinding = FragmentTemplatesBinding.inflate(inflater, container, false)
        val view =  viewBinding.root

        return view
    }

}
