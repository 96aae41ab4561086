/*
 * Connects the activity's seven view fields to the views in its layout and clears them again. bind
 * looks up each view by resource id and casts it to the field's type. unbind sets every field back
 * to null so the views are no longer referenced.
 */
package com.zallaro.ixlarix.ui.activity.common;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class ReservationConsultationActivity$$ViewBinder<T extends ReservationConsultationActivity> implements ButterKnife.ViewBinder<T> { 
	 /**
	  * findRequiredView fails with the quoted field description when the id is absent from the
	  * source, so every listed view must exist in the layout. castView then converts the found
	  * view to the field's declared widget type.
	  */
	 @Override  
	 public void bind(final ButterKnife.Finder finder, final T target, Object source) {
	target.layLeftBack = (android.widget.FrameLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.lay_left_back, "field 'layLeftBack'"), R.id.lay_left_back, "field 'layLeftBack'");
	target.layPhone = (com.dzq.widget.FormNormal) finder.castView((android.view.View) finder.findRequiredView(source, R.id.lay_phone, "field 'layPhone'"), R.id.lay_phone, "field 'layPhone'");
	target.layVerificationCode = (com.dzq.widget.FormNormal) finder.castView((android.view.View) finder.findRequiredView(source, R.id.lay_verification_code, "field 'layVerificationCode'"), R.id.lay_verification_code, "field 'layVerificationCode'");
	target.tvGetCode = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'"), R.id.tv_get_code, "field 'tvGetCode'");
	target.tvComplete = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'"), R.id.tv_complete, "field 'tvComplete'");
	target.layName = (com.dzq.widget.FormNormal) finder.castView((android.view.View) finder.findRequiredView(source, R.id.lay_name, "field 'layName'"), R.id.lay_name, "field 'layName'");
	target.layCountryCode = (com.zallaro.ixlarix.widget.CountryCodeView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.lay_countryCode, "field 'layCountryCode'"), R.id.lay_countryCode, "field 'layCountryCode'");
}  
	 /**
	  * Pair this with a prior bind. Afterwards the target's view fields are null and must not be
	  * used until bound again.
	  */
	 @Override  
	public void unbind(final T target){ 
	target.layLeftBack=null;
	target.layPhone=null;
	target.layVerificationCode=null;
	target.tvGetCode=null;
	target.tvComplete=null;
	target.layName=null;
	target.layCountryCode=null;
}}
