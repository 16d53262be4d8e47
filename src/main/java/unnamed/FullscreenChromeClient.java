/*
 * Handles WebView page callbacks for a WebViewActivity. It shows and hides fullscreen custom
 * views, reports load progress and the page title to the activity's views, and answers file
 * chooser requests with the visual media picker. The fullscreen state is kept by two calls that
 * share fields. onShowCustomView saves the system UI flags and the requested orientation, forces
 * landscape and attaches the view to the window's decor view. onHideCustomView detaches the view,
 * restores both saved values and tells WebView the view is gone. Activity access in those paths
 * and in the file chooser goes through weak references, each read afresh and null-checked.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ActivityWebviewBinding;

import com.elnonix.manga.main.WebViewActivity;

import java.lang.ref.WeakReference;
import kotlin.text.StringsKt;

public final class FullscreenChromeClient extends WebChromeClient {
    /**
     * Strong reference used by the progress and title callbacks, which check isDestroy before
     * touching any views.
     */
    public final WebViewActivity activity;
    public final WeakReference<Activity> activityRef;
    public WeakReference<View> customView;
    public CustomViewCallback customViewCallback;
    /**
     * Requested orientation saved by onShowCustomView and restored by onHideCustomView.
     */
    public int originalOrientation;
    public int originalSystemUiVisibility;
    /**
     * Set by onShowCustomView and cleared by onHideCustomView.
     */
    public boolean customViewShowing;
    /**
     * Refers to the same WebViewActivity as activityRef; onShowFileChooser casts its referent back
     * to that type.
     */
    public final WeakReference webViewRef;

    public FullscreenChromeClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
        this.activityRef = new WeakReference<>(webViewActivity);
        this.webViewRef = new WeakReference<>(webViewActivity);
    }

    @Override
    public final void onHideCustomView() {
        // The view is detached only if both it and the activity's decor view can still be reached.
        // The restore steps below run either way.
        WeakReference<View> weakReference = this.customView;
        if (weakReference != null) {
            View layout = weakReference.get();
            if (layout != null) {
                Activity hostActivity = this.activityRef.get();
                Window window = hostActivity != null ? hostActivity.getWindow() : null;
                View decorView = window != null ? window.getDecorView() : null;
                ViewGroup parent = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
                if (parent != null) {
                    parent.removeView(layout);
                }
            }
        }
        WeakReference<View> weakReference2 = this.customView;
        if (weakReference2 != null) {
            weakReference2.clear();
        }
        // Cleared so that the next onShowCustomView shows its view instead of treating the call as
        // a request to hide.
        this.customView = null;
        Activity uiActivity = this.activityRef.get();
        if (uiActivity != null) {
            Window window = uiActivity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(this.originalSystemUiVisibility);
                }
            }
        }
        Activity orientationActivity = this.activityRef.get();
        if (orientationActivity != null) {
            orientationActivity.setRequestedOrientation(this.originalOrientation);
        }
        // WebView is told the view is hidden only after the window state has been restored. The
        // callback is then dropped, so it is invoked at most once per show.
        CustomViewCallback customViewCallback2 = this.customViewCallback;
        if (customViewCallback2 != null) {
            customViewCallback2.onCustomViewHidden();
        }
        this.customViewCallback = null;
        this.customViewShowing = false;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Skipped once the activity reports it is destroyed, so the binding is not used after
        // teardown.
        if (!this.activity.isDestroy()) {
            this.activity.getBinding().progressBar.setProgress(progress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        WebViewActivity webViewActivity = this.activity;
        if (!webViewActivity.isDestroy() && webViewActivity.getWebView() != null) {
            Toolbar toolbar = webViewActivity.getToolbar();
            Menu menu = toolbar != null ? toolbar.getMenu() : null;
            MenuItem menuItem = menu != null ? menu.findItem(R.id.menu_close) : null;
            // Nothing is updated unless the toolbar menu contains the close item.
            if (menuItem != null) {
                // The page title is only used when no title was given.
                if (StringsKt.isBlank(webViewActivity.getPageTitle())) {
                    Toolbar toolbar1 = webViewActivity.getToolbar();
                    if (toolbar1 != null) {
                        toolbar1.setTitle(title);
                    }
                }
                Toolbar toolbar2 = webViewActivity.getToolbar();
                if (toolbar2 != null) {
                    Menu menu2 = toolbar2.getMenu();
                    if (menu2 != null) {
                        MenuItem menuItem2 = menu2.findItem(R.id.menu_close);
                        if (menuItem2 != null) {
                            WebView webView3 = webViewActivity.getWebView();
                            // The close item is visible only while the WebView has back history.
                            menuItem2.setVisible(webView3 != null && webView3.canGoBack());
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback2) {
        WeakReference<View> weakReference = this.customView;
        // A second show while a view is still attached is handled as a hide, and the new view is
        // not shown.
        if ((weakReference != null ? weakReference.get() : null) != null) {
            onHideCustomView();
            return;
        }
        Activity colorActivity = this.activityRef.get();
        if (colorActivity != null && view != null) {
            // The incoming view is painted with the app's black colour before it is attached.
            view.setBackgroundColor(colorActivity.getColor(R.color.black_color));
        }
        this.customView = new WeakReference<>(view);
        Activity uiActivity = this.activityRef.get();
        Window window = uiActivity != null ? uiActivity.getWindow() : null;
        View decorView = window != null ? window.getDecorView() : null;
        // Saved before anything is changed, so onHideCustomView can restore them. Without an
        // activity the defaults are 0 flags and portrait orientation.
        this.originalSystemUiVisibility = decorView != null ? decorView.getSystemUiVisibility() : 0;
        Activity orientationActivity = this.activityRef.get();
        this.originalOrientation = orientationActivity != null ? orientationActivity.getRequestedOrientation() : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Activity landscapeActivity = this.activityRef.get();
        if (landscapeActivity != null) {
            // Fullscreen content is forced to landscape.
            landscapeActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        this.customViewCallback = customViewCallback2;
        Activity containerActivity = this.activityRef.get();
        Window containerWindow = containerActivity != null ? containerActivity.getWindow() : null;
        View containerDecorView = containerWindow != null ? containerWindow.getDecorView() : null;
        ViewGroup viewGroup = containerDecorView instanceof ViewGroup ? (ViewGroup) containerDecorView : null;
        if (viewGroup != null) {
            // Added to the decor view with MATCH_PARENT in both directions, so it is sized to the
            // full decor view.
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Activity fullscreenActivity = this.activityRef.get();
        if (fullscreenActivity != null) {
            Window fullscreenWindow = fullscreenActivity.getWindow();
            if (fullscreenWindow != null) {
                View fullscreenDecorView = fullscreenWindow.getDecorView();
                if (fullscreenDecorView != null) {
                    // LOW_PROFILE dims the system bars. The previous flags are restored from
                    // originalSystemUiVisibility on hide.
                    fullscreenDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
            }
        }
        this.customViewShowing = true;
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // When the activity is no longer reachable, the request goes to the default
        // WebChromeClient handling.
        if (this.activityRef.get() != null) {
            Object fileChooserHost = this.webViewRef.get();
            if (fileChooserHost != null) {
                WebViewActivity webViewActivity = (WebViewActivity) fileChooserHost;
                // The WebView callback and params are stored on the activity; this method does not
                // call the callback itself.
                webViewActivity.setFilePathCallback(valueCallback);
                webViewActivity.setFileChooserParams(fileChooserParams);
                StringBuilder acceptTypesText = new StringBuilder();
                WebChromeClient.FileChooserParams fileChooserParams2 = webViewActivity.getFileChooserParams();
                if (fileChooserParams2 != null) {
                    String[] acceptTypes = fileChooserParams2.getAcceptTypes();
                    if (acceptTypes != null) {
                        int length = acceptTypes.length;
                        int index = 0;
                        int count = 0;
                        // Joins the accepted MIME types with semicolons; for example, image/png
                        // and video/mp4 become image/png;video/mp4. Null params or a null array
                        // leave the text empty.
                        while (index < length) {
                            String acceptType = acceptTypes[index];
                            index++;
                            int nextCount = count + 1;
                            if (count > 0) {
                                acceptTypesText.append(";");
                            }
                            acceptTypesText.append(acceptType);
                            count = nextCount;
                        }
                    }
                }
                WebChromeClient.FileChooserParams fileChooserParams3 = webViewActivity.getFileChooserParams();
                // MODE_OPEN_MULTIPLE selects the multiple-pick launcher.
                boolean multiple = fileChooserParams3 != null && fileChooserParams3.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
                // Images are picked unless the accepted types name something else.
                ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType;
                if (!StringsKt.isBlank(acceptTypesText) && !StringsKt.contains(acceptTypesText, "image/*", false)) {
                    if (StringsKt.contains(acceptTypesText, "video/*", false)) {
                        mediaType = ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE;
                    } else {
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;
                    }
                } else if (StringsKt.contains(acceptTypesText, "video/", false)) {
                    mediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;
                } else {
                    mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                }
                if (multiple) {
                    webViewActivity.getPickMultipleLauncher().launch(new PickVisualMediaRequest.Builder().setMediaType(mediaType).build());
                } else {
                    webViewActivity.getPickLauncher().launch(new PickVisualMediaRequest.Builder().setMediaType(mediaType).build());
                }
            }
            // Returned whenever activityRef still holds the activity, which tells WebView the
            // request is being handled here.
            return true;
        }
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }
}
