/*
 * Shows a list of comment replies followed by one footer row that holds the total reply count.
 * Reply rows draw "nickname: content", with the part after the nickname in a muted colour. The
 * footer uses a plural resource chosen by replyCount. Both row kinds share one binding type whose
 * root text view is also its title, and every bound row gets the same click callback.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.model.comment.ModelCommentReply;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;

public final class CommentReplyAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList replies;
    public long replyCount;
    public AbsSeekBarHelper reportDialog;
    public final LayoutInflater inflater;

    public CommentReplyAdapter(Context context, List replyList, long count) {
        // Fails fast with NullPointerException on a null list.
        replyList.getClass();
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Copies the entries into a list the adapter owns, so later changes to replyList do not
        // show here.
        this.replies = new ArrayList();
        this.replies.addAll(replyList);
        this.replyCount = count;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // An empty list yields zero rows, footer included; otherwise the footer adds one row, so 3
        // replies give 4 rows.
        return this.replies.isEmpty() ? 0 : this.replies.size() + 1;
    }

    // The last position is the "reply count" footer
    @Override
    public final int getItemViewType(int position) {
        // Example: with 4 rows, positions 0 to 2 are type 0 replies and position 3 is the type 1
        // footer.
        return position >= this.getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.getClass();
        int spanStart;
        if (holder instanceof ReplyViewHolder) {
            ModelCommentReply reply = (ModelCommentReply)this.replies.get(position);
            // Null or blank names and contents are replaced by "" on the reply object itself, so
            // the model changes for any later reader.
            if (reply.userNickName == null || StringUtils2.isBlank(reply.userNickName)) {
                reply.userNickName = "";
            }

            if (reply.content == null || StringUtils2.isBlank(reply.content)) {
                reply.content = "";
            }

            SpannableString text = new SpannableString(ViewUtils.concat(reply.userNickName, ": ", reply.content));
            ForegroundColorSpan span = new ForegroundColorSpan(this.context.getColor(ColorIds.text_color_9999));
            if (reply.userNickName != null) {
                // Starting the span at the nickname length covers ": " and the content; for
                // nickname "Ann" and content "hi", "Ann: hi" is coloured from index 3 to 7.
                spanStart = reply.userNickName.length();
            } else {
                spanStart = 0;
            }

            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            text.setSpan(span, spanStart, text.length(), 18);
            ((ReplyViewHolder)holder).binding.title.setText(text);
        } else if (holder instanceof ReplyBottomViewHolder) {
            ((ReplyBottomViewHolder)holder).binding.title.setText(this.context.getResources().getQuantityString(PluralRes.reply_count, (int)this.replyCount, AppUtils2.formatLargeNumber(this.replyCount)));
        }

        // Every row, reply or footer, gets a CallbackDispatcher built with this adapter and code
        // 17.
        UiUtils.setClickCallback(holder.itemView, new CallbackDispatcher(this, 17));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        LayoutInflater layoutInflater;
        View itemView;
        CustomTextView textView;
        // View type 0 builds a reply row and any other type builds the footer. The inflated root
        // must be a CustomTextView, since it is cast and passed to the binding as both root and
        // title.
        if (viewType == 0) {
            layoutInflater = this.inflater;
            itemView = layoutInflater.inflate(LayoutRes.item_comment_reply, parent, false);
            if (itemView == null) {
                // A null root is reported through ErrorUtils.reportNull and no holder is created.
                ErrorUtils.reportNull("rootView");
                return null;
            } else {
                textView = (CustomTextView)itemView;
                return new ReplyViewHolder(new DeleteAccountTitleBinding(textView, textView, 0));
            }
        } else {
            layoutInflater = this.inflater;
            itemView = layoutInflater.inflate(LayoutRes.item_comment_reply_bottom, parent, false);
            if (itemView == null) {
                ErrorUtils.reportNull("rootView");
                return null;
            } else {
                textView = (CustomTextView)itemView;
                return new ReplyBottomViewHolder(new DeleteAccountTitleBinding(textView, textView, 1));
            }
        }
    }
}
