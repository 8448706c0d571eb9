/*
 * Turns an inflated layout's root view into its data binding object, looked up by the layout's
 * resource id. A static SparseIntArray maps each of 22 layout ids to a local id from 1 to 22. The
 * single-view getDataBinder switches on that local id and compares the root's tag string with the
 * tags that layout expects. It then collects the tagged child views with
 * ViewDataBinding.mapBindings and passes them, cast by slot index, to the matching binding class's
 * constructor, before finishing the binding's setup. The views-array getDataBinder only checks a
 * tag and returns null, and collectDependencies lists two further mappers.
 */
package fakelocation.locationspoofer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import fakelocation.locationspoofer.adaper.MapWrapperLayout;
import fakelocation.locationspoofer.databinding.ActivityAlmostThereBindingImpl;
import fakelocation.locationspoofer.databinding.ActivityGuideBindingImpl;
import fakelocation.locationspoofer.databinding.ActivityHelpBindingImpl;
import fakelocation.locationspoofer.databinding.ActivityHistoryBindingImpl;
import fakelocation.locationspoofer.databinding.ActivityHomeBindingImpl;
import fakelocation.locationspoofer.databinding.ActivityMapModeBindingImpl;
import fakelocation.locationspoofer.databinding.ActivityNaviBindingImpl;
import fakelocation.locationspoofer.databinding.ActivityRouteBindingImpl;
import fakelocation.locationspoofer.databinding.ActivitySearchCityBindingImpl;
import fakelocation.locationspoofer.databinding.ActivitySettingBindingImpl;
import fakelocation.locationspoofer.databinding.ActivityStartupBindingImpl;
import fakelocation.locationspoofer.databinding.ActivityTeleportBindingImpl;
import fakelocation.locationspoofer.databinding.DialogHintBindingImpl;
import fakelocation.locationspoofer.databinding.DialogInputSpeedBindingImpl;
import fakelocation.locationspoofer.databinding.DialogPointTypeBindingImpl;
import fakelocation.locationspoofer.databinding.FragmentHomeBindingImpl;
import fakelocation.locationspoofer.databinding.FragmentUpgradeBindingH200dpImpl;
import fakelocation.locationspoofer.databinding.FragmentUpgradeBindingH640dpImpl;
import fakelocation.locationspoofer.databinding.FragmentUpgradeBindingImpl;
import fakelocation.locationspoofer.databinding.ItemHisotrySearchCityBindingImpl;
import fakelocation.locationspoofer.databinding.ItemTitleBindingImpl;
import fakelocation.locationspoofer.databinding.ItemWeatherSearchCityBindingImpl;
import fakelocation.locationspoofer.databinding.LayoutMain2Binding;
import fakelocation.locationspoofer.databinding.LayoutMain2BindingImpl;
import fakelocation.locationspoofer.databinding.LayoutMainDrawerBinding;
import fakelocation.locationspoofer.databinding.LayoutMainDrawerBindingImpl;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields: the lookup table and local ids are static constants, so every instance
 * behaves the same and each getDataBinder result depends only on its arguments and the view tree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not handled by this mapper". Both getDataBinder methods rely on this through their "> 0" checks.
   */
  private static final int LAYOUT_ACTIVITYALMOSTTHERE = 1;
  /**
   * Each local id is used only as a layoutIds value and as a switch label, so ids must stay
   * distinct. If activity_guide and activity_help both held 2, a help view would reach the
   * activity_guide case and throw IllegalArgumentException, because its tag
   * "layout/activity_help_0" is not the tag that case accepts.
   */
  private static final int LAYOUT_ACTIVITYGUIDE = 2;
  private static final int LAYOUT_ACTIVITYHELP = 3;
  private static final int LAYOUT_ACTIVITYHISTORY = 4;
  private static final int LAYOUT_ACTIVITYHOME = 5;
  private static final int LAYOUT_ACTIVITYMAPMODE = 6;
  private static final int LAYOUT_ACTIVITYNAVI = 7;
  private static final int LAYOUT_ACTIVITYROUTE = 8;
  private static final int LAYOUT_ACTIVITYSEARCHCITY = 9;
  private static final int LAYOUT_ACTIVITYSETTING = 10;
  private static final int LAYOUT_ACTIVITYSTARTUP = 11;
  private static final int LAYOUT_ACTIVITYTELEPORT = 12;
  private static final int LAYOUT_DIALOGHINT = 13;
  private static final int LAYOUT_DIALOGINPUTSPEED = 14;
  private static final int LAYOUT_DIALOGPOINTTYPE = 15;
  private static final int LAYOUT_FRAGMENTHOME = 16;
  private static final int LAYOUT_FRAGMENTUPGRADE = 17;
  private static final int LAYOUT_ITEMHISOTRYSEARCHCITY = 18;
  private static final int LAYOUT_ITEMTITLE = 19;
  private static final int LAYOUT_ITEMWEATHERSEARCHCITY = 20;
  private static final int LAYOUT_LAYOUTMAIN2 = 21;
  /**
   * 22 is the highest local id and also the table's initial capacity. A 23rd entry would still be
   * stored, because SparseIntArray grows; the capacity only avoids resizing while the static block
   * runs.
   */
  private static final int LAYOUT_LAYOUTMAINDRAWER = 22;

  // Maps layout resource ids to the local ids handled in the switch below.
  public static final SparseIntArray layoutIds = new SparseIntArray(22);

  static {
    // Every entry pairs a layout resource with a distinct local id from 1 to 22, matching the
    // initial capacity of 22. A new layout needs a constant, an entry here and a case in getDataBinder.
    // Without the entry, getDataBinder returns null for it.
    layoutIds.put(R.layout.activity_almost_there, LAYOUT_ACTIVITYALMOSTTHERE);
    // SparseIntArray keeps its keys sorted, so the order of these puts has no effect. Each get
    // below is a binary search over the 22 resource ids.
    layoutIds.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    layoutIds.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    layoutIds.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    layoutIds.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIds.put(R.layout.activity_map_mode, LAYOUT_ACTIVITYMAPMODE);
    layoutIds.put(R.layout.activity_navi, LAYOUT_ACTIVITYNAVI);
    layoutIds.put(R.layout.activity_route, LAYOUT_ACTIVITYROUTE);
    layoutIds.put(R.layout.activity_search_city, LAYOUT_ACTIVITYSEARCHCITY);
    layoutIds.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    layoutIds.put(R.layout.activity_startup, LAYOUT_ACTIVITYSTARTUP);
    layoutIds.put(R.layout.activity_teleport, LAYOUT_ACTIVITYTELEPORT);
    layoutIds.put(R.layout.dialog_hint, LAYOUT_DIALOGHINT);
    layoutIds.put(R.layout.dialog_input_speed, LAYOUT_DIALOGINPUTSPEED);
    layoutIds.put(R.layout.dialog_point_type, LAYOUT_DIALOGPOINTTYPE);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    // fragment_upgrade gets one local id although case 17 accepts three different tags. The
    // variant is chosen inside that case by the tag, not by this table.
    layoutIds.put(R.layout.fragment_upgrade, LAYOUT_FRAGMENTUPGRADE);
    // The resource name is spelled "hisotry" here, in the binding class name and in the tag string
    // that case 18 compares against. Renaming the layout means changing all three together.
    layoutIds.put(R.layout.item_hisotry_search_city, LAYOUT_ITEMHISOTRYSEARCHCITY);
    layoutIds.put(R.layout.item_title, LAYOUT_ITEMTITLE);
    layoutIds.put(R.layout.item_weather_search_city, LAYOUT_ITEMWEATHERSEARCHCITY);
    // layout_main2 and layout_main_drawer also have their own cases. Their binding types reappear
    // in case 16, where fragment_home receives them as included bindings.
    layoutIds.put(R.layout.layout_main2, LAYOUT_LAYOUTMAIN2);
    layoutIds.put(R.layout.layout_main_drawer, LAYOUT_LAYOUTMAINDRAWER);
  }

  /**
   * Builds a new two-element list on every call, holding one mapper from the data binding base
   * adapters and one from com.fentefen.common, in that order.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds below. A new list and new mapper instances are
    // created on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fentefen.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * getDataBinder returns null for a layoutId not in layoutIds. For a known id it throws RuntimeException if
   * the view has no tag, and IllegalArgumentException if the tag matches no variant of that
   * layout. Otherwise it returns a new binding of the class tied to the matched tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id never put in the static block gives 0 and skips the whole block, so the method falls
    // through to return null. For example, get(R.layout.activity_guide) gives 2, which leads to
    // the activity_guide case.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the root view's tag is read here. Each case compares it with a literal such as
      // "layout/activity_guide_0" using equals, so any difference in spelling or prefix counts as
      // a mismatch.
      Object tag = view.getTag();
      // The null check comes before the switch, so every case can assume a non-null tag. A
      // non-null tag that matches nothing is reported, with its text, by that case's
      // IllegalArgumentException.
      if (tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // Each of the 22 local ids has a case, and every case either returns or throws, so no layout
      // in the table reaches the final return null. The cases are not in numeric order, and a
      // switch on an int does not need them to be.
      switch(localizedLayoutId) {
        case (LAYOUT_FRAGMENTUPGRADE) : {
          // The three fragment_upgrade tags differ only in their folder prefix.
          // "layout-h640dp/fragment_upgrade_0" fails the first two equals checks and builds the
          // H640dp class, while "layout/fragment_upgrade_0" stops at this first check.
          if ("layout/fragment_upgrade_0".equals(tag)) {
            // mapBindings returns an array of 27 slots built from the view tree and this class's
            // views-with-ids table. Slot 0 is cast to the ConstraintLayout root below, and every
            // index used must be under 27; the highest used here is 26. A slot whose view has
            // another type throws ClassCastException at its cast.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 27, null, FragmentUpgradeBindingImpl.VIEWS_WITH_IDS);
            // The arguments are positional and follow the constructor's parameter order, not slot
            // order (5, 21, 18, 26, ...). Swapping two arguments of the same type still compiles
            // but puts each view in the other's field.
            FragmentUpgradeBindingImpl binding = new FragmentUpgradeBindingImpl(null, view,
                (LinearLayout) bindings[5], (LinearLayout) bindings[21], (LinearLayout) bindings[18],
                (TextView) bindings[26], (ImageView) bindings[1], (ImageView) bindings[22],
                (ImageView) bindings[19], (TextView) bindings[17], (SpringDotsIndicator) bindings[4],
                (TextView) bindings[25], (LinearLayout) bindings[10], (TextView) bindings[13],
                (TextView) bindings[12], (TextView) bindings[11], (LinearLayout) bindings[14],
                (TextView) bindings[16], (TextView) bindings[15], (TextView) bindings[23],
                (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[20],
                (ViewPager) bindings[3], (LinearLayout) bindings[24], (LinearLayout) bindings[6],
                (TextView) bindings[8], (TextView) bindings[7]);
            // -1L has all 64 bits set, so every dirty flag starts set before invalidateAll() runs. In
            // every case the order is the same: set the flags, clear the root tag, then call
            // invalidateAll().
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Same 27 slots and argument order as the first variant. Only the views-with-ids table
          // and the binding class change, and this class names its flag field mDirtyFlags rather
          // than dirtyFlags.
          if ("layout-h200dp/fragment_upgrade_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 27, null, FragmentUpgradeBindingH200dpImpl.sViewsWithIds);
            FragmentUpgradeBindingH200dpImpl binding = new FragmentUpgradeBindingH200dpImpl(null, view,
                (LinearLayout) bindings[5], (LinearLayout) bindings[21], (LinearLayout) bindings[18],
                (TextView) bindings[26], (ImageView) bindings[1], (ImageView) bindings[22],
                (ImageView) bindings[19], (TextView) bindings[17], (SpringDotsIndicator) bindings[4],
                (TextView) bindings[25], (LinearLayout) bindings[10], (TextView) bindings[13],
                (TextView) bindings[12], (TextView) bindings[11], (LinearLayout) bindings[14],
                (TextView) bindings[16], (TextView) bindings[15], (TextView) bindings[23],
                (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[20],
                (ViewPager) bindings[3], (LinearLayout) bindings[24], (LinearLayout) bindings[6],
                (TextView) bindings[8], (TextView) bindings[7]);
            // The flag field's name differs between binding classes: some cases write dirtyFlags,
            // others mDirtyFlags. Code copied from another case must use the name the target class
            // declares.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The third variant, using the H640dp class's own VIEWS_WITH_IDS table but the same slot
          // layout as the other two.
          if ("layout-h640dp/fragment_upgrade_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 27, null, FragmentUpgradeBindingH640dpImpl.VIEWS_WITH_IDS);
            FragmentUpgradeBindingH640dpImpl binding = new FragmentUpgradeBindingH640dpImpl(null, view,
                (LinearLayout) bindings[5], (LinearLayout) bindings[21], (LinearLayout) bindings[18],
                (TextView) bindings[26], (ImageView) bindings[1], (ImageView) bindings[22],
                (ImageView) bindings[19], (TextView) bindings[17], (SpringDotsIndicator) bindings[4],
                (TextView) bindings[25], (LinearLayout) bindings[10], (TextView) bindings[13],
                (TextView) bindings[12], (TextView) bindings[11], (LinearLayout) bindings[14],
                (TextView) bindings[16], (TextView) bindings[15], (TextView) bindings[23],
                (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[20],
                (ViewPager) bindings[3], (LinearLayout) bindings[24], (LinearLayout) bindings[6],
                (TextView) bindings[8], (TextView) bindings[7]);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Reached when a fragment_upgrade view is tagged, but with none of the three accepted
          // strings, for example a tag from some other qualifier folder.
          throw new IllegalArgumentException("The tag for fragment_upgrade is invalid. Received: " + tag);
        }
        case (LAYOUT_LAYOUTMAIN2) : {
          if ("layout/layout_main2_0".equals(tag)) {
            // 31 slots, and every index from 1 to 30 is passed, once each. Slots 15 to 17 are cast
            // only to View, so whatever view sits there passes its cast.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 31, null, LayoutMain2BindingImpl.VIEWS_WITH_IDS);
            LayoutMain2BindingImpl binding = new LayoutMain2BindingImpl(null, view,
                (FragmentContainerView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12],
                (TextView) bindings[13], (TextView) bindings[14], (View) bindings[15], (View) bindings[16],
                (View) bindings[17], (TextView) bindings[18], (LinearLayout) bindings[19], (TextView) bindings[20],
                (TextView) bindings[21], (LinearLayout) bindings[22], (LinearLayout) bindings[23], (ProgressBar) bindings[24],
                (TextView) bindings[25], (TextView) bindings[26], (TextView) bindings[27], (LinearLayout) bindings[28],
                (TextView) bindings[29], (TextView) bindings[30]);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_main2 is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYGUIDE) : {
          if ("layout/activity_guide_0".equals(tag)) {
            // Six slots, but only slots 3, 4 and 5 reach the constructor. Slots 1 and 2 are never
            // passed, and slot 0 is used only to clear the root tag.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 6, null, ActivityGuideBindingImpl.sViewsWithIds);
            ActivityGuideBindingImpl binding = new ActivityGuideBindingImpl(null, view,
                (LinearLayout) bindings[3], (ProgressBar) bindings[4], (TextView) bindings[5]);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case (LAYOUT_LAYOUTMAINDRAWER) : {
          if ("layout/layout_main_drawer_0".equals(tag)) {
            // 11 slots, with slots 2 to 10 passed in the constructor's own order (7, 9, 2, 6,
            // ...), nine views in all.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 11, null, LayoutMainDrawerBindingImpl.VIEWS_WITH_IDS);
            LayoutMainDrawerBindingImpl binding = new LayoutMainDrawerBindingImpl(null, view,
                (LinearLayout) bindings[7], (LinearLayout) bindings[9], (LinearLayout) bindings[2],
                (LinearLayout) bindings[6], (LinearLayout) bindings[4], (TextView) bindings[5],
                (LinearLayout) bindings[3], (LinearLayout) bindings[8], (LinearLayout) bindings[10]);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_main_drawer is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYNAVI) : {
          if ("layout/activity_navi_0".equals(tag)) {
            // 21 slots. Slot 0, the root, is passed to the constructor as a MapWrapperLayout,
            // which is why this case can reach it afterwards through the mapWrapperLayout field.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 21, null, ActivityNaviBindingImpl.sViewsWithIds);
            ActivityNaviBindingImpl binding = new ActivityNaviBindingImpl(null, view,
                (LinearLayout) bindings[3], (LinearLayout) bindings[18], (TextView) bindings[19],
                (TextView) bindings[20], (ConstraintLayout) bindings[15], (TextView) bindings[11],
                (ImageView) bindings[7], (ImageView) bindings[9], (ImageView) bindings[10],
                (ImageView) bindings[8], (ImageView) bindings[4], (MapWrapperLayout) bindings[0],
                (LinearLayout) bindings[12], (ImageView) bindings[13], (TextView) bindings[14],
                (TextView) bindings[16], (TextView) bindings[17], (ImageView) bindings[6]);
            binding.mDirtyFlags = -1L;
            // This case clears the root tag through the mapWrapperLayout field (bindings[0]). It
            // stores the binding on the view under R.id.dataBinding directly instead of calling
            // setRootTag(view). The same pattern is used for activity_route, activity_teleport and the two
            // item layouts.
            binding.mapWrapperLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_navi is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYSETTING) : {
          if ("layout/activity_setting_0".equals(tag)) {
            // 16 slots but only seven arguments, the highest being slot 12. Slots such as 2, 4 and
            // 6 are never passed.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 16, null, ActivitySettingBindingImpl.sViewsWithIds);
            ActivitySettingBindingImpl binding = new ActivitySettingBindingImpl(null, view,
                (ImageView) bindings[1], (ConstraintLayout) bindings[9], (ImageView) bindings[5],
                (ImageView) bindings[8], (ImageView) bindings[11], (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[12]);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMWEATHERSEARCHCITY) : {
          if ("layout/item_weather_search_city_0".equals(tag)) {
            // Three slots. The root in slot 0 becomes the rootLayout field, and the two text views
            // are passed as slot 2 and then slot 1.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, ItemWeatherSearchCityBindingImpl.VIEWS_WITH_IDS);
            ItemWeatherSearchCityBindingImpl binding = new ItemWeatherSearchCityBindingImpl(null, view,
                (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_weather_search_city is invalid. Received: " + tag);
        }
        case (LAYOUT_FRAGMENTHOME) : {
          if ("layout/fragment_home_0".equals(tag)) {
            // Here the includes table is given and the views-with-ids table is null. Slots 1 and 2
            // hold the bindings of the included layouts rather than views, which is why they are
            // cast to LayoutMain2Binding and LayoutMainDrawerBinding.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, FragmentHomeBindingImpl.sIncludes, null);
            FragmentHomeBindingImpl binding = new FragmentHomeBindingImpl(null, view,
                (DrawerLayout) bindings[0], (LayoutMain2Binding) bindings[1],
                (LayoutMainDrawerBinding) bindings[2]);
            binding.mDirtyFlags = -1L;
            // The DrawerLayout root is reached through the drawerLayout field, the constructor's
            // first argument, taken from slot 0.
            binding.drawerLayout.setTag(null);
            // Included bindings point back to the binding that contains them.
            ViewDataBinding mainBinding = binding.layoutMain2;
            // Either included binding may be null, as these checks allow. Only a non-null one is
            // passed to setContainedBinding, and both are linked before invalidateAll runs.
            if (mainBinding != null) {
              binding.setContainedBinding(mainBinding);
            }
            ViewDataBinding drawerBinding = binding.layoutMainDrawer;
            if (drawerBinding != null) {
              binding.setContainedBinding(drawerBinding);
            }
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYALMOSTTHERE) : {
          if ("layout/activity_almost_there_0".equals(tag)) {
            // The only case that calls neither mapBindings, the flag setup nor invalidateAll in
            // this method. It passes only the root view to a one-argument constructor.
            return new ActivityAlmostThereBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_almost_there is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYROUTE) : {
          if ("layout/activity_route_0".equals(tag)) {
            // 64 slots, and the highest index used is 63. Slot 0 is the MapWrapperLayout root.
            // Several slots, such as 1, 2 and 8, are never passed to the constructor.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 64, null, ActivityRouteBindingImpl.sViewsWithIds);
            ActivityRouteBindingImpl binding = new ActivityRouteBindingImpl(null, view,
                (LinearLayout) bindings[3], (RelativeLayout) bindings[25], (TextView) bindings[56],
                (LinearLayout) bindings[20], (TextView) bindings[21], (ImageView) bindings[29],
                (TextView) bindings[28], (ImageView) bindings[45], (CardView) bindings[61],
                (ImageView) bindings[47], (TextView) bindings[60], (TextView) bindings[41],
                (TextView) bindings[62], (TextView) bindings[22], (ImageView) bindings[32],
                (TextView) bindings[31], (ConstraintLayout) bindings[17], (TextView) bindings[16],
                (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[5],
                (ImageView) bindings[24], (ImageView) bindings[4], (MapWrapperLayout) bindings[0],
                (ImageView) bindings[40], (ImageView) bindings[51], (CardView) bindings[50],
                (TextView) bindings[34], (RecyclerView) bindings[55], (TextView) bindings[35],
                (ConstraintLayout) bindings[9], (ImageView) bindings[10], (TextView) bindings[11],
                (ImageView) bindings[42], (ImageView) bindings[46], (SeekBar) bindings[48],
                (TextView) bindings[54], (ImageView) bindings[52], (CardView) bindings[23],
                (TextView) bindings[59], (ImageView) bindings[57], (TextView) bindings[49],
                (LinearLayout) bindings[13], (ImageView) bindings[14], (TextView) bindings[15],
                (TextView) bindings[19], (TextView) bindings[63], (ImageView) bindings[44],
                (AutoCompleteTextView) bindings[38], (ImageView) bindings[36]);
            binding.dirtyFlags = -1L;
            binding.mapWrapperLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_route is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYTELEPORT) : {
          if ("layout/activity_teleport_0".equals(tag)) {
            // 62 slots with 61 as the highest index used. Like activity_route, slot 0 is a
            // MapWrapperLayout that the constructor stores in mapWrapperLayout.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 62, null, ActivityTeleportBindingImpl.sViewsWithIds);
            ActivityTeleportBindingImpl binding = new ActivityTeleportBindingImpl(null, view,
                (LinearLayout) bindings[3], (ImageView) bindings[25], (TextView) bindings[57],
                (TextView) bindings[47], (LinearLayout) bindings[46], (LinearLayout) bindings[20],
                (TextView) bindings[21], (ImageView) bindings[28], (TextView) bindings[27],
                (CardView) bindings[59], (TextView) bindings[58], (TextView) bindings[48],
                (TextView) bindings[40], (TextView) bindings[22], (ImageView) bindings[31],
                (TextView) bindings[30], (TextView) bindings[16], (ImageView) bindings[6],
                (ImageView) bindings[7], (ImageView) bindings[5], (ImageView) bindings[24],
                (ImageView) bindings[4], (TextView) bindings[51], (LinearLayout) bindings[49],
                (ImageView) bindings[50], (ImageView) bindings[52], (TextView) bindings[45],
                (MapWrapperLayout) bindings[0], (TextView) bindings[53], (ImageView) bindings[39],
                (ImageView) bindings[55], (CardView) bindings[54], (TextView) bindings[33],
                (RecyclerView) bindings[56], (TextView) bindings[34], (ConstraintLayout) bindings[9],
                (ImageView) bindings[10], (TextView) bindings[11], (ImageView) bindings[41],
                (TextView) bindings[61], (CardView) bindings[23], (LinearLayout) bindings[13],
                (ImageView) bindings[14], (TextView) bindings[15], (TextView) bindings[60],
                (ImageView) bindings[12], (AutoCompleteTextView) bindings[37], (ImageView) bindings[35]);
            binding.mDirtyFlags = -1L;
            binding.mapWrapperLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_teleport is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMTITLE) : {
          if ("layout/item_title_0".equals(tag)) {
            // Both tables are null, so only slots 0 to 2 of the three are used: the
            // LinearLayoutCompat root and the two AppCompatTextViews in slots 2 and 1.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, null);
            ItemTitleBindingImpl binding = new ItemTitleBindingImpl(null, view,
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
            binding.dirtyFlags = -1L;
            ((LinearLayoutCompat) bindings[0]).setTag(null);
            // Besides the root, both text views have their tags cleared here, unlike most cases,
            // which clear only the root. dialog_point_type does the same for its radioGroup.
            binding.titleText.setTag(null);
            binding.subtitleText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_title is invalid. Received: " + tag);
        }
        case (LAYOUT_ITEMHISOTRYSEARCHCITY) : {
          if ("layout/item_hisotry_search_city_0".equals(tag)) {
            // The same shape as item_weather_search_city, except that the root in slot 0 is a
            // LinearLayout rather than a ConstraintLayout.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, ItemHisotrySearchCityBindingImpl.VIEWS_WITH_IDS);
            ItemHisotrySearchCityBindingImpl binding = new ItemHisotrySearchCityBindingImpl(null, view,
                (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_hisotry_search_city is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYMAPMODE) : {
          if ("layout/activity_map_mode_0".equals(tag)) {
            // Nine slots, of which five are passed (6, 1, 5, 8, 3). The rest are used only through
            // mapBindings.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 9, null, ActivityMapModeBindingImpl.sViewsWithIds);
            ActivityMapModeBindingImpl binding = new ActivityMapModeBindingImpl(null, view,
                (ConstraintLayout) bindings[6], (ImageView) bindings[1], (ImageView) bindings[5],
                (ImageView) bindings[8], (ConstraintLayout) bindings[3]);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_map_mode is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYSEARCHCITY) : {
          if ("layout/activity_search_city_0".equals(tag)) {
            // 11 slots. The root is a LinearLayout and is cast that way when its tag is cleared.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 11, null, ActivitySearchCityBindingImpl.sViewsWithIds);
            ActivitySearchCityBindingImpl binding = new ActivitySearchCityBindingImpl(null, view,
                (LinearLayout) bindings[6], (LinearLayout) bindings[10], (ImageView) bindings[8],
                (AppCompatEditText) bindings[3], (RelativeLayout) bindings[7], (ImageView) bindings[1],
                (AppCompatImageView) bindings[4], (RecyclerView) bindings[9], (TextView) bindings[5]);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_search_city is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYHELP) : {
          if ("layout/activity_help_0".equals(tag)) {
            // 35 slots but only eight arguments, the highest being slot 34. The five plain View
            // arguments accept any view type.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 35, null, ActivityHelpBindingImpl.sViewsWithIds);
            ActivityHelpBindingImpl binding = new ActivityHelpBindingImpl(null, view,
                (ImageView) bindings[1], (TextView) bindings[34], (TextView) bindings[27],
                (View) bindings[7], (View) bindings[13], (View) bindings[18], (View) bindings[25],
                (View) bindings[32]);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYHISTORY) : {
          if ("layout/activity_history_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 8, null, ActivityHistoryBindingImpl.sViewsWithIds);
            // Eight slots, six passed. Slot 1 must hold the refresh layout type named in the cast.
            ActivityHistoryBindingImpl binding = new ActivityHistoryBindingImpl(null, view,
                (ImageView) bindings[3], (ImageView) bindings[6], (RecyclerView) bindings[2],
                (SmartRefreshLayout) bindings[1], (TextView) bindings[7], (TextView) bindings[4]);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case (LAYOUT_DIALOGPOINTTYPE) : {
          if ("layout/dialog_point_type_0".equals(tag)) {
            // Seven slots, of which only slot 1, the RadioGroup, is passed. Its tag is cleared
            // below, as well as the root's.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 7, null, DialogPointTypeBindingImpl.sViewsWithIds);
            DialogPointTypeBindingImpl binding = new DialogPointTypeBindingImpl(null, view,
                (RadioGroup) bindings[1]);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.radioGroup.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_point_type is invalid. Received: " + tag);
        }
        case (LAYOUT_DIALOGHINT) : {
          if ("layout/dialog_hint_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, DialogHintBindingImpl.sViewsWithIds);
            // The constructor receives 0 instead of views. Of the four slots, only slot 0 is used
            // here, to clear the root tag.
            DialogHintBindingImpl binding = new DialogHintBindingImpl(null, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_hint is invalid. Received: " + tag);
        }
        case (LAYOUT_DIALOGINPUTSPEED) : {
          if ("layout/dialog_input_speed_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, DialogInputSpeedBindingImpl.sViewsWithIds);
            // Same pattern as dialog_hint: four slots, a constructor taking 0, and only the root
            // tag cleared from the array.
            DialogInputSpeedBindingImpl binding = new DialogInputSpeedBindingImpl(null, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_input_speed is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYSTARTUP) : {
          if ("layout/activity_startup_0".equals(tag)) {
            // 17 slots, with slots 15, 16 and 1 passed in that order. Slot 1 is cast only to View.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 17, null, ActivityStartupBindingImpl.sViewsWithIds);
            ActivityStartupBindingImpl binding = new ActivityStartupBindingImpl(null, view,
                (TextView) bindings[15], (TextView) bindings[16], (View) bindings[1]);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_startup is invalid. Received: " + tag);
        }
        case (LAYOUT_ACTIVITYHOME) : {
          if ("layout/activity_home_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, ActivityHomeBindingImpl.sViewsWithIds);
            // Four slots, with every slot from 1 to 3 passed.
            ActivityHomeBindingImpl binding = new ActivityHomeBindingImpl(null, view,
                (FrameLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the table lookup gave 0, because every case in the switch either returns
    // or throws.
    return null;
  }

  /**
   * getDataBinder for a views array never builds a binding and always ends by returning null. A null views array throws
   * NullPointerException at views.length. An empty array returns null at once. For a layout in
   * layoutIds, views[0] must carry a tag, otherwise a RuntimeException is thrown.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check comes before the table lookup, so an empty array returns null even for a
    // known layout, without any tag check.
    if (views.length == 0) {
      return null;
    }
    // Uses the same table and the same "> 0" test as the single-view method.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is examined and the other views are never read. Any non-null tag
      // passes, since it is not compared with a layout string.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts and for known ones alike. For example, activity_guide with a
    // tagged views[0] still returns null here.
    return null;
  }
}
