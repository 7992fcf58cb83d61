/*
 * Runs under Robolectric: inflates three view bindings inside a real activity and checks, by
 * reflection, that every public field and the root are non-null.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The bindings' layouts hold every view a binding looks up, of the class it casts to. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    private fun assertAllViewsBound(binding: ViewBinding) {
        // Only public fields are listed. Each must be non-null, and a failure names the binding
        // class and the field.
        binding.javaClass.fields.forEach { field ->
            assertNotNull("${binding.javaClass.simpleName}.${field.name}", field.get(binding))
        }
        assertNotNull(binding.root)
    }

    @Test
    fun screensInflateWithEveryView() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val parent: ViewGroup = FrameLayout(activity)
        // HomeBinding is inflated with no parent; the other two are inflated against a FrameLayout
        // without being attached to it.
        assertAllViewsBound(HomeBinding.inflate(inflater))
        assertAllViewsBound(TransactionFormBinding.inflate(inflater, parent, false))
        assertAllViewsBound(DebtItemBinding.inflate(inflater, parent, false))
    }
}
