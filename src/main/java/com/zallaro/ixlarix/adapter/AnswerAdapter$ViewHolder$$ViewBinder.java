/*
 * Wires the fields of AnswerAdapter.ViewHolder to the views of one answer row by resource ID, and
 * clears them again. bind looks up each view, casts it to the field's declared type and stores it
 * on the holder. unbind sets every field back to null so the holder no longer references the row's
 * views.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ImageEditContainer;

public class AnswerAdapter$ViewHolder$$ViewBinder<T extends AnswerAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the row, and the quoted field name labels
    // that error.
    view = finder.findRequiredView(source, R.id.imv_head, "field 'imvHead'");
    target.imvHead = finder.castView(view, R.id.imv_head, "field 'imvHead'");
    view = finder.findRequiredView(source, R.id.tv_recovery_number, "field 'tvRecoveryNumber'");
    target.tvRecoveryNumber =
        finder.castView(view, R.id.tv_recovery_number, "field 'tvRecoveryNumber'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_floor_host, "field 'tvFloorHost'");
    target.tvFloorHost = finder.castView(view, R.id.tv_floor_host, "field 'tvFloorHost'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.lay_images, "field 'layImages'");
    // The cast target here is the custom ImageEditContainer type, matching the holder field.
    target.layImages = finder.castView(view, R.id.lay_images, "field 'layImages'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
    target.tvPraise = finder.castView(view, R.id.tv_praise, "field 'tvPraise'");
  }

  /**
   * Releases the eight view references stored by bind.
   */
  @Override public void unbind(T target) {
    target.imvHead = null;
    target.tvRecoveryNumber = null;
    target.tvNickName = null;
    target.tvFloorHost = null;
    target.tvContent = null;
    target.layImages = null;
    target.tvTime = null;
    target.tvPraise = null;
  }
}
