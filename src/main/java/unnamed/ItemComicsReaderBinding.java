package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventTextView;

/**
 * A binding of one gift bag of the premium header's benefit strip: its icon, the benefit text,
 * the period text and the tag. kind tells the layouts apart and changes nothing.
 */
public final class ItemComicsReaderBinding implements ViewBinding {
    public final ViewGroup root;
    public final ImageView ivBenefits;
    public final EventTextView tvBenefits;
    public final CustomTextView tvDay;
    public final CustomTextView tvTag;
    public final int kind;

    public ItemComicsReaderBinding(ViewGroup root, ImageView ivBenefits, EventTextView tvBenefits,
                                   CustomTextView tvDay, CustomTextView tvTag, int kind) {
        this.root = root;
        this.ivBenefits = ivBenefits;
        this.tvBenefits = tvBenefits;
        this.tvDay = tvDay;
        this.tvTag = tvTag;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
