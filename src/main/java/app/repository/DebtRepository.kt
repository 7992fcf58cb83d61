/*
 * Wraps DeptDao for debt lookups and writes, and adds calculateAveragePayment, which splits a
 * debt's unpaid remainder over the number of payment periods before its end date. The shared
 * instance is created lazily and keeps the first DAO it is given.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.data.dao.DeptDao
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.model.PeriodType
import java.util.Calendar
import java.util.Date

class DebtRepository private constructor(
    private val debtDao: DeptDao
) {

    fun getAllDebtsLive(): LiveData<List<Dept>> {
        return debtDao.observeAll()
    }

    fun getAllDebts(): List<Dept> {
        return debtDao.getAll()
    }

    fun getDebtLive(debtId: Long): LiveData<Dept?> {
        return debtDao.observeById(debtId)
    }

    fun getDebtById(debtId: Long): Dept? {
        return debtDao.getById(debtId)
    }

    fun getDebtByUid(debtId: Long): Dept? {
        return debtDao.getByUid(debtId)
    }

    fun calculateAveragePayment(debt: Dept, id: Int?): Double {
        // Only id 0 skips the calculation and yields 0.0. A null total or paid amount counts as
        // zero, a missing start date becomes now, and if paid exceeds total the negative remainder
        // flows through.
        if (id == null || id != 0) {
            val total = debt.total_amount?:0.0
            val amount = total.minus(debt.paid_amount?:0.0)
            val start = debt.start_date?:Date()
            val calendar = Calendar.getInstance().apply {
                time = start
            }
            // The first period is added before counting, so the loop counts only boundaries
            // strictly after start and strictly before end_date. A boundary equal to end_date is
            // not counted.
            when (id) {
                null -> {}
                PeriodType.DAILY.uid -> calendar.add(Calendar.DAY_OF_MONTH, 1)
                PeriodType.WEEKLY.uid -> calendar.add(Calendar.WEEK_OF_YEAR, 1)
                PeriodType.MONTHLY.uid -> calendar.add(Calendar.MONTH, 1)
                PeriodType.QUARTER.uid -> calendar.add(Calendar.MONTH, 3)
                PeriodType.SIX_MONTHS.uid -> calendar.add(Calendar.MONTH, 6)
                PeriodType.YEARLY.uid -> calendar.add(Calendar.YEAR, 1)
            }
            var periods = 0
            var date = calendar.time
            // Example: total 1200, paid 200, monthly, end six months after start. Start+1 to
            // start+5 months are counted, start+6 equals the end and stops the loop, so 1000 / 5 =
            // 200. A null or unknown id counts at most one period and then breaks.
            while (date < debt.end_date) {
                periods++
                // Without a known period the calendar never advances, so stop counting
                when (id) {
                    null -> break
                    PeriodType.DAILY.uid -> calendar.add(Calendar.DAY_OF_MONTH, 1)
                    PeriodType.WEEKLY.uid -> calendar.add(Calendar.WEEK_OF_YEAR, 1)
                    PeriodType.MONTHLY.uid -> calendar.add(Calendar.MONTH, 1)
                    PeriodType.QUARTER.uid -> calendar.add(Calendar.MONTH, 3)
                    PeriodType.SIX_MONTHS.uid -> calendar.add(Calendar.MONTH, 6)
                    PeriodType.YEARLY.uid -> calendar.add(Calendar.YEAR, 1)
                    else -> break
                }
                date = calendar.time
            }
            // No boundary fits before the end, for example a daily debt ending one day after
            // start, so the whole remainder is returned.
            if (periods == 0) {
                return amount
            }
            return amount.div(other = periods)
        }
        return 0.0
    }

    fun insertDebt(dept: Dept): Long {
        return debtDao.insert(dept)
    }

    fun updateDebt(dept: Dept) {
        return debtDao.update(dept)
    }

    fun deleteDebt(dept: Dept) {
        return debtDao.delete(dept)
    }

    companion object {
        @Volatile
        private var INSTANCE: DebtRepository? = null

        fun getInstance(deptDao: DeptDao): DebtRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DebtRepository(deptDao).also { INSTANCE = it }
            }
        }
    }
}
