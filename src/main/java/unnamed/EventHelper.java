/*
 * Groups unrelated callbacks in one class, with the int type chosen at construction selecting the
 * value zza returns. Static helpers read views near a given view: collectViewTokens gathers
 * lowercase identifying strings of the view, collectChildTexts gathers lowercase texts of its
 * siblings through SINGLETON.collectTexts, and containsAnyMatch tests strings against keywords.
 * Each guarded helper returns null or false when its class or instance is in DisabledClassSet and
 * hands any throwable to handleThrowable. Instances also serve as an offer-wall placement
 * listener, forwarding readiness and failure to OfferWallManager.callback and logging an event
 * when content shows.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.PrecomputedTextCompat;

import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzpl;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.task.TaskOfferCallbacks;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public class EventHelper implements ByteCopier, TJPlacementListener, ValueSupplier, SuccessContinuation, ConditionSupplier, GmsSupplier {

  /**
   * One shared instance per type value; type is read only by zza, so elsewhere the instances
   * differ only as identities checked in the disabled set.
   */
  public static final EventHelper SINGLETON = new EventHelper(0);
  public static final EventHelper ONE = new EventHelper(1);
  public static final EventHelper TWO = new EventHelper(2);
  public static final EventHelper THREE = new EventHelper(3);
  public static final EventHelper FOUR = new EventHelper(4);
  public static final EventHelper SIXTEEN = new EventHelper(16);
  public static final EventHelper SEVENTEEN = new EventHelper(17);
  public static final EventHelper EIGHTEEN = new EventHelper(18);
  public static final EventHelper NINETEEN = new EventHelper(19);
  public static final EventHelper TWENTY = new EventHelper(20);
  public static final EventHelper TWENTY_ONE = new EventHelper(21);

  public final int type;

  public EventHelper(int type) {
    this.type = type;
  }

  /**
   * Stores value under key, normalizing only the keys r3 to r6; any other key, or a key whose hash
   * matches but whose text differs, is stored unchanged.
   */
  public static final void normalizeParam(HashMap map, String key, String value) {
    HashMap helpers = EditTextHelper.helperMap;
    // A string switch: the case numbers are the String hash codes of "r3" to "r6", e.g. 'r' * 31 +
    // '3' = 114 * 31 + 51 = 3585, and equals confirms the key after a hash match.
    switch (key.hashCode()) {
      case 3585:
        // r3 collapses to "m" or "f"
        if (key.equals("r3")) {
          // Values starting with "m", "b" or "ge" become "m" and all others become "f", e.g.
          // "general" gives "m" and "x" gives "f".
          value = (StringExtKt.startsWith(value, "m", false) || StringExtKt.startsWith(value, "b", false) || StringExtKt.startsWith(value, "ge", false)) ? "m" : "f";
          break;
        }
        break;
      case 3586:
        if (key.equals("r4")) {
          // Removes every run of characters outside a to z, so uppercase letters, digits and
          // spaces go too, e.g. "ab-1Cd" becomes "abd".
          value = new Regex("[^a-z]+").replace(value, "");
          break;
        }
        break;
      case 3587:
        if (key.equals("r5")) {
          value = new Regex("[^a-z]+").replace(value, "");
          break;
        }
        break;
      case 3588:
        // r6 keeps only the part before the first dash
        if (key.equals("r6") && StringUtil.contains(value, "-", false)) {
          List<String> split = new Regex("-").split(value, 0);
          value = ((String[]) split.toArray(new String[0]))[0];
          break;
        }
    }
    map.put(key, value);
  }

  /**
   * Returns the lowercase texts under each other child of the view's parent, compared by identity;
   * a view without a parent gives an empty list.
   */
  public static final ArrayList collectChildTexts(View view) {
    if (DisabledClassSet.disabled.contains(EventHelper.class)) return null;
    try {
      ArrayList list = new ArrayList();
      ViewGroup iTargetView = ViewTreeUtils.getParentOfView(view);
      if (iTargetView != null) {

        for (View view1 : (List<View>) ViewTreeUtils.getChildrenOfView(iTargetView)) {
          if (view != view1) {
            list.addAll(SINGLETON.collectTexts(view1));
          }
        }
      }
      return list;
    } catch (Throwable e) {
      DisabledClassSet.handleThrowable(EventHelper.class, e);
      return null;
    }
  }

  /**
   * Lowercase identifying strings of one view: class name, tag, content description and resource
   * entry name, keeping only strings of 1 to 100 characters.
   */
  public static final ArrayList collectViewTokens(View view) {
    if (DisabledClassSet.disabled.contains(EventHelper.class)) return null;
    try {
      ArrayList tokens = new ArrayList();
      tokens.add(ViewTreeUtils.getClassName(view));
      Object tag = view.getTag();
      if (tag != null) {
        tokens.add(tag.toString());
      }

      CharSequence desc = view.getContentDescription();
      if (desc != null) {
        tokens.add(desc.toString());
      }

      try {
        // -1 is View.NO_ID, so views without an id are skipped; an unresolvable id throws
        // Resources.NotFoundException, which is swallowed so that only this token is lost.
        if (view.getId() != -1) {
          String id = view.getResources().getResourceName(view.getId());
          id.getClass();
          // getResourceName returns "package:type/entry", so splitting on the slash gives two
          // parts and the entry is kept, e.g. "app:id/btn_buy" gives "btn_buy"; any other part
          // count adds nothing.
          String[] split = (String[]) ((new Regex("/")).split(id, 0)).toArray(new String[0]);
          if(split.length==2){
            tokens.add(split[1]);
          }
        }
      } catch (Resources.NotFoundException ignore) {
      }
      ArrayList filter = new ArrayList();
      for (Object s : tokens) {
        if ((((String) s).length() > 0) && (((String) s).length() <= 100)) {
          String lowerCase = ((String) s).toLowerCase();
          lowerCase.getClass();
          filter.add(lowerCase);
        }
      }

      return filter;
    } catch (Throwable e) {
      DisabledClassSet.handleThrowable(EventHelper.class, e);
      return null;
    }
  }

  /**
   * Returns true as soon as any token contains any keyword as a substring, so empty lists give
   * false; a null argument fails its getClass check and ends in handleThrowable and false.
   */
  public static final boolean containsAnyMatch(ArrayList tokens, ArrayList keywords) {
    if (!DisabledClassSet.disabled.contains(EventHelper.class)) {
      try {
        tokens.getClass();
        keywords.getClass();

        for (Object o : tokens) {
          String token = (String) o;
          // The inner scan has its own guard on SINGLETON, so a failure there is handed to
          // handleThrowable and the loop moves to the next token.
          if (!DisabledClassSet.disabled.contains(EventHelper.SINGLETON)) {
            try {
              for (Object o2 : keywords) {
                String keyword = (String) o2;
                if (StringUtil.contains(token, keyword, false)) {
                  return true;
                }
              }
            } catch (Throwable e) {
              DisabledClassSet.handleThrowable(EventHelper.SINGLETON, e);
            }
          }
        }
      } catch (Throwable e) {
        DisabledClassSet.handleThrowable(EventHelper.class, e);
        return false;
      }
    }
    return false;
  }

  /**
   * Gives the activity one EditTextHelper in EditTextHelper.helperMap, keyed by its hashCode and
   * created on the first call, and registers it as a global focus change listener on the root
   * view.
   */
  public static void attachFocusListener(Activity activity) {
    Integer activityId = activity.hashCode();
    Map editTextHelperHashMap = null;
    if (!DisabledClassSet.disabled.contains(EditTextHelper.class)) {
      try {
        editTextHelperHashMap = EditTextHelper.helperMap;
      } catch (Throwable e) {
        DisabledClassSet.handleThrowable(EditTextHelper.class, e);
      }
    }
    if (editTextHelperHashMap == null) {
      return;
    }
    Object existing = editTextHelperHashMap.get(activityId);
    if (existing == null) {
      EditTextHelper created = new EditTextHelper(activity);
      editTextHelperHashMap.put(activityId, created);
      existing = created;
    }

    EditTextHelper editTextHelper = (EditTextHelper) existing;
    Set set = DisabledClassSet.disabled;
    if (!set.contains(EditTextHelper.class)) {
      try {
        if (!set.contains(editTextHelper)) {
          try {
            // getAndSet(true) returns the previous flag, so only the first call per helper goes on
            // to register; the listener is added only when a root view exists and its
            // ViewTreeObserver is alive.
            if (!editTextHelper.listenerAttached.getAndSet(true)) {
              View rootView = ActivityNavigator.getRootView((Activity) editTextHelper.activityReference.get());
              if (rootView != null) {
                ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                  viewTreeObserver.addOnGlobalFocusChangeListener(editTextHelper);
                }
              }
            }
          } catch (Throwable e) {
            DisabledClassSet.handleThrowable(editTextHelper, e);
          }
        }
      } catch (Throwable e) {
        DisabledClassSet.handleThrowable(EditTextHelper.class, e);
      }
    }
  }

  public static final boolean isMainThread () {
    return Looper.myLooper() == Looper.getMainLooper();
  }


  /**
   * Returns a new array of bytes[start] to bytes[start + length - 1], e.g. start 2 and length 3
   * copy indices 2, 3 and 4; copyOfRange pads with zeros past the source end.
   */
  @Override
  public byte[] copyBytes(int start, int length, byte[] bytes) {
    return Arrays.copyOfRange(bytes, start, length + start);
  }

  /**
   * Walks the tree depth first and returns lowercase TextView texts of 1 to 99 characters, one
   * fewer than collectViewTokens keeps; returns null when this instance is disabled or on failure.
   */
  public ArrayList collectTexts(View view) {
    if (DisabledClassSet.disabled.contains(this)) return null;

    try {
      ArrayList textList = new ArrayList();
      // EditText extends TextView, so this test must precede the TextView branch to leave typed
      // input out.
      if (view instanceof EditText) {
        return textList;
      }

      if (!(view instanceof TextView)) {
        Iterator children = ViewTreeUtils.getChildrenOfView(view).iterator();

        while (children.hasNext()) {
          View child = (View) children.next();
          textList.addAll(this.collectTexts(child));
        }

        return textList;
      }

      String text = ((TextView) view).getText().toString();
      if (text.length() > 0 && text.length() < 100) {
        String lowerCase = text.toLowerCase();
        lowerCase.getClass();
        textList.add(lowerCase);
      }

      return textList;
    } catch (Throwable e) {
      DisabledClassSet.handleThrowable(this, e);
      return null;
    }
  }

  public boolean isPrecomputed(CharSequence text) {
    return text instanceof PrecomputedTextCompat;
  }

  /**
   * Supplies Boolean.TRUE on every call, as then does through an already completed Task.
   */
  @Override
  public  Object get () {
    return Boolean.TRUE;
  }

  @Override
  public void onClick(TJPlacement tjPlacement) {}

  @Override
  public void onContentDismiss(TJPlacement tjPlacement) {}

  /**
   * Forwards readiness to OfferWallManager.callback when one is set; onRequestFailure does the
   * same for failures, and the remaining listener callbacks do nothing.
   */
  @Override
  public void onContentReady(TJPlacement tjPlacement) {
    TaskOfferCallbacks callback = OfferWallManager.callback;
    if (callback != null) {
      callback.onOfferReady(tjPlacement);
    }
  }

  @Override
  public void onContentShow(TJPlacement placement) {
    SideWalkLog log = SideWalkLog.INSTANCE;
    Reference activityRef = OfferWallManager.activityRef;
    BaseActivity activity;
    String preMdl;
    // Page name and id come from the activity in OfferWallManager.activityRef; an unset reference,
    // a cleared activity or a null value each fall back to an empty string.
    if (activityRef == null || (activity = (BaseActivity) activityRef.get()) == null || (preMdl = activity.getPreMdl()) == null) {
      preMdl = "";
    }
    Reference activityRef1 = OfferWallManager.activityRef;
    BaseActivity activity1;
    String preMdlID;
    if (activityRef1 == null || (activity1 = (BaseActivity) activityRef1.get()) == null || (preMdlID = activity1.getPreMdlID()) == null) {
      preMdlID = "";
    }
    BaseAppCompanion companion = BaseApp.Companion;
    String params = EventCodeKt.buildParam(BaseAppCompanion.getInstance().getCommonParams(), "p352=");
    log.logEvent(new EventLog(2, "2.68.16", preMdl, preMdlID, null, 0L, 0L, params, 112, null));
  }

  @Override
  public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {}

  @Override
  public void onRequestFailure(TJPlacement placement, TJError error) {
    TaskOfferCallbacks callback = OfferWallManager.callback;
    if (callback != null) {
      callback.onOfferFailed();
    }
  }

  @Override
  public void onRequestSuccess(TJPlacement placement) {}

  @Override
  public void onRewardRequest(TJPlacement placement, TJActionRequest request, String s, int i) {}

  @Override
  public Task then(Object o) {
    return Tasks.forResult(Boolean.TRUE);
  }

  /**
   * Returns a measurement value chosen by type: 16 to 20 each read one zzpc getter, with 16 and 20
   * cast to int, and any other type, such as 21, reads zzpl.zzb().
   */
  @Override
  public Object zza() {
    switch (this.type) {
      case 16: {
        List registered = MeasurementFlags.registered;
        return (int) zzpc.zzaq();
      }
      case 17: {
        List registered = MeasurementFlags.registered;
        return zzpc.zzf();
      }
      case 18: {
        List registered = MeasurementFlags.registered;
        return zzpc.zzG();
      }
      case 19: {
        List registered = MeasurementFlags.registered;
        return zzpc.zzac();
      }
      case 20: {
        List registered = MeasurementFlags.registered;
        return (int) zzpc.zzai();
      }
      default: {
        List registered = MeasurementFlags.registered;
        return zzpl.zzb();
      }
    }
  }
}
