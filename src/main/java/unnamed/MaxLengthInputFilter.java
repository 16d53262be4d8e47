/*
 * Caps edited text at 900 chars, truncating or rejecting input beyond the limit and showing a hint
 * toast.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import java.util.Objects;

public final class MaxLengthInputFilter implements InputFilter {

    public CharSequence filter(CharSequence charSequence, int i, int i10, Spanned spanned, int i11, int i12) {

        Objects.requireNonNull(charSequence);

        Objects.requireNonNull(spanned);

        // Room left after removing the replaced range: with 895 chars and nothing replaced, 5
        // remain, so an 8-char paste keeps only its first 5.
        int length = 900 - (spanned.length() - (i12 - i11));

        if (length <= 0) {

            ToastUtils.showToast(StringResources.hint_content_long);

        } else {

            if (length >= i10 - i) {

                // Returning null keeps the whole insertion unchanged.
                return null;

            }

            int i13 = length + i;

            // Do not cut a surrogate pair in half
            if (Character.isHighSurrogate(charSequence.charAt(i13 - 1))) {

                i13--;

                if (i13 == i) {

                    return "";

                }

            }

            ToastUtils.showToast(StringResources.hint_content_long);

            return charSequence.subSequence(i, i13);

        }
        return "";
    }
}
