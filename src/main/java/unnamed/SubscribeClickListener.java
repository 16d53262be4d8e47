/*
 * Handles a tap on the reader's subscribe button, passed in as an EventTextView, using the ids,
 * chapter, flags and views captured by the constructor. It logs the click and stops with a toast
 * when the network is unavailable. Otherwise it may toggle the button's selection and update both
 * labels. It then reaches the presenter through holder.callback and picks a path: automatic
 * subscription, subscription with push flags switched on when notifications are enabled, or a
 * notification dialog when they are not. Every path returns UnitValue.INSTANCE.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.comics_reader.ReaderActionDelegate;
import com.elnonix.manga.comics_reader.ReaderSubscribeDelegate;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.model.init.ModelFcmType;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.profile.setting.NotificationViewModel;
import unnamed.AppUtils;

public final class SubscribeClickListener implements ValueTransform {
  public final String pageName;
  public final String pageId;
  public final String mangaId;
  public final String sourceId;
  public final ItemComicsReaderInfoBinding binding;
  public final ReaderTipViewHolder holder;
  public final boolean needSubscribe;
  public final boolean autoSubscribe;
  public final String chapterId;
  public final ModelChapterDetail chapter;

  public SubscribeClickListener(
      String pageName, String pageId, String mangaId, String sourceId,
      ItemComicsReaderInfoBinding binding, ReaderTipViewHolder holder,
      boolean needSubscribe, boolean autoSubscribe,
      String chapterId, ModelChapterDetail chapter,
      String originalSubLabel
  ) {
    this.pageName = pageName;
    this.pageId = pageId;
    this.mangaId = mangaId;
    this.sourceId = sourceId;
    this.binding = binding;
    this.holder = holder;
    this.needSubscribe = needSubscribe;
    this.autoSubscribe = autoSubscribe;
    this.chapterId = chapterId;
    this.chapter = chapter;
  }

  @Override
  public final Object invoke(Object oView) {
    EventTextView subBtn = (EventTextView) oView;
    subBtn.getClass();
    // The click is logged before any check, so offline taps are logged too; the recorded state is
    // tvSubscribe's selection before this click changes it.
    SideWalkLog.INSTANCE.logEvent(new EventLog(
            1,
            "2.8.82",
            pageName,
            pageId,
            null,
            0L,
            0L,
            ViewUtils.concat(
                    ComicUtils.buildBasicParams(mangaId, sourceId),
                    "|||p577=",
                    (((EventTextView) binding.tvSubscribe).isSelected()) ? "subscribed" : "not-subscribed"),
            112, null
    ));
    int networkType = NetworkStateMonitor.networkType;
    // Offline taps show a toast and return before any state changes.
    if(!NetworkStateMonitor.isNetworkAvailable()){
      ToastUtils.show(StringResourceIds.error_no_network);
      return UnitValue.INSTANCE;
    }
    AppUtilsState appUtilsState = AppUtils.state;

    // The button flips only when notifications are enabled or it is already selected: with
    // notifications off a subscribed button can still be cleared, but an unsubscribed one stays as
    // it is and the else branch below shows the dialog.
    if (CacheManager.areNotificationsEnabled() || subBtn.isSelected()) {
      subBtn.setSelected(!subBtn.isSelected());
      EventTextView subscribeText = (EventTextView) binding.tvSubscribe;
      if (subscribeText.isSelected()) {
        subscribeText.setText(StringResourceIds.subscribe_success);
      } else {
        subscribeText.setText(StringResourceIds.subscribe);
      }
      // tvSubscribe's new selection picks its own label, while subBtn's selection picks the
      // tvContent text.
      binding.tvContent.setText(subBtn.isSelected() ? AppContext.get().getString(StringResourceIds.reader_content2)
              : AppContext.get().getString(StringResourceIds.reader_content1));
    }

    ReaderActionDelegate callback = holder.callback;
    if (callback != null) {
      ComicsReaderBasePresenter presenter = callback.viewModel;
      int chapterNo = chapter.chapterIndex;

      // getClass throws NullPointerException for a null mangaId or chapterId, so the paths below
      // need both ids.
      mangaId.getClass();
      chapterId.getClass();

      // With autoSubscribe, the activity-scoped NotificationViewModel subscribes with a first
      // argument of 0 and the method returns, skipping the notification settings below.
      if (autoSubscribe) {
        // The reader view is cast to ComicsReaderActivity here and in the later branches, so these
        // paths assume that is the view's class.
        ReaderView view = (ReaderView) presenter.getView();
        if (view != null) {
          ComicsReaderActivity activity = (ComicsReaderActivity) view;
          ((NotificationViewModel) new ViewModelProvider(activity,
                  new androidx.lifecycle.h()).get(NotificationViewModel.class))
                  .subscribeLikeBooks(0, mangaId, chapterId, "", "", "");
        }
        return UnitValue.INSTANCE;
      }

      // With notifications enabled, both push flags of the current ModelFcmType are raised to 1 if
      // either is 0, then published and saved; needSubscribe then chooses subscribeLikeBooks with
      // 1 or the presenter's subscribeBook.
      if (CacheManager.areNotificationsEnabled()) {
        ReaderView view = (ReaderView) presenter.getView();
        if (view != null) {
          ComicsReaderActivity activity = (ComicsReaderActivity) view;
          // ViewModelProvider on the activity returns the same NotificationViewModel for each
          // lookup while the activity's store lives.
          NotificationViewModel notifVM = (NotificationViewModel) new ViewModelProvider(activity,
                  new androidx.lifecycle.h()).get(NotificationViewModel.class);

          ObservableValue fcm = notifVM.fcmTypeLiveData;
          ModelFcmType fcmVal = (ModelFcmType) fcm.getCurrent();
          if (fcmVal != null) {
            if (fcmVal.isUpPush == 0 || fcmVal.isWaitFreePush == 0) {
              fcmVal.isUpPush = 1;
              fcmVal.isWaitFreePush = 1;
              fcm.update(fcmVal);
              FabAnimationBehavior.saveFcmType(fcmVal);
            }
          }

        }
        if (needSubscribe) {
          ReaderView subNovelView = (ReaderView) presenter.getView();
          if (subNovelView != null) {
            ComicsReaderActivity activity = (ComicsReaderActivity) subNovelView;
            NotificationViewModel notifVM = (NotificationViewModel) new ViewModelProvider(activity,
                    new androidx.lifecycle.h()).get(NotificationViewModel.class);
            notifVM.subscribeLikeBooks(1, mangaId, chapterId, "", "", "");
          }
        } else {
          ComicsReaderBasePresenter.subscribeBook(presenter, chapterNo, true, 24);
        }
      } else {
        // With notifications disabled, the delegate's dialog is created once and reused.
        // chapterRequestPending records whether notifications are still off, and the dialog is
        // then shown.
        ReaderView view = (ReaderView) presenter.getView();
        if (view != null) {
          ReaderSubscribeDelegate delegate = ((ComicsReaderActivity) view).subscribeDelegate;
          if (delegate != null) {
            if (delegate.pendingDialog == null) {
              ReaderView readerView = (ReaderView) delegate.getView();
              if (readerView != null) {
                BaseActivity readerActivity = (ComicsReaderActivity) readerView;
                String preMdl = readerActivity.getPreMdl();
                String preMdlID = readerActivity.getPreMdlID();
                SubscribedNotificationDialog dialog = new SubscribedNotificationDialog(
                        readerActivity,
                        preMdl,
                        preMdlID, 1);
                delegate.pendingDialog = dialog;
              }
            }

            delegate.chapterRequestPending = !CacheManager.areNotificationsEnabled();

            SubscribedNotificationDialog dlg = delegate.pendingDialog;
            if (dlg != null) {
              UiUtils.showDialog(dlg);
            }
          }
        }
      }
    }
    return UnitValue.INSTANCE;
  }
}
