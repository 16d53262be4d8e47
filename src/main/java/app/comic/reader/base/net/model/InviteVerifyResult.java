package app.comic.reader.base.net.model;

/** The answer of api/excitationsys/invitecode/verify: whether the invite reward was received. */
public class InviteVerifyResult {
    public boolean inviteReceive;
}
