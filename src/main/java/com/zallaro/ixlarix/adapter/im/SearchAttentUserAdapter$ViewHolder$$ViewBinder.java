/*
 * Fills and clears the four @Bind fields of SearchAttentUserAdapter.ViewHolder by id, including
 * the R.id.holder group the adapter uses as its unfollow button.
 */
package com.zallaro.ixlarix.adapter.im;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SearchAttentUserAdapter$ViewHolder$$ViewBinder<T extends SearchAttentUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up under source; a missing id fails with the quoted field name instead of
     * leaving the field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.imvAvatar = finder.castView(finder.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar'"), R.id.imv_avatar, "field 'imvAvatar'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.deleteHolder = finder.castView(finder.findRequiredView(source, R.id.holder, "field 'deleteHolder'"), R.id.holder, "field 'deleteHolder'");
    }

    /**
     * Drops all four view references; bind must run again before the holder is used.
     */
    @Override
    public void unbind(T target) {
        target.imvAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.deleteHolder = null;
    }
}
