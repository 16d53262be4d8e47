/*
 * Routes a click to one of many actions chosen by the integer kind fixed at construction, with
 * target holding the object that action works on. Each case casts target to the type it expects,
 * so whoever builds the listener must pair kind and target correctly, or the click throws
 * ClassCastException. The actions include completing an in-app update, clearing or masking text
 * fields, closing dialogs and activities, refreshing a view model and forwarding clicks to SDK
 * views. Kind values outside 0 to 20 fall to the default case.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.play.core.install.InstallException;
import com.linecorp.linesdk.widget.LoginButton;
import com.elnonix.manga.comics_reader.fast.FastReaderDialog;
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.main.MainActivity;
import com.elnonix.manga.main.MainPresenter;
import com.elnonix.manga.mine.MyFragment;
import com.elnonix.manga.mine.download.DownloadFragment;
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment;
import com.elnonix.manga.short_drama.player.ShortDramaEpisodesDlg;
import com.elnonix.manga.short_drama.player.layer.TUIErrorLayer;
import com.elnonix.manga.short_drama.player.layer.TUIVideoInfoLayer;

import java.util.Set;

public final class ClickDispatcher3 implements View.OnClickListener {

    /**
     * Selects the case run by onClick and, through it, the type target must have.
     */
    public final int kind;
    /**
     * Object the selected action is applied to; its required class depends on kind.
     */
    public final Object target;

    public ClickDispatcher3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The update-ready flag is cleared first, whether or not the completion below can
                // be started.
                InAppUpdateController updateController = (InAppUpdateController) this.target;
                updateController.updateReady.setValue(Boolean.FALSE);
                UpdateManager updateManager = (UpdateManager) updateController.updateManager;
                final UpdateService updateService = updateManager.store;
                final String packageName = updateManager.context.getPackageName();
                final UpdateServiceConnection connection = updateService.connection;
                // Without a service connection nothing is posted: an error with code -9 is logged
                // only if the PlayCore tag is loggable at level 6 (Log.ERROR), and a task failed
                // with an InstallException carrying the same code is created.
                if (connection == null) {
                    PlayCoreLogger logger = UpdateService.logger;
                    Object[] args = {-9};
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", PlayCoreLogger.format(logger.prefix, "onError(%d)", args));
                    }
                    Tasks.forException(new InstallException(-9));
                    break;
                } else {
                    // With a connection, the request is logged with the package name, and a
                    // completion task for the store and package is built and wrapped. The wrapper
                    // is posted to the connection's handler, so the work runs on that handler's
                    // thread rather than in onClick.
                    UpdateService.logger.info("completeUpdate(%s)", packageName);
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
                    final UpdateServiceTask completeTask = new UpdateServiceTask(updateService, taskCompletionSource, taskCompletionSource, packageName, 1);
                    // Runs the completion request once the service connection is ready
                    UpdateServiceTask connectTask = new UpdateServiceTask(connection, taskCompletionSource, taskCompletionSource, completeTask, 2);
                    connection.getHandler().post(connectTask);
                    taskCompletionSource.getTask();
                    break;
                }
            case 1:
                // Nothing happens when the holder has no input field. If the clicked view holds
                // focus, focus moves to the input before its text is cleared, and the holder's
                // clearInput runs last.
                InputHolder viewHolder = (InputHolder) this.target;
                EditText editText = viewHolder.input;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (view.hasFocus()) {
                        viewHolder.input.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    viewHolder.clearInput();
                    break;
                }
                break;
            // Runs the holder's stored action with no other checks.
            case 2:
                ((ClickActionHolder) this.target).onClickAction.invoke();
                break;
            case 3:
                // The click is ignored when no edit listener is set. Otherwise the download
                // fragment's parent is cast to MyFragment without a check, so it must be one, and
                // edit mode is exited with false. If the hosting activity is a MainActivity, tab 0
                // is then selected through MainPresenter.
                DownloadEditListener editListener = ((DownloadEditBar) this.target).editListener;
                if (editListener != null) {
                    DownloadFragment downloadFragment = (DownloadFragment) editListener.fragment;
                    Fragment parentFragment = downloadFragment.getParentFragment();
                    ((MyFragment) parentFragment).confirmExitEdit(false);
                    FragmentActivity activity = downloadFragment.getActivity();
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        MainPresenter.selectTab(mainActivity.mainBinding, 0, 0);
                    }
                    break;
                } else {
                    break;
                }
            // Opens or closes the dropdown through its delegate.
            case 4:
                ((DropdownEndIconDelegate) this.target).toggleDropdown();
                break;
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // instance state.
            case 5:
                ((FastReaderDialog) this.target).dismissAllowingStateLoss();
                break;
            case 6:
                LoginButton.d((LoginButton) this.target, view);
                break;
            case 7:
                // Does nothing while the popup is already showing. A popup with an anchor view is
                // shown at offset 0, 0 with both flags false; without an anchor it cannot be
                // shown, and the anchor error is raised instead.
                MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) this.target;
                int styleRes = MaterialButtonGroup.t;
                materialButtonGroup.l();
                OverflowMenuPopup menuPopup = (OverflowMenuPopup) materialButtonGroup.n.d_3;
                if (!menuPopup.isShowing()) {
                    if (menuPopup.anchorView != null) {
                        menuPopup.show(0, 0, false, false);
                        break;
                    } else {
                        ThrowHelper2.throwIllegalState("MenuPopupHelper cannot be used without an anchor");
                        break;
                    }
                } else {
                    break;
                }
            case 8:
                MaxNativeAdView.b((MaxNativeAd) this.target, view);
                break;
            case 9:
                // No input field means no change. A field counts as masked when its transformation
                // method is a PasswordTransformationMethod; the click removes the mask in that
                // case and applies one otherwise.
                PasswordToggleIconDelegate passwordToggleDelegate = (PasswordToggleIconDelegate) this.target;
                TextView editText2 = passwordToggleDelegate.editText;
                if (editText2 != null) {
                    int selectionEnd = editText2.getSelectionEnd();
                    TextView editText3 = passwordToggleDelegate.editText;
                    boolean passwordHidden = (editText3 == null || !(editText3.getTransformationMethod() instanceof PasswordTransformationMethod)) ? false : true;
                    TextView editText4 = passwordToggleDelegate.editText;
                    if (passwordHidden) {
                        editText4.setTransformationMethod(null);
                    } else {
                        editText4.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Puts back the cursor end read before the switch; a negative value, meaning
                    // no selection, is not restored.
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.refreshState();
                    break;
                } else {
                    break;
                }
            case 10:
                // Closes the premium bookshelf screen.
                BaseActivity bookshelfActivity = (PremiumBookshelfActivity) this.target;
                int defaultIndex = PremiumBookshelfActivity.DEFAULT_INDEX;
                bookshelfActivity.finish();
                break;
            // Cases 11, 13 and 14 pass the target and the clicked view to static click handlers on
            // the episode dialog and player layer classes.
            case 11:
                ShortDramaEpisodesDlg.onCloseClick((ShortDramaEpisodesDlg) this.target, view);
                break;
            // Asks the favorites screen's view model to reload.
            case 12:
                ((ShortDramaFavoriteFragment) this.target).getViewModel().refresh();
                break;
            case 13:
                TUIErrorLayer.onRetryClick((TUIErrorLayer) this.target, view);
                break;
            case 14:
                TUIVideoInfoLayer.onTouchHandlerClick((TUIVideoInfoLayer) this.target, view);
                break;
            case 15:
                // Skipped when RunnableWrapper's class is in CrashShield's disabled set; otherwise
                // any Throwable from execute is recorded against that class instead of escaping
                // onClick.
                RunnableWrapper runnableWrapper = (RunnableWrapper) this.target;
                if (!CrashShield.disabledClasses.contains(RunnableWrapper.class)) {
                    try {
                        runnableWrapper.execute();
                        break;
                    } catch (Throwable th) {
                        CrashShield.recordCrash(RunnableWrapper.class, th);
                        break;
                    }
                } else {
                    break;
                }
            case 16:
                // Two guards nest here. A failure anywhere in the block is recorded against the
                // class key checked first, while a failure in the event step alone is recorded
                // against the button itself and does not stop the forwarding below.
                com.facebook.login.widget.LoginButton facebookLoginButton = (com.facebook.login.widget.LoginButton) this.target;
                Set set = CrashShield.disabledClasses;
                if (!set.contains(com.facebook.o.class)) {
                    try {
                        Context context = facebookLoginButton.getContext();
                        if (!set.contains(facebookLoginButton)) {
                            try {
                                com.facebook.appevents.j eventsLogger = new com.facebook.appevents.j(context, null);
                                String str = facebookLoginButton.b_3;
                                // The event step only records anything when FacebookSdk reports
                                // automatic app event logging as enabled.
                                if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                                    eventsLogger.g(null, str);
                                }
                            } catch (Throwable th2) {
                                CrashShield.recordCrash(facebookLoginButton, th2);
                            }
                        }
                        // Only one stored listener receives the click: d takes precedence, and c
                        // is used only when d is null.
                        View.OnClickListener onClickListener = facebookLoginButton.d;
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                        } else {
                            View.OnClickListener onClickListener2 = facebookLoginButton.c;
                            if (onClickListener2 != null) {
                                onClickListener2.onClick(view);
                            }
                        }
                        break;
                    } catch (Throwable th3) {
                        CrashShield.recordCrash(com.facebook.o.class, th3);
                        break;
                    }
                } else {
                    break;
                }
            case 17:
                ((com.facebook.internal.f1) this.target).cancel();
                break;
            case 18:
                com.applovin.impl.f1.f((com.applovin.impl.f1) this.target, view);
                break;
            case 19:
                com.vungle.ads.internal.ui.view.m.a((com.vungle.ads.internal.ui.view.m) this.target, view);
                break;
            case 20:
                com.applovin.impl.p1.a((com.applovin.impl.p1) this.target, view);
                break;
            // Any kind not matched above lands here, so the target must then be of the type cast
            // below.
            default:
                com.applovin.impl.y1.a((com.applovin.impl.y1) this.target, view);
                break;
        }
    }
}
