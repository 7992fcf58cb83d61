package defaults

import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.manager.UserDataManager
import java.util.Date

/**
 * The default debt, uid 4, which is linked to no contact.
 */
object DefaultDepts {
    fun createDefaultDept(): Dept =
        Dept(4, 0.0, 0.0, UserDataManager.getUser().lastFilterCurrency, Date(), Date(), true, null, "")
}
