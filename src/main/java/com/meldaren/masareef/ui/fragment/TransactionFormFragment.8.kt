package com.meldaren.masareef.ui.fragment

import com.maltaisn.calcdialog.CalcDialog
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import callbacks.ActivityResultListener
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.MediaPicker
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.viewmodels.TransactionEditViewModel
import com.google.android.gms.ads.AdSize
import app.databinding.TransactionFormBinding
import me.toptas.fancyshowcase.listener.DismissListener
import me.toptas.fancyshowcase.FocusShape
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.dip
import org.jetbrains.anko.textResource
import org.jetbrains.anko.uiThread
import app.repository.CategoryRepository
import app.repository.ContactRepository
import app.repository.DebtRepository
import repositories.RepeatableTransactionRepository
import app.repository.TransactionRepository
import app.repository.WalletRepository
import me.toptas.fancyshowcase.FancyShowCaseView

class TransactionFormFragment : BaseFragment(), CalcDialog.CalcDialogCallback, ActivityResultListener {
    lateinit var viewBinding: TransactionFormBinding
    private lateinit var viewModel: TransactionEditViewModel
    var deptCreated = false
    /**
     * A Handler created without a looper uses the looper of the thread that constructs the
     * fragment.
     */
    private val handler = Handler()

    companion object {

        const val ARG_TRANSACTION_ID = "transactionID"
        const val ARG_CATEGORY_ID_TAG = "categoryID"
        const val ARG_ADD_REPEATING = "addRepeating"
        const val TRANSACTION_TYPE_TAG = "transactionType"

        const val TAKE_PHOTO_IMAGE = 23234
        const val SELECT_IMAGE = 23235
        const val REQUEST_TAKE_PHOTO_PERMISSION = 123234
        const val REQUEST_SELECT_IMAGE_PERMISSION = 123235

        const val CATEGORY_RESULT = 1
        const val CONTACT_RESULT = 2
        const val WALLET_RESULT = 3

        fun newInstance(
            transactionID: Long,
            categoryID: Int?,
            transactionType: Int?,
            addRepeating: Boolean
        ): TransactionFormFragment {
            val transactionFormFragment: TransactionFormFragment =
                TransactionFormFragment()
            val bundle: Bundle = Bundle()
            bundle.putLong(ARG_TRANSACTION_ID, transactionID)
            // A null category is stored as 0, so readers of ARG_CATEGORY_ID_TAG get 0 rather than
            // a missing key when no category was given.
            bundle.putInt(ARG_CATEGORY_ID_TAG, categoryID ?: 0)
            bundle.putBoolean(ARG_ADD_REPEATING, addRepeating)
            // A null transaction type defaults to 1.
            bundle.putInt(TRANSACTION_TYPE_TAG, transactionType ?: 1)
            transactionFormFragment.arguments = bundle
            return transactionFormFragment
        }

    }


    override fun onActivityResultCall(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    CATEGORY_RESULT -> {
                        // If no intent comes back, categoryId is null and -1 is saved as the last
                        // selected category.
                        val categoryId = data?.getIntExtra("result", 0)
                        setCategoryId(categoryId)
                        UserDataManager.getUser().lastSelectedCategory = categoryId ?: -1
                        UserDataManager.save()
                    }

                    CONTACT_RESULT -> {
                        val contactId = data?.getLongExtra("result", 0)
                        viewModel.transaction?.setContact_id(contactId!!)
                        // The contact is looked up in the background. Its name is copied onto the
                        // transaction before the contact views are refreshed on the UI thread.
                        doAsync {
                            viewModel.contact = viewModel.contactsRepository.getContactById(contactId)
                            viewModel.transaction?.setContact_name(viewModel.contact?.name)

                            uiThread { refreshContactOf() }
                        }
                    }

                    WALLET_RESULT -> {
                        val walletID = data?.getLongExtra("result", 0)
                        viewModel.transaction?.setWallet_id(walletID!!)
                        doAsync {
                            viewModel.wallet = viewModel.getWalletById(walletID)
                            uiThread { updateCategory() }
                        }
                    }
                    TAKE_PHOTO_IMAGE, SELECT_IMAGE -> {
                        // Delivering the picked image runs off the UI thread, and the second value
                        // of the returned pair becomes the receipt image.
                        doAsync {
                            val pair = MediaPicker.deliverResult(
                                requireActivity(),
                                requestCode,
                                resultCode,
                                data
                            )
                            viewModel.transaction?.setReceipt_image(pair.second)
                            updateAfterReceipt()
                        }
                    }
                    // A permission request that reports RESULT_OK goes on to open the camera or
                    // the gallery.
                    REQUEST_TAKE_PHOTO_PERMISSION -> MediaPicker.launchCamera(this)
                    REQUEST_SELECT_IMAGE_PERMISSION -> MediaPicker.pickImageFromGallery(this)

                }
            }
            // On a cancelled category pick, the category is reloaded by its uid, or uid 0 if none
            // was set, and the form is redrawn from it.
            RESULT_CANCELED -> {
                if (requestCode == CATEGORY_RESULT) {
                    doAsync {
                        val category = viewModel.category
                        viewModel.category =
                            viewModel.getCategoryById(category?.uid ?: 0)

                        uiThread {

                            refreshForm()
                        }
                    }

                }
            }
        }
    }

    fun showGroups(groups: List<*>) {
        val proConfig = UserDataManager.getUser().appConfiguration.appBehavior.proConfig
        // bindGroups touches views, so it is posted to the UI thread. proConfig is read on the
        // calling thread.
        requireActivity().runOnUiThread { bindGroups(groups, proConfig) }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this)[TransactionEditViewModel::class.java]

        viewBinding.moreDetails.setOnClickListener { onMoreDetailsClick(it) }
        // The cast throws unless the host is a TransactionFormActivity.
        val baseActivity = baseActivity as TransactionFormActivity
        baseActivity.setFormFragment(this)
        baseActivity.loadBanner(viewBinding.adContainer, UserDataManager.getUser().adsConfiguration.transaction_form_b, AdSize.BANNER)

        viewBinding.categoryItem.setOnClickListener { onCategoryClick(it) }
        viewBinding.walletItem.setOnClickListener { onWalletClick(it) }
        viewBinding.checkBox.setOnClickListener { onCheckboxClick(it) }
        viewBinding.currencyText.text = UserDataManager.getUser().lastFilterCurrency
        viewBinding.currencyContainer.setOnClickListener { onCurrencyClick(it) }
        // The database is captured here so the background block below can build every repository
        // from it.
        val appDatabase = app.database
        viewBinding.amountInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every change to the amount text re-runs initViews.
                initViews()
            }
        })

        if (isEditingRepeatingTransaction() && !isSecondaryType() && UserDataManager.getUser().transactionFormSettings.openKeyboard) {

            viewBinding.amountInput.requestFocus()
            // The keyboard opens 300 ms after focus is requested, not at the same moment.
            handler.postDelayed({ showKeyboard() }, 300)
        }
        doAsync {

            viewModel.transactionRepository = TransactionRepository.getInstance(appDatabase.transactionDao())

            viewModel.categoriesRepository =
                CategoryRepository.getInstance(appDatabase.categoryDao())
            viewModel.walletsRepository =
                WalletRepository.getInstance(appDatabase.walletDao())
            viewModel.contactsRepository =
                ContactRepository.getInstance(appDatabase.contactDao())
            viewModel.deptsRepository = DebtRepository.getInstance(appDatabase.deptDao())
            viewModel.repeatableTransactionRepository =
                RepeatableTransactionRepository.getInstance(appDatabase.repeatableTransactionDao())


            // An ID of 0 means a new transaction, and only a nonzero ID loads an existing one. If
            // the transaction is loaded, observing starts on the UI thread after it is assigned.
            if (arguments != null && requireArguments().getLong(ARG_TRANSACTION_ID) != 0L) {
                viewModel.transaction =
                    viewModel.transactionRepository.getTransactionById(requireArguments().getLong(ARG_TRANSACTION_ID))
                uiThread { observeTransaction() }
            }
            // Both helpers take the background context, still off the UI thread here
            setCategoryIdOf(this)
            val userDataManager = UserDataManager
            // A lastSelectedWallet of 0 means no remembered wallet. Even with one, it is only
            // preset when no wallet is set yet and the setWallet setting is on.
            if (userDataManager.getUser().lastSelectedWallet != 0L) {
                if (viewModel.wallet == null && userDataManager.getUser().transactionFormSettings.setWallet) {
                    viewModel.wallet = viewModel.walletsRepository.getWalletById(
                        userDataManager.getUser().lastSelectedWallet
                    )
                }
            }
            setupContactPicker(this)
        }

        // A secondary-type transaction edited in repeating mode relabels the button as adding a
        // template.
        if (isSecondaryType() && isEditingRepeatingTransaction()) {
            viewBinding.addTransactionButton.textResource = R.string.add_template
        }
        viewBinding.addTransactionButton.setOnClickListener { validateForm(it) }
        setupRepeatControls()

        // Onboarding hints are offered only while the user has at most one transaction. Each
        // showOnce key limits its hint to a single showing.
        if (UserDataManager.getUser().numberOfTransactions <= 1) {
            FancyShowCaseView.Builder(baseActivity)
                .focusOn(viewBinding.currencyContainer)
                .title(getString(R.string.currency_onboard))
                .titleGravity(17)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .titleStyle(R.style.ShowCaseTextStyle, 17)
                .showOnce("currency_transaction")
                .roundRectRadius(requireActivity().dip(5))
                .dismissListener(object : DismissListener {
                    override fun onDismiss(id: String?) {
                        // After the currency hint, point at the category item
                        if (viewBinding.categoryItem != null && viewBinding.categoryLabel != null) {
                            // Dismissing the currency hint marks hintRepeating as seen and saves
                            // it before the category hint is shown.
                            UserDataManager.getUser().appOnboard.hintRepeating = true
                            UserDataManager.save()
                            FancyShowCaseView.Builder(activity!!)
                                .focusOn(viewBinding.categoryItem)
                                .titleStyle(R.style.ShowCaseTextStyle, 17)
                                .title(getString(R.string.click_to_change_category))
                                .titleGravity(17)
                                .showOnce("change_category")
                                .enableAutoTextPosition()
                                .closeOnTouch(true)
                                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                                .roundRectRadius(requireActivity().dip(5))
                                .dismissListener(object : DismissListener {
                                    override fun onDismiss(id: String?) {}
                                    override fun onSkipped(id: String?) {}
                                })
                                .build()
                                .show()
                        }
                    }

                    override fun onSkipped(id: String?) {}
                })
                .closeOnTouch(true)
                .enableAutoTextPosition()
                .build()
                .show()
        }

        // The delete and settings actions belong to the host activity's layout, so they are looked
        // up there, not in this binding.
        baseActivity.findViewById<View>(R.id.deleteAction).setOnClickListener { onDeleteClick(it) }
        baseActivity.findViewById<View>(R.id.settingsAction).setOnClickListener { onSettingsClick(it) }
        // One calculator dialog is created per form and reused on every click.
        val calcDialog = CalcDialog()
        viewBinding.calculatorButton.setOnClickListener { showCalculator(calcDialog, this, it) }

        setupListeners()



    }

    /**
     * Platform results are routed through the same handler the ActivityResultListener path uses.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResultCall(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit and is set only here, so onActivityCreated relies on this having
        // run first.
        viewBinding =
            TransactionFormBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }


}
