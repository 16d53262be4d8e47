/*
 * Listens to the load of one reader page image and falls back across image hosts on failure. A
 * failed remote load marks the host as failing in the DNS cache and reports the error with the
 * chapter id. It then asks the view holder to reload the same path on the host at hostIndex,
 * passing hostIndex + 1 so the next failure moves one host further. When the hosts run out or the
 * URL cannot be rewritten, the error layout is shown and the view model's load-error flag is set.
 * A successful final image hides the error layout and clears the host's failure count.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.widget.LinearLayout;

import com.facebook.imagepipeline.image.ImageInfo;
import com.elnonix.manga.comics_reader.ReaderActionDelegate;
import com.elnonix.manga.libbase.http.DnsCache;
import com.elnonix.manga.libbase.view.CustomSimpleDraweeView;

import java.util.List;

import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class FallbackImageListener extends NoOpControllerListener {

    public final ItemComicsReaderBinding binding;
    public final String url;
    public final ComicsImageViewHolder holder;
    public final ChapterItem chapter;
    public final int hostIndex;
    public final int width;
    public final int height;

    public FallbackImageListener(ItemComicsReaderBinding itemComicsReaderBinding, String str, ComicsImageViewHolder comicsImageViewHolder, ChapterItem chapterItem, int i, int i2, int i3) {
        this.binding = itemComicsReaderBinding;
        this.url = str;
        this.holder = comicsImageViewHolder;
        this.chapter = chapterItem;
        this.hostIndex = i;
        this.width = i2;
        this.height = i3;
    }

    @Override
    public final void onSubmit(String str, Object obj) {
        ImageInfo imageInfo = (ImageInfo) obj;
        ((LinearLayout) this.binding.errorLayout).setVisibility(8);
    }

    // Retries the image on the next host from the holder's list before showing the error view.
    @Override
    public final void onFailure(String id, Throwable throwable) {
        try {
            String str;
            ComicsImageViewHolder comicsImageViewHolder = this.holder;
            List<String> list = comicsImageViewHolder.hostUrls;
            ReaderActionDelegate readerActionDelegate = comicsImageViewHolder.readerDelegate;

            if (throwable != null) {
                throwable.printStackTrace();
            }

            String str2 = this.url;
            // Local file URLs have no host to swap, so they skip straight to showing the error
            // layout without reporting or retrying.
            if (!StringExtKt.startsWith(str2, "file", false)) {
                Uri uri = Uri.parse(str2);

                String host = uri.getHost();
                if (host != null) {
                    DnsCacheCompanion companion = DnsCache.Companion;
                    WindowUtils.getDnsCache().recordFailure(host);
                }

                JSONObject jSONObject = new JSONObject();
                String str3 = "Unknown";
                // The message falls back to Unknown when there is no throwable or its text is
                // null.
                if (!(throwable == null || (str = throwable.toString()) == null)) {
                    str3 = str;
                }
                jSONObject.put("msg", str3);
                jSONObject.put("url", str2);
                final ChapterItem chapterItem = this.chapter;
                if (readerActionDelegate != null) {
                    readerActionDelegate.reportImageFailure(chapterItem.chapterId, jSONObject);
                }
                int size = list.size();
                int hostIndex = this.hostIndex;
                // hostIndex selects the next host in hostUrls; once it reaches the list size no
                // fallback is left and the error view is shown.
                if (hostIndex < size) {
                    String baseUrl = (String) list.get(hostIndex);
                    String authority = uri.getAuthority();
                    if (authority != null && !StringUtils2.isBlank(authority)) {
                        int index = StringUtils2.indexOf(str2, authority, 0, false, 6);
                        if (index >= 0) {
                            // Everything after the authority (path and query) is kept and joined
                            // to the new base; for example an authority of length 9 found at index
                            // 8 keeps the text from index 17 on.
                            String fallbackUrl = StringHelper.join(baseUrl, str2.substring(authority.length() + index));
                            comicsImageViewHolder.loadImage(chapterItem, this.width, this.height, hostIndex + 1, fallbackUrl);
                            return;
                        }
                    }
                }
                ((LinearLayout) this.binding.errorLayout).setVisibility(0);
                ((CustomSimpleDraweeView) this.binding.imageView).setVisibility(4);
                if (readerActionDelegate != null) {
                    readerActionDelegate.viewModel.hasLoadError = true;
                }
            } else {
                ((LinearLayout) this.binding.errorLayout).setVisibility(0);
                if (readerActionDelegate != null) {
                    readerActionDelegate.viewModel.hasLoadError = true;
                }
            }
        } catch (Throwable thrown) {
            // rethrow passes the original throwable on unchanged, including checked ones, instead
            // of wrapping it.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
        ImageInfo imageInfo = (ImageInfo) obj;
        ((LinearLayout) this.binding.errorLayout).setVisibility(8);
        String host = Uri.parse(this.url).getHost();
        if (host != null) {
            DnsCacheCompanion companion = DnsCache.Companion;
            DnsCache dnsCache = WindowUtils.getDnsCache();
            // A successful load removes the host's failure count, so earlier failures stop
            // counting against it.
            if (!StringUtils2.isBlank(host)) {
                dnsCache.failureCounts.remove(host);
            }
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable escape a method that declares none; the
     * method never returns, and the RuntimeException return type lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
