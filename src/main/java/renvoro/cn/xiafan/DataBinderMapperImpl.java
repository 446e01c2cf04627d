/*
 * Links layout resources and root-view tags to the data-binding classes that wrap inflated views.
 * It also keeps the ID-to-name tables that the androidx data-binding runtime asks this mapper for.
 * An R.layout ID is first turned into a small internal ID from 1 to 56 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then requires a root-view tag, picks one of two switch
 * methods by internal ID range, and builds the binding whose expected tag string equals the view's
 * tag. getLayoutId goes the other way, from tag string to R.layout ID, through
 * InnerLayoutIdLookup, and convertBrIdToString turns binding-variable IDs into names through
 * InnerBrLookup. All tables are filled in static initializers, so they are complete before any
 * method reads them.
 */
package renvoro.cn.xiafan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jufeng66.leshua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.AboutBinding;
import app.binding.ActivityStartPageBinding;
import app.binding.FragmentLiveCpsBinding;
import app.binding.ItemLiveCpsShoppingNewBinding;
import app.binding.ItemZaltalinHomeHeaderBinding;
import app.binding.FragmentMainCategoryBinding;
import app.binding.ItemLiveCpsViewpagerViewBinding;
import app.binding.AccountBinding;
import app.binding.ItemZaltalinHomeRecommendBinding;
import app.binding.ActivityWebViewBinding;
import app.binding.FragmentMainCategoryZaltalinBinding;
import app.binding.ItemLiveShoppingCpsViewBinding;
import app.binding.ActivityDouyinHotBinding;
import app.binding.ItemZaltalinHomeRecommendZaltalinBinding;
import app.binding.FragmentMainHomeBinding;
import app.binding.ItemMainDouyinHotZaltalinBinding;
import app.binding.ActivityFavoriteAndFollowBinding;
import app.binding.DialogAgreeTermsBinding;
import app.binding.ItemZaltalinHomeZaltalinTitleBinding;
import app.binding.FragmentFollowBinding;
import app.binding.ItemMainHistoryRecordZaltalinBinding;
import app.binding.FeedbackBinding;
import app.binding.ItemVipAutoScrollFlipperBinding;
import app.binding.FragmentMainHomeRecommendBinding;
import app.binding.FollowZaltalinItemBinding;
import app.binding.LoginBinding;
import app.binding.ItemVipBannerViewBinding;
import app.binding.DialogZaltalinFollowBinding;
import app.binding.MainMeBinding;
import app.binding.ItemMainZaltalinAdBinding;
import app.binding.ActivityMainBinding;
import app.binding.ItemVipDiscountWritingBinding;
import app.binding.DialogZaltalinListBinding;
import app.binding.FragmentShopCpsBinding;
import app.binding.ZaltalinInfoBindingImpl;
import app.binding.ActivityMakeMoneyBinding;
import app.binding.ItemDialogViewpagerViewBinding;
import app.binding.ZaltalinBaseBindingImpl;
import app.binding.SearchHistoryBinding;
import app.binding.VipCouponsBinding;
import app.binding.ItemDouyinHotBinding;
import app.binding.ZaltalinCardBindingImpl;
import app.binding.ActivitySearchResultsBinding;
import app.binding.VipCouponsCutsceneBinding;
import app.binding.ItemFavoriteHistoryRecordZaltalinBinding;
import app.binding.ActivitySettingsBinding;
import app.binding.RetainCouponBinding;
import app.binding.ItemSearchHistoryRecordBinding;
import databinding.SkitsControlsBinding;
import app.binding.ItemHeaderSearchHistoryViewBinding;
import app.binding.ActivityZaltalinDetailsBinding;
import app.binding.ItemSearchHistoryZaltalinBinding;
import app.binding.LayoutStateBinding;
import app.binding.ItemLiveCpsItemProductShowcaseBinding;
import app.binding.ActivityZaltalinHomeBinding;
import app.binding.ItemZaltalinHomeEpisodeBinding;

/**
 * Extends the androidx DataBinderMapper so the data-binding runtime can ask it for bindings,
 * layout IDs and variable names. Each layout is recorded in four places that must agree: a LAYOUT_
 * constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a case in one of the two switch methods, and a key
 * in InnerLayoutIdLookup. Adding or removing a layout means changing all four.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal IDs run from 1 to 56 with no gaps, and 0 is never used. SparseIntArray.get returns 0
   * for a missing key, and getDataBinder reads that 0 as a layout this mapper does not handle. A
   * new layout should take the next free number, 57.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYDOUYINHOT = 3;

  private static final int LAYOUT_ACTIVITYFAVORITEANDFOLLOW = 4;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMAKEMONEY = 8;

  private static final int LAYOUT_ACTIVITYSEARCH = 9;

  private static final int LAYOUT_ACTIVITYSEARCHRESULTS = 10;

  private static final int LAYOUT_ACTIVITYSETTINGS = 11;

  private static final int LAYOUT_ACTIVITYSKITSDETAILS = 12;

  /**
   * Constants whose names contain SKITS are paired with resources whose names contain zaltalin.
   * The put calls in the static block, not the constant names, decide which layout each ID belongs
   * to.
   */
  private static final int LAYOUT_ACTIVITYSKITSHOME = 13;

  private static final int LAYOUT_ACTIVITYSTARTPAGE = 14;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 15;

  private static final int LAYOUT_DIALOGAGREETERMS = 16;

  private static final int LAYOUT_DIALOGSKITSFOLLOW = 17;

  private static final int LAYOUT_DIALOGSKITSLIST = 18;

  private static final int LAYOUT_DIALOGVIPCOUPONSAD = 19;

  private static final int LAYOUT_DIALOGVIPCOUPONSCUTSCENE = 20;

  private static final int LAYOUT_DIALOGVIPWINBACK = 21;

  private static final int LAYOUT_FRAGMENTLIVECPS = 22;

  private static final int LAYOUT_FRAGMENTMAINCATEGORY = 23;

  private static final int LAYOUT_FRAGMENTMAINCATEGORYSKITS = 24;

  private static final int LAYOUT_FRAGMENTMAINHOME = 25;

  private static final int LAYOUT_FRAGMENTMAINHOMEFOLLOW = 26;

  private static final int LAYOUT_FRAGMENTMAINHOMERECOMMEND = 27;

  private static final int LAYOUT_FRAGMENTMAINME = 28;

  private static final int LAYOUT_FRAGMENTSHOPCPS = 29;

  /**
   * The ITEM constants start at 30. Their order follows the order of the put calls and switch
   * cases, so keeping the three in step makes mismatches easy to spot.
   */
  private static final int LAYOUT_ITEMDIALOGVIEWPAGERVIEW = 30;

  private static final int LAYOUT_ITEMDOUYINHOT = 31;

  private static final int LAYOUT_ITEMFAVORITEHISTORYRECORDSKITS = 32;

  private static final int LAYOUT_ITEMHEADERSEARCHHISTORYVIEW = 33;

  private static final int LAYOUT_ITEMLIVECPSITEMPRODUCTSHOWCASE = 34;

  private static final int LAYOUT_ITEMLIVECPSSHOPPINGNEW = 35;

  private static final int LAYOUT_ITEMLIVECPSVIEWPAGERVIEW = 36;

  private static final int LAYOUT_ITEMLIVESHOPPINGCPSVIEW = 37;

  private static final int LAYOUT_ITEMMAINDOUYINHOTSKITS = 38;

  private static final int LAYOUT_ITEMMAINHISTORYRECORDSKITS = 39;

  private static final int LAYOUT_ITEMMAINHOMEFOLLOWSKITS = 40;

  private static final int LAYOUT_ITEMMAINSKITS = 41;

  private static final int LAYOUT_ITEMMAINSKITSAD = 42;

  private static final int LAYOUT_ITEMMAINSKITSPLAYANDDESCCARD = 43;

  private static final int LAYOUT_ITEMMAINSKITSPLAYCARD = 44;

  private static final int LAYOUT_ITEMSEARCHHISTORYRECORD = 45;

  private static final int LAYOUT_ITEMSEARCHHISTORYSKITS = 46;

  private static final int LAYOUT_ITEMSKITSHOMEEPISODE = 47;

  private static final int LAYOUT_ITEMSKITSHOMEHEADER = 48;

  private static final int LAYOUT_ITEMSKITSHOMERECOMMEND = 49;

  /**
   * ID 50 is the last one handled by internalGetViewDataBinding0, because (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_ITEMSKITSHOMERECOMMENDSKITS = 50;

  /**
   * ID 51 is the first one routed to internalGetViewDataBinding1, because (51 - 1) / 50 is 1.
   */
  private static final int LAYOUT_ITEMSKITSHOMESKITSTITLE = 51;

  private static final int LAYOUT_ITEMVIPAUTOSCROLLFLIPPER = 52;

  private static final int LAYOUT_ITEMVIPBANNERVIEW = 53;

  private static final int LAYOUT_ITEMVIPDISCOUNTWRITING = 54;

  private static final int LAYOUT_LAYOUTSKITSPLAYERCONTROLS = 55;

  /**
   * 56 is the highest ID, and (56 - 1) / 50 is 1. An ID of 101 or more would give block 2, which
   * getDataBinder has no case for, so such a layout would silently get null.
   */
  private static final int LAYOUT_LAYOUTSTATE = 56;

  /**
   * Keyed by R.layout resource ID, with the internal ID as the value. Its initial capacity of 56
   * matches the number of put calls below. getDataBinder reads this table, and both array and
   * single-view lookups depend on it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Runs once when the class loads, so the table is full before any getDataBinder call. A layout
    // left out here is treated as unknown, and getDataBinder returns null for it even if a switch
    // case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_douyin_hot, LAYOUT_ACTIVITYDOUYINHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorite_and_follow, LAYOUT_ACTIVITYFAVORITEANDFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_make_money, LAYOUT_ACTIVITYMAKEMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_results, LAYOUT_ACTIVITYSEARCHRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    // activity_zaltalin_details takes the SKITSDETAILS constant. This mismatch between constant
    // and resource names repeats for every zaltalin layout below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zaltalin_details, LAYOUT_ACTIVITYSKITSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zaltalin_home, LAYOUT_ACTIVITYSKITSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_page, LAYOUT_ACTIVITYSTARTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    // Dialog layouts start here at internal ID 16. They go through the same tag check as
    // activities, so their root views need a tag too.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_agree_terms, LAYOUT_DIALOGAGREETERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_zaltalin_follow, LAYOUT_DIALOGSKITSFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_zaltalin_list, LAYOUT_DIALOGSKITSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_coupons_ad, LAYOUT_DIALOGVIPCOUPONSAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_coupons_cutscene, LAYOUT_DIALOGVIPCOUPONSCUTSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_win_back, LAYOUT_DIALOGVIPWINBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_cps, LAYOUT_FRAGMENTLIVECPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_category, LAYOUT_FRAGMENTMAINCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_category_zaltalin, LAYOUT_FRAGMENTMAINCATEGORYSKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_home, LAYOUT_FRAGMENTMAINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_home_follow, LAYOUT_FRAGMENTMAINHOMEFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_home_recommend, LAYOUT_FRAGMENTMAINHOMERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_me, LAYOUT_FRAGMENTMAINME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_cps, LAYOUT_FRAGMENTSHOPCPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_viewpager_view, LAYOUT_ITEMDIALOGVIEWPAGERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_douyin_hot, LAYOUT_ITEMDOUYINHOT);
    // Internal ID 32 is paired with item_favorite_history_record_zaltalin. The names differ only
    // in the zaltalin/SKITS part, which the tag literal in the switch case must spell as the
    // resource does.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_favorite_history_record_zaltalin, LAYOUT_ITEMFAVORITEHISTORYRECORDSKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_search_history_view, LAYOUT_ITEMHEADERSEARCHHISTORYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_cps_item_product_showcase, LAYOUT_ITEMLIVECPSITEMPRODUCTSHOWCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_cps_shopping_new, LAYOUT_ITEMLIVECPSSHOPPINGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_cps_viewpager_view, LAYOUT_ITEMLIVECPSVIEWPAGERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_shopping_cps_view, LAYOUT_ITEMLIVESHOPPINGCPSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_douyin_hot_zaltalin, LAYOUT_ITEMMAINDOUYINHOTSKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_history_record_zaltalin, LAYOUT_ITEMMAINHISTORYRECORDSKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_home_follow_zaltalin, LAYOUT_ITEMMAINHOMEFOLLOWSKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_zaltalin, LAYOUT_ITEMMAINSKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_zaltalin_ad, LAYOUT_ITEMMAINSKITSAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_zaltalin_play_and_desc_card, LAYOUT_ITEMMAINSKITSPLAYANDDESCCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_zaltalin_play_card, LAYOUT_ITEMMAINSKITSPLAYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_history_record, LAYOUT_ITEMSEARCHHISTORYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_history_zaltalin, LAYOUT_ITEMSEARCHHISTORYSKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zaltalin_home_episode, LAYOUT_ITEMSKITSHOMEEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zaltalin_home_header, LAYOUT_ITEMSKITSHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zaltalin_home_recommend, LAYOUT_ITEMSKITSHOMERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zaltalin_home_recommend_zaltalin, LAYOUT_ITEMSKITSHOMERECOMMENDSKITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zaltalin_home_zaltalin_title, LAYOUT_ITEMSKITSHOMESKITSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_auto_scroll_flipper, LAYOUT_ITEMVIPAUTOSCROLLFLIPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_banner_view, LAYOUT_ITEMVIPBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_discount_writing, LAYOUT_ITEMVIPDISCOUNTWRITING);
    // The player-controls layout and layout_state are the last two entries, IDs 55 and 56. Both
    // fall in block 1 and are handled by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_zaltalin_player_controls, LAYOUT_LAYOUTSKITSPLAYERCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_state, LAYOUT_LAYOUTSTATE);
  }

  /**
   * Builds the binding for a layout with a single root view. An unknown layout ID gives internal
   * ID 0, and the method returns null without reading the tag. A known layout whose root view has
   * no tag throws RuntimeException here. A tag that differs from the expected string throws
   * IllegalArgumentException from the switch method. Example: a layout mapped to internal ID 7
   * gives (7 - 1) / 50 = 0 and goes to internalGetViewDataBinding0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, which the > 0 test below treats as not
    // this mapper's layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so untagged views of other modules'
      // layouts reach the null return instead of throwing.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits the IDs into blocks of 50: IDs 1 to 50 give 0 and IDs 51 to 56 give 1. Subtracting
      // 1 first keeps ID 50 in block 0, since 50 / 50 alone would be 1.
      switch((localizedLayoutId-1)/50) {
        case 0:  {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1:  {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts and for any block number without a case.
    return null;
  }

  /**
   * Array variant, for layouts inflated with several root views. For a known layout it throws when
   * the first view has no tag. In every other case, including null or empty arrays and unknown
   * layouts, it returns null, because no branch builds a binding from the array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views != null && views.length > 0) {
      // Only views[0] has its tag checked; later views in the array are not read.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag, such as layout/activity_main_0, to its R.layout ID. It
   * returns 0 for a null tag and for a tag not in InnerLayoutIdLookup, so callers see both cases
   * as the same unknown value.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts null keys, but returning 0 early keeps the null tag from being looked up at
    // all.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. Returning tmpVal straight as an int would unbox
    // that null and throw NullPointerException, hence the check on the next line.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable ID to its name through InnerBrLookup. SparseArray.get returns null for
   * an ID not in the table, and that null goes straight to the caller. Example: 14 gives
   * viewModel, while 16 is past the last entry and gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of other modules whose layouts and variables this app also uses. Each call
   * builds new instances. The capacity of 2 matches the two add calls, and the order of the adds
   * is the order of the list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.arc.fast.collection.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds bindings for internal IDs 1 to 50. Each case accepts exactly one tag of the form
   * layout/<name>_0 and constructs the binding class for that layout. Any other tag, including a
   * non-String object, fails equals and throws IllegalArgumentException naming the layout and the
   * tag received. The final null is returned only for IDs outside 1 to 50, which getDataBinder
   * never sends here, though this public method can also be called directly.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // Calling equals on the literal rather than on tag means a null tag, possible if this
        // public method is called directly, gives false and the exception below rather than
        // NullPointerException.
        if ("layout/activity_about_0".equals(tag)) {
          return new AboutBinding(component, view);
        }
        // The message names the layout and echoes the received tag, so a view whose tag belongs to
        // another layout can be identified from the exception alone.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNT: {
        if ("layout/activity_account_0".equals(tag)) {
          // activity_account builds AccountBinding. Several cases here use binding class names
          // that differ from the layout name, so when editing, search by layout name rather than
          // by class name.
          return new AccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOUYINHOT: {
        if ("layout/activity_douyin_hot_0".equals(tag)) {
          return new ActivityDouyinHotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_douyin_hot is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAVORITEANDFOLLOW: {
        if ("layout/activity_favorite_and_follow_0".equals(tag)) {
          return new ActivityFavoriteAndFollowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_favorite_and_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          // activity_feedback builds FeedbackBinding, without the Activity prefix used by other
          // activity layouts.
          return new FeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          // activity_login builds LoginBinding, another class named without the Activity prefix.
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAKEMONEY: {
        if ("layout/activity_make_money_0".equals(tag)) {
          return new ActivityMakeMoneyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_make_money is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          // activity_search builds SearchHistoryBinding, not a class named after activity_search.
          return new SearchHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHRESULTS: {
        if ("layout/activity_search_results_0".equals(tag)) {
          return new ActivitySearchResultsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_results is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSKITSDETAILS: {
        if ("layout/activity_zaltalin_details_0".equals(tag)) {
          // The tag literal spells the resource name, activity_zaltalin_details, even though the
          // case label says SKITSDETAILS. The literal must match the key in InnerLayoutIdLookup
          // exactly.
          return new ActivityZaltalinDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zaltalin_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSKITSHOME: {
        if ("layout/activity_zaltalin_home_0".equals(tag)) {
          return new ActivityZaltalinHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zaltalin_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTARTPAGE: {
        if ("layout/activity_start_page_0".equals(tag)) {
          return new ActivityStartPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_start_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGAGREETERMS: {
        if ("layout/dialog_agree_terms_0".equals(tag)) {
          return new DialogAgreeTermsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_agree_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSKITSFOLLOW: {
        if ("layout/dialog_zaltalin_follow_0".equals(tag)) {
          // dialog_zaltalin_follow builds DialogZaltalinFollowBinding. Its tag literal and the
          // InnerLayoutIdLookup key must stay identical, or getLayoutId and this check would
          // disagree.
          return new DialogZaltalinFollowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_zaltalin_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSKITSLIST: {
        if ("layout/dialog_zaltalin_list_0".equals(tag)) {
          return new DialogZaltalinListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_zaltalin_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIPCOUPONSAD: {
        if ("layout/dialog_vip_coupons_ad_0".equals(tag)) {
          // dialog_vip_coupons_ad builds VipCouponsBinding, whose name drops the ad suffix.
          return new VipCouponsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_coupons_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIPCOUPONSCUTSCENE: {
        if ("layout/dialog_vip_coupons_cutscene_0".equals(tag)) {
          return new VipCouponsCutsceneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_coupons_cutscene is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIPWINBACK: {
        if ("layout/dialog_vip_win_back_0".equals(tag)) {
          // dialog_vip_win_back builds RetainCouponBinding, a class name unrelated to the layout
          // name.
          return new RetainCouponBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_win_back is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVECPS: {
        if ("layout/fragment_live_cps_0".equals(tag)) {
          return new FragmentLiveCpsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_cps is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINCATEGORY: {
        if ("layout/fragment_main_category_0".equals(tag)) {
          return new FragmentMainCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINCATEGORYSKITS: {
        if ("layout/fragment_main_category_zaltalin_0".equals(tag)) {
          return new FragmentMainCategoryZaltalinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_category_zaltalin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINHOME: {
        if ("layout/fragment_main_home_0".equals(tag)) {
          return new FragmentMainHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINHOMEFOLLOW: {
        if ("layout/fragment_main_home_follow_0".equals(tag)) {
          // fragment_main_home_follow builds FragmentFollowBinding, which drops main_home from the
          // name.
          return new FragmentFollowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_home_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINHOMERECOMMEND: {
        if ("layout/fragment_main_home_recommend_0".equals(tag)) {
          return new FragmentMainHomeRecommendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_home_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINME: {
        if ("layout/fragment_main_me_0".equals(tag)) {
          // fragment_main_me builds MainMeBinding, without the Fragment prefix.
          return new MainMeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_me is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHOPCPS: {
        if ("layout/fragment_shop_cps_0".equals(tag)) {
          return new FragmentShopCpsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shop_cps is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDIALOGVIEWPAGERVIEW: {
        if ("layout/item_dialog_viewpager_view_0".equals(tag)) {
          return new ItemDialogViewpagerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dialog_viewpager_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOUYINHOT: {
        if ("layout/item_douyin_hot_0".equals(tag)) {
          return new ItemDouyinHotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_douyin_hot is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAVORITEHISTORYRECORDSKITS: {
        if ("layout/item_favorite_history_record_zaltalin_0".equals(tag)) {
          return new ItemFavoriteHistoryRecordZaltalinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_history_record_zaltalin is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHEADERSEARCHHISTORYVIEW: {
        if ("layout/item_header_search_history_view_0".equals(tag)) {
          return new ItemHeaderSearchHistoryViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_header_search_history_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVECPSITEMPRODUCTSHOWCASE: {
        if ("layout/item_live_cps_item_product_showcase_0".equals(tag)) {
          return new ItemLiveCpsItemProductShowcaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_cps_item_product_showcase is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVECPSSHOPPINGNEW: {
        if ("layout/item_live_cps_shopping_new_0".equals(tag)) {
          return new ItemLiveCpsShoppingNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_cps_shopping_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVECPSVIEWPAGERVIEW: {
        if ("layout/item_live_cps_viewpager_view_0".equals(tag)) {
          return new ItemLiveCpsViewpagerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_cps_viewpager_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVESHOPPINGCPSVIEW: {
        if ("layout/item_live_shopping_cps_view_0".equals(tag)) {
          return new ItemLiveShoppingCpsViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_shopping_cps_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINDOUYINHOTSKITS: {
        if ("layout/item_main_douyin_hot_zaltalin_0".equals(tag)) {
          return new ItemMainDouyinHotZaltalinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_douyin_hot_zaltalin is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINHISTORYRECORDSKITS: {
        if ("layout/item_main_history_record_zaltalin_0".equals(tag)) {
          return new ItemMainHistoryRecordZaltalinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_history_record_zaltalin is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINHOMEFOLLOWSKITS: {
        if ("layout/item_main_home_follow_zaltalin_0".equals(tag)) {
          // item_main_home_follow_zaltalin builds FollowZaltalinItemBinding, with its name parts
          // in a different order from the layout name.
          return new FollowZaltalinItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_home_follow_zaltalin is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINSKITS: {
        if ("layout/item_main_zaltalin_0".equals(tag)) {
          // item_main_zaltalin builds ZaltalinInfoBindingImpl. Here an Impl class is constructed
          // directly, where most other cases build a class without that suffix.
          return new ZaltalinInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_zaltalin is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINSKITSAD: {
        if ("layout/item_main_zaltalin_ad_0".equals(tag)) {
          return new ItemMainZaltalinAdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_zaltalin_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINSKITSPLAYANDDESCCARD: {
        if ("layout/item_main_zaltalin_play_and_desc_card_0".equals(tag)) {
          // item_main_zaltalin_play_and_desc_card builds ZaltalinBaseBindingImpl, also constructed
          // as an Impl class.
          return new ZaltalinBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_zaltalin_play_and_desc_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINSKITSPLAYCARD: {
        if ("layout/item_main_zaltalin_play_card_0".equals(tag)) {
          // item_main_zaltalin_play_card builds ZaltalinCardBindingImpl, the third case that
          // constructs an Impl class.
          return new ZaltalinCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_zaltalin_play_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHHISTORYRECORD: {
        if ("layout/item_search_history_record_0".equals(tag)) {
          return new ItemSearchHistoryRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHHISTORYSKITS: {
        if ("layout/item_search_history_zaltalin_0".equals(tag)) {
          return new ItemSearchHistoryZaltalinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history_zaltalin is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSKITSHOMEEPISODE: {
        if ("layout/item_zaltalin_home_episode_0".equals(tag)) {
          return new ItemZaltalinHomeEpisodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zaltalin_home_episode is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSKITSHOMEHEADER: {
        if ("layout/item_zaltalin_home_header_0".equals(tag)) {
          return new ItemZaltalinHomeHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zaltalin_home_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSKITSHOMERECOMMEND: {
        if ("layout/item_zaltalin_home_recommend_0".equals(tag)) {
          return new ItemZaltalinHomeRecommendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zaltalin_home_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSKITSHOMERECOMMENDSKITS: {
        // ID 50 is the last case in this method; a layout given ID 51 or more must be added to
        // internalGetViewDataBinding1 instead.
        if ("layout/item_zaltalin_home_recommend_zaltalin_0".equals(tag)) {
          return new ItemZaltalinHomeRecommendZaltalinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zaltalin_home_recommend_zaltalin is invalid. Received: " + tag);
      }
    }
    // Only reached for an internal ID with no case here; getDataBinder sends only IDs 1 to 50 to
    // this method.
    return null;
  }

  /**
   * Builds bindings for internal IDs 51 to 56, which getDataBinder sends here when (id - 1) / 50
   * is 1. It uses the same tag rule and exceptions as internalGetViewDataBinding0, and IDs without
   * a case fall through to null.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ITEMSKITSHOMESKITSTITLE: {
        if ("layout/item_zaltalin_home_zaltalin_title_0".equals(tag)) {
          return new ItemZaltalinHomeZaltalinTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zaltalin_home_zaltalin_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIPAUTOSCROLLFLIPPER: {
        if ("layout/item_vip_auto_scroll_flipper_0".equals(tag)) {
          return new ItemVipAutoScrollFlipperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_auto_scroll_flipper is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIPBANNERVIEW: {
        if ("layout/item_vip_banner_view_0".equals(tag)) {
          return new ItemVipBannerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_banner_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIPDISCOUNTWRITING: {
        if ("layout/item_vip_discount_writing_0".equals(tag)) {
          return new ItemVipDiscountWritingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_discount_writing is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSKITSPLAYERCONTROLS: {
        if ("layout/layout_zaltalin_player_controls_0".equals(tag)) {
          // layout_zaltalin_player_controls builds SkitsControlsBinding, which is imported from
          // the databinding package rather than app.binding like every other binding class here.
          return new SkitsControlsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_zaltalin_player_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTATE: {
        if ("layout/layout_state_0".equals(tag)) {
          // layout_state, ID 56, is the last layout handled. With no further cases, any higher ID
          // ends at the null return below.
          return new LayoutStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_state is invalid. Received: " + tag);
      }
    }
    // Reached for any ID other than 51 to 56.
    return null;
  }

  /**
   * Maps binding-variable IDs to variable names, with 16 entries numbered 0 to 15 and no gaps.
   * Entry 0 is _all. convertBrIdToString reads it and returns null for any number without an
   * entry.
   */
  public static class InnerBrLookup {
    /**
     * SparseArray keeps keys sorted, so get is a binary search. The capacity of 16 matches the put
     * calls below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // If a variable ID is used by a layout but missing here, convertBrIdToString returns null
      // for it.
      sKeys.put(0, "_all");
      sKeys.put(1, "appConfig");
      sKeys.put(2, "history_item");
      sKeys.put(3, "index");
      sKeys.put(4, "info");
      sKeys.put(5, "interaction");
      sKeys.put(6, "item");
      sKeys.put(7, "live_info");
      sKeys.put(8, "live_product");
      sKeys.put(9, "search_history_item");
      sKeys.put(10, "zaltalin");
      sKeys.put(11, "title");
      sKeys.put(12, "userInfo");
      sKeys.put(13, "user_info");
      sKeys.put(14, "viewModel");
      sKeys.put(15, "vip_discount");
    }
  }

  /**
   * Maps tag strings to R.layout IDs, the inverse of the tag checks in the switch methods. Each
   * key has the form layout/<name>_0 and must match, character for character, the literal in the
   * corresponding switch case. Otherwise getLayoutId would find a layout that getDataBinder then
   * rejects, or the reverse.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 56 is the initial capacity, matching the 56 puts. HashMap grows past its load factor, so
     * this is a starting size, not a limit.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Filled once at class load. A duplicate key here would make the later put replace the
      // earlier one, leaving one layout unreachable through getLayoutId.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_account_0", R.layout.activity_account);
      sKeys.put("layout/activity_douyin_hot_0", R.layout.activity_douyin_hot);
      sKeys.put("layout/activity_favorite_and_follow_0", R.layout.activity_favorite_and_follow);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_make_money_0", R.layout.activity_make_money);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_search_results_0", R.layout.activity_search_results);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_zaltalin_details_0", R.layout.activity_zaltalin_details);
      sKeys.put("layout/activity_zaltalin_home_0", R.layout.activity_zaltalin_home);
      sKeys.put("layout/activity_start_page_0", R.layout.activity_start_page);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/dialog_agree_terms_0", R.layout.dialog_agree_terms);
      sKeys.put("layout/dialog_zaltalin_follow_0", R.layout.dialog_zaltalin_follow);
      sKeys.put("layout/dialog_zaltalin_list_0", R.layout.dialog_zaltalin_list);
      sKeys.put("layout/dialog_vip_coupons_ad_0", R.layout.dialog_vip_coupons_ad);
      sKeys.put("layout/dialog_vip_coupons_cutscene_0", R.layout.dialog_vip_coupons_cutscene);
      sKeys.put("layout/dialog_vip_win_back_0", R.layout.dialog_vip_win_back);
      sKeys.put("layout/fragment_live_cps_0", R.layout.fragment_live_cps);
      sKeys.put("layout/fragment_main_category_0", R.layout.fragment_main_category);
      sKeys.put("layout/fragment_main_category_zaltalin_0", R.layout.fragment_main_category_zaltalin);
      sKeys.put("layout/fragment_main_home_0", R.layout.fragment_main_home);
      sKeys.put("layout/fragment_main_home_follow_0", R.layout.fragment_main_home_follow);
      sKeys.put("layout/fragment_main_home_recommend_0", R.layout.fragment_main_home_recommend);
      sKeys.put("layout/fragment_main_me_0", R.layout.fragment_main_me);
      sKeys.put("layout/fragment_shop_cps_0", R.layout.fragment_shop_cps);
      sKeys.put("layout/item_dialog_viewpager_view_0", R.layout.item_dialog_viewpager_view);
      sKeys.put("layout/item_douyin_hot_0", R.layout.item_douyin_hot);
      sKeys.put("layout/item_favorite_history_record_zaltalin_0", R.layout.item_favorite_history_record_zaltalin);
      sKeys.put("layout/item_header_search_history_view_0", R.layout.item_header_search_history_view);
      sKeys.put("layout/item_live_cps_item_product_showcase_0", R.layout.item_live_cps_item_product_showcase);
      sKeys.put("layout/item_live_cps_shopping_new_0", R.layout.item_live_cps_shopping_new);
      sKeys.put("layout/item_live_cps_viewpager_view_0", R.layout.item_live_cps_viewpager_view);
      sKeys.put("layout/item_live_shopping_cps_view_0", R.layout.item_live_shopping_cps_view);
      sKeys.put("layout/item_main_douyin_hot_zaltalin_0", R.layout.item_main_douyin_hot_zaltalin);
      sKeys.put("layout/item_main_history_record_zaltalin_0", R.layout.item_main_history_record_zaltalin);
      sKeys.put("layout/item_main_home_follow_zaltalin_0", R.layout.item_main_home_follow_zaltalin);
      sKeys.put("layout/item_main_zaltalin_0", R.layout.item_main_zaltalin);
      sKeys.put("layout/item_main_zaltalin_ad_0", R.layout.item_main_zaltalin_ad);
      sKeys.put("layout/item_main_zaltalin_play_and_desc_card_0", R.layout.item_main_zaltalin_play_and_desc_card);
      sKeys.put("layout/item_main_zaltalin_play_card_0", R.layout.item_main_zaltalin_play_card);
      sKeys.put("layout/item_search_history_record_0", R.layout.item_search_history_record);
      sKeys.put("layout/item_search_history_zaltalin_0", R.layout.item_search_history_zaltalin);
      sKeys.put("layout/item_zaltalin_home_episode_0", R.layout.item_zaltalin_home_episode);
      sKeys.put("layout/item_zaltalin_home_header_0", R.layout.item_zaltalin_home_header);
      sKeys.put("layout/item_zaltalin_home_recommend_0", R.layout.item_zaltalin_home_recommend);
      sKeys.put("layout/item_zaltalin_home_recommend_zaltalin_0", R.layout.item_zaltalin_home_recommend_zaltalin);
      sKeys.put("layout/item_zaltalin_home_zaltalin_title_0", R.layout.item_zaltalin_home_zaltalin_title);
      sKeys.put("layout/item_vip_auto_scroll_flipper_0", R.layout.item_vip_auto_scroll_flipper);
      sKeys.put("layout/item_vip_banner_view_0", R.layout.item_vip_banner_view);
      sKeys.put("layout/item_vip_discount_writing_0", R.layout.item_vip_discount_writing);
      // Like its switch case, this key uses the zaltalin resource name, not the SKITS spelling of
      // its internal constant.
      sKeys.put("layout/layout_zaltalin_player_controls_0", R.layout.layout_zaltalin_player_controls);
      sKeys.put("layout/layout_state_0", R.layout.layout_state);
    }
  }
}
