/*
 * Assigns each of the activity's fourteen view fields from the bound layout by resource id, and
 * clears the same fields on unbind. ButterKnife calls bind when the activity binds itself and
 * unbind when it is released. Both methods cover the same field set, so a view added to one must
 * be added to the other.
 */
package com.zallaro.ixlarix.ui.activity.sell_house.auth;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

/**
 * Typed on any subclass of the activity, so one binder also serves subclasses that inherit these
 * fields.
 */
public class BrokerAuthenticationActivity$$ViewBinder<T extends BrokerAuthenticationActivity>
		implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The same id and field description are passed to both the lookup and the cast, so either
		// failure names the same field.
		target.layBrokerId = finder.castView((View) finder
				.findRequiredView(source, R.id.lay_broker_id,
						"field 'layBrokerId'"), R.id.lay_broker_id,
				"field 'layBrokerId'");
		target.layBrokerageAgency = finder.castView((View) finder
				.findRequiredView(source, R.id.lay_brokerage_agency,
						"field 'layBrokerageAgency'"),
				R.id.lay_brokerage_agency, "field 'layBrokerageAgency'");
		target.layAttainLinguisticProficiency = finder.castView(
				(View) finder.findRequiredView(source,
						R.id.lay_attain_linguistic_proficiency,
						"field 'layAttainLinguisticProficiency'"),
				R.id.lay_attain_linguistic_proficiency,
				"field 'layAttainLinguisticProficiency'");
		target.layMainRegion = finder.castView(
				(View) finder.findRequiredView(source, R.id.lay_main_region,
						"field 'layMainRegion'"), R.id.lay_main_region,
				"field 'layMainRegion'");
		target.layHead = finder
				.castView((View) finder.findRequiredView(source, R.id.lay_head,
						"field 'layHead'"), R.id.lay_head, "field 'layHead'");
		target.imvHead = finder.castView(
				(View) finder.findRequiredView(source, R.id.imv_head,
						"field 'imvHead'"), R.id.imv_head, "field 'imvHead'");
		target.layName = finder
				.castView((View) finder.findRequiredView(source, R.id.lay_name,
						"field 'layName'"), R.id.lay_name, "field 'layName'");
		target.layPhone = finder.castView(
				(View) finder.findRequiredView(source, R.id.lay_phone,
						"field 'layPhone'"), R.id.lay_phone, "field 'layPhone'");
		target.tvCountryCode = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_countryCode,
						"field 'tvCountryCode'"), R.id.tv_countryCode,
				"field 'tvCountryCode'");
		target.layCountryCode = finder.castView((View) finder
				.findRequiredView(source, R.id.lay_countryCode,
						"field 'layCountryCode'"), R.id.lay_countryCode,
				"field 'layCountryCode'");
		target.layVerificationCode = finder.castView(
				(View) finder.findRequiredView(source,
						R.id.lay_verification_code, "field 'layVerificationCode'"),
				R.id.lay_verification_code, "field 'layVerificationCode'");
		target.tvGetCode = finder.castView((View) finder.findRequiredView(
				source, R.id.tv_get_code, "field 'tvGetCode'"),
				R.id.tv_get_code, "field 'tvGetCode'");
		target.layVerificationCodeOut = finder.castView(
				(View) finder.findRequiredView(source,
						R.id.lay_verification_code_out, "field 'layVerificationCodeOut'"),
				R.id.lay_verification_code_out, "field 'layVerificationCodeOut'");
		target.tvSubmit = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_submit,
						"field 'tvSubmit'"), R.id.tv_submit, "field 'tvSubmit'");
	}

	@Override
	public void unbind(T target) {
		target.layBrokerId = null;
		target.layBrokerageAgency = null;
		target.layAttainLinguisticProficiency = null;
		target.layMainRegion = null;
		target.layHead = null;
		target.imvHead = null;
		target.layName = null;
		target.layPhone = null;
		target.tvCountryCode = null;
		target.layCountryCode = null;
		target.layVerificationCode = null;
		target.tvGetCode = null;
		target.layVerificationCodeOut = null;
		target.tvSubmit = null;
	}
}
