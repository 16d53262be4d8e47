/*
 * RecyclerView adapter with two fixed modes chosen by the constructor: the no-argument form shows
 * a grid of daily-free books, and the two-argument form shows interest tags as checkboxes. items
 * holds ModelDailyFreeBook objects or tag strings to match. loggedIds and selectedTags change type
 * with the mode: a String and a LinkedHashSet for books, or two ArrayLists for tags. The casts in
 * onBindViewHolder depend on that pairing. Both modes build event codes from pageId and the row
 * position, and payload, when set, receives book taps.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.DraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.util.EventParamHelper;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class ItemListAdapter extends RecyclerView.Adapter {
	/**
	 * 0 selects the book grid and any other value the tag list; the mode applies to every row,
	 * whatever item view type RecyclerView passes.
	 */
	public final int viewType;
	public String pageId;
	public String sourceId;
	public final ArrayList items;
	public Object payload;
	public Serializable loggedIds;
	public AbstractCollection selectedTags;

	public ItemListAdapter() {
		super();
		this.viewType = 0;
		this.items = new ArrayList();
		// Default page code; book row codes append a 1-based position, so the first book becomes
		// 2.13.3.1.
		this.pageId = "2.13.3";
		this.sourceId = "";
		this.loggedIds = "";
		this.selectedTags = new LinkedHashSet();
	}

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
		// Both branches return the same size; the switch has no effect on the count.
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
				BookHolder bookHolder = (BookHolder)holder;
				ModelDailyFreeBook book = (ModelDailyFreeBook)this.items.get(position);
				String bookMdl = this.pageId + "." + (position + 1);
				String bookId = book.getMangaId();
				String bookName = book.getName();
				String bookInfo = EventParamHelper.comicParams(bookId, bookName, false);
				BookGridBinding bookBinding = bookHolder.binding;
				DraweeView cover = bookBinding.coverView;
				String coverUrl = book.getCover();
				cover.setAspectRatio(0.75F);
				// A missing cover URL is passed on as an empty string; the 0.75 width-to-height
				// ratio makes the cover taller than it is wide.
				ImageLoader.loadImage(bookBinding.coverView, coverUrl == null ? "" : coverUrl, false);
				bookBinding.titleView.setText(bookName);
				ImageLoader2.bindText(bookBinding.freeChaptersView, book.getFreeChaptersText());
				CustomTextView categoryView = bookBinding.categoryView;
				String category = book.getCategory();
				// An empty category hides the label with GONE, so it takes no layout space.
				if(category.length() > 0) {
					categoryView.setVisibility(View.VISIBLE);
					categoryView.setText(category);
				} else {
					categoryView.setVisibility(View.GONE);
				}

				DailyFreeAdapter.logExposure(bookBinding.coverView, bookMdl, book.getMangaId(), bookInfo, this.sourceId, (String)this.loggedIds, (LinkedHashSet)this.selectedTags);
				// Taps are ignored while payload is null; payload is read on each tap, so a
				// handler set after binding still applies.
				UiUtils.setClickCallback(bookBinding.root, v -> {
					if (this.payload != null) {
						((DailyFreeEventHandler) this.payload).invoke(book, bookMdl, bookInfo);
					}
					return Unit.INSTANCE;
				});
				break;
			default:
				ItemViewHolder3 tagHolder = (ItemViewHolder3)holder;
				String tag = (String)this.items.get(position);
				// A row is checked only if its tag is in selectedTags, so the checked state
				// survives view recycling.
				boolean checked = ((ArrayList)this.selectedTags).contains(tag);
				String tagMdl = EventCodeKt.withPrefix(position + 1, "2.103.1.");
				String tagParam = "p591=".concat(tag);
				LayoutBinding3 tagBinding = tagHolder.binding;
				EventConstraintLayout tagLayout = (EventConstraintLayout)tagBinding.root;
				AppCompatCheckBox checkBox = (AppCompatCheckBox)tagBinding.views;
				// Once the layout reports its event as logged, tagMdl is added to loggedIds, and
				// later binds of the row then pass a null log.
				tagLayout.setEventLoged(() -> {
					((ArrayList)this.loggedIds).add(tagMdl);
					return Unit.INSTANCE;
				});
				EventLog log;
				// An exposure log is attached only on the first bind of each code, and never for a
				// blank code.
				if(!((ArrayList)this.loggedIds).contains(tagMdl) && !StringsKt.isBlank(tagMdl)) {
					log = new EventLog(3, tagMdl, this.pageId, this.sourceId, (String)null, 0L, 0L, tagParam, 112, null);
				} else {
					log = null;
				}

				tagLayout.setLog(log);
				// Switching on hashCode picks a candidate quickly; the equals check inside each
				// case sends any other string with the same hash down the plain path.
				switch(tag.hashCode()) {
					case -462690500:
						if(tag.equals("Action Fantasy")) {
							// The image span covers index 0 to 1, the prepended '#', so the icon
							// is drawn in its place before the tag text; tags other than these
							// three are shown without a '#'.
							VerticalCenterImageSpan actionSpan = new VerticalCenterImageSpan(checkBox.getContext(), DrawableResourceIds.ic_emoji_action);
							SpannableString actionText = new SpannableString("#".concat(tag));
							actionText.setSpan(actionSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							checkBox.setText((CharSequence)actionText);
						} else {
							checkBox.setText((CharSequence)tag);
						}
						break;
					case -413760557:
						if(tag.equals("Modern Love")) {
							VerticalCenterImageSpan loveSpan = new VerticalCenterImageSpan(checkBox.getContext(), DrawableResourceIds.ic_emoji_modernlove);
							SpannableString loveText = new SpannableString("#".concat(tag));
							loveText.setSpan(loveSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							checkBox.setText((CharSequence)loveText);
						} else {
							checkBox.setText((CharSequence)tag);
						}
						break;
					case 1795637852:
						if(tag.equals("Billionaire")) {
							VerticalCenterImageSpan billionaireSpan = new VerticalCenterImageSpan(checkBox.getContext(), DrawableResourceIds.ic_emoji_billionaire);
							SpannableString billionaireText = new SpannableString("#".concat(tag));
							billionaireText.setSpan(billionaireSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
				// Every toggle, in either direction, also logs a click event with the same code
				// and tag parameter.
				checkBox.setOnCheckedChangeListener((button, isChecked) -> {
					// A checked tag joins the chosen tags, an unchecked one leaves them.
					ArrayList chosen = (ArrayList)this.selectedTags;
					if (isChecked) {
						if (!chosen.contains(tag)) chosen.add(tag);
					} else {
						chosen.remove(tag);
					}
					SideWalkLog.INSTANCE.logEvent(new EventLog(1, tagMdl, this.pageId, this.sourceId, (String)null, 0L, 0L, tagParam, 112, null));
				});
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
		switch(this.viewType) {
			case 0:
				View bookView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_free_grid3_simple, parent, false);
				// missingId always holds the id tried last, so if a lookup fails the error names
				// the first required view that is absent.
				int missingId = R.id.iv_badge_free;
				ImageView badge = (ImageView)ViewLookup.INSTANCE.findChildViewById(missingId, bookView);
				// All five children must be found before a holder is built.
				if(badge != null) {
					missingId = R.id.iv_cover;
					EventSimpleDraweeView coverView = (EventSimpleDraweeView)ViewLookup.INSTANCE.findChildViewById(missingId, bookView);
					if(coverView != null) {
						missingId = R.id.tv_category;
						CustomTextView categoryText = (CustomTextView)ViewLookup.INSTANCE.findChildViewById(missingId, bookView);
						if(categoryText != null) {
							missingId = R.id.tv_free_chapters;
							CustomTextView freeChaptersText = (CustomTextView)ViewLookup.INSTANCE.findChildViewById(missingId, bookView);
							if(freeChaptersText != null) {
								missingId = R.id.tv_title;
								CustomTextView titleText = (CustomTextView)ViewLookup.INSTANCE.findChildViewById(missingId, bookView);
								if(titleText != null) {
									ConstraintLayout rootLayout = (ConstraintLayout)bookView;
									return new BookHolder(new BookGridBinding(rootLayout, coverView, categoryText, freeChaptersText, titleText, 3));
								}
							}
						}
					}
				}

				StringBuilder bookMessage = new StringBuilder();
				bookMessage.append("Missing required view with ID: ");
				bookMessage.append(bookView.getResources().getResourceName(missingId));
				// After the missing view is reported, the method returns null instead of a holder.
				ErrorLogger.fail(bookMessage.toString());
				return null;
			default:
				View interestView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_splash_interests, parent, false);
				int checkBoxId = PremiumIdRes.cb_name;
				AppCompatCheckBox nameBox = (AppCompatCheckBox)ViewLookup.INSTANCE.findChildViewById(checkBoxId, interestView);
				if(nameBox != null) {
					// The inflated root itself must be an EventConstraintLayout, and it is passed
					// to the binding twice.
					EventConstraintLayout eventLayout = (EventConstraintLayout)interestView;
					LayoutBinding3 interestBinding = new LayoutBinding3((ViewGroup)eventLayout, (Object)nameBox, (View)eventLayout, 5);
					ItemViewHolder3 interestHolder = new ItemViewHolder3(eventLayout);
					// The binding is assigned after construction, since the holder is built here
					// from the root view alone.
					interestHolder.binding = interestBinding;
					return interestHolder;
				} else {
					StringBuilder interestMessage = new StringBuilder();
					interestMessage.append("Missing required view with ID: ");
					interestMessage.append(interestView.getResources().getResourceName(checkBoxId));
					ErrorLogger.fail(interestMessage.toString());
					return null;
				}
		}
	}
}
