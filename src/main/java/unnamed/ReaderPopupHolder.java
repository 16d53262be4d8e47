package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.databinding.PopupComicsReaderScheduleBinding;
import com.elnonix.manga.databinding.PopupComicsReaderSettingBinding;

/**
 * The comics reader's popups over its bottom bar: kind 0 the progress (schedule) popup, any other
 * kind the settings popup with the auto-pay switch row.
 */
public final class ReaderPopupHolder extends PopupWindow {
    public final ViewBinding binding;

    public ReaderPopupHolder(ComicsReaderActivity activity, int kind) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        binding = kind == 0 ? PopupComicsReaderScheduleBinding.inflate(inflater) : PopupComicsReaderSettingBinding.inflate(inflater);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
