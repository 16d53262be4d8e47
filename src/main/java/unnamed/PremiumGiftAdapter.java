/*
 * RecyclerView adapter that shows one row per premium gift in its list. Each bind picks a marker
 * label, a claimed state, a subtitle chosen by gift type and timing, and a title and icon chosen
 * by type, then wires the claim action to the listener. notifyGiftChanged refreshes one row when
 * the gift is found, or the whole list otherwise.
 */
package unnamed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ab.NumberFormatter;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemPremiumGiftBinding;
import com.elnonix.manga.libbase.payment.ModelPremiumGift;
import com.elnonix.manga.payment.premium.PremiumGiftListener;

import java.util.ArrayList;
import kotlin.text.StringsKt;

public final class PremiumGiftAdapter extends RecyclerView.Adapter {
	/**
	 * Adapter positions index this list directly, so changes to it must be followed by a notify
	 * call.
	 */
	public final ArrayList gifts = new ArrayList();

	/**
	 * May be null; taps are then ignored.
	 */
	public PremiumGiftListener listener;

	public final void notifyGiftChanged(ModelPremiumGift gift) {
		ArrayList arrayList = this.gifts;
		// indexOf matches by equals. A gift that is not in the list gives -1, which falls back to
		// refreshing every row.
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
		final Holder viewHolder = (Holder)holder;
		Holder itemBinding = viewHolder;
		final ModelPremiumGift gift = (ModelPremiumGift) this.gifts.get(position);
		String label = gift.getMarker();
		final int type = gift.getType();
		final int frequency = gift.getDays();
		final long nextTime = gift.getNextTime();
		final int giftType = gift.getGiftType();
		final float userCount = gift.getGoods();
		// A null or blank label hides the view so it takes no space.
		if ((label == null) || StringsKt.isBlank(label)) {
			itemBinding.labelView.setVisibility(View.GONE);
		} else {
			itemBinding.labelView.setVisibility(View.VISIBLE);
			itemBinding.labelView.setText(gift.getMarker());
		}
		if (gift.getReceived()) {
			// The action keeps its space, so the row does not shift while the status text says
			// claimed.
			itemBinding.actionView.setVisibility(View.INVISIBLE);
			itemBinding.statusView.setVisibility(View.VISIBLE);
			itemBinding.statusView.setText(R.string.claimed);
		} else {
			itemBinding.actionView.setVisibility(View.VISIBLE);
			itemBinding.statusView.setVisibility(View.GONE);
		}
		// The subtitle depends on giftType: 1 shows the notes; 2 shows the first-timer text for
		// type 6 and the notes otherwise; any value other than 3 shows the notes. Only 3 depends
		// on the claimed state and the next time.
		if (giftType == 1) {
			itemBinding.subtitleView.setText(gift.getNotes());
		} else if (giftType == 2) {
			if (type == 6) {
				itemBinding.subtitleView.setText(viewHolder.itemView.getContext().getString(R.string.premium_first_timer));
			} else {
				itemBinding.subtitleView.setText(gift.getNotes());
			}
		} else if (giftType != 3) {
			itemBinding.subtitleView.setText(gift.getNotes());
		} else if (gift.getReceived()) {
			// Time left until the gift can be claimed again; zero or less means it is already due,
			// so the claim frequency is shown instead.
			long millis = nextTime - System.currentTimeMillis();
			if (millis <= 0) {
				itemBinding.subtitleView.setText(
					viewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.every_x_day, frequency, frequency)
				);
			} else if (millis <= 86400000 || DateUtils.isToday(nextTime - 86400000)) {
				itemBinding.subtitleView.setText(R.string.tomorrow);
			} else {
				// Rounds partial days up. For example, 1.5 days (129,600,000 ms) gives ceil(1.5) =
				// 2, shown as two days later.
				int ceil = Math.round((float) Math.ceil(((float) millis) * 1.0f / 8.64E07f));
				itemBinding.subtitleView.setText(viewHolder.itemView.getContext().getString(R.string.x_days_later, ceil));
			}
		} else {
			itemBinding.subtitleView.setText(
				viewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.every_x_day, frequency, frequency)
			);
		}
		// Type 3 shows gems and type 4 red tickets; for these the float count is truncated to pick
		// the plural form and formatted for display. Type 6 shows chapters. Other types set
		// neither the icon nor the title.
		if (type == 3) {
			itemBinding.icon.setImageResource(
				giftType == 1 ? R.drawable.ic_gems_gift_premium : R.drawable.ic_moregems_gift_premium
			);
			itemBinding.titleView.setText(
				viewHolder.itemView.getContext().getResources().getQuantityString(
					R.plurals.gems_count, (int)userCount, NumberFormatter.format(userCount, false)
				)
			);
		} else if (type == 4) {
			itemBinding.icon.setImageResource(R.drawable.ic_redticket_gift_premium);
			itemBinding.titleView.setText(
				viewHolder.itemView.getContext().getResources().getQuantityString(
					R.plurals.ticket_count, (int)userCount, NumberFormatter.format(userCount, false)
				)
			);
		} else if (type == 6) {
			itemBinding.icon.setImageResource(R.drawable.ic_ch_premium);
			itemBinding.titleView.setText(viewHolder.itemView.getContext().getString(R.string.premium_chapters_count, (int)userCount));
		}

		itemBinding.actionView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onItemClick(gift, "2.10.2." + (position + 1));
			}
		});
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToParent is false because RecyclerView attaches the row itself.
		ItemPremiumGiftBinding binding = ItemPremiumGiftBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new Holder(binding);
	}

	/** A gift row: the marker label, the claimed status, the subtitle, the title, the claim action and the icon. */
	static final class Holder extends RecyclerView.ViewHolder {
		final CustomTextView labelView;
		final CustomTextView statusView;
		final CustomTextView subtitleView;
		final CustomTextView titleView;
		final View actionView;
		final ImageView icon;

		Holder(ItemPremiumGiftBinding binding) {
			super(binding.getRoot());
			labelView = binding.tvMarker;
			statusView = binding.tvTime;
			subtitleView = binding.tvLabel;
			titleView = binding.tvGift;
			actionView = binding.tvGet;
			icon = binding.ivIcon;
		}
	}
}
