/*
 * Handles image-load events for one reader page cell. Submitting or finishing a load hides the
 * loading view, and a finished load also clears the host from the shared DNS cache's failed set.
 * On failure, a local-file URL falls back to the page's pending source. A remote URL records the
 * host failure and a JSON error entry on the adapter, then rebinds the same path on the next base
 * address from the adapter's items list. When no fallback is left, the cell shows the loading
 * view, hides the image and decides whether the hint appears.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ModelReaderPage;
import com.elnonix.manga.comics_reader.fast.ReaderAdapter;
import com.elnonix.manga.libbase.http.DnsCache;

import java.util.ArrayList;

import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class ReaderImageListener extends NoOpControllerListener {
    public final ReaderAdapter fastReader;
    public final String imageUrl;
    public final ModelReaderPage page;
    public final int pageIndex;
    /**
     * Position in fastReader.items of the base address this load used; each retry is bound with
     * this value plus one.
     */
    public final int sourceIndex;
    public final ReaderItemHolder viewHolder;

    public ReaderImageListener(ReaderItemHolder viewHolder, String imageUrl, ModelReaderPage page, ReaderAdapter fastReader, int i, int i2) {
        this.viewHolder = viewHolder;
        this.imageUrl = imageUrl;
        this.page = page;
        this.fastReader = fastReader;
        this.pageIndex = i;
        this.sourceIndex = i2;
    }

    /**
     * GONE as soon as a request is submitted.
     */
    @Override
    public final void onSubmit(String str, Object obj) {
        ((LinearLayout) this.viewHolder.binding.loadingView).setVisibility(8);
    }

    @Override
    public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
        ((LinearLayout) this.viewHolder.binding.loadingView).setVisibility(8);
        // Undoes the recordFailure that onFailure made for this host; a null or empty host skips
        // the cache.
        String host = Uri.parse(this.imageUrl).getHost();
        if (host != null) {
            DnsCache dnsCache = WindowUtils.getDnsCache();
            if (!StringUtils2.isEmpty(host)) {
                dnsCache.failedHosts.remove(host);
            }
        }
    }

    @Override
    public final void onFailure(String str, Throwable th) {
        try {
            String str2;
            ChapterDetailMap chapterDetailMap = this.fastReader.stateHolder;
            ArrayList arrayList = this.fastReader.items;
            ArrayList arrayList2 = this.fastReader.pendingItems;
            // Case for a failing local file. If page.src is also a file URL and pendingItems has
            // an entry at pageIndex, the page takes that entry's src and is rebound at source
            // index 0. Otherwise only the loading view is made visible.
            if (StringExtKt.startsWith(this.imageUrl, "file", false)) {
                String str3 = this.page.src;
                if (str3 != null && StringExtKt.startsWith(str3, "file", false) && arrayList2.size() > this.pageIndex) {
                    this.page.src = ((ModelReaderPage) arrayList2.get(this.pageIndex)).src;
                    ReaderAdapter readerAdapter = this.fastReader;
                    ReaderItemHolder readerItemHolder = this.viewHolder;
                    int i = this.pageIndex;
                    String str4 = ((ModelReaderPage) arrayList2.get(i)).src;
                    if (str4 == null) {
                        // A null pending src is bound as an empty string.
                        str4 = "";
                    }
                    readerAdapter.bindPageImage(readerItemHolder, i, 0, str4);
                    return;
                }
                ((LinearLayout) this.viewHolder.binding.loadingView).setVisibility(0);
                return;
            }
            Uri uri = Uri.parse(this.imageUrl);
            String host = uri.getHost();
            if (host != null) {
                WindowUtils.getDnsCache().recordFailure(host);
            }
            // The error entry is {msg, url}, where msg is the throwable's toString or "" when
            // there is no throwable; it is appended to the adapter's jsonData.
            JSONObject jSONObject = new JSONObject();
            if (th == null || (str2 = th.toString()) == null) {
                str2 = "";
            }
            jSONObject.put("msg", str2);
            jSONObject.put("url", this.imageUrl);
            this.fastReader.jsonData.put(jSONObject);
            // Retries while untried base addresses remain. With 3 items, a listener at sourceIndex
            // 2 rebinds using items[2] and index 3; a failure there finds 3 not less than 3 and
            // falls through to the error display.
            if (this.sourceIndex < arrayList.size()) {
                String str5 = (String) arrayList.get(this.sourceIndex);
                String authority = uri.getAuthority();
                if (authority == null) {
                    authority = "";
                }
                if (!StringUtils2.isEmpty(authority)) {
                    // Everything after the authority (path and query) is appended to the next base
                    // address. If the authority is empty or not found in the URL, no retry is
                    // made.
                    int authorityIndex = StringUtils2.indexOf(this.imageUrl, authority, 0, false, 6);
                    if (authorityIndex >= 0) {
                        this.fastReader.bindPageImage(this.viewHolder, this.pageIndex, this.sourceIndex + 1, StringConcat.concat(str5, this.imageUrl.substring(authorityIndex + authority.length())));
                        return;
                    }
                }
            }
            ((LinearLayout) this.viewHolder.binding.loadingView).setVisibility(0);
            ((SimpleDraweeView) this.viewHolder.binding.imageView).setVisibility(4);
            if (th != null) {
                th.printStackTrace();
            }
            // The hint stays VISIBLE only when stateHolder holds a count of 2 or more for
            // page.src. A missing key, a null count or a count below 2 hides it; for example, a
            // count of 1 hides it and a count of 2 shows it.
            int hintVisibility = 0;
            if (chapterDetailMap.containsKey(this.page.src)) {
                Integer count = (Integer) chapterDetailMap.get(this.page.src);
                if ((count != null ? count.intValue() : 0) < 2) {
                    hintVisibility = 8;
                }
            } else {
                hintVisibility = 8;
            }
            ((CustomTextView) this.viewHolder.binding.hintView).setVisibility(hintVisibility);
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException; it and any other throwable leave
            // onFailure unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
