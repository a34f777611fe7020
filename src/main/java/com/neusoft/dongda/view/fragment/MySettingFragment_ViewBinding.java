/*
 * Generated binder for MySettingFragment. The constructor looks up thirty views in the inflated
 * layout and writes them straight into the fragment's fields, and unbind sets the same thirty
 * fields back to null. The fragment is kept in target between the two calls; unbind clears target
 * first, so it works once per binding.
 */
package com.neusoft.dongda.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusoft.dongda.R;

public class MySettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private MySettingFragment target;

  /**
   * Runs on the UI thread after the layout is inflated. Any id absent from source, or any view of
   * the wrong class, makes findRequiredViewAsType throw, and the quoted field name appears in that
   * error.
   */
  @UiThread
  public MySettingFragment_ViewBinding(MySettingFragment target, View source) {
    this.target = target;

    // The next sixteen lookups all bind TextViews. Every target field must stay non-private in
    // MySettingFragment, because this class assigns them directly.
    target.ky_hxxm_tv = Utils.findRequiredViewAsType(source, R.id.ky_hxxm_tv, "field 'ky_hxxm_tv'", TextView.class);
    target.ky_zxxm_tv = Utils.findRequiredViewAsType(source, R.id.ky_zxxm_tv, "field 'ky_zxxm_tv'", TextView.class);
    target.bsdt_wddb_tv = Utils.findRequiredViewAsType(source, R.id.bsdt_wddb_tv, "field 'bsdt_wddb_tv'", TextView.class);
    target.bsdt_wdyb_tv = Utils.findRequiredViewAsType(source, R.id.bsdt_wdyb_tv, "field 'bsdt_wdyb_tv'", TextView.class);
    target.zc_wddb_tv = Utils.findRequiredViewAsType(source, R.id.zc_wddb_tv, "field 'zc_wddb_tv'", TextView.class);
    target.zc_wdyb_tv = Utils.findRequiredViewAsType(source, R.id.zc_wdyb_tv, "field 'zc_wdyb_tv'", TextView.class);
    target.db_dbsx_tv = Utils.findRequiredViewAsType(source, R.id.db_dbsx_tv, "field 'db_dbsx_tv'", TextView.class);
    target.db_dyds_tv = Utils.findRequiredViewAsType(source, R.id.db_dyds_tv, "field 'db_dyds_tv'", TextView.class);
    target.yj_gyyj_tv = Utils.findRequiredViewAsType(source, R.id.yj_gyyj_tv, "field 'yj_gyyj_tv'", TextView.class);
    target.yj_wdyj_tv = Utils.findRequiredViewAsType(source, R.id.yj_wdyj_tv, "field 'yj_wdyj_tv'", TextView.class);
    target.wljf_fwsc_tv = Utils.findRequiredViewAsType(source, R.id.wljf_fwsc_tv, "field 'wljf_fwsc_tv'", TextView.class);
    target.wljf_wdye_tv = Utils.findRequiredViewAsType(source, R.id.wljf_wdye_tv, "field 'wljf_wdye_tv'", TextView.class);
    target.ykt_bzye_tv = Utils.findRequiredViewAsType(source, R.id.ykt_bzye_tv, "field 'ykt_bzye_tv'", TextView.class);
    target.ykt_wdye_tv = Utils.findRequiredViewAsType(source, R.id.ykt_wdye_tv, "field 'ykt_wdye_tv'", TextView.class);
    target.cw_wcbx_tv = Utils.findRequiredViewAsType(source, R.id.cw_wcbx_tv, "field 'cw_wcbx_tv'", TextView.class);
    target.cw_zzbx_tv = Utils.findRequiredViewAsType(source, R.id.cw_zzbx_tv, "field 'cw_zzbx_tv'", TextView.class);
    // wtfk_ll, mmcz_ll and version_ll are bound as RelativeLayout, so the layout must declare them
    // as that class or the type check fails.
    target.wtfk_ll = Utils.findRequiredViewAsType(source, R.id.wtfk_ll, "field 'wtfk_ll'", RelativeLayout.class);
    target.mmcz_ll = Utils.findRequiredViewAsType(source, R.id.mmcz_ll, "field 'mmcz_ll'", RelativeLayout.class);
    // The only Button bound here.
    target.logout_btn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logout_btn'", Button.class);
    // person_photo_iv and photo_work are the two ImageView bindings.
    target.person_photo_iv = Utils.findRequiredViewAsType(source, R.id.person_photo_iv, "field 'person_photo_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.idnumber_tv = Utils.findRequiredViewAsType(source, R.id.idnumber_tv, "field 'idnumber_tv'", TextView.class);
    // state_work, line_me_info and line_me_wait are the three LinearLayout bindings.
    target.state_work = Utils.findRequiredViewAsType(source, R.id.state_work, "field 'state_work'", LinearLayout.class);
    target.idnumber_work = Utils.findRequiredViewAsType(source, R.id.idnumber_work, "field 'idnumber_work'", TextView.class);
    target.photo_work = Utils.findRequiredViewAsType(source, R.id.photo_work, "field 'photo_work'", ImageView.class);
    target.class_tv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'class_tv'", TextView.class);
    target.version_ll = Utils.findRequiredViewAsType(source, R.id.version_ll, "field 'version_ll'", RelativeLayout.class);
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    target.line_me_info = Utils.findRequiredViewAsType(source, R.id.line_me_info, "field 'line_me_info'", LinearLayout.class);
    target.line_me_wait = Utils.findRequiredViewAsType(source, R.id.line_me_wait, "field 'line_me_wait'", LinearLayout.class);
  }

  /**
   * Drops every view reference set by the constructor, so the fragment stops holding these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MySettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call fail the check above.
    this.target = null;

    // Same thirty fields as the constructor; a field added there needs a matching null here.
    target.ky_hxxm_tv = null;
    target.ky_zxxm_tv = null;
    target.bsdt_wddb_tv = null;
    target.bsdt_wdyb_tv = null;
    target.zc_wddb_tv = null;
    target.zc_wdyb_tv = null;
    target.db_dbsx_tv = null;
    target.db_dyds_tv = null;
    target.yj_gyyj_tv = null;
    target.yj_wdyj_tv = null;
    target.wljf_fwsc_tv = null;
    target.wljf_wdye_tv = null;
    target.ykt_bzye_tv = null;
    target.ykt_wdye_tv = null;
    target.cw_wcbx_tv = null;
    target.cw_zzbx_tv = null;
    target.wtfk_ll = null;
    target.mmcz_ll = null;
    target.logout_btn = null;
    target.person_photo_iv = null;
    target.name_tv = null;
    target.idnumber_tv = null;
    target.state_work = null;
    target.idnumber_work = null;
    target.photo_work = null;
    target.class_tv = null;
    target.version_ll = null;
    target.version_tv = null;
    target.line_me_info = null;
    target.line_me_wait = null;
  }
}
