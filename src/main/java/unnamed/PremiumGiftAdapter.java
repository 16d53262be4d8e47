package unnamed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.payment.ModelPremiumGift;
import com.elnonix.manga.payment.premium.PremiumGiftListener;

import java.util.ArrayList;
import kotlin.text.StringsKt;

/**
 * Each row shows a label, the claim status, a subtitle chosen by giftType and an icon and title
 * chosen by type.
 */
public final class PremiumGiftAdapter extends RecyclerView.Adapter {
	public final ArrayList gifts = new ArrayList();

	public PremiumGiftListener listener;

	/**
	 * indexOf returns -1 for a gift not in the list, so that case falls back to a full refresh
	 * rather than leaving the row stale.
	 */
	public final void notifyGiftChanged(ModelPremiumGift gift) {
		ArrayList arrayList = this.gifts;
		int indexOf = arrayList.indexOf(gift);
		if (indexOf < 0 || indexOf >= arrayList.size()) {
			notifyDataSetChanged();
		} else {
			notifyItemChanged(indexOf);
		}
	}

	@Override
	public final int getItemCount() {
		return gifts.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final BindingViewHolder viewHolder = (BindingViewHolder)holder;
		ChapterRowBinding itemBinding = viewHolder.binding;
		final ModelPremiumGift gift = (ModelPremiumGift) this.gifts.get(position);
		String label = gift.label;
		final int type = gift.type;
		final int frequency = gift.frequency;
		final long nextTime = gift.nextTime;
		final int giftType = gift.giftType;
		final float userCount = gift.count;
		// A null or blank label hides the view (8 is View.GONE) so it takes no space.
		if ((label == null) || StringUtils2.isBlank(label)) {
			((CustomTextView)itemBinding.labelView).setVisibility(8);
		} else {
			((CustomTextView)itemBinding.labelView).setVisibility(0);
			((CustomTextView)itemBinding.labelView).setText(gift.label);
		}
		if (gift.claimed) {
			// 4 is View.INVISIBLE, so the action keeps its space and the row does not shift while
			// the status text says claimed.
			itemBinding.actionView.setVisibility(4);
			((CustomTextView)itemBinding.statusView).setVisibility(0);
			((CustomTextView)itemBinding.statusView).setText(R.string.claimed);
		} else {
			itemBinding.actionView.setVisibility(0);
			((CustomTextView)itemBinding.statusView).setVisibility(8);
		}
		if (giftType == 1) {
			((CustomTextView)itemBinding.subtitleView).setText(gift.description);
		} else if (giftType == 2) {
			if (type == 6) {
				((CustomTextView)itemBinding.subtitleView).setText(viewHolder.itemView.getContext().getString(R.string.premium_first_timer));
			} else {
				((CustomTextView)itemBinding.subtitleView).setText(gift.description);
			}
		} else if (giftType != 3) {
			((CustomTextView)itemBinding.subtitleView).setText(gift.description);
		} else if (gift.claimed) {
			// This is the time left until the next claim. A value of zero or less shows the repeat
			// interval. A value within 24 hours, or a time one day earlier than it that falls
			// today, shows "tomorrow".
			long millis = nextTime - System.currentTimeMillis();
			if (millis <= 0) {
				((CustomTextView)itemBinding.subtitleView).setText(
					viewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.every_x_day, frequency, frequency)
				);
			} else if (millis <= 86400000 || DateUtils.isToday(nextTime - 86400000)) {
				((CustomTextView)itemBinding.subtitleView).setText(R.string.tomorrow);
			} else {
				// The remaining days are rounded up. For example, 216,000,000 ms / 86,400,000 =
				// 2.5, so the row shows 3 days.
				int ceil = AppUtils3.roundFloat((float) Math.ceil(((float) millis) * 1.0f / 8.64E07f));
				((CustomTextView)itemBinding.subtitleView).setText(viewHolder.itemView.getContext().getString(R.string.x_days_later, ceil));
			}
		} else {
			((CustomTextView)itemBinding.subtitleView).setText(
				viewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.every_x_day, frequency, frequency)
			);
		}
		// The float count is cast to int only to pick the plural form; the number shown is
		// formatted from the float itself.
		if (type == 3) {
			((ImageView)itemBinding.icon).setImageResource(
				giftType == 1 ? R.drawable.ic_gems_gift_premium : R.drawable.ic_moregems_gift_premium
			);
			((CustomTextView)itemBinding.titleView).setText(
				viewHolder.itemView.getContext().getResources().getQuantityString(
					R.plurals.gems_count, (int)userCount, ClipboardHelper.formatCount(userCount, false)
				)
			);
		} else if (type == 4) {
			((ImageView)itemBinding.icon).setImageResource(R.drawable.ic_redticket_gift_premium);
			((CustomTextView)itemBinding.titleView).setText(
				viewHolder.itemView.getContext().getResources().getQuantityString(
					R.plurals.ticket_count, (int)userCount, ClipboardHelper.formatCount(userCount, false)
				)
			);
		} else if (type == 6) {
			((ImageView)itemBinding.icon).setImageResource(R.drawable.ic_ch_premium);
			((CustomTextView)itemBinding.titleView).setText(viewHolder.itemView.getContext().getString(R.string.premium_chapters_count, (int)userCount));
		}

		// A new handler is set on every bind so that it captures this row's current gift and
		// position.
		UiUtils.setClickCallback(itemBinding.actionView, new ClickDispatcher(this, gift, position, 14));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium_gift, parent, false);
		// missingId always holds the id being looked up, so a failure names the first child
		// missing from the layout. The lookup order is cl_content, iv_icon, tv_get, tv_gift,
		// tv_label, tv_marker, tv_time.
		int missingId = R.id.cl_content;
		if ((ConstraintLayout)BindingUtils.findChildViewById(missingId, view) != null) {
			missingId = R.id.iv_icon;
			ImageView iv_icon = (ImageView)BindingUtils.findChildViewById(missingId, view);
			if (iv_icon != null) {
				missingId = R.id.tv_get;
				CustomTextView tv_get = (CustomTextView)BindingUtils.findChildViewById(missingId, view);
				if (tv_get != null) {
					missingId = R.id.tv_gift;
					CustomTextView tv_gift = (CustomTextView)BindingUtils.findChildViewById(missingId, view);
					if (tv_gift != null) {
						missingId = R.id.tv_label;
						CustomTextView tv_label = (CustomTextView)BindingUtils.findChildViewById(missingId, view);
						if (tv_label != null) {
							missingId = R.id.tv_marker;
							CustomTextView tv_marker = (CustomTextView)BindingUtils.findChildViewById(missingId, view);
							if (tv_marker != null) {
								missingId = R.id.tv_time;
								CustomTextView tv_time = (CustomTextView)BindingUtils.findChildViewById(missingId, view);
								if (tv_time != null) {
									ConstraintLayout layout = (ConstraintLayout)view;
									ChapterRowBinding binding = new ChapterRowBinding(
										layout, iv_icon, tv_get, tv_gift, (View)tv_label, tv_marker, (View)tv_time, 15
									);
									return new BindingViewHolder(binding);
								}
							}
						}
					}
				}
			}
		}
		// This is reached only when one of the lookups returned null.
		ThrowHelper.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		return null;
	}
}
