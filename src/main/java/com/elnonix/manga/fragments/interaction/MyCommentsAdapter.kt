/*
 * Feeds a RecyclerView listing the user's own comments, replies and replies addressed to them,
 * from one of two sources: comic comments (ComicsComment) or community comments
 * (CommunityComment). setData or setCommunityData chooses the source through isCommunity and the
 * layout through replyToMe, replaces that source's list and ends the initial state; addData and
 * addCommunityData append further pages. getItemType picks a comment, reply or reply-to-me row,
 * and onBindHolder hands each holder to a comic or community binder according to isCommunity. When
 * the active list is empty, getItemCount and getItemViewType show one failure row after
 * loadFail(true), one empty row once data has been set, and no rows before that. Clicks go to the
 * single OnItemClickListener given to setOnItemClickListener.
 */
package com.elnonix.manga.fragments.interaction

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemMyCommentBinding
import com.elnonix.manga.databinding.ItemMyCommentReplyBinding
import com.elnonix.manga.databinding.ItemMyCommentReplyToMeBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import lib.image.fresco.ext.load
import lib.image.fresco.ext.loadWithRatio
import ja.ClickListenerWrapper
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper
import unnamed.FontHelper
import lib.manga.base.util.font.CustomTypefaceSpan
import com.elnonix.manga.libbase.config.AccountSettings
import lib.manga.base.util.config.PathConfigMode1
import lib.manga.base.util.config.PathConfigMode2
import lib.manga.base.util.config.PathConfigMode3
import com.elnonix.manga.libbase.http.ErrorViewHelper
import lib.manga.base.model.comment.CommunityComment
import lib.manga.base.model.comment.ComicsComment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds both lists at once but reads only the one chosen by isCommunity; the other list keeps its
 * contents and simply is not shown until the mode switches back.
 */
class MyCommentsAdapter : BaseMoreAdapter() {
    private val commentList = ArrayList<ComicsComment>()
    private val communityCommentList = ArrayList<CommunityComment>()
    /**
     * Comment times go through Date(long), so item.time() is read as epoch milliseconds and shown
     * in the device's default locale and time zone.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * Decides which list every count, type lookup and bind reads; only setData and
     * setCommunityData change it.
     */
    private var isCommunity: Boolean = false
    /**
     * When true, every data row uses the reply-to-me layout whatever the comment's own type.
     */
    private var replyToMe = false
    /**
     * True until the first setData or setCommunityData call; while it holds and loading has not
     * failed, an empty list produces no rows at all instead of the empty-state row.
     */
    private var isInit = true
    private var isLoadFail = false
    /**
     * Error details shown by the failure row; loadFail replaces them only when it changes the
     * failure state.
     */
    private var errorCode = -100
    private var errorMsg = ""
    private var shouldCheckNetwork = false
    /**
     * Passed to ErrorViewHelper.showError; set once the retry action has run and cleared when
     * loadFail turns the failure off.
     */
    private var isFailedOneMore = false

    /**
     * Types 0 to 2 are data rows chosen by getItemType; 3 and 4 come from getItemViewType only
     * while the active list is empty.
     */
    companion object {
        private const val TYPE_COMMENT = 0
        private const val TYPE_REPLY = 1
        private const val TYPE_LOAD_FAIL = 4
        private const val TYPE_DATA_EMPTY = 3
        private const val TYPE_REPLY_TO_ME = 2
    }

    /**
     * Every callback is invoked with ?., so clicks made before a listener is set do nothing.
     */
    private var mOnItemClickListener: OnItemClickListener? = null


    /**
     * The empty type uses the library's EmptyViewHolder, which matches no branch in onBindHolder
     * and so keeps its layout as inflated; the failure type and any unknown type get an
     * EmptyHolder, which onBindHolder fills with error details.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_COMMENT -> CommentHolder(ItemMyCommentBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_my_comment, parent, false)))
            TYPE_REPLY -> ReplyHolder(ItemMyCommentReplyBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_my_comment_reply, parent, false)))
            TYPE_REPLY_TO_ME -> ReplyToMeHolder(ItemMyCommentReplyToMeBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_my_comment_reply_to_me, parent, false)))
            TYPE_DATA_EMPTY -> LayoutInflater.from(parent.context).inflate(R.layout.layout_comment_empty, parent, false).run {
                EmptyViewHolder(this)
            }
            TYPE_LOAD_FAIL -> EmptyHolder(LayoutDataEmptyBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.layout_data_empty, parent, false)))
            else -> EmptyHolder(LayoutDataEmptyBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.layout_data_empty, parent, false)))
        }
    }

    /**
     * The holder class follows the view type from getItemType, and isCommunity picks which list
     * position indexes, so for data rows position must lie inside that list.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CommentHolder -> {
                if (isCommunity) {
                    initCommunityCommentHolder(holder, position)
                } else {
                    initCommentHolder(holder, position)
                }
            }

            is ReplyHolder -> {
                if (isCommunity) {
                    initCommunityReplyHolder(holder, position)
                } else {
                    initReplyHolder(holder, position)
                }
            }

            is ReplyToMeHolder -> {
                if (isCommunity) {
                    initCommunityReplyToMeHolder(holder, position)
                } else {
                    initReplyToMeHolder(holder, position)
                }
            }

            is EmptyHolder -> ErrorViewHelper.showError(holder.binding, errorCode, errorMsg, shouldCheckNetwork, isFailedOneMore) {
                mOnItemClickListener?.onRefresh()
                isFailedOneMore = true
            }
        }
    }

    /**
     * Comic comment row: items of type 2 show the topic title and open through onChapterClick; all
     * others show the chapter name and open through onCommentDetailClick.
     */
    private fun initCommentHolder(holder: CommentHolder, position: Int) {
        val item = commentList[position]
        holder.binding.tvComment.text = item.content()
        holder.binding.ivCover.setImage(item.cover())
        holder.binding.tvChapter.text = if (item.type() == 2) item.topicTitle() else item.chapterName()
        holder.binding.tvName.text = item.comicName()
        // Set on every bind because the community binder uses the same holder type and hides this
        // button.
        holder.binding.ivDelete.visibility = View.VISIBLE
        holder.binding.tvTime.text = mFormat.format(Date(item.time()))
        holder.binding.tvPraise.text = NumberFormatter.format(item.likeCount())
        holder.binding.ivDelete.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onDeleteClick(item)
        })
        holder.binding.vChapter.setOnClickListener(ClickListenerWrapper {
            if (item.type() == 2) {
                mOnItemClickListener?.onChapterClick(item)
            } else {
                mOnItemClickListener?.onCommentDetailClick(item)
            }
        })
        // A row click does nothing when contentLink is null.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            val content = item.contentLink()
            if (content != null) {
                mOnItemClickListener?.onContentClick(content)
            }
        })
    }

    private fun initCommunityCommentHolder(holder: CommentHolder, position: Int) {
        val item = communityCommentList[position]
        holder.binding.tvComment.text = item.content()
        // Cover url: image server of the current region + cover directory + cover path
        val cover = item.comic().cover()
        val coverDir = item.comic().coverDir()
        // Regions 1 to 3 each pick their own base URL; any other region value falls back to the
        // account setting.
        val imageBaseUrl = when (RegionHelper.getRegion()) {
            1 -> PathConfigMode1.imageBaseUrl
            2 -> PathConfigMode2.imageBaseUrl
            3 -> PathConfigMode3.imageBaseUrl
            else -> AccountSettings.imageBaseUrl
        }
        // A slash is added only when cover lacks a leading one, so with coverDir "c" both "a.jpg"
        // and "/a.jpg" give base + "/c/a.jpg".
        holder.binding.ivCover.setImage("$imageBaseUrl/$coverDir${if (cover != null && cover.startsWith("/")) cover else "/$cover"}")
        holder.binding.tvChapter.text = item.comic().title()
        holder.binding.tvName.text = item.comic().name()
        holder.binding.tvTime.text = mFormat.format(Date(item.time()))
        holder.binding.tvPraise.text = NumberFormatter.format(item.likeCount())
        // Community comments have no delete action here; hiding the button also undoes the VISIBLE
        // left on a recycled holder by a comic bind.
        holder.binding.ivDelete.visibility = View.GONE
        holder.binding.vChapter.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onComicClick(item.comic().id())
        })
        // A row click passes the comic id and this comment's commentId; the community reply
        // binders pass replyId instead.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onItemClick(item.comic().id(), item.commentId())
        })
    }

    /**
     * Comic reply row: the reply line is built from the first two reply users at most, then the
     * same fields and clicks as a comic comment row follow, except that the row click uses
     * replyLink.
     */
    private fun initReplyHolder(holder: ReplyHolder, position: Int) {
        val item = commentList[position]
        holder.binding.tvComment.text = item.content()
        val replyUsers = item.replyUsers()
        // Without reply users the raw reply content is shown unformatted. Visibility is reset
        // because a recycled holder may have hidden this view.
        holder.binding.tvReplyContent.visibility = View.VISIBLE
        if (replyUsers.isNullOrEmpty()) {
            val replyContent = item.replyContent()
            holder.binding.tvReplyContent.text = replyContent
        } else {
            // With one reply user the text is "name: reply" with the name in bold, e.g. name "Ann"
            // bolds [0,3) of "Ann: hi"; a null name gives a zero-length span.
            if (replyUsers.size == 1) {
                val userName = replyUsers[0].name()
                val content = "$userName: ${item.replyContent()}"
                val ss = SpannableString(content)
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    0, userName?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.binding.tvReplyContent.text = ss
            } else {
                // With two or more users only the first two are read; any later ones are ignored.
                val userName0 = replyUsers[0].name()
                val userName1 = replyUsers[1].name()
                // comment_replied is formatted with both names, and the two bold spans below
                // assume the formatted text begins with the first name and ends with the second.
                val replyTo = holder.itemView.context.getString(R.string.comment_replied, userName0, userName1)
                val comment = "$replyTo: ${item.replyContent()}"
                val ss = SpannableString(comment)
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    0, userName0?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Bolds the last userName1.length characters of replyTo; if replyTo were "Ann>Bo"
                // (6 chars), this span is [4,6) and the first one is [0,3).
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    replyTo.length - (userName1?.length ?: 0), replyTo.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.binding.tvReplyContent.text = ss
            }
        }
        holder.binding.ivCover.setImage(item.cover())
        holder.binding.tvChapter.text = if (item.type() == 2) item.topicTitle() else item.chapterName()
        holder.binding.tvName.text = item.comicName()
        holder.binding.tvTime.text = mFormat.format(Date(item.time()))
        holder.binding.ivDelete.visibility = View.VISIBLE
        holder.binding.tvPraise.text = NumberFormatter.format(item.likeCount())
        holder.binding.ivDelete.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onDeleteClick(item)
        })
        holder.binding.vChapter.setOnClickListener(ClickListenerWrapper {
            if (item.type() == 2) {
                mOnItemClickListener?.onChapterClick(item)
            } else {
                mOnItemClickListener?.onCommentDetailClick(item)
            }
        })
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            val replyLink = item.replyLink()
            if (replyLink != null) {
                mOnItemClickListener?.onContentClick(replyLink)
            }
        })
    }

    /**
     * Community reply row: builds the reply line by the same rules as the comic version, while the
     * cover URL, comic fields and clicks follow the community comment row.
     */
    private fun initCommunityReplyHolder(holder: ReplyHolder, position: Int) {
        val item = communityCommentList[position]
        holder.binding.tvComment.text = item.content()
        val replyUserList = item.replies()
        holder.binding.tvReplyContent.visibility = View.VISIBLE
        if (replyUserList.isNullOrEmpty()) {
            // The reply line is hidden only when there are no reply users and no reply content;
            // with users present but empty content it still shows "name: ".
            if (item.replyContent().isNullOrEmpty()) {
                holder.binding.tvReplyContent.visibility = View.GONE
            } else {
                val replyContent = item.replyContent()
                holder.binding.tvReplyContent.text = replyContent
            }
        } else {
            if (replyUserList.size == 1) {
                val userName = replyUserList[0].name()
                val content = "$userName: ${item.replyContent()}"
                val ss = SpannableString(content)
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    0, userName?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.binding.tvReplyContent.text = ss
            } else {
                val userName0 = replyUserList[0].name()
                val userName1 = replyUserList[1].name()
                val replyTo = holder.itemView.context.getString(R.string.comment_replied, userName0, userName1)
                val comment = "$replyTo: ${item.replyContent()}"
                val ss = SpannableString(comment)
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    0, userName0?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    replyTo.length - (userName1?.length ?: 0), replyTo.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.binding.tvReplyContent.text = ss
            }
        }
        val cover = item.comic().cover()
        val coverDir = item.comic().coverDir()
        val imageBaseUrl = when (RegionHelper.getRegion()) {
            1 -> PathConfigMode1.imageBaseUrl
            2 -> PathConfigMode2.imageBaseUrl
            3 -> PathConfigMode3.imageBaseUrl
            else -> AccountSettings.imageBaseUrl
        }
        holder.binding.ivCover.setImage("$imageBaseUrl/$coverDir${if (cover != null && cover.startsWith("/")) cover else "/$cover"}")
        holder.binding.tvChapter.text = item.comic().title()
        holder.binding.tvName.text = item.comic().name()
        holder.binding.tvTime.text = mFormat.format(Date(item.time()))
        holder.binding.ivDelete.visibility = View.GONE
        holder.binding.tvPraise.text = NumberFormatter.format(item.likeCount())
        holder.binding.vChapter.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onComicClick(item.comic().id())
        })
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            // The row click passes replyId, not commentId, as the second id.
            mOnItemClickListener?.onItemClick(item.comic().id(), item.replyId())
        })
    }

    /**
     * Reply-to-me row for comic comments: adds the replying user's avatar, VIP frame, name and
     * badge, plus a reply button, to the comic reply-row content; delete is hidden on every bind.
     */
    private fun initReplyToMeHolder(holder: ReplyToMeHolder, position: Int) {
        val item = commentList[position]
        // Avatar size is 36dp converted to pixels and rounded half up, e.g. density 3.0 gives 36 *
        // 3 + 0.5 = 108.5, truncated to 108.
        holder.binding.ivAvatar.load(
            item.avatar(),
            (holder.itemView.context.resources.displayMetrics.density * 36f + 0.5f).toInt(),
            (holder.itemView.context.resources.displayMetrics.density * 36f + 0.5f).toInt(),
            true
        )
        holder.binding.ivVipFrame.setImageResource(VipFrameAdapter.frameRes(item.vipLevel()))
        holder.binding.tvUserName.text = item.userName()
        // Sets or clears the badge on every bind, so a recycled holder never keeps the previous
        // user's badge.
        holder.binding.tvUserName.setUserType(item.userType(), item.isVip())
        holder.binding.tvComment.text = item.content()
        val replyUsers = item.replyUsers()
        holder.binding.tvReplyContent.visibility = View.VISIBLE
        if (replyUsers.isNullOrEmpty()) {
            val replyContent = item.replyContent()
            holder.binding.tvReplyContent.text = replyContent
        } else {
            if (replyUsers.size == 1) {
                val userName = replyUsers[0].name()
                val content = "$userName: ${item.replyContent()}"
                val ss = SpannableString(content)
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    0, userName?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.binding.tvReplyContent.text = ss
            } else {
                val userName0 = replyUsers[0].name()
                val userName1 = replyUsers[1].name()
                val replyTo = holder.itemView.context.getString(R.string.comment_replied, userName0, userName1)
                val comment = "$replyTo: ${item.replyContent()}"
                val ss = SpannableString(comment)
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    0, userName0?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    replyTo.length - (userName1?.length ?: 0), replyTo.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.binding.tvReplyContent.text = ss
            }
        }
        holder.binding.ivCover.setImage(item.cover())
        holder.binding.tvChapter.text = if (item.type() == 2) item.topicTitle() else item.chapterName()
        holder.binding.tvName.text = item.comicName()
        holder.binding.tvTime.text = mFormat.format(Date(item.time()))
        holder.binding.tvPraise.text = NumberFormatter.format(item.likeCount())
        holder.binding.ivDelete.visibility = View.GONE
        holder.binding.vChapter.setOnClickListener(ClickListenerWrapper {
            if (item.type() == 2) {
                mOnItemClickListener?.onChapterClick(item)
            } else {
                mOnItemClickListener?.onCommentDetailClick(item)
            }
        })
        // position is the value passed to this bind and goes unchanged to onReplyClick.
        holder.binding.tvReply.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onReplyClick(position, item)
        })
        holder.binding.ivAvatar.setOnClickListener(ClickListenerWrapper {
            // A null userId is passed on as an empty string; the avatar and the name lead to the
            // same callback.
            mOnItemClickListener?.onUserClick(item.userId() ?: "", item.userType())
        })
        holder.binding.tvUserName.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onUserClick(item.userId() ?: "", item.userType())
        })
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            val replyLink = item.replyLink()
            if (replyLink != null) {
                mOnItemClickListener?.onContentClick(replyLink)
            }
        })
    }

    /**
     * Community reply-to-me row: reads the replying user from item.user(), builds the reply line
     * like initCommunityReplyHolder and the cover like the other community rows, and sends the
     * reply button to onCommunityReplyClick.
     */
    private fun initCommunityReplyToMeHolder(holder: ReplyToMeHolder, position: Int) {
        val item = communityCommentList[position]
        holder.binding.ivAvatar.load(
            item.user().avatar(),
            (holder.itemView.context.resources.displayMetrics.density * 36f + 0.5f).toInt(),
            (holder.itemView.context.resources.displayMetrics.density * 36f + 0.5f).toInt(),
            true
        )
        holder.binding.ivVipFrame.setImageResource(VipFrameAdapter.frameRes(item.user().vipLevel()))
        holder.binding.tvUserName.text = item.user().name()
        holder.binding.tvUserName.setUserType(item.user().userType(), item.user().isVip())
        holder.binding.tvComment.text = item.content()
        val replyUserList = item.replies()
        holder.binding.tvReplyContent.visibility = View.VISIBLE
        if (replyUserList.isNullOrEmpty()) {
            if (item.replyContent().isNullOrEmpty()) {
                holder.binding.tvReplyContent.visibility = View.GONE
            } else {
                val replyContent = item.replyContent()
                holder.binding.tvReplyContent.text = replyContent
            }
        } else {
            if (replyUserList.size == 1) {
                val userName = replyUserList[0].name()
                val content = "$userName: ${item.replyContent()}"
                val ss = SpannableString(content)
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    0, userName?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.binding.tvReplyContent.text = ss
            } else {
                val userName0 = replyUserList[0].name()
                val userName1 = replyUserList[1].name()
                val replyTo = holder.itemView.context.getString(R.string.comment_replied, userName0, userName1)
                val comment = "$replyTo: ${item.replyContent()}"
                val ss = SpannableString(comment)
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    0, userName0?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                ss.setSpan(
                    CustomTypefaceSpan(FontHelper.createTypeface(Typeface.BOLD)),
                    replyTo.length - (userName1?.length ?: 0), replyTo.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.binding.tvReplyContent.text = ss
            }
        }
        val cover = item.comic().cover()
        val coverDir = item.comic().coverDir()
        val imageBaseUrl = when (RegionHelper.getRegion()) {
            1 -> PathConfigMode1.imageBaseUrl
            2 -> PathConfigMode2.imageBaseUrl
            3 -> PathConfigMode3.imageBaseUrl
            else -> AccountSettings.imageBaseUrl
        }
        holder.binding.ivCover.setImage("$imageBaseUrl/$coverDir${if (cover != null && cover.startsWith("/")) cover else "/$cover"}")
        holder.binding.tvChapter.text = item.comic().title()
        holder.binding.tvName.text = item.comic().name()
        holder.binding.tvTime.text = mFormat.format(Date(item.time()))
        holder.binding.tvPraise.text = NumberFormatter.format(item.likeCount())
        holder.binding.ivDelete.visibility = View.GONE
        holder.binding.vChapter.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onComicClick(item.comic().id())
        })
        holder.binding.tvReply.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onCommunityReplyClick(position, item)
        })
        holder.binding.ivAvatar.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onUserClick(item.user().id(), item.user().userType())
        })
        holder.binding.tvUserName.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onUserClick(item.user().id(), item.user().userType())
        })
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            // Uses replyId, like the community reply row.
            mOnItemClickListener?.onItemClick(item.comic().id(), item.replyId())
        })
    }

    // Badge after the user name by user type (2, 3 or other) and vip state
    private fun TextView.setUserType(userType: Int, isVip: Boolean) {
        when (userType) {
            2 -> {
                if (isVip) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip_reader_author, 0)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_author, 0)
                }
            }
            3 -> {
                if (isVip) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip_reader_tran, 0)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tran, 0)
                }
            }
            else -> {
                if (isVip) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip_reader, 0)
                } else {
                    // No special type and no VIP: clears any drawable left on the view by an
                    // earlier bind.
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Cover loader shared by every row type: passes 72dp in pixels, rounded like the avatar size
     * (density 2.0 gives 144.5, truncated to 144), with ratio 1f and true, to loadWithRatio.
     */
    private fun SimpleDraweeView.setImage(url: String?) {
        loadWithRatio(url, (context.resources.displayMetrics.density * 72f + 0.5f).toInt(), 1f, true)
    }

    /**
     * Size of the active list only; getItemCount and getItemViewType build the empty and failure
     * row logic on top of it.
     */
    override fun getDataCount(): Int {
        return if (isCommunity) communityCommentList.size else commentList.size
    }

    /**
     * With data, the base class gives the count. With none: 1 row if loading failed or data has
     * been set at least once, else 0; e.g. setData with an empty list gives 1 empty row, while a
     * new adapter gives 0.
     */
    override fun getItemCount(): Int {
        val size = getDataCount()
        return if (size == 0) {
            if (isLoadFail || !isInit) {
                1
            } else {
                0
            }
        } else {
            super.getItemCount()
        }
    }

    /**
     * Agrees with getItemCount; isLoadFail is tested first, so the failure row wins over the empty
     * row when both could apply.
     */
    override fun getItemViewType(position: Int): Int {
        val size = getDataCount()
        return if (size == 0) {
            when {
                isLoadFail -> TYPE_LOAD_FAIL
                !isInit -> TYPE_DATA_EMPTY
                else -> super.getItemViewType(position)
            }
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * && binds tighter than ||, so this reads (comic mode and commentType 0) or (community mode
     * and type 0); any other type value gives a reply row, and replyToMe overrides both.
     */
    override fun getItemType(position: Int): Int {
        return if (replyToMe) TYPE_REPLY_TO_ME
        else if (!isCommunity && commentList[position].commentType() == 0 || isCommunity && communityCommentList[position].type() == 0) {
            TYPE_COMMENT
        } else {
            TYPE_REPLY
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Appends a page to the comic list and reports the insertion starting at the item count from
     * before the append. It leaves isInit, isCommunity and replyToMe unchanged, so the new rows
     * show only while isCommunity is false.
     */
    fun addData(data: List<ComicsComment>) {
        val start = itemCount
        commentList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    /**
     * Community counterpart of addData; its rows show only while isCommunity is true.
     */
    fun addCommunityData(data: List<CommunityComment>) {
        val start = itemCount
        communityCommentList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    /**
     * Replaces the comic list and sets both mode flags, ending the initial state so that an empty
     * result shows the empty row. The community list keeps its contents. A full refresh is used
     * because the flags can change every row's type.
     */
    fun setData(
        replyToMe: Boolean,
        isCommunity: Boolean,
        data: List<ComicsComment>
    ) {
        isInit = false
        this.isCommunity = isCommunity
        this.replyToMe = replyToMe
        commentList.clear()
        commentList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Community counterpart of setData; the comic list keeps its contents.
     */
    fun setCommunityData(
        replyToMe: Boolean,
        isCommunity: Boolean,
        data: List<CommunityComment>
    ) {
        isInit = false
        this.isCommunity = isCommunity
        this.replyToMe = replyToMe
        communityCommentList.clear()
        communityCommentList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Removes a comic comment found by equality; an item not in the list is ignored. Emptying the
     * list triggers a full refresh so the empty-state logic in getItemCount takes effect.
     * Otherwise the row is removed, and if it was the last one the new last row is rebound, e.g.
     * deleting index 2 of 3 leaves size 2 and rebinds row 1.
     */
    fun deleteData(item: ComicsComment) {
        val index = commentList.indexOf(item)
        if (index in 0 until commentList.size) {
            commentList.remove(item)
            if (commentList.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRemoved(index)
                if (index == commentList.size) {
                    notifyItemChanged(index - 1)
                }
            }
        }
    }

    /**
     * Turns the failure row on or off; it appears only while the active list is empty. A call that
     * leaves isLoadFail unchanged returns at once, so the first failure's code and message are
     * kept and nothing is rebound. Turning the failure off also resets isFailedOneMore.
     */
    fun loadFail(
        isLoadFail: Boolean,
        errorCode: Int = 1000,
        msg: String = "",
        shouldCheckNetwork: Boolean = false
    ) {
        if (this.isLoadFail == isLoadFail) {
            return
        }

        this.errorCode = errorCode
        this.errorMsg = msg
        this.shouldCheckNetwork = shouldCheckNetwork

        this.isLoadFail = isLoadFail
        if (!this.isLoadFail) {
            isFailedOneMore = false
        }
        notifyDataSetChanged()
    }

    /**
     * Receives every click in the list: comic rows pass ComicsComment items or links, community
     * rows pass comic, comment or reply ids, and the failure row's retry calls onRefresh.
     */
    interface OnItemClickListener {
        fun onDeleteClick(item: ComicsComment)
        fun onChapterClick(item: ComicsComment)
        fun onUserClick(userId: String, userType: Int)
        fun onItemClick(comicId: Long, commentId: Long)
        fun onComicClick(comicId: Long)
        fun onReplyClick(position: Int, item: ComicsComment)
        fun onCommunityReplyClick(position: Int, item: CommunityComment)
        fun onCommentDetailClick(item: ComicsComment)
        fun onContentClick(link: String)
        fun onRefresh()
    }

    /**
     * Holders only keep their view binding; all filling is done in the init*Holder methods.
     */
    class CommentHolder(val binding: ItemMyCommentBinding) : RecyclerView.ViewHolder(binding.root)
    class ReplyHolder(val binding: ItemMyCommentReplyBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Serves the failure row and unknown types; the empty row uses EmptyViewHolder instead.
     */
    class EmptyHolder(val binding: LayoutDataEmptyBinding) : RecyclerView.ViewHolder(binding.root)
    class ReplyToMeHolder(val binding: ItemMyCommentReplyToMeBinding) :
        RecyclerView.ViewHolder(binding.root)
}
