/*
 * Feeds a RecyclerView a feedback conversation built from ModelFeedback items. getItemViewType
 * maps each item to one of five row kinds, onCreateViewHolder inflates and checks the matching
 * layout, and onBindViewHolder fills it. An empty list still yields one row, a placeholder showing
 * a no-feedback tip. Message rows show an avatar, either text with tappable web links or a
 * picture, an optional action link and a divider, and rows in the user layout also get a failure
 * marker. Email rows show an input only under the feedback that selectedFeedbackId points at, and
 * a payload-driven partial bind refreshes just avatars, failure markers and email rows.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.Feedback;
import com.elnonix.manga.model.ModelFeedback;
import com.elnonix.manga.profile.feedback.FeedbackListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.text.StringsKt;

public final class FeedbackListAdapter extends RecyclerView.Adapter {
    /**
     * Read at construction, but bindEmailHolder checks it at each bind, so the email input can
     * only show while it passes StringUtils2.hasText.
     */
    public String userToken;
    /**
     * Id of the feedback whose following email row shows its input; a value of 0 or below, or one
     * matching no feedback id, keeps every email input hidden.
     */
    public long selectedFeedbackId;
    /**
     * Holds ModelFeedback objects in display order, read by position; every bind casts to that
     * type, and neighbouring items decide dividers and which feedback an email row belongs to.
     */
    public final ArrayList items = new ArrayList<>();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH", Locale.getDefault());
    public FeedbackListener listener;

    public FeedbackListAdapter() {
        this.userToken = AppSettings.getUserEmail2();
    }

    @Override
    public final int getItemCount() {
        // Reports one row for an empty list so the placeholder (view type 3) has a slot; otherwise
        // there is one row per item.
        return this.items.size() <= 0 ? 1 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Feedback feedback;
        // An empty list gives 3, the placeholder. Otherwise item type 1 gives 0 (title row) and
        // type 2 gives 4 (email row); any other type gives 2 (system layout) only when detail is
        // present with userType 1, and 1 (user layout) in every other case, including a null
        // detail.
        return this.items.isEmpty() ? 3 : ((ModelFeedback) this.items.get(position)).type == 1 ? 0 : ((ModelFeedback) this.items.get(position)).type == 2 ? 4 : ((feedback = ((ModelFeedback) this.items.get(position)).detail) == null || feedback.userType != 1) ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // Title rows show the item's date field as is, with no formatting.
            titleHolder.binding.tvTitle.setText(((ModelFeedback) this.items.get(position)).date);
        } else if (holder instanceof SystemHolder) {
            SystemHolder systemHolder = (SystemHolder) holder;
            Feedback detail = ((ModelFeedback) this.items.get(position)).detail;
            FeedbackSystemBinding binding = systemHolder.binding;
            SimpleDraweeView ivIcon = (SimpleDraweeView) binding.ivIcon;
            LinearLayout root = (LinearLayout) binding.root;
            View vSplitLine = binding.vSplitLine;
            LinearLayout rvView = (LinearLayout) binding.rlView;
            SimpleDraweeView ivPic = (SimpleDraweeView) binding.ivPic;
            CustomTextView tvPlan = binding.tvContent;
            Context context = root.getContext();
            // Avatars load at 36dp converted to pixels for this screen; a null detail passes a
            // null cover.
            ImageBinder.load(ivIcon, detail != null ? detail.userCover : null, Dimens.dpToPx(context, 36.0F), 1.0F, false);
            // The action row shows only when the detail has a non-null action and a positive
            // actionType. The third LinkClickListener argument is 1 for system rows, 0 for user
            // rows and 2 for pictures.
            if ((detail != null ? detail.action : null) != null && detail.actionType > 0) {
                rvView.setVisibility(0);
                ClickBinder.bind((CustomTextView) binding.tvView, new LinkClickListener(this, detail, 1));
            } else {
                rvView.setVisibility(8);
            }

            // The divider is hidden under the last item and above a title row, so each group ends
            // without a line. For example, with items [title, message, message, title], position 2
            // hides it and position 1 shows it.
            if ((position + 1) >= this.items.size() || ((ModelFeedback) this.items.get(position + 1)).type == 1) {
                vSplitLine.setVisibility(8);
            } else {
                vSplitLine.setVisibility(0);
            }

            // With contentType 1 the content string is treated as a picture location and handed to
            // bindImage; any other value, or a null detail, shows the content as text.
            if (detail != null && detail.contentType == 1) {
                ivPic.setVisibility(0);
                tvPlan.setVisibility(8);
                this.bindImage(ivPic, detail);
            } else {
                ivPic.setVisibility(8);
                tvPlan.setVisibility(0);
                String str;
                if (detail != null) {
                    str = detail.content;
                } else {
                    str = null;
                }

                // Null content becomes an empty string so SpannableString and Linkify always get a
                // value.
                if (str == null) {
                    str = "";
                }

                SpannableString sp = new SpannableString(str);
                // Linkify flag 1 is WEB_URLS, so only web addresses become URLSpans.
                Linkify.addLinks(sp, 1);
                if (detail != null) {
                    str = detail.content;
                } else {
                    str = null;
                }

                // Spans are searched up to the content length, which equals the text length
                // whenever content is non-null and is 0 for the empty fallback.
                URLSpan[] urlSpans = (URLSpan[]) sp.getSpans(0, str != null ? str.length() : 0, URLSpan.class);
                for (URLSpan span : urlSpans) {
                    // Each link is recoloured over its own range. Flag 33 is
                    // SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not spread to text inserted at
                    // either edge.
                    sp.setSpan(new ForegroundColorSpan(root.getContext().getColor(ColorIds.blue_536d)), sp.getSpanStart(span), sp.getSpanEnd(span), 33);
                }

                tvPlan.setText(sp);
                // LinkMovementMethod is what makes the URLSpans respond to taps.
                tvPlan.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (holder instanceof UserHolder) {
            UserHolder userHolder = (UserHolder) holder;
            // Mirrors the system branch on the user layout, with the failure marker added below.
            Feedback detail = ((ModelFeedback) this.items.get(position)).detail;
            FeedbackUserBinding binding = userHolder.binding;
            SimpleDraweeView ivIcon = (SimpleDraweeView) binding.ivIcon;
            LinearLayout root = (LinearLayout) binding.root;
            View vSplitLine = binding.vSplitLine;
            LinearLayout rvView = (LinearLayout) binding.rlView;
            SimpleDraweeView ivPic = (SimpleDraweeView) binding.ivPic;
            ImageView ivFailed = (ImageView) binding.imageFailed;
            CustomTextView tvPlan = binding.tvContent;
            Context context = root.getContext();
            ImageBinder.load(ivIcon, detail != null ? detail.userCover : null, Dimens.dpToPx(context, 36.0F), 1.0F, false);
            if ((detail != null ? detail.action : null) != null && detail.actionType > 0) {
                rvView.setVisibility(0);
                ClickBinder.bind(binding.tvView, new LinkClickListener(this, detail, 0));
            } else {
                rvView.setVisibility(8);
            }

            if ((position + 1) >= this.items.size() || ((ModelFeedback) this.items.get(position + 1)).type == 1) {
                vSplitLine.setVisibility(8);
            } else {
                vSplitLine.setVisibility(0);
            }

            // State 2 shows the failure marker and binds it to ImageClickListener with mode 2; any
            // other state, or no detail, hides it. The boxing in the guard only amounts to a null
            // check on detail.
            if ((detail != null ? Integer.valueOf(detail.state) : null) != null && detail.state == 2) {
                ivFailed.setVisibility(0);
                ClickBinder.bind(ivFailed, new ImageClickListener(this, detail, position, 2));
            } else {
                ivFailed.setVisibility(8);
            }

            if (detail != null && detail.contentType == 1) {
                ivPic.setVisibility(0);
                tvPlan.setVisibility(8);
                this.bindImage(ivPic, detail);
            } else {
                ivPic.setVisibility(8);
                tvPlan.setVisibility(0);
                String str;
                if (detail != null) {
                    str = detail.content;
                } else {
                    str = null;
                }

                if (str == null) {
                    str = "";
                }

                SpannableString sp = new SpannableString(str);
                Linkify.addLinks(sp, 1);
                if (detail != null) {
                    str = detail.content;
                } else {
                    str = null;
                }

                URLSpan[] urlSpans = (URLSpan[]) sp.getSpans(0, str != null ? str.length() : 0, URLSpan.class);
                for (URLSpan span : urlSpans) {
                    sp.setSpan(new ForegroundColorSpan(root.getContext().getColor(ColorIds.blue_536d)), sp.getSpanStart(span), sp.getSpanEnd(span), 33);
                }

                tvPlan.setText(sp);
                tvPlan.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (holder instanceof EmailHolder) {
            // Email rows depend on the item above them; see bindEmailHolder.
            this.bindEmailHolder((EmailHolder) holder, position);
        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).binding.tvTips.setText(StringIds.no_feedback);
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        // With no payload this is a full bind. A first payload of "new_feedback" refreshes only
        // avatars, failure markers and email inputs, and any other payload leaves the row
        // untouched.
        if (list.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else if (String.valueOf(list.get(0)).equals("new_feedback")) {
            // Title and placeholder rows match no branch below, so nothing on them is refreshed.
            Feedback detail = ((ModelFeedback) this.items.get(position)).detail;
            if (holder instanceof SystemHolder) {
                FeedbackSystemBinding binding = ((SystemHolder) holder).binding;
                SimpleDraweeView ivIcon = (SimpleDraweeView) binding.ivIcon;
                String cover = detail != null ? detail.userCover : null;
                Context context = ((LinearLayout) binding.root).getContext();
                ImageBinder.load(ivIcon, cover, Dimens.dpToPx(context, 36.0F), 1.0F, false);
            } else if (holder instanceof UserHolder) {
                // The failure marker is rebound here with ImageClickListener mode 1.
                if (detail != null && detail.state == 2) {
                    FeedbackUserBinding binding = ((UserHolder) holder).binding;
                    ((ImageView) binding.imageFailed).setVisibility(0);
                    ClickBinder.bind((ImageView) binding.imageFailed, new ImageClickListener(this, detail, position, 1));
                } else {
                    ((ImageView) ((UserHolder) holder).binding.imageFailed).setVisibility(8);
                }

                FeedbackUserBinding binding = ((UserHolder) holder).binding;
                SimpleDraweeView ivIcon = (SimpleDraweeView) binding.ivIcon;
                String cover;
                // A missing cover is passed to ImageBinder as an empty string here, where the full
                // bind passes null.
                if (detail == null || (cover = detail.userCover) == null) {
                    cover = "";
                }

                Context context = ((LinearLayout) binding.root).getContext();
                ImageBinder.load(ivIcon, cover, Dimens.dpToPx(context, 36.0F), 1.0F, false);
            } else if (holder instanceof EmailHolder) {
                this.bindEmailHolder((EmailHolder) holder, position);
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases follow getItemViewType: 0 title, 1 user message, 2 system message, 4 email,
        // and anything else, including 3, the empty placeholder.
        switch (viewType) {
            case 0: {
                // The inflated root must itself be the CustomTextView, which serves as both the
                // root and the title view.
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_msg_title, parent, false);
                if (view != null) {
                    CustomTextView root = (CustomTextView) view;
                    MsgTitleBinding binding = new MsgTitleBinding(root, root, 3);
                    return new TitleHolder(binding);
                }
                Errors.throwNullPointer("rootView");
                return null;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_feedback_im_user, parent, false);
                // missingId is set before each lookup, so when a check fails it still holds the
                // failing id and the error names that view. ll_content, rl_content and v_line only
                // have to exist and are not kept.
                int missingId = ViewIds.image_failed;
                ImageView imageFailed = (ImageView) ViewLookup.findChild(missingId, view);
                if (imageFailed != null) {
                    missingId = ViewIds.iv_icon;
                    SimpleDraweeView ivIcon = (SimpleDraweeView) ViewLookup.findChild(missingId, view);
                    if (ivIcon != null) {
                        missingId = ViewIds.iv_pic;
                        SimpleDraweeView ivPic = (SimpleDraweeView) ViewLookup.findChild(missingId, view);
                        if (ivPic != null) {
                            missingId = ViewIds.ll_content;
                            if (ViewLookup.findChild(missingId, view) != null) {
                                missingId = ViewIds.rl_content;
                                if (ViewLookup.findChild(missingId, view) != null) {
                                    missingId = ViewIds.rl_view;
                                    LinearLayout rlView = (LinearLayout) ViewLookup.findChild(missingId, view);
                                    if (rlView != null) {
                                        missingId = ViewIds.tv_content;
                                        CustomTextView tvContent = (CustomTextView) ViewLookup.findChild(missingId, view);
                                        if (tvContent != null) {
                                            missingId = ViewIds.tv_view;
                                            CustomTextView tvView = (CustomTextView) ViewLookup.findChild(missingId, view);
                                            if (tvView != null) {
                                                missingId = ViewIds.v_line;
                                                if (ViewLookup.findChild(missingId, view) != null) {
                                                    missingId = ViewIds.v_spilt_line;
                                                    View vSplitLine = ViewLookup.findChild(missingId, view);
                                                    if (vSplitLine != null) {
                                                        LinearLayout root = (LinearLayout) view;
                                                        FeedbackUserBinding binding = new FeedbackUserBinding(root, imageFailed, ivIcon, ivPic, rlView, tvContent, tvView,
                                                                vSplitLine, 5);
                                                        return new UserHolder(binding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; the message carries the resource name
                // of the first child not found.
                Errors.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_feedback_im_system, parent, false);
                // Same check chain as the user layout, without image_failed and ll_content.
                int missingId = ViewIds.iv_icon;
                SimpleDraweeView ivIcon = (SimpleDraweeView) ViewLookup.findChild(missingId, view);
                if (ivIcon != null) {
                    missingId = ViewIds.iv_pic;
                    SimpleDraweeView ivPic = (SimpleDraweeView) ViewLookup.findChild(missingId, view);
                    if (ivPic != null) {
                        missingId = ViewIds.rl_content;
                        if (ViewLookup.findChild(missingId, view) != null) {
                            missingId = ViewIds.rl_view;
                            LinearLayout rlView = (LinearLayout) ViewLookup.findChild(missingId, view);
                            if (rlView != null) {
                                missingId = ViewIds.tv_content;
                                CustomTextView tvContent = (CustomTextView) ViewLookup.findChild(missingId, view);
                                if (tvContent != null) {
                                    missingId = ViewIds.tv_view;
                                    CustomTextView tvView = (CustomTextView) ViewLookup.findChild(missingId, view);
                                    if (tvView != null) {
                                        missingId = ViewIds.v_line;
                                        if (ViewLookup.findChild(missingId, view) != null) {
                                            missingId = ViewIds.v_spilt_line;
                                            View vSplitLine = ViewLookup.findChild(missingId, view);
                                            if (vSplitLine != null) {
                                                LinearLayout root = (LinearLayout) view;
                                                FeedbackSystemBinding binding = new FeedbackSystemBinding(root, ivIcon, ivPic, rlView, tvContent, tvView, vSplitLine);
                                                return new SystemHolder(binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Errors.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_feedback_im_email, parent, false);
                // Only ll_input_email is kept; v_spilt_line must exist but is not bound.
                int missingId = ViewIds.ll_input_email;
                LinearLayout llInputEmail = (LinearLayout) ViewLookup.findChild(missingId, view);
                if (llInputEmail != null) {
                    missingId = ViewIds.v_spilt_line;
                    if (ViewLookup.findChild(missingId, view) != null) {
                        LinearLayout root = (LinearLayout) view;
                        FeedbackEmailBinding binding = new FeedbackEmailBinding(root, llInputEmail, 0);
                        return new EmailHolder(binding);
                    }
                }
                Errors.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            default: {
                // Fallback for type 3 and any unknown type; the tip text is set at bind time, not
                // here.
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_my_message_empty, parent, false);
                int tipsId = ViewIds.tv_tips;
                CustomTextView tvTips = (CustomTextView) ViewLookup.findChild(tipsId, view);
                if (tvTips != null) {
                    LinearLayout root = (LinearLayout) view;
                    EmptyMessageBinding binding = new EmptyMessageBinding(root, tvTips, 2);
                    return new EmptyHolder(binding);
                }
                Errors.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(tipsId)));
                return null;
            }
        }
    }

    /**
     * Shows the email input only when userToken has text, selectedFeedbackId is positive and the
     * feedback directly above has that same id, binding ImageClickListener mode 0. Every other
     * path hides it, so a recycled row never keeps an old input visible. For example, with
     * selectedFeedbackId 42, only the email row below the item with id 42 shows its input. Needs
     * position of at least 1, since it reads items[position - 1].
     */
    public final void bindEmailHolder(EmailHolder viewHolder, int position) {
        // the email row belongs to the feedback item right above it
        Feedback detail = ((ModelFeedback) this.items.get(position - 1)).detail;
        if (StringUtils2.hasText(this.userToken)) {
            long selectedId = this.selectedFeedbackId;
            if (selectedId > 0L && detail != null) {
                Long id = detail.id;
                if (id != null && selectedId == id.longValue()) {
                    viewHolder.binding.llInputEmail.setVisibility(0);
                    ClickBinder.bind(viewHolder.binding.llInputEmail, new ImageClickListener(this, detail, position, 0));
                    return;
                }
            }
        }
        viewHolder.binding.llInputEmail.setVisibility(8);
    }

    /**
     * Loads a feedback picture at 100dp converted to pixels and makes it tappable through
     * LinkClickListener mode 2; feedbackData must be non-null.
     */
    public final void bindImage(SimpleDraweeView cdvIcon, Feedback feedbackData) {
        String content = feedbackData.content;
        // local pictures are loaded through a file URI
        String url = StringUtils2.contains(content, "storage", false) && !content.regionMatches(true, 0, "http", 0, 4) ? Texts.concat("file:", feedbackData.content) : content;
        Context context = cdvIcon.getContext();
        ImageBinder.load(cdvIcon, url, Dimens.dpToPx(context, 100.0F), 0.75F, false);
        ClickBinder.bind(cdvIcon, new LinkClickListener(this, feedbackData, 2));
    }
}
