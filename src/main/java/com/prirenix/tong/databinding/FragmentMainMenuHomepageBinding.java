/*
 * Holds typed references to the views of the fragment_main_menu_homepage layout, so callers need
 * not look each one up by id. Callers get an instance from one of the two inflate methods, which
 * build the view tree and pass it to bind, or they call bind on a tree they already inflated. bind
 * looks up every required child id in a fixed order and builds the object only if all of them are
 * present. Otherwise it throws, naming the first missing id. The constructor is private, so bind
 * is the only way to get an instance, and every field is final from then on.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class FragmentMainMenuHomepageBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is typed RelativeLayout because bind casts the passed root to
   * that type, and it is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout hompageLocationMapview;

  @NonNull
  public final ImageView ivBle;

  @NonNull
  public final ImageView ivDefence;

  @NonNull
  public final ImageView ivDownArrayDevlist;

  @NonNull
  public final ImageView ivEndurance;

  @NonNull
  public final ImageView ivGpsLevel;

  @NonNull
  public final ImageView ivGsmLevel;

  @NonNull
  public final ImageView ivLost;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSeat;

  @NonNull
  public final ImageView ivSoc;

  @NonNull
  public final LinearLayout linClose;

  @NonNull
  public final LinearLayout linGsmGpsLevel;

  @NonNull
  public final LinearLayout linOpen;

  @NonNull
  public final LinearLayout linSocMileage;

  @NonNull
  public final ImageView noticeImageView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycleViewDeviceList;

  @NonNull
  public final RelativeLayout relaAccOnOff;

  @NonNull
  public final RelativeLayout relaCarImg;

  @NonNull
  public final RelativeLayout relaHomepageMap;

  @NonNull
  public final ScrollView scrollviewDetails;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCarIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEnduMileage;

  @NonNull
  public final TextView tvLost;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSeat;

  @NonNull
  public final TextView tvSoc;

  /**
   * Only stores references, with no checks, because bind has already rejected any null lookup
   * before calling it. bind passes its arguments by position, so the parameter order here must
   * stay in step with the argument list in bind.
   */
  private FragmentMainMenuHomepageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout hompageLocationMapview, @NonNull ImageView ivBle,
      @NonNull ImageView ivDefence, @NonNull ImageView ivDownArrayDevlist,
      @NonNull ImageView ivEndurance, @NonNull ImageView ivGpsLevel,
      @NonNull ImageView ivGsmLevel, @NonNull ImageView ivLost, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSeat, @NonNull ImageView ivSoc, @NonNull LinearLayout linClose,
      @NonNull LinearLayout linGsmGpsLevel, @NonNull LinearLayout linOpen,
      @NonNull LinearLayout linSocMileage, @NonNull ImageView noticeImageView,
      @NonNull ProgressBar progress, @NonNull RecyclerView recycleViewDeviceList,
      @NonNull RelativeLayout relaAccOnOff, @NonNull RelativeLayout relaCarImg,
      @NonNull RelativeLayout relaHomepageMap, @NonNull ScrollView scrollviewDetails,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCarIcon,
      @NonNull TextView tvDeviceName, @NonNull TextView tvEnduMileage, @NonNull TextView tvLost,
      @NonNull TextView tvSearch, @NonNull TextView tvSeat, @NonNull TextView tvSoc) {
    this.rootView = rootView;
    this.hompageLocationMapview = hompageLocationMapview;
    this.ivBle = ivBle;
    this.ivDefence = ivDefence;
    this.ivDownArrayDevlist = ivDownArrayDevlist;
    this.ivEndurance = ivEndurance;
    this.ivGpsLevel = ivGpsLevel;
    this.ivGsmLevel = ivGsmLevel;
    this.ivLost = ivLost;
    this.ivSearch = ivSearch;
    this.ivSeat = ivSeat;
    this.ivSoc = ivSoc;
    this.linClose = linClose;
    this.linGsmGpsLevel = linGsmGpsLevel;
    this.linOpen = linOpen;
    this.linSocMileage = linSocMileage;
    this.noticeImageView = noticeImageView;
    this.progress = progress;
    this.recycleViewDeviceList = recycleViewDeviceList;
    this.relaAccOnOff = relaAccOnOff;
    this.relaCarImg = relaCarImg;
    this.relaHomepageMap = relaHomepageMap;
    this.scrollviewDetails = scrollviewDetails;
    this.swipeRefresh = swipeRefresh;
    this.tvCarIcon = tvCarIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvEnduMileage = tvEnduMileage;
    this.tvLost = tvLost;
    this.tvSearch = tvSearch;
    this.tvSeat = tvSeat;
    this.tvSoc = tvSoc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that was given to bind, which meets the ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. No container layout params are applied and nothing is attached, so
    // the caller must add the root to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and attaching is done by hand below. The parent can still supply
    // layout params during inflation, and the returned view is the layout's own root rather than
    // the parent, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.fragment_main_menu_homepage, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on a root view inflated elsewhere. rootView must be the layout's RelativeLayout
   * root, or the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentMainMenuHomepageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into the outer variable before searching. A break out of this
    // labeled block therefore leaves id holding the view that was not found, and later views are
    // not searched. For example, if iv_gpsLevel is absent, the five earlier lookups succeed, id
    // becomes R.id.iv_gpsLevel, the lookup returns null, and control jumps to the throw after the
    // block with that id.
    missingId: {
      id = R.id.hompage_location_mapview;
      // ViewBindings.findChildViewById searches under rootView for the id and returns null when
      // nothing matches. The check below turns that null into a break.
      FrameLayout hompageLocationMapview = ViewBindings.findChildViewById(rootView, id);
      if (hompageLocationMapview == null) {
        break missingId;
      }

      id = R.id.iv_ble;
      ImageView ivBle = ViewBindings.findChildViewById(rootView, id);
      if (ivBle == null) {
        break missingId;
      }

      id = R.id.iv_defence;
      ImageView ivDefence = ViewBindings.findChildViewById(rootView, id);
      if (ivDefence == null) {
        break missingId;
      }

      id = R.id.iv_down_array_devlist;
      ImageView ivDownArrayDevlist = ViewBindings.findChildViewById(rootView, id);
      if (ivDownArrayDevlist == null) {
        break missingId;
      }

      id = R.id.iv_endurance;
      ImageView ivEndurance = ViewBindings.findChildViewById(rootView, id);
      if (ivEndurance == null) {
        break missingId;
      }

      id = R.id.iv_gpsLevel;
      ImageView ivGpsLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivGpsLevel == null) {
        break missingId;
      }

      id = R.id.iv_gsmLevel;
      ImageView ivGsmLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivGsmLevel == null) {
        break missingId;
      }

      id = R.id.iv_lost;
      ImageView ivLost = ViewBindings.findChildViewById(rootView, id);
      if (ivLost == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_seat;
      ImageView ivSeat = ViewBindings.findChildViewById(rootView, id);
      if (ivSeat == null) {
        break missingId;
      }

      id = R.id.iv_soc;
      ImageView ivSoc = ViewBindings.findChildViewById(rootView, id);
      if (ivSoc == null) {
        break missingId;
      }

      id = R.id.lin_close;
      LinearLayout linClose = ViewBindings.findChildViewById(rootView, id);
      if (linClose == null) {
        break missingId;
      }

      id = R.id.lin_gsm_gps_level;
      LinearLayout linGsmGpsLevel = ViewBindings.findChildViewById(rootView, id);
      if (linGsmGpsLevel == null) {
        break missingId;
      }

      id = R.id.lin_open;
      LinearLayout linOpen = ViewBindings.findChildViewById(rootView, id);
      if (linOpen == null) {
        break missingId;
      }

      id = R.id.lin_soc_mileage;
      LinearLayout linSocMileage = ViewBindings.findChildViewById(rootView, id);
      if (linSocMileage == null) {
        break missingId;
      }

      id = R.id.noticeImageView;
      ImageView noticeImageView = ViewBindings.findChildViewById(rootView, id);
      if (noticeImageView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycleView_device_list;
      RecyclerView recycleViewDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewDeviceList == null) {
        break missingId;
      }

      id = R.id.rela_acc_on_off;
      RelativeLayout relaAccOnOff = ViewBindings.findChildViewById(rootView, id);
      if (relaAccOnOff == null) {
        break missingId;
      }

      id = R.id.rela_car_img;
      RelativeLayout relaCarImg = ViewBindings.findChildViewById(rootView, id);
      if (relaCarImg == null) {
        break missingId;
      }

      id = R.id.rela_homepage_map;
      RelativeLayout relaHomepageMap = ViewBindings.findChildViewById(rootView, id);
      if (relaHomepageMap == null) {
        break missingId;
      }

      id = R.id.scrollview_details;
      ScrollView scrollviewDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDetails == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_car_icon;
      TextView tvCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCarIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_enduMileage;
      TextView tvEnduMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvEnduMileage == null) {
        break missingId;
      }

      id = R.id.tv_lost;
      TextView tvLost = ViewBindings.findChildViewById(rootView, id);
      if (tvLost == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_seat;
      TextView tvSeat = ViewBindings.findChildViewById(rootView, id);
      if (tvSeat == null) {
        break missingId;
      }

      id = R.id.tv_soc;
      TextView tvSoc = ViewBindings.findChildViewById(rootView, id);
      if (tvSoc == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeeded. The cast relies on the layout root being
      // a RelativeLayout.
      return new FragmentMainMenuHomepageBinding((RelativeLayout) rootView, hompageLocationMapview,
          ivBle, ivDefence, ivDownArrayDevlist, ivEndurance, ivGpsLevel, ivGsmLevel, ivLost,
          ivSearch, ivSeat, ivSoc, linClose, linGsmGpsLevel, linOpen, linSocMileage, noticeImageView,
          progress, recycleViewDeviceList, relaAccOnOff, relaCarImg, relaHomepageMap,
          scrollviewDetails, swipeRefresh, tvCarIcon, tvDeviceName, tvEnduMileage, tvLost, tvSearch,
          tvSeat, tvSoc);
    }
    // getResourceName turns the numeric id into its qualified package:type/entry name, so the
    // message names the view by its layout id instead of a bare number. The call can itself throw
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a binding with an
    // absent view. A layout variant that lacks any of these ids fails at bind time rather than
    // later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
