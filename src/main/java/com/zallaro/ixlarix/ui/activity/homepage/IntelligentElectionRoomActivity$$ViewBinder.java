/*
 * Binds the views of the chat search screen onto the fields of its activity, and clears them
 * again. bind finds each of the nine required views in the given source by resource id and casts
 * it to the type of its field. unbind sets the same nine fields back to null. bind must run before
 * any field is read, and after unbind any code that touches these fields gets null.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.IntelligentChatMenu;

public class IntelligentElectionRoomActivity$$ViewBinder<T extends IntelligentElectionRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout fails here with the quoted
   * field description instead of leaving the field null. castView then turns the found view into
   * the declared type, for example IntelligentChatMenu for layChat and FrameLayout for
   * layVoiceRecorder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_content, "field 'layContent'");
    target.layContent = finder.castView(view, R.id.lay_content, "field 'layContent'");
    view = finder.findRequiredView(source, R.id.scroll_main, "field 'scrollMain'");
    target.scrollMain = finder.castView(view, R.id.scroll_main, "field 'scrollMain'");
    view = finder.findRequiredView(source, R.id.imv_voice_announcements, "field 'imvVoiceAnnouncements'");
    target.imvVoiceAnnouncements = finder.castView(view, R.id.imv_voice_announcements, "field 'imvVoiceAnnouncements'");
    view = finder.findRequiredView(source, R.id.imv_close, "field 'imvClose'");
    target.imvClose = finder.castView(view, R.id.imv_close, "field 'imvClose'");
    view = finder.findRequiredView(source, R.id.lay_chat, "field 'layChat'");
    target.layChat = finder.castView(view, R.id.lay_chat, "field 'layChat'");
    view = finder.findRequiredView(source, R.id.tv_aiui_example, "field 'tvAiuiExample'");
    target.tvAiuiExample = finder.castView(view, R.id.tv_aiui_example, "field 'tvAiuiExample'");
    view = finder.findRequiredView(source, R.id.tv_one_key_find_house, "field 'tvOneKeyFindHouse'");
    target.tvOneKeyFindHouse = finder.castView(view, R.id.tv_one_key_find_house, "field 'tvOneKeyFindHouse'");
    view = finder.findRequiredView(source, R.id.lay_top, "field 'layTop'");
    target.layTop = finder.castView(view, R.id.lay_top, "field 'layTop'");
    view = finder.findRequiredView(source, R.id.lay_voice_recorder, "field 'layVoiceRecorder'");
    target.layVoiceRecorder = finder.castView(view, R.id.lay_voice_recorder, "field 'layVoiceRecorder'");
  }

  /**
   * Drops every reference that bind set, in the same order, so the activity stops holding its
   * views. It changes no state on the views themselves.
   */
  @Override public void unbind(T target) {
    target.layContent = null;
    target.scrollMain = null;
    target.imvVoiceAnnouncements = null;
    target.imvClose = null;
    target.layChat = null;
    target.tvAiuiExample = null;
    target.tvOneKeyFindHouse = null;
    target.layTop = null;
    target.layVoiceRecorder = null;
  }
}
