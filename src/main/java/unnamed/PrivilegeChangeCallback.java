package unnamed;

/**
 * Told when the saving-card switch of one book changes; the argument is that book's privilege row.
 */
public interface PrivilegeChangeCallback {
    void changePrivilege(Object privilege);
}
