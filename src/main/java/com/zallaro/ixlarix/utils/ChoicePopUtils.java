/*
 * Builds bottom popup choosers on one activity: a single choice from a city list, a
 * bedroom/bathroom picker, and multiple choice as a list or a three-column grid. Every popup goes
 * through pop(), which dims the activity window to half alpha as soon as the popup is built and
 * restores full alpha only from its dismiss listener. The multiple choices keep two flags per
 * Normal. tempIsSelect holds the pending choice while the popup is open, and confirmButton copies
 * it into isSelect, so taps made before an outside-tap dismissal are dropped; each build first
 * copies isSelect back into tempIsSelect. None of the popups dismisses itself on a choice.
 */
package com.zallaro.ixlarix.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.SelectCityAdapter;
import com.zallaro.ixlarix.adapter.SellersHouseTypeAdapter;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.interfaces.SellersHouseTypeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Choice popups shown from the bottom of a form (the caller shows them with showAtLocation and
 * dismisses them from its listener). While one is open the screen behind is dimmed to half; it
 * is lit again when the popup closes.
 */
public class ChoicePopUtils {

    /**
     * Context for every view, resource and window alpha change; one instance can build several
     * popups.
     */
    private Activity activity;

    public ChoicePopUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * One choice out of the rows (chineselng shown, selected marked); a tap reports the position
     * and the row's chineselng. Lists of more than 7 rows are 300dp high and scroll.
     */
    public PopupWindow createSingleChoicePop(List<SelectCity> list, String selected, OnCityItemSelectListener listener) {
        // Eight or more rows get a fixed 300dp list; seven or fewer wrap their content. list must
        // not be null here.
        return createSingleChoicePop(list, selected, list.size() > 7 ? 300 : 0, listener);
    }

    /**
     * The same with the list heightDp high (0: as high as its rows).
     */
    public PopupWindow createSingleChoicePop(final List<SelectCity> list, String selected, int heightDp, final OnCityItemSelectListener listener) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        // The adapter marks the row matching selected; this choice is tracked by the adapter, not
        // in the list items.
        final SelectCityAdapter adapter = new SelectCityAdapter(activity, list, selected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reported value is the row's chineselng, looked up by position in the same
                // list the adapter shows.
                String value = list.get(position).chineselng;
                // Moves the mark to the tapped row; the popup stays open, so the listener decides
                // whether to dismiss.
                adapter.setmSelectCity(value);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onCityItemSelect(position, value);
                }
            }
        });
        LinearLayout root = root();
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? dp(heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT));
        return pop(root);
    }

    /**
     * Bedrooms and bathrooms, one of each (a second tap on a row clears it); confirm reports the
     * text (e.g. "2室1卫") and the two values ("" for none).
     */
    public PopupWindow createHouseTypePop(final SellersHouseTypeListener listener) {
        // Fresh lists are made on each build, so the picker always opens with nothing chosen.
        // Values run "1" to "5"; the fifth row reads "5+" but still has value "5".
        final List<Normal> beds = new ArrayList<Normal>();
        final List<Normal> baths = new ArrayList<Normal>();
        for (int i = 1; i <= 5; i++) {
            beds.add(new Normal(i == 5 ? "5+室" : i + "室", i + ""));
            baths.add(new Normal(i == 5 ? "5+卫" : i + "卫", i + ""));
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_sellers_house_type, null);
        ListView bedsList = (ListView) view.findViewById(R.id.list_1);
        ListView bathsList = (ListView) view.findViewById(R.id.list_2);
        final SellersHouseTypeAdapter bedsAdapter = new SellersHouseTypeAdapter(activity, beds);
        final SellersHouseTypeAdapter bathsAdapter = new SellersHouseTypeAdapter(activity, baths);
        bedsList.setAdapter(bedsAdapter);
        bathsList.setAdapter(bathsAdapter);
        bedsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // selectOne keeps at most one row chosen per list.
                selectOne(beds, position);
                bedsAdapter.notifyDataSetChanged();
            }
        });
        bathsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectOne(baths, position);
                bathsAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected returns the first chosen row, which under selectOne is the only one.
                Normal bed = selected(beds);
                Normal bath = selected(baths);
                if (listener != null) {
                    // Texts are concatenated: bedroom 2 and bathroom 1 give "2室1卫", "2", "1"; with
                    // no bathroom chosen, "2室", "2", "".
                    listener.onReturn((bed == null ? "" : bed.content) + (bath == null ? "" : bath.content),
                            bed == null ? "" : bed.value, bath == null ? "" : bath.value);
                }
            }
        });
        return pop(view);
    }

    /**
     * Several choices out of the rows (isSelect marks those chosen before); confirm reports the
     * chosen contents and values, each joined by "/" ("" for none).
     */
    public PopupWindow createMultipleChoicePop(List<Normal> list, OnCityItemSelectListener listener) {
        return createMultipleChoicePop(list, 0, 0, null, listener);
    }

    /**
     * The same with at least minCount and at most maxCount choices (0: no limit); a tap past
     * maxCount shows maxMessage instead, a confirm under minCount is refused.
     */
    public PopupWindow createMultipleChoicePop(final List<Normal> list, final int minCount, final int maxCount,
                                               final String maxMessage, final OnCityItemSelectListener listener) {
        // Starts the pending state from the committed one, so earlier unconfirmed taps are
        // discarded.
        for (Normal normal : list) {
            normal.tempIsSelect = normal.isSelect;
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        final ChoiceAdapter adapter = new ChoiceAdapter(list, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = list.get(position);
                // The limit only blocks adding; unticking a row is always allowed. With maxCount 3
                // and three rows ticked, a fourth tap shows the toast and changes nothing.
                if (!normal.tempIsSelect && maxCount > 0 && countTemp(list) >= maxCount) {
                    ToastTools.showToast(activity, maxMessage);
                    return;
                }
                normal.tempIsSelect = !normal.tempIsSelect;
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayout root = root();
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                list.size() > 7 ? dp(300) : ViewGroup.LayoutParams.WRAP_CONTENT));
        // The button also enforces minCount. The grid passes 0, so any number, including none, is
        // accepted there.
        root.addView(confirmButton(list, minCount, listener));
        return pop(root);
    }

    /**
     * Several choices shown as a grid of labels; confirm reports the chosen contents and values,
     * each joined by "/" ("" for none).
     */
    public PopupWindow createMultipleChoiceGridViewPop(final List<Normal> list, OnCityItemSelectListener listener) {
        for (Normal normal : list) {
            normal.tempIsSelect = normal.isSelect;
        }
        GridView gridView = new GridView(activity);
        // Three labels per row with 10dp gaps and padding.
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(dp(10));
        gridView.setVerticalSpacing(dp(10));
        gridView.setPadding(dp(10), dp(10), dp(10), dp(10));
        gridView.setBackgroundColor(Color.WHITE);
        final ChoiceAdapter adapter = new ChoiceAdapter(list, true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles freely, since the grid has no maxCount check.
                list.get(position).tempIsSelect = !list.get(position).tempIsSelect;
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayout root = root();
        root.addView(gridView);
        root.addView(confirmButton(list, 0, listener));
        return pop(root);
    }

    /**
     * Confirm button shared by the two multiple choices. A tap with fewer than minCount pending
     * choices does nothing and shows no message.
     */
    private View confirmButton(final List<Normal> list, final int minCount, final OnCityItemSelectListener listener) {
        TextView confirm = new TextView(activity);
        confirm.setText(R.string.label_confirm);
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setBackgroundResource(R.color.color_fc6e21);
        confirm.setPadding(dp(10), dp(10), dp(10), dp(10));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(10), dp(10), dp(10), dp(10));
        confirm.setLayoutParams(params);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countTemp(list) < minCount) {
                    return;
                }
                // Commits every row's pending state and joins the chosen ones in list order. With
                // rows A(1), B(2), C(3) and A and C ticked, the listener gets "A/C" and "1/3".
                StringBuilder contents = new StringBuilder();
                StringBuilder values = new StringBuilder();
                for (Normal normal : list) {
                    // Unchosen rows are written too, so isSelect always matches the last confirmed
                    // state.
                    normal.isSelect = normal.tempIsSelect;
                    if (normal.isSelect) {
                        if (contents.length() > 0) {
                            contents.append("/");
                            values.append("/");
                        }
                        contents.append(normal.content);
                        values.append(normal.value);
                    }
                }
                if (listener != null) {
                    listener.onBtnConfirmClick(contents.toString(), values.toString());
                }
            }
        });
        return confirm;
    }

    /**
     * Counts pending choices; used by both the maxCount and the minCount checks.
     */
    private static int countTemp(List<Normal> list) {
        int count = 0;
        for (Normal normal : list) {
            if (normal.tempIsSelect) {
                count++;
            }
        }
        return count;
    }

    /**
     * Chooses position and clears every other row. Tapping the row already chosen clears it as
     * well: with row 1 chosen, a tap on row 1 leaves none chosen.
     */
    private static void selectOne(List<Normal> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).tempIsSelect = i == position && !list.get(i).tempIsSelect;
        }
    }

    /**
     * Returns null when nothing is chosen.
     */
    private static Normal selected(List<Normal> list) {
        for (Normal normal : list) {
            if (normal.tempIsSelect) {
                return normal;
            }
        }
        return null;
    }

    private LinearLayout root() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        return root;
    }

    /**
     * Full width, content height, and focusable so it takes key events such as back. The
     * transparent background drawable lets setOutsideTouchable close it on an outside tap.
     */
    private PopupWindow pop(View content) {
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Dims right away, not when shown; the dismiss listener below is the only place that
        // lights the window again.
        CommonUtil2.setBackgroundAlpha(activity, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtil2.setBackgroundAlpha(activity, 1f);
            }
        });
        return popupWindow;
    }

    /**
     * Converts dp to pixels for the current density, truncating: 300dp at density 2.625 is 787.5,
     * giving 787.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    /**
     * Rows (or grid labels) of a multiple choice; the pending choice (tempIsSelect) shows in the
     * brand colour.
     */
    private class ChoiceAdapter extends BaseAdapter {
        /**
         * Shares the popup's list, so changes to tempIsSelect appear after notifyDataSetChanged.
         */
        private List<Normal> list;
        private boolean grid;

        ChoiceAdapter(List<Normal> list, boolean grid) {
            this.list = list;
            this.grid = grid;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their text size, gravity and padding. Text, colour and selected
            // state are set on every bind, since a reused view still shows its last row.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(activity);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setGravity(grid ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
                tv.setPadding(dp(15), dp(12), dp(15), dp(12));
            }
            Normal normal = list.get(position);
            tv.setText(normal.content);
            tv.setSelected(normal.tempIsSelect);
            tv.setTextColor(activity.getResources().getColor(normal.tempIsSelect ? R.color.color_fc6e21 : R.color.color_333333));
            if (grid) {
                // Only grid cells get a background: the outlined shape when chosen, the
                // color_ececec fill otherwise.
                tv.setBackgroundResource(normal.tempIsSelect ? R.drawable.bg_stroke1_ff5900_shape : R.color.color_ececec);
            }
            return tv;
        }
    }
}
