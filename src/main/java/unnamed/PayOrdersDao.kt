/*
 * Reads and writes pay_orders through prepared statements run by Room's performSuspending: reads
 * on a read-only connection, writes inside a write transaction. Both insert paths go through
 * write, and the unique receipt_id index makes INSERT OR REPLACE keep one row per receipt. confirm
 * sets confirmed to 1, and queryUnconfirmOrders returns the rows still at 0. read maps columns by
 * position, so it depends on the column order that CREATE_TABLE sets.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elnonix.manga.payment.premium.PayOrders

/**
 * The local order store (table pay_orders): subscription orders that ended abnormally and purchases
 * being linked, kept unconfirmed until the server has checked them.
 */
class PayOrdersDao(private val __db: RoomDatabase) {

    /** The orders the server has not confirmed yet, oldest first. */
    suspend fun queryUnconfirmOrders(): List<PayOrders> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM pay_orders WHERE confirmed = 0 ORDER BY id")
            try {
                val orders = ArrayList<PayOrders>()
                // step returns true while a row is available, and read turns each row into a
                // PayOrders; a table with no unconfirmed rows gives an empty list.
                while (statement.step()) orders.add(read(statement))
                orders
            } finally {
                statement.close()
            }
        }

    /** Keeps an order that closed abnormally; one row per receipt. */
    suspend fun insert(order: PayOrders) = write("INSERT OR REPLACE", order)

    /** Keeps a purchase that is being linked to the account; one row per receipt. */
    suspend fun insertAuthOrders(order: PayOrders) = write("INSERT OR REPLACE", order)

    /** The server has the orders with these receipts: they are no longer re-sent. */
    suspend fun confirm(receiptIds: List<String>) {
        // An empty list returns before any transaction is opened, since no row could change.
        if (receiptIds.isEmpty()) return
        performSuspending(__db, false, true) { connection ->
            val marks = receiptIds.joinToString(",") { "?" }
            // There is one placeholder per id: three ids give IN (?,?,?), bound at positions 1 to
            // 3 below.
            val statement = connection.prepare("UPDATE pay_orders SET confirmed = 1 WHERE receipt_id IN ($marks)")
            try {
                receiptIds.forEachIndexed { i, id -> statement.bindText(i + 1, id) }
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private suspend fun write(verb: String, order: PayOrders) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare(
                "$verb INTO pay_orders (item_id, pay_type, item_type, amount, confirmed, title, google_sku, order_id, " +
                    "extend, pay_id, receipt_id, receipt_info) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
            )
            try {
                // There is one entry per column in the order listed above, and entry i binds
                // placeholder i + 1. The nulls at item_type and confirmed are placeholders only;
                // the numeric binds after the loop replace them. A missing receipt id is stored as
                // an empty string to meet NOT NULL, so orders without one share that single
                // receipt value under the unique index.
                val texts = listOf(order.itemId, order.payType, null, order.amount, null, order.title, order.googleSku,
                    order.orderId, order.extend, order.payId, order.receiptId ?: "", order.receiptInfo)
                texts.forEachIndexed { i, text -> if (text == null) statement.bindNull(i + 1) else statement.bindText(i + 1, text) }
                statement.bindLong(3, order.itemType.toLong())
                statement.bindLong(5, if (order.confirmed) 1L else 0L)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private fun read(s: SQLiteStatement): PayOrders {
        fun text(i: Int) = if (s.isNull(i)) null else s.getText(i)
        // Column 0 is id, and the other columns follow in CREATE_TABLE order. pay_type is NOT
        // NULL, so it is read without a null check. Any non-zero confirmed value counts as true.
        return PayOrders(text(1), s.getText(2), s.getLong(3).toInt(), text(4), s.getLong(5) != 0L,
            title = text(6), googleSku = text(7), orderId = text(8), extend = text(9), payId = text(10),
            receiptId = text(11), receiptInfo = text(12), id = s.getLong(0))
    }

    companion object {
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `pay_orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "`item_id` TEXT, `pay_type` TEXT NOT NULL DEFAULT '', `item_type` INTEGER NOT NULL DEFAULT 0, `amount` TEXT, " +
            "`confirmed` INTEGER NOT NULL DEFAULT 0, `title` TEXT, `google_sku` TEXT, `order_id` TEXT, `extend` TEXT, " +
            "`pay_id` TEXT, `receipt_id` TEXT NOT NULL DEFAULT '', `receipt_info` TEXT)"
        const val CREATE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS `index_pay_orders_receipt_id` ON `pay_orders` (`receipt_id`)"
    }
}
