/*
 * Holds ticket state as public mutable fields with no logic: an int state, two raw lists,
 * wait-free info and borrow-ticket info.
 */
package unnamed;

import com.elnonix.manga.model.detail.ModelBorrowTicketInfo;
import com.elnonix.manga.model.detail.ModelWaitFree;

import java.util.List;

public final class BookTicketState {
    public int state;
    public List ticketList;
    public ModelWaitFree waitFree;
    public ModelBorrowTicketInfo borrowTicketInfo;
    public List recordList;
}
