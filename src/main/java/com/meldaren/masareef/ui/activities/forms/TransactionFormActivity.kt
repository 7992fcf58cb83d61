/*
 * Hosts the transaction form fragment in a toolbar screen and picks between a delete and a
 * settings action from the launch extras. The companion puts the transaction ID, category, type
 * and repeat flag into the intent, and onCreate hands them to TransactionFormFragment on first
 * creation only. Activity results and permission results both go to resultListener through one
 * callback, with permission outcomes turned into a result code. A back press either replaces the
 * form with HomeActivity for a push launch or reports RESULT_CANCELED and falls through to default
 * handling.
 */
package com.meldaren.masareef.ui.activities.forms

import com.meldaren.masareef.manager.logViewItem
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.databinding.TransactionFormActivityBinding
import app.util.CategoryUtils
import app.util.hideKeyboard
import com.meldaren.masareef.R
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.fragment.TransactionFormFragment
import listener.ActivityResultListener

class TransactionFormActivity : BaseActivity() {

    val viewBinding by lazy { TransactionFormActivityBinding.inflate(layoutInflater) }
    /**
     * When null, forwarded activity results and permission outcomes are dropped.
     */
    var resultListener: ActivityResultListener? = null

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            hideKeyboard(this@TransactionFormActivity)

            if(intent.getBooleanExtra("fromPush", false)) {
                finish()
                startActivity(Intent(this@TransactionFormActivity, HomeActivity::class.java))
            } else {
                // The empty intent goes back with RESULT_CANCELED, so a caller waiting for a
                // result sees a cancel.
                val resultIntent = Intent()
                setResult(Activity.RESULT_CANCELED, resultIntent)

                // Disabling this callback before re-dispatching lets the dispatcher reach the
                // default back handling, which finishes the activity; if it stayed enabled, the
                // dispatch would land back here.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultListener?.onActivityResultCall(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The lengths must match and every permission must be granted. An empty grant array for
        // a non-empty request gives RESULT_CANCELED.
        val resultCode = if (grantResults.size == permissions.size && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) Activity.RESULT_OK else Activity.RESULT_CANCELED
        // Permission outcomes reuse the activity-result path with null data, so the listener can
        // tell them apart only by request code.
        resultListener?.onActivityResultCall(requestCode, resultCode, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar)
        setupToolbar(viewBinding.toolbar)

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // would stack a second copy; commitNow attaches it before onCreate goes on.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, TransactionFormFragment.newInstance(
                            intent.getLongExtra("transactionID", 0),
                            intent.getIntExtra("categoryID", CategoryUtils.randomIconId),
                            intent.getIntExtra("transactionType", 1),
                            intent.getBooleanExtra("addRepeating", false)
                    ))
                    .commitNow()
        }
        // Example: ID 42 with type 2 or 0 shows delete, ID 42 with type 3 or 4 shows neither, and
        // ID 0 with type 0 shows settings.
        if (intent.getLongExtra("transactionID", 0) != 0L && intent.getIntExtra("transactionType", 0) != 4 && intent.getIntExtra("transactionType", 0) != 3) {
            viewBinding.deleteAction.setVisibility(View.VISIBLE)
        } else if (intent.getIntExtra("transactionType", 0) == 0) {
            viewBinding.settingsAction.setVisibility(View.VISIBLE)
        }

        // Bound to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    companion object TransactionFormLauncher {
        /**
         * The default transactionId of 0 is what onCreate treats as no ID, which keeps the delete
         * action hidden.
         */
        fun start(context: Context, transactionId: Long = 0, repeatedId: Int?, type: Int?, from: String) {
            startWithRepeating(context, transactionId, repeatedId, type, false, from)
        }

        fun startWithRepeating(context: Context, transactionId: Long = 0, repeatedId: Int?, type: Int?, addReapeating: Boolean = false, from: String) {
            context.logViewItem("transaction_form", from)
            val intent = Intent(context, TransactionFormActivity::class.java)
            intent.putExtra("transactionID", transactionId)
            intent.putExtra("categoryID", repeatedId)
            intent.putExtra("transactionType", type)
            intent.putExtra("addRepeating", addReapeating)
            // NEW_TASK lets this start from a context that is not an activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
