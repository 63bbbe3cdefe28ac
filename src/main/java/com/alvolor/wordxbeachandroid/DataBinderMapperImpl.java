/*
 * Maps the layout resource ids and view tags of eleven popup layouts to their generated binding
 * classes. getDataBinder first turns a layout resource id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one tag string that
 * layout expects before it creates the binding. getLayoutId works the other way, from a tag string
 * to a layout resource id, through InnerLayoutIdLookup, and convertBrIdToString resolves
 * binding-resource ids through InnerBrLookup. All of these tables are static and are filled once,
 * when their class initializes.
 */
package com.alvolor.wordxbeachandroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvolor.helpchatter.HelperUtils;
import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.wordxbeachandroid.databinding.PopupBeachPassBindingImpl;
import com.alvolor.wordxbeachandroid.databinding.PopupBeachPassPurchaseSuccessBindingImpl;
import com.alvolor.wordxbeachandroid.databinding.PopupDailyPuzzleLeaderboardBindingImpl;
import com.alvolor.wordxbeachandroid.databinding.PopupDailyPuzzleRewardBindingImpl;
import com.alvolor.wordxbeachandroid.databinding.PopupIapstoreFullBindingImpl;
import com.alvolor.wordxbeachandroid.databinding.PopupRestoreDataSelectionBindingImpl;
import com.alvolor.wordxbeachandroid.databinding.PopupTournamentLeaderboardBindingImpl;
import com.alvolor.wordxbeachandroid.databinding.PopupTournamentPreviewBindingImpl;
import com.alvolor.wordxbeachandroid.databinding.PopupTournamentProfileEditBindingImpl;
import com.alvolor.wordxbeachandroid.databinding.PopupTournamentRewardBindingImpl;
import com.alvolor.wordxbeachandroid.databinding.PopupTournamentWarningBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookups are static, so instances hold no state of their own and any instance gives the same
 * answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_POPUPBEACHPASS = 1;

  private static final int LAYOUT_POPUPBEACHPASSPURCHASESUCCESS = 2;

  private static final int LAYOUT_POPUPDAILYPUZZLELEADERBOARD = 3;

  private static final int LAYOUT_POPUPDAILYPUZZLEREWARD = 4;

  private static final int LAYOUT_POPUPIAPSTOREFULL = 5;

  private static final int LAYOUT_POPUPRESTOREDATASELECTION = 6;

  private static final int LAYOUT_POPUPTOURNAMENTLEADERBOARD = 7;

  private static final int LAYOUT_POPUPTOURNAMENTPREVIEW = 8;

  private static final int LAYOUT_POPUPTOURNAMENTPROFILEEDIT = 9;

  private static final int LAYOUT_POPUPTOURNAMENTREWARD = 10;

  private static final int LAYOUT_POPUPTOURNAMENTWARNING = 11;

  /**
   * Keyed by R.layout id and valued by the local codes above; the static block fills it once and
   * the methods below only read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_beach_pass, LAYOUT_POPUPBEACHPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_beach_pass_purchase_success, LAYOUT_POPUPBEACHPASSPURCHASESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_daily_puzzle_leaderboard, LAYOUT_POPUPDAILYPUZZLELEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_daily_puzzle_reward, LAYOUT_POPUPDAILYPUZZLEREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_iapstore_full, LAYOUT_POPUPIAPSTOREFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_restore_data_selection, LAYOUT_POPUPRESTOREDATASELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_tournament_leaderboard, LAYOUT_POPUPTOURNAMENTLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_tournament_preview, LAYOUT_POPUPTOURNAMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_tournament_profile_edit, LAYOUT_POPUPTOURNAMENTPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_tournament_reward, LAYOUT_POPUPTOURNAMENTREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_tournament_warning, LAYOUT_POPUPTOURNAMENTWARNING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.popup_tournament_warning maps to 11 and selects the last case, where the
    // view must carry the tag "layout/popup_tournament_warning_0" to get a
    // PopupTournamentWarningBindingImpl. Any layout id not listed yields 0 and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tag is required only for a layout this mapper knows; a view without one then fails with
      // a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case handles one popup layout and either returns its binding or throws, so no case
      // falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_POPUPBEACHPASS: {
          // The tag must match exactly, including the _0 suffix. Any other tag throws
          // IllegalArgumentException with a message that HelperUtils.concatObject builds from the
          // tag and a text naming the layout.
          if ("layout/popup_beach_pass_0".equals(tag)) {
            return new PopupBeachPassBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_beach_pass is invalid. Received: "));
        }
        case  LAYOUT_POPUPBEACHPASSPURCHASESUCCESS: {
          if ("layout/popup_beach_pass_purchase_success_0".equals(tag)) {
            return new PopupBeachPassPurchaseSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_beach_pass_purchase_success is invalid. Received: "));
        }
        case  LAYOUT_POPUPDAILYPUZZLELEADERBOARD: {
          if ("layout/popup_daily_puzzle_leaderboard_0".equals(tag)) {
            return new PopupDailyPuzzleLeaderboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_daily_puzzle_leaderboard is invalid. Received: "));
        }
        case  LAYOUT_POPUPDAILYPUZZLEREWARD: {
          if ("layout/popup_daily_puzzle_reward_0".equals(tag)) {
            return new PopupDailyPuzzleRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_daily_puzzle_reward is invalid. Received: "));
        }
        case  LAYOUT_POPUPIAPSTOREFULL: {
          if ("layout/popup_iapstore_full_0".equals(tag)) {
            return new PopupIapstoreFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_iapstore_full is invalid. Received: "));
        }
        case  LAYOUT_POPUPRESTOREDATASELECTION: {
          if ("layout/popup_restore_data_selection_0".equals(tag)) {
            return new PopupRestoreDataSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_restore_data_selection is invalid. Received: "));
        }
        case  LAYOUT_POPUPTOURNAMENTLEADERBOARD: {
          if ("layout/popup_tournament_leaderboard_0".equals(tag)) {
            return new PopupTournamentLeaderboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_tournament_leaderboard is invalid. Received: "));
        }
        case  LAYOUT_POPUPTOURNAMENTPREVIEW: {
          if ("layout/popup_tournament_preview_0".equals(tag)) {
            return new PopupTournamentPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_tournament_preview is invalid. Received: "));
        }
        case  LAYOUT_POPUPTOURNAMENTPROFILEEDIT: {
          if ("layout/popup_tournament_profile_edit_0".equals(tag)) {
            return new PopupTournamentProfileEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_tournament_profile_edit is invalid. Received: "));
        }
        case  LAYOUT_POPUPTOURNAMENTREWARD: {
          if ("layout/popup_tournament_reward_0".equals(tag)) {
            return new PopupTournamentRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_tournament_reward is invalid. Received: "));
        }
        case  LAYOUT_POPUPTOURNAMENTWARNING: {
          if ("layout/popup_tournament_warning_0".equals(tag)) {
            return new PopupTournamentWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HelperUtils.concatObject(tag, "The tag for popup_tournament_warning is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and a first view without a tag
    // throws; every other path returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the table both give 0, and the ternary keeps a null
    // Integer from being unboxed.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, the only key stored.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the data-binding library's base-adapters mapper as the single dependency of this
    // mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse table for BR that maps a binding-resource id to its field name, holding only 0 to
   * "_all".
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps a tag string to an R.layout id, the reverse of the tags getDataBinder checks; getLayoutId
   * reads it.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Each putTwoEntries call gets two tag strings, two layout ids and the map, which covers ten
      // layouts in five calls; the eleventh is put directly on the last line.
      StringHelpers.putTwoEntries("layout/popup_beach_pass_0", R.layout.popup_beach_pass, R.layout.popup_beach_pass_purchase_success,
          "layout/popup_beach_pass_purchase_success_0", sKeys);
      StringHelpers.putTwoEntries("layout/popup_daily_puzzle_leaderboard_0", R.layout.popup_daily_puzzle_leaderboard,
          R.layout.popup_daily_puzzle_reward, "layout/popup_daily_puzzle_reward_0", sKeys);
      StringHelpers.putTwoEntries("layout/popup_iapstore_full_0", R.layout.popup_iapstore_full, R.layout.popup_restore_data_selection,
          "layout/popup_restore_data_selection_0", sKeys);
      StringHelpers.putTwoEntries("layout/popup_tournament_leaderboard_0", R.layout.popup_tournament_leaderboard,
          R.layout.popup_tournament_preview, "layout/popup_tournament_preview_0", sKeys);
      StringHelpers.putTwoEntries("layout/popup_tournament_profile_edit_0", R.layout.popup_tournament_profile_edit,
          R.layout.popup_tournament_reward, "layout/popup_tournament_reward_0", sKeys);
      sKeys.put("layout/popup_tournament_warning_0", R.layout.popup_tournament_warning);
    }
  }
}
