/*
 * Connects the activity's fourteen view fields to the views in its layout by resource ID, and
 * clears them again when unbound. bind pairs every lookup with a cast into the field's declared
 * type. unbind nulls exactly the same fields, so the activity stops holding references to those
 * views.
 */
package com.zallaro.ixlarix.ui.activity.im.broker;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.base.widget.BaseTitleBar;
import com.zallaro.ixlarix.R;

public class BrokersPersonalDataActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.im.broker.BrokersPersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup; it only holds the found view until the
    // cast on the next line stores it.
    View view;
    // findRequiredView makes binding fail if any of these IDs is missing, instead of leaving the
    // field null; the quoted description names the field in that failure.
    view = finder.findRequiredView(source, R.id.base_title_bar, "field 'baseTitleBar'");
    // castView converts the found view to the field's type, here BaseTitleBar; the other pairs do
    // the same for FormNormal and ImageView fields.
    target.baseTitleBar = finder.castView(view, R.id.base_title_bar, "field 'baseTitleBar'");
    view = finder.findRequiredView(source, R.id.lay_phone, "field 'layPhone'");
    target.layPhone = finder.castView(view, R.id.lay_phone, "field 'layPhone'");
    view = finder.findRequiredView(source, R.id.lay_email, "field 'layEmail'");
    target.layEmail = finder.castView(view, R.id.lay_email, "field 'layEmail'");
    view = finder.findRequiredView(source, R.id.lay_modify_pwd, "field 'layModifyPwd'");
    target.layModifyPwd = finder.castView(view, R.id.lay_modify_pwd, "field 'layModifyPwd'");
    view = finder.findRequiredView(source, R.id.lay_auth_status, "field 'layAuthStatus'");
    target.layAuthStatus = finder.castView(view, R.id.lay_auth_status, "field 'layAuthStatus'");
    view = finder.findRequiredView(source, R.id.lay_head, "field 'layHead'");
    target.layHead = finder.castView(view, R.id.lay_head, "field 'layHead'");
    view = finder.findRequiredView(source, R.id.imv_head, "field 'imvHead'");
    target.imvHead = finder.castView(view, R.id.imv_head, "field 'imvHead'");
    view = finder.findRequiredView(source, R.id.lay_broker_id, "field 'layBrokerId'");
    target.layBrokerId = finder.castView(view, R.id.lay_broker_id, "field 'layBrokerId'");
    view = finder.findRequiredView(source, R.id.imv_broker_id, "field 'imvBrokerId'");
    target.imvBrokerId = finder.castView(view, R.id.imv_broker_id, "field 'imvBrokerId'");
    view = finder.findRequiredView(source, R.id.lay_brokerage_agency, "field 'layBrokerageAgency'");
    target.layBrokerageAgency = finder.castView(view, R.id.lay_brokerage_agency, "field 'layBrokerageAgency'");
    view = finder.findRequiredView(source, R.id.imv_brokerage_agency, "field 'imvBrokerageAgency'");
    target.imvBrokerageAgency = finder.castView(view, R.id.imv_brokerage_agency, "field 'imvBrokerageAgency'");
    view = finder.findRequiredView(source, R.id.lay_nick_name, "field 'layNickName'");
    target.layNickName = finder.castView(view, R.id.lay_nick_name, "field 'layNickName'");
    view = finder.findRequiredView(source, R.id.lay_attain_linguistic_proficiency, "field 'layAttainLinguisticProficiency'");
    target.layAttainLinguisticProficiency = finder.castView(view, R.id.lay_attain_linguistic_proficiency, "field 'layAttainLinguisticProficiency'");
    view = finder.findRequiredView(source, R.id.lay_main_region, "field 'layMainRegion'");
    target.layMainRegion = finder.castView(view, R.id.lay_main_region, "field 'layMainRegion'");
  }

  /**
   * Mirrors bind field for field. Any field added to bind must also be nulled here, or the
   * activity keeps that view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.baseTitleBar = null;
    target.layPhone = null;
    target.layEmail = null;
    target.layModifyPwd = null;
    target.layAuthStatus = null;
    target.layHead = null;
    target.imvHead = null;
    target.layBrokerId = null;
    target.imvBrokerId = null;
    target.layBrokerageAgency = null;
    target.imvBrokerageAgency = null;
    target.layNickName = null;
    target.layAttainLinguisticProficiency = null;
    target.layMainRegion = null;
  }
}
