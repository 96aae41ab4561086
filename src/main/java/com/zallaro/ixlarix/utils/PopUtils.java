/*
 * Builds the app's selection dialogs and popups: a single-choice city list, a bedroom-and-bathroom
 * picker, a country calling-code list, and plain PopupWindows inflated from a layout. The dialogs
 * are CustomDialogs whose content is built here. In the city and code lists, a tap marks the row
 * through its adapter, reports the choice to a listener and dismisses the dialog. The city list
 * reports through the field set by setOnCityItemSelectListener, read at tap time; the other
 * dialogs take their listener as an argument. Each dialog method returns null without a context
 * and shows the dialog only when asked to.
 */
package com.zallaro.ixlarix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.SelectCityAdapter;
import com.zallaro.ixlarix.adapter.SellersHouseTypeAdapter;
import com.zallaro.ixlarix.bean.CountryPhone;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.interfaces.PhoneTypeListener;
import com.zallaro.ixlarix.interfaces.SellersHouseTypeListener;
import com.dzq.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class PopUtils {

    /**
     * Used to build the dialogs and to size the lists; the dialog methods return null while it is
     * null.
     */
    private Context context;

    public PopUtils(Context context){
        this.context=context;
    }

    /**
     * 设置筛选下标数据
     */
    public CustomDialog setData(final List<SelectCity> list, String selectCity, boolean isShowDialog, boolean hasRadius, boolean addParentheses) {
        // Also null for a null list. An empty list still gives an empty dialog.
        CustomDialog dialog = null;
        if (context == null || list == null) {
            return dialog;
        }
        //动态生成布局和相应的点击事件
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        ListView detailsView = new ListView(context);
        detailsView.setDivider(null);
        builder.setContentView(detailsView);
        dialog = builder.create();
        if (isShowDialog) {
            dialog.show();
        }
        final SelectCityAdapter selectCityAdapter = new SelectCityAdapter(context, list, selectCity);
        selectCityAdapter.setWidth(CustomDialog.width);
        selectCityAdapter.setAddParentheses(addParentheses);
        selectCityAdapter.setHasRadius(hasRadius);
        detailsView.setAdapter(selectCityAdapter);
        // Eight or more entries fix the list at 350dp so it scrolls instead of growing. Seven or
        // fewer leave its height as it is.
        if(list.size()>7){
            setListViewHeight(detailsView,350);
        }
        final CustomDialog customDialog = dialog;
        detailsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {
                // The chineselng field is both the highlighted value and what the listener gets,
                // alongside the position in list.
                String selectCity = list.get(position).chineselng;
                selectCityAdapter.setmSelectCity(selectCity);
                selectCityAdapter.notifyDataSetChanged();
                // Read when tapped, so a listener set after setData still receives the choice.
                if (onCityItemSelectListener != null) {
                    onCityItemSelectListener.onCityItemSelect(position, selectCity);
                }
                customDialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Two single-choice lists of 1 to 5+ rooms, confirmed with one button that reports the joined
     * labels and the chosen values.
     */
    public CustomDialog createHouseTypeDialog(boolean isShow, final SellersHouseTypeListener sellersHouseTypeListener){
        CustomDialog dialog = null;
        if (context == null) {
            return dialog;
        }
        // Fresh lists are built per call, so selections never carry over between dialogs. value is
        // what the confirm button reports as the id.
        final List<Normal> mBedsList = new ArrayList<Normal>();
        mBedsList.add(new Normal("1室", "1"));
        mBedsList.add(new Normal("2室", "2"));
        mBedsList.add(new Normal("3室", "3"));
        mBedsList.add(new Normal("4室", "4"));
        mBedsList.add(new Normal("5+室", "5"));
        final SellersHouseTypeAdapter bedsAdapter=new SellersHouseTypeAdapter(context, mBedsList);

        final List<Normal> mBathsList = new ArrayList<Normal>();
        mBathsList.add(new Normal("1卫", "1"));
        mBathsList.add(new Normal("2卫", "2"));
        mBathsList.add(new Normal("3卫", "3"));
        mBathsList.add(new Normal("4卫", "4"));
        mBathsList.add(new Normal("5+卫", "5"));
        final SellersHouseTypeAdapter bathsAdapter=new SellersHouseTypeAdapter(context, mBathsList);

        View view= LayoutInflater.from(context).inflate(R.layout.layout_sellers_house_type, null);
        ListView bedsList=(ListView) view.findViewById(R.id.list_1);
        ListView bathsList=(ListView) view.findViewById(R.id.list_2);
        TextView confirmTextView=(TextView) view.findViewById(R.id.tv_confirm);
        bedsList.setAdapter(bedsAdapter);
        bathsList.setAdapter(bathsAdapter);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setContentView(view);
        dialog=builder.create();
        if(isShow){
            dialog.show();
        }
        bedsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for(int i=0;i<mBedsList.size();i++){
                    // Toggles the tapped row and clears the rest, so at most one bed count is
                    // selected and tapping it again deselects it.
                    mBedsList.get(i).tempIsSelect=i==position ?!mBedsList.get(i).tempIsSelect:false;
                }
                bedsAdapter.notifyDataSetChanged();
            }
        });
        bathsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for(int i=0;i<mBathsList.size();i++){
                    // The same single-choice toggle for the bath counts.
                    mBathsList.get(i).tempIsSelect=i==position ?!mBathsList.get(i).tempIsSelect:false;
                }
                bathsAdapter.notifyDataSetChanged();
            }
        });

        final CustomDialog customDialog=dialog;
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, confirming with the second bed row and the first bath row selected
                // gives houseType "2室1卫", bedsId "2" and bathsId "1". A list with no selection
                // adds "" to the text and gives an empty id.
                String houseType="";
                String bedString="";
                String bedsId="";
                for(int i=0;i<mBedsList.size();i++) {
                    if (mBedsList.get(i).tempIsSelect) {
                        bedString+=mBedsList.get(i).content;
                        bedsId=mBedsList.get(i).value;
                    }
                }
                String bathString="";
                String bathsId="";
                for (int i=0;i<mBathsList.size();i++){
                    if(mBathsList.get(i).tempIsSelect) {
                        bathString+=mBathsList.get(i).content;
                        bathsId=mBathsList.get(i).value;
                    }
                }
                houseType+=bedString+bathString;

                if(sellersHouseTypeListener!=null){
                    // Called with empty strings when nothing is chosen; the dialog closes either
                    // way.
                    sellersHouseTypeListener.onReturn(houseType,bedsId,bathsId);
                }

                customDialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * 手机区号选择: the country codes the server lists (CommonUtil2.getCountryPhoneList), the
     * selected code marked. A pick reports its position, code and phone regex, then closes the
     * dialog. Returns null without a context.
     */
    public CustomDialog createPhoneTypeDialog(boolean isShow, String selectCountryCode, final PhoneTypeListener phoneTypeListener) {
        if (context == null) {
            return null;
        }
        // phones and list are built in the same order, so a list position indexes phones directly.
        final List<CountryPhone> phones = CommonUtil2.getCountryPhoneList();
        List<SelectCity> list = new ArrayList<SelectCity>();
        for (CountryPhone phone : phones) {
            list.add(new SelectCity(phone.countryName, phone.countryCode));
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        ListView detailsView = new ListView(context);
        detailsView.setDivider(null);
        builder.setContentView(detailsView);
        final CustomDialog dialog = builder.create();
        final SelectCityAdapter adapter = new SelectCityAdapter(context, list, selectCountryCode, true);
        adapter.setWidth(CustomDialog.width);
        detailsView.setAdapter(adapter);
        if (list.size() > 7) {
            setListViewHeight(detailsView, 350);
        }
        detailsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryPhone phone = phones.get(position);
                adapter.setmSelectCity(phone.countryCode);
                adapter.notifyDataSetChanged();
                if (phoneTypeListener != null) {
                    phoneTypeListener.onPhoneTypeSelect(position, phone.countryCode, phone.regex);
                }
                dialog.dismiss();
            }
        });
        if (isShow) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * A popup of the layout across the screen's width; the caller places it (showAtLocation,
     * showAsDropDown). animationStyle 0 keeps the default animation; isDimBackground dims the
     * screen to half while the popup is open.
     */
    public static PopupWindow createPop(Activity activity, int layoutRes, int animationStyle, boolean isDimBackground) {
        return createPop2(activity, layoutRes, animationStyle, isDimBackground, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The same with the popup's width in pixels.
     */
    public static PopupWindow createPop2(final Activity activity, int layoutRes, int animationStyle, boolean isDimBackground, int width) {
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        // A focusable popup with wrap-content height. The transparent background together with
        // outside touch lets a tap outside the popup dismiss it.
        PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        if (isDimBackground) {
            // The dim starts when the popup is created, not when it is shown, and only the dismiss
            // listener undoes it. A popup built but never shown therefore leaves the screen
            // dimmed.
            CommonUtil2.setBackgroundAlpha(activity, 0.5f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    CommonUtil2.setBackgroundAlpha(activity, 1f);
                }
            });
        }
        return popupWindow;
    }

    /**
     * Shared by every dialog that setData builds on this instance.
     */
    private OnCityItemSelectListener onCityItemSelectListener;

    /**
     * 设置城市选择监听器
     */
    public void setOnCityItemSelectListener(OnCityItemSelectListener onCityItemSelectListener) {
        this.onCityItemSelectListener = onCityItemSelectListener;
    }


    /**
     * 更改筛选框ListView显示高度
     * @param mListView listview
     * @param maxHeight 正常高度
     */
    public  void setListViewHeight(ListView mListView, float maxHeight) {
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // maxHeight is given in dp and passed through CommonUtil.dip2px. The result becomes a
        // fixed height rather than a limit, and the list must already have layout params.
        params.height =CommonUtil.dip2px(context, maxHeight);
        mListView.setLayoutParams(params);
    }
}
