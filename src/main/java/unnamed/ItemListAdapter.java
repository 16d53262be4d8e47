package unnamed;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.text.StringsKt;
import com.elnonix.manga.util.EventLogHelper;

/**
 * Two modes fixed by the constructor: viewType 0 shows ModelDailyFreeBook covers, and any other
 * value shows String tags as check boxes. The casts in binding depend on the field types each
 * constructor sets, so items must hold the type that matches the mode.
 */
public final class ItemListAdapter extends RecyclerView.Adapter {
	public final int viewType;
	public String pageId;
	public String sourceId;
	public final ArrayList items;
	public Object payload;
	public Serializable loggedIds;
	public AbstractCollection selectedTags;

	/**
	 * Mode 0: loggedIds is a String and selectedTags is a LinkedHashSet, as onBindViewHolder casts
	 * them.
	 */
	public ItemListAdapter() {
		super();
		this.viewType = 0;
		this.items = new ArrayList();
		this.pageId = "2.13.3";
		this.sourceId = "";
		this.loggedIds = "";
		this.selectedTags = new LinkedHashSet();
	}

	/**
	 * Mode 1: loggedIds and selectedTags are ArrayLists, as the tag branch casts them.
	 */
	public ItemListAdapter(String pageId, String sourceId) {
		super();
		this.viewType = 1;
		this.items = new ArrayList();
		this.pageId = pageId;
		this.sourceId = sourceId;
		this.loggedIds = new ArrayList();
		this.selectedTags = new ArrayList();
	}

	@Override
	public int getItemCount() {
		switch(this.viewType) {
			case 0:
				return this.items.size();
		}

		return this.items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch(this.viewType) {
			case 0:
				DailyFreeBookHolder bookHolder = (DailyFreeBookHolder)holder;
				ModelDailyFreeBook book = (ModelDailyFreeBook)this.items.get(position);
				String bookMdl = this.pageId + "." + (position + 1);
				String bookId = book.id;
				String bookName = book.name;
				String bookInfo = ComicUtils.buildLogInfo(bookId, bookName);
				BookGridBinding bookBinding = bookHolder.binding;
				DraweeView cover = bookBinding.cover;
				String coverUrl = book.coverImageUrl;
				// Width over height, so a 300 px wide cover is laid out 400 px tall.
				cover.setAspectRatio(0.75F);
				// A missing cover URL becomes an empty string before the request is built.
				ImageRequestBuilder requestBuilder = ViewUtils.buildImageRequest(coverUrl == null ? "" : coverUrl, true);
				ControllerBuilder controllerBuilder = AppUtils2.newControllerBuilder();
				// The holder's current controller goes to the builder because recycled holders
				// keep the previous book's controller.
				controllerBuilder.oldController = cover.getController();
				controllerBuilder.imageRequest = requestBuilder.build();
				controllerBuilder.tapToRetryEnabled = false;
				cover.setController(controllerBuilder.build());
				bookBinding.title.setText(bookName);
				CoroutineAndStringHelpers.bindFreeChapters(bookBinding.freeChapters, book.getFreeChapters());
				CustomTextView categoryView = bookBinding.category;
				String category = book.category;
				// category must be non-null because length() is called on it; the label is shown
				// only when the category is non-empty.
				if(category.length() > 0) {
					categoryView.setVisibility(0);
					categoryView.setText(category);
				} else {
					categoryView.setVisibility(8);
				}

				// These casts hold only for the mode 0 field types.
				EventLogHelper.bindLog(bookBinding.cover, bookMdl, book.id, bookInfo, this.sourceId, (String)this.loggedIds, (LinkedHashSet)this.selectedTags);
				UiUtils.setOnClick(bookBinding.root, new ActionLambda(7, this, book, bookMdl, bookInfo));
				break;
			default:
				ItemViewHolder3 tagHolder = (ItemViewHolder3)holder;
				String tag = (String)this.items.get(position);
				// Valid only in mode 1, where selectedTags is an ArrayList.
				boolean checked = ((ArrayList)this.selectedTags).contains(tag);
				String tagMdl = NumberText.withPrefix(position + 1, "2.103.1.");
				String tagParam = ParamText.concat("p591=", tag);
				LayoutBinding3 tagBinding = tagHolder.binding;
				EventConstraintLayout tagLayout = (EventConstraintLayout)tagBinding.layout;
				AppCompatCheckBox checkBox = (AppCompatCheckBox)tagBinding.widget;
				tagLayout.setEventLoged(new EventLoggedCallback(9, this, tagMdl));
				EventLog log;
				// A log is built only for an id not yet in loggedIds and not blank. Otherwise null
				// is set, so a recycled layout keeps no log from its previous tag.
				if(!((ArrayList)this.loggedIds).contains(tagMdl) && !StringUtils2.isBlank(tagMdl)) {
					log = new EventLog(3, tagMdl, this.pageId, this.sourceId, (String)null, 0L, 0L, tagParam, 112, null);
				} else {
					log = null;
				}

				tagLayout.setLog(log);
				// The case values are the hashCodes of the strings compared below, and equals
				// guards against other tags with the same hash. The three matched tags get a "#"
				// prefix whose first character carries an icon span. All other tags get plain
				// text.
				switch(tag.hashCode()) {
					case -462690500:
						if(tag.equals("Action Fantasy")) {
							VerticalCenterImageSpan actionSpan = new VerticalCenterImageSpan(checkBox.getContext(), drawable.ic_emoji_action);
							SpannableString actionText = new SpannableString("#".concat(tag));
							actionText.setSpan(actionSpan, 0, 1, 33);
							checkBox.setText((CharSequence)actionText);
						} else {
							checkBox.setText((CharSequence)tag);
						}
						break;
					case -413760557:
						if(tag.equals("Modern Love")) {
							VerticalCenterImageSpan loveSpan = new VerticalCenterImageSpan(checkBox.getContext(), drawable.ic_emoji_modernlove);
							SpannableString loveText = new SpannableString("#".concat(tag));
							loveText.setSpan(loveSpan, 0, 1, 33);
							checkBox.setText((CharSequence)loveText);
						} else {
							checkBox.setText((CharSequence)tag);
						}
						break;
					case 1795637852:
						if(tag.equals("Billionaire")) {
							VerticalCenterImageSpan billionaireSpan = new VerticalCenterImageSpan(checkBox.getContext(), drawable.ic_emoji_billionaire);
							SpannableString billionaireText = new SpannableString("#".concat(tag));
							billionaireText.setSpan(billionaireSpan, 0, 1, 33);
							checkBox.setText((CharSequence)billionaireText);
						} else {
							checkBox.setText((CharSequence)tag);
						}
						break;
					default:
						checkBox.setText((CharSequence)tag);
						break;
				}

				// Detach the listener so restoring the checked state does not report a change
				checkBox.setOnCheckedChangeListener(null);
				checkBox.setChecked(checked);
				// The listener is attached only after the restored state is set, so only later
				// taps reach it.
				checkBox.setOnCheckedChangeListener(new InterestCheckedListener(this, tag, tagMdl, tagParam));
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
		switch(this.viewType) {
			case 0:
				View bookView = LayoutInflater.from(parent.getContext()).inflate(layout.item_daily_free_grid3_simple, parent, false);
				// missingId always holds the id being looked up, so the error names the first
				// missing view. The badge is required to be present even though it is not passed
				// to the binding.
				int missingId = id.iv_badge_free;
				ImageView badge = (ImageView)BindingViews.findChildViewById(missingId, bookView);
				if(badge != null) {
					missingId = id.iv_cover;
					EventSimpleDraweeView coverView = (EventSimpleDraweeView)BindingViews.findChildViewById(missingId, bookView);
					if(coverView != null) {
						missingId = id.tv_category;
						CustomTextView categoryText = (CustomTextView)BindingViews.findChildViewById(missingId, bookView);
						if(categoryText != null) {
							missingId = id.tv_free_chapters;
							CustomTextView freeChaptersText = (CustomTextView)BindingViews.findChildViewById(missingId, bookView);
							if(freeChaptersText != null) {
								missingId = id.tv_title;
								CustomTextView titleText = (CustomTextView)BindingViews.findChildViewById(missingId, bookView);
								if(titleText != null) {
									ConstraintLayout rootLayout = (ConstraintLayout)bookView;
									return new DailyFreeBookHolder(new BookGridBinding(rootLayout, coverView, categoryText, freeChaptersText, titleText, 3));
								}
							}
						}
					}
				}

				StringBuilder bookMessage = new StringBuilder();
				bookMessage.append("Missing required view with ID: ");
				bookMessage.append(bookView.getResources().getResourceName(missingId));
				ErrorHelper.fail(bookMessage.toString());
				// Reached only when a required view is absent.
				return null;
			default:
				View interestView = LayoutInflater.from(parent.getContext()).inflate(layout.item_splash_interests, parent, false);
				int checkBoxId = id.cb_name;
				AppCompatCheckBox nameBox = (AppCompatCheckBox)BindingViews.findChildViewById(checkBoxId, interestView);
				if(nameBox != null) {
					EventConstraintLayout eventLayout = (EventConstraintLayout)interestView;
					LayoutBinding3 interestBinding = new LayoutBinding3((ViewGroup)eventLayout, (Object)nameBox, (View)eventLayout, 5);
					ItemViewHolder3 interestHolder = new ItemViewHolder3(eventLayout);
					interestHolder.binding = interestBinding;
					return interestHolder;
				} else {
					StringBuilder interestMessage = new StringBuilder();
					interestMessage.append("Missing required view with ID: ");
					interestMessage.append(interestView.getResources().getResourceName(checkBoxId));
					ErrorHelper.fail(interestMessage.toString());
					return null;
				}
		}
	}
}
