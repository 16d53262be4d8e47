/*
 * Bundles many unrelated callback implementations into one class that holds a single target object
 * and a kind number. Each callback method casts the target to the one type it needs, so an
 * instance only works for the callbacks that match the target it was built with. The kind number
 * picks the branch in toString and handleEvent. Among the callbacks, one set handles premium-page
 * and trial-card taps: it logs the tap, reads user and page state from view models, and then opens
 * the reader, a payment screen, a popup or a dialog. The Context constructor sets up shared
 * preferences and clears them when it detects that the app's data was restored.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.google.common.collect.ImmutableList;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderReportFragment;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.explore.channel.ChannelActivity;
import com.elnonix.manga.explore.premium.ModelPremiumPage;
import com.elnonix.manga.explore.premium.ModelPremiumPageCfg;
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo;
import com.elnonix.manga.explore.premium.ModelPremiumReceiveBook;
import com.elnonix.manga.explore.premium.ModelPremiumReceiveCfg;
import com.elnonix.manga.explore.premium.ModelPremiumReceiveRecord;
import com.elnonix.manga.explore.premium.PremiumPageFragment;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.matisse.ImagePreviewActivity;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.model.personal.ModelWorks;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.profile.personal.PersonalDetailActivity;
import com.elnonix.manga.wallet.cards.CardsPackageActivity;
import com.elnonix.manga.wallet.cards.freeread.FreeCardFragment;
import com.elnonix.manga.wallet.cards.freeread.FreeCardUseConfirmListener;
import com.elnonix.manga.wallet.cards.freeread.FreeCardUseEventListener;
import com.elnonix.manga.wallet.cards.freeread.ModelFreeCard;
import com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrial;
import com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialFragment;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialUseConfirmListener;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialUseEventListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;

import kotlin.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing ties a constructor to a callback, so calling a method whose cast does not match the
 * stored target throws ClassCastException. Callers must pair the constructor they use with the
 * interface method that will be invoked.
 */
public class CallbackAdapter implements InsetsCallback, PremiumItemListener, LoaderListener, TypefaceCallback, ActionCallback, ResultCallback2, CacheParamsSupplier, ItemClickCallback, StreamParser, RefreshCallback, ValueCallback, PreviewCallback {
   /**
    * Read by toString (case 0) and handleEvent (cases 10 and 13, everything else falls to the
    * default branch). The other constructors set it to fixed values 1, 11 or 27, or to the value
    * passed in.
    */
   public final int kind;
   /**
    * Set once in every constructor and never replaced; its runtime type decides which callback
    * methods can run without a cast failure.
    */
   public final Object target;

   /**
    * Stores both values as given with no check, so the caller is responsible for matching the
    * target's type to the kind's branch.
    */
   public CallbackAdapter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The target is a private SharedPreferences (mode 0). The no-backup directory is excluded from
    * backups, so if the marker file there is missing while the preferences already hold data, the
    * preferences came from a restore and are wiped.
    */
   public CallbackAdapter(Context context) {
      this.kind = 1;
      this.target = context.getSharedPreferences("com.google.android.gms.appid", 0);
      File noBackupFilesDir = context.getNoBackupFilesDir();
      File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
      if (!file.exists()) {
         try {
            // If the file could not be created because it appeared in the meantime, the restore
            // check is skipped and existing preferences are kept.
            if (!file.createNewFile()) {
               return;
            }

            boolean empty;
            // Locks on this, the same monitor that the synchronized clearPreferences uses, so the
            // emptiness check and the clear never interleave with each other.
            synchronized (this) {
               empty = ((SharedPreferences)this.target).getAll().isEmpty();
            }

            if (!empty) {
               Log.i("FirebaseMessaging", "App restored, clearing state");
               this.clearPreferences();
            }
         } catch (IOException e) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
               String message = e.getMessage();
               StringBuilder builder = new StringBuilder();
               builder.append("Error creating file in no backup dir: ");
               builder.append(message);
               Log.d("FirebaseMessaging", builder.toString());
            }
         }
      }

   }

   public CallbackAdapter(TextView view) {
      this.kind = 11;
      this.target = new TextViewHolder(view);
   }

   /**
    * Keeps only the field l of the source as the target and fixes the kind at 27.
    */
   public CallbackAdapter(com.google.android.gms.measurement.internal.d source) {
      this.kind = 27;
      this.target = source.l;
   }

   /**
    * The target is chosen from the kind: 15, 16 and 26 each get their own object, and any other
    * value, for example 10 or 13, gets a TaggedHolder2 built with 25.
    */
   public CallbackAdapter(int kind) {
      this.kind = kind;
      switch (kind) {
         case 15:
            this.target = new Dispatcher(13);
            break;
         case 16:
            this.target = new HashSet<>();
            break;
         case 26:
            this.target = ImmutableList.builder();
            break;
         default:
            this.target = new TaggedHolder2(25);
            break;
      }

   }

   /**
    * The target must be a SnackbarHost. The three values read from the insets are copied into its
    * bottom, left and right fields before updateMargins runs, so the margins use the new values.
    * The insets are returned unchanged, which lets other views still receive them.
    */
   @Override
   public nh5 onApplyWindowInsets(View view, nh5 insets) {
      SnackbarHost host = (SnackbarHost)this.target;
      host.bottomInset = insets.a();
      host.leftInset = insets.b();
      host.rightInset = insets.c();
      host.updateMargins();
      return insets;
   }

   /**
    * Throws NullPointerException through getClass when extra is null. The event is logged before
    * the reader opens, so a failure while opening still leaves the log entry.
    */
   public void logPremiumEvent(ModelPremiumPageInfo info, String eventId, String extra) {
      extra.getClass();
      EventLog log = new EventLog(1, eventId, null, null, null, 0L, 0L, extra, 124, null);
      SideWalkLog.INSTANCE.logEvent(log);
      ((PremiumPageFragment)this.target).openComicsReader(log, info.bookId);
   }

   /**
    * Resumes the continuation with a failure only while its state is still incomplete. A second
    * callback after a result or failure has arrived is ignored instead of resuming twice.
    */
   @Override
   public void onFailure(Object value) {
      GetCredentialException exception = (GetCredentialException)value;
      exception.getClass();
      ContinuationHandler handler = (ContinuationHandler)this.target;
      if (handler.getState() instanceof IncompleteState) {
         handler.resumeWith(Result.constructor_impl(new Result.Failure(exception)));
      }

   }

   @Override
   public void onReportAction() {
      ((ComicsReaderReportFragment)this.target).clearAndDismiss();
   }

   /**
    * Users without premium go straight to the payment screen. Premium users who already hold an
    * unexpired copy of this book open the reader. Everyone else gets a popup: a receive popup
    * while free receives remain, otherwise a countdown popup showing when the next receive becomes
    * available.
    */
   @Override
   public void showPremiumReceiveDialog(ModelPremiumPageInfo info, String eventId, String extra) {
      extra.getClass();
      PremiumPageFragment fragment = (PremiumPageFragment)this.target;
      String bookId = info.bookId;
      String name = info.name;
      EventLog log = new EventLog(1, eventId, null, null, null, 0L, 0L, extra, 124, null);
      SideWalkLog.INSTANCE.logEvent(log);
      // The event above is logged before this branch, so it is recorded even when nothing is shown
      // because the activity is gone.
      if (!fragment.getUserViewModel().isPremium()) {
         FragmentActivity activity = fragment.getActivity();
         if (activity != null) {
            int defaultValue = PremiumPayActivity2.DEFAULT_VALUE;
            PremiumPayLauncher.start(activity, 0, 112, log.getMdl(), log.getEt());
            return;
         }

      } else {
         // Either live value may still be null, for example before the first load, and every read
         // below falls back to null in that case.
         ResultInfo recordResult = (ResultInfo)fragment.getPageViewModel().receiveRecord.d();
         Object found = null;
         ModelPremiumReceiveRecord record;
         if (recordResult != null) {
            record = (ModelPremiumReceiveRecord)recordResult.payload;
         } else {
            record = null;
         }

         ModelPremiumReceiveCfg receiveCfg;
         if (record != null) {
            receiveCfg = record.premiumBookCfg;
         } else {
            receiveCfg = null;
         }

         ResultInfo pageResult = (ResultInfo)fragment.getPageViewModel().premiumPage.d();
         ModelPremiumPage page;
         ModelPremiumPageCfg pageCfg;
         if (pageResult != null && (page = (ModelPremiumPage)pageResult.payload) != null) {
            pageCfg = page.premiumBookCfg;
         } else {
            pageCfg = null;
         }

         // Wall-clock milliseconds. A received book counts only while its expireTime is strictly
         // later than this.
         long now = System.currentTimeMillis();
         if (record != null) {
            Iterable list = record.list;
            if (list != null) {
               for (Object element : list) {
                  ModelPremiumReceiveBook book = (ModelPremiumReceiveBook)element;
                  if (k62.b(book.mangaId, bookId) && book.expireTime > now) {
                     found = element;
                     break;
                  }
               }

               // A null list, or no matching unexpired entry, falls through to the count logic
               // below instead of opening the reader.
               if ((ModelPremiumReceiveBook)found != null) {
                  fragment.openComicsReader(log, bookId);
                  return;
               }
            }
         }

         int remaining;
         int days;
         long nextTime;
         // The receive record's config takes precedence over the page config. Example: limitNum 3
         // and receivedNum 1 give remaining 2, which shows the receive popup with counts 2 and
         // days.
         if (receiveCfg != null) {
            remaining = receiveCfg.limitNum - receiveCfg.receivedNum;
            days = receiveCfg.days;
            nextTime = receiveCfg.nextTime;
         } else {
            // Without either config, remaining is 0, days defaults to 7 and nextTime to 0, so the
            // countdown popup is shown.
            if (pageCfg != null) {
               remaining = pageCfg.count;
            } else {
               remaining = 0;
            }

            days = pageCfg != null ? pageCfg.days : 7;
            nextTime = pageCfg != null ? pageCfg.nextTime : 0L;
         }

         Activity activity = fragment.getActivity();
         // A detached fragment has no activity; in that case no popup is shown at all.
         if (activity != null) {
            if (remaining > 0) {
               PremiumFreeReceivePopup receivePopup = new PremiumFreeReceivePopup(activity, bookId, name, 1, log.getMdl(), log.getEt());
               receivePopup.updateCounts(remaining, days);
               // Gravity 17 is Gravity.CENTER, so the popup is centered over the whole window's
               // decor view.
               receivePopup.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
               return;
            }

            PremiumFreeCountPopup countPopup = new PremiumFreeCountPopup(activity, bookId, name, 1, log.getMdl(), log.getEt());
            countPopup.updateCountdown(nextTime);
            countPopup.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
         }
      }

   }

   @Override
   public void onTypefaceChanged(Typeface typeface) {
      TypefaceTarget typefaceTarget = (TypefaceTarget)this.target;
      // The recalculation runs only when applyTypeface reports a change, so repeating the same
      // typeface causes no recalculation.
      if (typefaceTarget.applyTypeface(typeface)) {
         typefaceTarget.recalculate(false);
      }

   }

   @Override
   public void onRefresh() {
      ChannelActivity activity = (ChannelActivity)this.target;
      int defaultFlag = ChannelActivity.DEFAULT_FLAG;
      activity.getViewModel().reload();
   }

   /**
    * commit writes synchronously, so the cleared state is stored before the constructor continues.
    */
   public synchronized void clearPreferences() {
      ((SharedPreferences)this.target).edit().clear().commit();
   }

   @Override
   public void cancel() {
   }

   @Override
   public Object get() {
      // The byte limit is computed twice with the same result and passed in the first and third
      // positions, with 256 in the second and fourth. A new params object is built on every get
      // call, so the current memory class is read each time.
      return new MemoryCacheParams(this.computeMemoryCacheSize(), 256, this.computeMemoryCacheSize(), 256, Integer.MAX_VALUE, 0L, 32, null);
   }

   /**
    * The memory class is given in MiB and converted to bytes. Examples: class 16 gives 16 MiB,
    * below 32 MiB, so 4 MiB; class 48 gives 48 MiB, below 64 MiB, so 12 MiB; class 256 gives a
    * quarter, 64 MiB; class 512 gives 128 MiB, which the final min caps at 96 MiB.
    */
   public int computeMemoryCacheSize() {
      int maxMemory = ((ActivityManager)this.target).getMemoryClass() * 1048576;
      int cacheSize;
      if (maxMemory < 33554432) {
         cacheSize = 4194304;
      } else if (maxMemory < 67108864) {
         cacheSize = 12582912;
      } else {
         cacheSize = maxMemory / 4;
      }

      return Math.min(cacheSize, 100663296);
   }

   @Override
   public void onDismiss() {
   }

   /**
    * The target is a View that may be null, in which case nothing happens. The keyboard is hidden
    * through that view's window token, so the view must be attached to the window.
    */
   public void hideKeyboard() {
      View view = (View)this.target;
      if (view != null) {
         ((InputMethodManager)view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
      }

   }

   /**
    * A view in edit mode or acting as a text editor takes focus itself. Any other view defers to
    * whatever already holds focus in its hierarchy, then to the content root.
    */
   public void requestViewFocus() {
      View view = (View)this.target;
      if (view != null) {
         View focused;
         if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            focused = view.getRootView().findFocus();
         } else {
            view.requestFocus();
            focused = view;
         }

         if (focused == null) {
            focused = view.getRootView().findViewById(android.R.id.content);
         }

         // Work is posted only when the chosen view's window has focus, and it runs later on the
         // UI thread rather than inline.
         if (focused != null && focused.hasWindowFocus()) {
            focused.post(new ViewRunnable(focused, 2));
         }

      }
   }

   /**
    * JSONException is wrapped in IOException, so callers of this parser only have to handle one
    * checked exception type.
    */
   @Override
   public Object parse(InputStream stream) throws IOException {
      try {
         return new JSONObject(((Dispatcher)this.target).parse(stream));
      } catch (JSONException e) {
         throw new IOException(e);
      }
   }

   /**
    * Returns false whenever the package manager helper is missing or the lookup throws, for
    * example because the store package is not installed; only a version code at or above the fixed
    * threshold passes. Flag 128 is PackageManager.GET_META_DATA.
    */
   public boolean isPlayStoreVersionSufficient() {
      Controller controller = (Controller)this.target;
      int versionCode;
      try {
         PackageInfoHelper helper = PackageManagerProvider.of(controller.context);
         if (helper == null) {
            LogRecorder logger = controller.logger;
            Controller.ensureInitialized(logger);
            logger.error.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
            return false;
         }

         versionCode = helper.getPackageInfo2(128, "com.android.vending").versionCode;
      } catch (Exception e) {
         LogRecorder logger = controller.logger;
         Controller.ensureInitialized(logger);
         logger.error.logWithValue(e, "Failed to retrieve Play Store version for Install Referrer");
         return false;
      }

      return versionCode >= 80837300;
   }

   /**
    * Logs the tap, then decides between two dialogs. When the user's subscription type is 0 and
    * any benefit this trial grants is already active, a confirm dialog asks before using the card.
    * In every other case a dialog lists each benefit of the trial.
    */
   @Override
   public void onItemClick(Object item, String eventId, String extra) {
      ModelPremiumTrial trial = (ModelPremiumTrial)item;
      trial.getClass();
      ModelPremiumTrialBenefits rights = trial.rights;
      eventId.getClass();
      extra.getClass();
      SideWalkLog log = SideWalkLog.INSTANCE;
      PremiumTrialFragment fragment = (PremiumTrialFragment)this.target;
      FragmentActivity activity = fragment.getActivity();
      BaseActivity secondActivity = null;
      BaseActivity firstActivity;
      if (activity instanceof BaseActivity) {
         firstActivity = (BaseActivity)activity;
      } else {
         firstActivity = null;
      }

      String preMdl;
      if (firstActivity != null) {
         preMdl = firstActivity.getPreMdl();
      } else {
         preMdl = null;
      }

      // Missing previous-module values become empty strings, so the log entry never carries null
      // in those fields.
      if (preMdl == null) {
         preMdl = "";
      }

      activity = fragment.getActivity();
      if (activity instanceof BaseActivity) {
         secondActivity = (BaseActivity)activity;
      }

      String preMdlID;
      if (secondActivity != null) {
         preMdlID = secondActivity.getPreMdlID();
      } else {
         preMdlID = null;
      }

      if (preMdlID == null) {
         preMdlID = "";
      }

      // The goods id, goods title and a fixed card label are joined with "|||" separators into one
      // parameter string.
      String params = TextJoiner.join("p116=", trial.goodsId, "|||p118=", trial.goodsTitle, "|||p120=Premium Trial Card");
      log.logEvent(new EventLog(1, eventId, preMdl, preMdlID, null, 0L, 0L, params, 112, null));
      AppContext storeHolder = AppContext.store;
      BaseAppCompanion companion = BaseApp.companion;
      // Gets the app-wide UserViewModel from the shared store, so the subscription info is the
      // same one other screens use.
      ViewModelProvider.AndroidViewModelFactory factory = FactoryUtils.createFactory(BaseAppCompanion.getInstance());
      AppContext ownerHolder = AppContext.store;
      UserSubInfo subInfo = (UserSubInfo)((UserViewModel)new ViewModelProvider(ownerHolder, factory, 0).get(UserViewModel.class)).userSubInfo.d();
      // Breaking out of this labeled block skips the confirm dialog and falls through to the
      // benefits dialog. A null subInfo or a type other than 0 goes there directly.
      benefitCheck: {
         if (subInfo != null && subInfo.type == 0) {
            Long adTime;
            long adTimeValue;
            if (rights != null && (adTime = rights.adTime) != null) {
               adTimeValue = adTime;
            } else {
               adTimeValue = 0L;
            }

            // A benefit counts as active only when the trial grants a positive amount of it and
            // the matching subscription flag is set. Example: adTime 0 with flag 2 set still
            // continues checking; adTime positive with flag 2 set goes to the confirm dialog.
            if (adTimeValue <= 0L || (subInfo.flags & 2) != 2) {
               Long avatarTime;
               long avatarTimeValue;
               if (rights != null && (avatarTime = rights.avatarTime) != null) {
                  avatarTimeValue = avatarTime;
               } else {
                  avatarTimeValue = 0L;
               }

               if (avatarTimeValue <= 0L || !subInfo.hasFlag4()) {
                  Integer preCps;
                  int preCpsValue;
                  if (rights != null && (preCps = rights.preCps) != null) {
                     preCpsValue = preCps;
                  } else {
                     preCpsValue = 0;
                  }

                  if (preCpsValue <= 0 || (subInfo.flags & 8) != 8) {
                     Integer freeBook;
                     int freeBookValue;
                     if (rights != null && (freeBook = rights.freeBook) != null) {
                        freeBookValue = freeBook;
                     } else {
                        freeBookValue = 0;
                     }

                     if (freeBookValue <= 0 || !subInfo.hasFlag16()) {
                        break benefitCheck;
                     }
                  }
               }
            }

            // A benefit of this trial is already active: ask before using the card
            Context context = fragment.getContext();
            // Without a context the method returns silently and shows nothing, but the click has
            // already been logged.
            if (context != null) {
               UiUtils.showDialog(DialogBuilder.createConfirmDialog(context, context.getString(AppStrings.tip),
                     context.getString(AppStrings.premium_benefit_already_use_content),
                     context.getString(AppStrings.use_it_now), context.getString(AppStrings.dlg_cancel),
                     new PremiumTrialUseEventListener(fragment, trial), false));
               return;
            }

            return;
         }
      }

      // Reached when no granted benefit is active yet, or when the user is not type 0.
      Context context = fragment.getContext();
      if (context != null) {
         DialogPremiumTrialUseBinding binding = DialogPremiumTrialUseBinding.inflate(fragment.getLayoutInflater());
         ViewGroup benefitsLayout = binding.benefitsLayout;
         Dialog dialog = new Dialog(context, AppStyles.dlg_transparent);
         // The dialog cannot be dismissed by back or outside taps, so only the close and confirm
         // buttons end it.
         dialog.setCancelable(false);
         dialog.setCanceledOnTouchOutside(false);
         // Placeholder rows from the layout are cleared first, so the layout contains only the
         // benefit rows added below.
         benefitsLayout.removeAllViews();
         if (rights != null) {
            Float giftGoods = rights.giftGoods;
            Float goods = rights.goods;
            Integer freeBook = rights.freeBook;
            Integer preCps = rights.preCps;
            Long avatarTime = rights.avatarTime;
            Long adTime = rights.adTime;
            // Each row is added only for a positive value, with null treated as 0, so a trial with
            // no rights shows an empty list.
            if ((adTime != null ? adTime.longValue() : 0L) > 0L) {
               ItemList itemBinding = ItemList.inflate(fragment.getLayoutInflater());
               itemBinding.icon.setImageResource(AppDrawables.ic_ad_premium);
               // The duration is split into an amount and a unit; unit 1 uses the day plural, unit
               // 2 the hour plural, and any other unit the minute plural.
               DurationParts duration = DialogBuilder.splitDuration(adTime != null ? adTime.longValue() : 0L);
               int amount = duration.amount;
               CustomTextView textView = itemBinding.text;
               int unit = duration.unit;
               String quantityString;
               if (unit != 1) {
                  if (unit != 2) {
                     quantityString = textView.getContext().getResources().getQuantityString(AppPlurals.premium_benefits_use_ad_min, amount, Integer.valueOf(amount));
                  } else {
                     quantityString = textView.getContext().getResources().getQuantityString(AppPlurals.premium_benefits_use_ad_hour, amount, Integer.valueOf(amount));
                  }
               } else {
                  quantityString = textView.getContext().getResources().getQuantityString(AppPlurals.premium_benefits_use_ad_day, amount, Integer.valueOf(amount));
               }

               textView.setText(quantityString);
               benefitsLayout.addView(itemBinding.root);
            }

            if ((avatarTime != null ? avatarTime.longValue() : 0L) > 0L) {
               ItemList itemBinding = ItemList.inflate(fragment.getLayoutInflater());
               itemBinding.icon.setImageResource(AppDrawables.ic_avatarframe_premium);
               DurationParts duration = DialogBuilder.splitDuration(avatarTime != null ? avatarTime.longValue() : 0L);
               int amount = duration.amount;
               CustomTextView textView = itemBinding.text;
               int unit = duration.unit;
               textView.setText(unit != 1
                     ? unit != 2
                     ? textView.getContext().getResources().getQuantityString(AppPlurals.premium_benefits_use_avatar_min, amount, Integer.valueOf(amount))
                     : textView.getContext().getResources().getQuantityString(AppPlurals.premium_benefits_use_avatar_hour, amount, Integer.valueOf(amount))
                     : textView.getContext().getResources().getQuantityString(AppPlurals.premium_benefits_use_avatar_day, amount, Integer.valueOf(amount)));
               benefitsLayout.addView(itemBinding.root);
            }

            if ((preCps != null ? preCps.intValue() : 0) > 0) {
               ItemList itemBinding = ItemList.inflate(fragment.getLayoutInflater());
               itemBinding.icon.setImageResource(AppDrawables.ic_time_premium);
               itemBinding.text.setText(context.getString(AppStrings.premium_benefits_use_advance,
                     Integer.valueOf(preCps != null ? preCps.intValue() : 0)));
               benefitsLayout.addView(itemBinding.root);
            }

            if ((freeBook != null ? freeBook.intValue() : 0) > 0) {
               ItemList itemBinding = ItemList.inflate(fragment.getLayoutInflater());
               itemBinding.icon.setImageResource(AppDrawables.ic_limitedfree_premium);
               itemBinding.text.setText(context.getString(AppStrings.premium_benefits_use_free_limit,
                     Integer.valueOf(freeBook != null ? freeBook.intValue() : 0)));
               benefitsLayout.addView(itemBinding.root);
            }

            float defaultValue = 0.0F;
            // One gems row covers both the goods value and the gift value, and it appears when
            // either one is positive.
            if ((goods != null ? goods.floatValue() : 0.0F) > 0.0F || (giftGoods != null ? giftGoods.floatValue() : 0.0F) > 0.0F) {
               ItemList itemBinding = ItemList.inflate(fragment.getLayoutInflater());
               itemBinding.icon.setImageResource(AppDrawables.ic_gemsgift_premium);
               CustomTextView textView = itemBinding.text;
               Context textContext = textView.getContext();
               textContext.getClass();
               textView.setText(BindingUtils.formatGemsGift(textContext, goods != null ? goods.floatValue() : 0.0F, giftGoods != null ? giftGoods.floatValue() : defaultValue));
               benefitsLayout.addView(itemBinding.root);
            }
         }

         UiUtils.setClickCallback(binding.closeButton, new DismissListener(dialog, 25));
         UiUtils.setClickCallback(binding.confirmButton, new PremiumTrialUseConfirmListener(fragment, trial, dialog));
         // The dialog width is the screen width minus a 32 dp margin on each side. For example, a
         // 1080 px screen where 32 dp is 96 px gives 888 px; the height is -2, which is
         // WRAP_CONTENT.
         int width = AndroidViewUtils.getScreenWidth(context) - AndroidViewUtils.dpToPx(context, 32.0F) * 2;
         dialog.setContentView(binding.rootView, new LinearLayout.LayoutParams(width, -2));
         UiUtils.showDialog(dialog);
      }

   }

   /**
    * Same guard as onFailure: the continuation is resumed with the result only while it is still
    * incomplete.
    */
   @Override
   public void onResult(Object value) {
      CredentialResult result = (CredentialResult)value;
      result.getClass();
      ContinuationHandler handler = (ContinuationHandler)this.target;
      if (handler.getState() instanceof IncompleteState) {
         handler.resumeWith(Result.constructor_impl(result));
      }

   }

   @Override
   public String toString() {
      // Only kind 0 adds the cancellation flag read from the target; every other kind uses the
      // default Object string.
      switch(this.kind) {
      case 0:
         Locale locale = Locale.US;
         StringBuilder builder = new StringBuilder();
         builder.append(CallbackAdapter.class.getName());
         builder.append("@");
         builder.append(Integer.toHexString(this.hashCode()));
         builder.append("[cancellationRequested=");
         builder.append(Boolean.toString(((h00)this.target).d()));
         builder.append("]");
         return builder.toString();
      default:
         return super.toString();
      }
   }

   @Override
   public void dismissPreview() {
      ImagePreviewActivity activity = (ImagePreviewActivity)this.target;
      int defaultIndex = ImagePreviewActivity.DEFAULT_INDEX;
      // Despite the callback's name, this saves the current preview image on the activity.
      activity.saveCurrentImage();
   }

   /**
    * The kind picks how value is read: 10 expects a page position, 13 a free card, and every other
    * kind a works item.
    */
   @Override
   public void handleEvent(Object value) {
      int kind = this.kind;
      String empty = "";
      Object target = this.target;
      switch (kind) {
         case 10: {
            int position = ((Number)value).intValue();
            PagerDialog pagerDialog = (PagerDialog)target;
            // Position 0 moves the pager to page 1, and any other position dismisses the dialog.
            // If the binding is null, position 0 does nothing.
            if (position == 0) {
               PagerDialogBinding binding = (PagerDialogBinding)pagerDialog.binding;
               if (binding != null) {
                  ((ViewPager2)binding.viewPager).setCurrentItem(1);
               }
            } else {
               UiUtils.dismiss(pagerDialog);
            }

            return;
         }
         case 13: {
            ModelFreeCard card = (ModelFreeCard)value;
            card.getClass();
            int cardType = card.cardType;
            FreeCardFragment fragment = (FreeCardFragment)target;
            // Card type 9 uses the designated-card label and the single-book flow below; every
            // other type is treated as a general card.
            String cardName = fragment.getString(cardType == 9 ? AppStrings.event_designated_free_to_read_card
                  : AppStrings.event_general_free_to_read_card);
            cardName.getClass();
            BaseActivity activity = (CardsPackageActivity)fragment.getActivity();
            String preMdl;
            // Both previous-module values fall back to empty strings when the activity or the
            // value is missing. The cast to CardsPackageActivity fails if the fragment is hosted
            // elsewhere.
            if (activity == null || (preMdl = activity.getPreMdl()) == null) {
               preMdl = "";
            }

            BaseActivity secondActivity = (CardsPackageActivity)fragment.getActivity();
            String preMdlID;
            if (secondActivity == null || (preMdlID = secondActivity.getPreMdlID()) == null) {
               preMdlID = "";
            }

            SideWalkLog log = SideWalkLog.INSTANCE;
            log.logEvent(new EventLog(1, "2.33.3", preMdl, preMdlID, null, 0L, 0L,
                  TextBuilders.builder("p116=", card.goodsId, "|||p118=", card.goodsTitle, "|||p120=").append(cardName).toString(), 112, null));
            Context context = fragment.getContext();
            if (context != null) {
               Long validTime = card.validTime;
               DurationParts duration = DialogBuilder.splitDuration(validTime != null ? validTime.longValue() : 0L);
               int unit = duration.unit;
               int amount = duration.amount;
               String durationText;
               // Here unit 3 maps to minutes and any unit other than 1, 2 or 3 yields an empty
               // string. Example: unit 2 with amount 5 gives the hour plural for 5.
               if (unit != 1) {
                  if (unit != 2) {
                     if (unit != 3) {
                        durationText = "";
                     } else {
                        durationText = context.getResources().getQuantityString(AppPlurals.num_min, amount, Integer.valueOf(amount));
                     }
                  } else {
                     durationText = context.getResources().getQuantityString(AppPlurals.num_hour, amount, Integer.valueOf(amount));
                  }
               } else {
                  durationText = context.getResources().getQuantityString(AppPlurals.num_day, amount, Integer.valueOf(amount));
               }

               durationText.getClass();
               // A designated card shows a message dialog naming its book, or an empty name when
               // the book name is null, and then logs a separate event of category 4.
               if (card.cardType == 9) {
                  int contentId = AppStrings.unlocked_ads_free_content;
                  String bookName = card.bookName;
                  String content = context.getString(contentId, durationText, bookName != null ? bookName : empty);
                  content.getClass();
                  UiUtils.showDialog(DialogBuilder.createMessageDialog(context, -1, context.getString(AppStrings.ready_to_use), content,
                        context.getString(AppStrings.start_reading), null,
                        new FreeCardUseEventListener(preMdl, preMdlID, fragment, card),
                        false, false, 0, 512));
                  log.logEvent(new EventLog(4, "2.68.49", preMdl, preMdlID, null, 0L, 0L, null, 240, null));
               } else {
                  String quantityString;
                  // This branch has its own mapping: unit 2 uses hours, unit 3 minutes, and every
                  // other unit, including 1 and unknown values, uses days.
                  if (unit != 2) {
                     if (unit != 3) {
                        quantityString = context.getResources()
                              .getQuantityString(AppPlurals.dialog_universal_free_card_warn_day, amount,
                              Integer.valueOf(amount));
                     } else {
                        quantityString = context.getResources()
                              .getQuantityString(AppPlurals.dialog_universal_free_card_warn_min, amount,
                              Integer.valueOf(amount));
                     }
                  } else {
                     quantityString = context.getResources()
                           .getQuantityString(AppPlurals.dialog_universal_free_card_warn_hour, amount,
                           Integer.valueOf(amount));
                  }

                  quantityString.getClass();
                  // Reuses the trial-use dialog layout with no benefit rows, showing only the
                  // warning text plus close and confirm buttons.
                  DialogPremiumTrialUseBinding binding = DialogPremiumTrialUseBinding.inflate(LayoutInflater.from(context));
                  TextView confirmButton = binding.confirmButton;
                  Dialog dialog = new Dialog(context, AppStyles.dlg_transparent);
                  dialog.setCancelable(false);
                  dialog.setCanceledOnTouchOutside(false);
                  binding.benefitsLayout.removeAllViews();
                  binding.contentText.setText(quantityString);
                  UiUtils.setClickCallback(binding.closeButton, new DismissListener(dialog, 15));
                  confirmButton.setText(AppStrings.use_it_now);
                  UiUtils.setClickCallback(confirmButton, new FreeCardUseConfirmListener(fragment, card, dialog));
                  // Same sizing as the trial dialog: the screen width less 32 dp on each side,
                  // with the height set to wrap content.
                  int width = AndroidViewUtils.getScreenWidth(context) - AndroidViewUtils.dpToPx(context, 32.0F) * 2;
                  dialog.setContentView(binding.rootView, new LinearLayout.LayoutParams(width, -2));
                  UiUtils.showDialog(dialog);
               }
            }

            return;
         }
         default: {
            ModelWorks works = (ModelWorks)value;
            works.getClass();
            int defaultType = DetailActivity.DEFAULT_TYPE;
            PersonalDetailActivity activity = (PersonalDetailActivity)target;
            String mangaId = works.mangaId;
            // A works item with a null mangaId still opens the detail screen, using an empty id.
            Dispatcher.startDetail(0, 124, activity, mangaId == null ? "" : mangaId, null, null, null);
            return;
         }
      }
   }
}
