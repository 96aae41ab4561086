/*
 * Holds the by-id lookups behind the five @Bind fields of BrokerListAdapter.ViewHolder, filling
 * them from a row's views and clearing them again.
 */
package com.zallaro.ixlarix.adapter.im;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class BrokerListAdapter$ViewHolder$$ViewBinder<T extends BrokerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is found under source with findRequiredView, which fails with the quoted field
     * name when the layout has no view with that id, then cast to the field's declared type; so
     * the row layout must contain all five ids.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.imvAvatar = finder.castView(finder.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar'"), R.id.imv_avatar, "field 'imvAvatar'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvRecommendType = finder.castView(finder.findRequiredView(source, R.id.tv_recommend_type, "field 'tvRecommendType'"), R.id.tv_recommend_type, "field 'tvRecommendType'");
        target.tvBrokerageAgency = finder.castView(finder.findRequiredView(source, R.id.tv_brokerage_agency, "field 'tvBrokerageAgency'"), R.id.tv_brokerage_agency, "field 'tvBrokerageAgency'");
        target.tvSkill = finder.castView(finder.findRequiredView(source, R.id.tv_skill, "field 'tvSkill'"), R.id.tv_skill, "field 'tvSkill'");
    }

    /**
     * Nulls every field so the holder stops referencing the row's views; they must be bound again
     * before use.
     */
    @Override
    public void unbind(T target) {
        target.imvAvatar = null;
        target.tvName = null;
        target.tvRecommendType = null;
        target.tvBrokerageAgency = null;
        target.tvSkill = null;
    }
}
