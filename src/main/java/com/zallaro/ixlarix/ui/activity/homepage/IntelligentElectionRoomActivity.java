/*
 * Runs a chat-style house search screen. Left and right bubbles are inflated into layContent, and
 * each added view triggers a delayed scroll to the bottom through StaticHandler. Text that the
 * user types, speaks or picks from the example list goes to getHouseListByAiui, which echoes it as
 * a right bubble and asks the server to interpret it; the reply becomes either a result list or an
 * empty-result message. The one-key button opens a filter popup that showPop builds once: its
 * tabs, lists, slider and school columns write shared filter fields and their description strings.
 * Confirming posts a summary bubble and calls smartSearch with those fields. The city list from
 * listByParent must arrive before the popup can be built.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.SelectCityAdapter;
import com.zallaro.ixlarix.adapter.SellersHouseTypeAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.SmartSearchVo;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.HouseAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.LayoutIntelligentListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.EasyPermissionsEx;
import com.zallaro.ixlarix.utils.PopUtils;
import com.zallaro.ixlarix.widget.IntelligentChatMenu;
import com.zallaro.ixlarix.widget.IntelligentVoiceRecorderView;
import com.zallaro.ixlarix.widget.LayoutIntelligentResult;
import com.zallaro.ixlarix.widget.LayoutIntelligentSearchSecondHouse;
import com.zallaro.ixlarix.widget.RangeSeekBar;
import com.zallaro.ixlarix.widget.SecondPopCity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能找房
 */

public class IntelligentElectionRoomActivity extends BaseActivity implements View.OnClickListener, LayoutIntelligentListener {

    @Bind(R.id.lay_content)
    LinearLayout layContent;
    @Bind(R.id.scroll_main)
    ScrollView scrollMain;
    @Bind(R.id.imv_voice_announcements)
    ImageView imvVoiceAnnouncements;
    @Bind(R.id.imv_close)
    ImageView imvClose;
    /**
     * The chat input bar. Its listener sends typed text to the search, or passes press-to-speak
     * touches to the recorder.
     */
    @Bind(R.id.lay_chat)
    IntelligentChatMenu layChat;
    @Bind(R.id.tv_aiui_example)
    TextView tvAiuiExample;
    @Bind(R.id.tv_one_key_find_house)
    TextView tvOneKeyFindHouse;
    @Bind(R.id.lay_top)
    LinearLayout layTop;
    /**
     * Holds the hidden voice recorder view that initView creates.
     */
    @Bind(R.id.lay_voice_recorder)
    FrameLayout layVoiceRecorder;

    /**
     * Plays short voice prompts. playSound looks them up in soundPoolMap under the keys "0", "1"
     * and "2".
     */
    private SoundPool soundPool;//声音池
    private HashMap<String, Integer> soundPoolMap; //声音池中声音ID与声音名称键值对
    private LayoutInflater layoutInflater;
    /**
     * Sizes the popup at 85% of the screen width and offsets it so it sits centred. It stays 0
     * until initView reads the width.
     */
    int screenWidth = 0;//屏幕宽度
    IntelligentVoiceRecorderView voiceRecorder;
    /**
     * The page that smartSearch sends. Each popup confirm resets it to 1, and pageSize asks for
     * three results per page.
     */
    private int currentPage = 1;
    private int pageSize = 3;
    private ViewHolder viewHolder;
    /**
     * Scratch references to the bubble built most recently. Every bubble builder overwrites them,
     * so they do not keep their value from one call to the next.
     */
    private View view;
    private PopupWindow popupWindow;
    private ViewHolderPop viewHolderPop;
    /**
     * mTextList and mLayList line up by index: entry i is tab i (0 city, 1 building type, 2
     * school, 3 house area) and the panel that tab opens. The tags set in showPop use the same
     * numbers.
     */
    private List<TextView> mTextList;
    private List<View> mLayList;
    /**
     * The city options with a leading "不限" entry. It is null until listByParent succeeds, and
     * showPop will not build the popup while it is null.
     */
    private List<SelectCity> mSelectCityList;
    /**
     * Filter values sent to smartSearch. An empty string means no filter for that field, and reset
     * returns every one of them to empty.
     */
    private String buildingType = "";
    private String city = "";
    private String roomAreaFilter = "";
    private String priceFilter = "";
    private String elementary = "";
    private String secondary = "";
    private String middle = "";
    private String high = "";
    //用户所选条件的描述文字
    private String priceFilterChoice = "不限总价";
    private String cityChoice = "不限区域";
    private String roomAreaFilterChoice = "不限面积";
    private String schoolChoice = "不限学校";
    private String buildingTypeChoice = "二手房";
    /**
     * Read once when the activity is created. For the CA, AU and US cases it decides the school
     * titles and options, which field the second school column writes, whether the third column
     * and the area tab show, and which summary format is used.
     */
    private TemplateEnum templateEnum = TemplateEnum.createWithType(MyApplicaion.getTemplate());
    /**
     * Base delay in milliseconds for staged bubbles. The greeting waits 2 × 400 = 800 ms, the
     * examples follow it after 400 / 2 = 200 ms, and the find-house prompt waits 400 ms.
     */
    private long delayMillis = 400;
    /**
     * Delay before the scroll to the bottom after a view is added, so the new child can be laid
     * out first.
     */
    private long delayMillisScroll = 100;
    /**
     * Keeps the first example list that loaded, so later example requests reuse it and do not call
     * the server again.
     */
    private ResultBean<List<String>> resultBeanAiuiExample;
    /**
     * Scrolls the chat to the bottom on any message. It must exist before the first bubble is
     * added, because layContentAddView sends it messages.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only inflates the layout and binds the fields here. Sounds, listeners and the first
        // bubbles are set up in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_election_room);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // At most one stream plays at a time, on the music stream. The last argument is the source
        // quality.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<String, Integer>();
        // load returns the sound id that play needs later. The keys are the voice markers that
        // playSound receives, such as "0" for the default result prompt.
        soundPoolMap.put("0", soundPool.load(this, R.raw.v_0, 1));
        soundPoolMap.put("1", soundPool.load(this, R.raw.v_1, 2));
        soundPoolMap.put("2", soundPool.load(this, R.raw.v_2, 2));
        super.dispatchTouchEvent = false;
        // Created before any bubble is added, because every call to layContentAddView sends this
        // handler a delayed message.
        mHandler = new StaticHandler(this, this);
        screenWidth = DensityUtil.getScreenWidth(this);
        layoutInflater = LayoutInflater.from(this);
        ButterKnife.bind(this);
        // The recorder is added but stays invisible. It gets press-to-speak touches through the
        // chat menu listener below, and because this activity is set as its listener, its text
        // reaches onLayoutIntelligent.
        voiceRecorder = new IntelligentVoiceRecorderView(this);
        layVoiceRecorder.addView(voiceRecorder);
        voiceRecorder.setVisibility(View.INVISIBLE);
        imvClose.setOnClickListener(this);
        imvVoiceAnnouncements.setOnClickListener(this);
        voiceRecorder.setLayoutIntelligentListener(this);
        tvAiuiExample.setOnClickListener(this);
        tvOneKeyFindHouse.setOnClickListener(this);
        layChat.setIntelligentChatMenuListener(new IntelligentChatMenu.IntelligentChatMenuListener() {
            @Override
            public void onSendMessage(String message) {
                // Typed text goes into the same flow as spoken text and picked examples.
                getHouseListByAiui(message);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // When the permissions are missing, this returns true so the touch counts as
                // handled while the permission request (code 121) is shown. Otherwise the return
                // value comes from the recorder.
                boolean flag = false;
                if (EasyPermissionsEx.hasPermissions(IntelligentElectionRoomActivity.this, mNeedPermissionsList)) {
                    flag = voiceRecorder.onPressToSpeakBtnTouch(v,event);
                }else {
                    EasyPermissionsEx.requestPermissions(IntelligentElectionRoomActivity.this, "录音需要录音、读写存储卡等权限", 121, mNeedPermissionsList);
                    flag = true;
                }
                return flag;
            }
        });
        // Voice prompts start switched on, and playSound checks this selected state each time.
        imvVoiceAnnouncements.setSelected(true);
        // The greeting is posted after 800 ms. imvClose is used only to reach the main message
        // queue.
        imvClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                setdefaultTopUI();
            }
        }, delayMillis * 2);
        // Asks for the cities straight away, so that the first tap on the one-key button can build
        // the popup.
        listByParent();
    }

    private void playSound(String flag) {
        //进行语音播放
        if (imvVoiceAnnouncements.isSelected()) {
            // Plays nothing when announcements are switched off, when flag is empty, or when flag
            // is not a key in the pool. A voiceInfo value from the server that has no matching
            // sound is skipped without error.
            if (!TextUtils.isEmpty(flag)) {
                if (soundPoolMap.containsKey(flag)) {
                    // Plays at full volume on both channels, with priority 1, no loop and normal
                    // rate.
                    soundPool.play(soundPoolMap.get(flag), 1, 1, 1, 0, 1);
                }
            }
        }
    }

    /**
     * 默认设置头部分UI
     */
    private void setdefaultTopUI() {
        // Adds the left greeting bubble. 200 ms later it adds the full example list, and adding
        // that list hides the examples button.
        view = createItem(true);
        viewHolder = new ViewHolder(view);
        viewHolder.tvText.setText(R.string.activity_intelligent_election_room1);
        layContentAddView(view);
        imvClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                addAiuiExample(false);
            }
        }, delayMillis / 2);
    }

    /**
     * 设置找房分布UI
     */
    private void setFindHouseUI() {
        // Adds a right bubble, then a left bubble. Only the second passes hasButton, and since it
        // is not an example list, the examples button becomes visible again.
        view = createItem(false);
        viewHolder = new ViewHolder(view);
        viewHolder.tvText.setText(R.string.activity_intelligent_election_room5);
        layContentAddView(view);
        view = createItem(true);
        viewHolder = new ViewHolder(view);
        viewHolder.tvText.setText(R.string.activity_intelligent_election_room7);
        layContentAddView(view, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_voice_announcements:
                // Switches voice prompts on or off. playSound reads this state.
                imvVoiceAnnouncements.setSelected(!imvVoiceAnnouncements.isSelected());
                break;
            case R.id.imv_close:
                this.finish();
                break;
            case R.id.tv_aiui_example:
                // Adds the example list again. Once it is added, the examples button is hidden.
                addAiuiExample(false);
                break;
            case R.id.tv_one_key_find_house:
                showPop();
                break;
        }
    }

    /**
     * 创建item
     *
     * @param isLeft
     * @return
     */
    private View createItem(boolean isLeft) {
        // Callers use the left layout for the app's replies, and the right one for echoed user
        // text and choice summaries. The item is inflated with no parent, so layContent supplies
        // its layout params when addView runs.
        return layoutInflater.inflate(isLeft ? R.layout.layout_intelligent_election_room_left : R.layout.layout_intelligent_election_room_right, null);
    }

    private void showPop() {
        // The popup is built only on the first call that finds the cities loaded, and every later
        // call reuses it. If the cities have not arrived yet, this only asks for them again and
        // returns without showing anything, so the user has to tap again.
        if (popupWindow == null) {
            if (mSelectCityList == null) {
                listByParent();
                return;
            }
            // The popup is 85% of the screen width; for example, 1080 px gives 918 px.
            popupWindow = PopUtils.createPop2(this, R.layout.pop_intelligent_election_room, 0, true, (int) (screenWidth * 0.85));
            View view = popupWindow.getContentView();
            viewHolderPop = new ViewHolderPop(view);
            // Shows the app's currency unit as a label such as "(unit):".
            viewHolderPop.tvUnit.setText("(" + MyApplicaion.getCurrencyUnit() + "):");
            // The slider runs from 0 to 1000. Its values are in units of 10,000, which is why
            // priceFilter multiplies by 10000 below.
            viewHolderPop.seekBar.setValue(0, 1000);
            // One listener serves all four tab rows. The tag on each row (0 to 3) picks the panel
            // that initPop toggles.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    initPop(position);
                }
            };
            viewHolderPop.seekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                    int min2 = (int) min;
                    int max2 = (int) max;
                    String unit;
                    if ((min2 == 0 && max2 == 0) || (min2 == 0 && max2 == 1000)) {
                        unit = "不限";
                        priceFilter = "";
                    } else if (min2 == 1000 && max2 == 1000) {
                        unit = "1000w以上";
                        priceFilter = min2 * 10000 + "-0";
                    } else {
                        if (max2 == 1000) {
                            unit = min2 + "w以上";
                            priceFilter = min2 * 10000 + "-0";
                        } else {
                            unit =  min2 + "w-" + max2 + "w";
                            priceFilter = min2 * 10000 + "-" + max2 * 10000;
                        }
                    }
                    // The summary text uses the label, except that "不限" becomes the default
                    // "不限总价".
                    priceFilterChoice = TextUtils.isEmpty(unit) || unit.equals("不限") ? "不限总价" : unit;
                    viewHolderPop.tvPriceRange.setText(unit);
                }
            });
            // The same four tag numbers also index mTextList and mLayList.
            viewHolderPop.layCity.setOnClickListener(onClickListener);
            viewHolderPop.layBuildingType.setOnClickListener(onClickListener);
            viewHolderPop.laySchool.setOnClickListener(onClickListener);
            viewHolderPop.layHouseArea.setOnClickListener(onClickListener);
            viewHolderPop.layCity.setTag(0);
            viewHolderPop.layBuildingType.setTag(1);
            viewHolderPop.laySchool.setTag(2);
            viewHolderPop.layHouseArea.setTag(3);
            // resetUIPop passes these TextView tags back to initPop to close whichever panel is
            // open.
            viewHolderPop.tvCity.setTag(0);
            viewHolderPop.tvBuildingType.setTag(1);
            viewHolderPop.tvSchool.setTag(2);
            viewHolderPop.tvHouseArea.setTag(3);
            mTextList = new ArrayList<>();
            mTextList.add(viewHolderPop.tvCity);
            mTextList.add(viewHolderPop.tvBuildingType);
            mTextList.add(viewHolderPop.tvSchool);
            mTextList.add(viewHolderPop.tvHouseArea);
            mLayList = new ArrayList<>();
            mLayList.add(viewHolderPop.listCity);
            mLayList.add(viewHolderPop.listBuildingType);
            mLayList.add(viewHolderPop.laySchoolContent);
            mLayList.add(viewHolderPop.listHouseArea);
//                城市列表
            final SelectCityAdapter selectCityAdapter = new SelectCityAdapter(this, mSelectCityList, null);
            selectCityAdapter.setLeftTextSize(15);
            selectCityAdapter.setLeftTextColorNormal(getResources().getColor(R.color.color_333333));
            viewHolderPop.listCity.setAdapter(selectCityAdapter);
            viewHolderPop.listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A pick sets the filter to the English name, sets the summary text and the
                    // tab label (blank for "不限"), and marks the row. It then clicks the tab, which
                    // closes the panel through initPop.
                    String chineselng = mSelectCityList.get(position).chineselng;
                    cityChoice = TextUtils.isEmpty(chineselng) || chineselng.equals("不限") ? "不限区域" : chineselng;
                    viewHolderPop.tvCity.setText(chineselng == null || chineselng.equals("不限") ? "" : chineselng);
                    city = mSelectCityList.get(position).englishlng;
                    selectCityAdapter.setmSelectCity(chineselng);
                    selectCityAdapter.notifyDataSetChanged();
                    viewHolderPop.layCity.performClick();
                }
            });
//                房屋类型列表
            final List<SelectCity> mBuildingTypeList = new ArrayList<>();
            mBuildingTypeList.add(new SelectCity("不限", ""));
            mBuildingTypeList.add(new SelectCity("独立屋", "Single-house"));
            mBuildingTypeList.add(new SelectCity("排屋", "Townhouse"));
            mBuildingTypeList.add(new SelectCity("公寓", "Apartment"));
            final SelectCityAdapter buildingTypeAdapter = new SelectCityAdapter(this, mBuildingTypeList, null);
            buildingTypeAdapter.setLeftTextSize(15);
            buildingTypeAdapter.setLeftTextColorNormal(getResources().getColor(R.color.color_333333));
            viewHolderPop.listBuildingType.setAdapter(buildingTypeAdapter);
            viewHolderPop.listBuildingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String chineselng = mBuildingTypeList.get(position).chineselng;
                    // "不限" keeps the default description "二手房". A label that BuildingTypeEnum does
                    // not match leaves buildingType empty, the same as "不限".
                    buildingTypeChoice = TextUtils.isEmpty(chineselng) || chineselng.equals("不限") ? "二手房" : chineselng;
                    viewHolderPop.tvBuildingType.setText(chineselng == null || chineselng.equals("不限") ? "" : chineselng);
                    BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithValue(chineselng);
                    buildingType = buildingTypeEnum == null ? "" : buildingTypeEnum.getSearchBuildingType();
                    buildingTypeAdapter.setmSelectCity(chineselng);
                    buildingTypeAdapter.notifyDataSetChanged();
                    viewHolderPop.layBuildingType.performClick();
                }
            });
            // titles and the option lists are filled per template. For CA, AU and US each list
            // starts with a "不限" entry whose value is empty.
            final List<String> titles = new ArrayList<>();
//                学校列表
            final List<Normal> elementaryOptions = new ArrayList<>();
            final List<Normal> secondaryOptions = new ArrayList<>();
            final List<Normal> highOptions = new ArrayList<>();
            switch (templateEnum) {
                // CA and AU rank schools as top 20, 30, 50 or 100. US uses score thresholds of 10,
                // 9, 8 or 6.
                case CA:
                case AU:
                    titles.add("小学");
                    titles.add("中学");
                    elementaryOptions.add(new Normal("不限", ""));
                    elementaryOptions.add(new Normal("前20名", "20"));
                    elementaryOptions.add(new Normal("前30名", "30"));
                    elementaryOptions.add(new Normal("前50名", "50"));
                    elementaryOptions.add(new Normal("前100名", "100"));
                    secondaryOptions.addAll(elementaryOptions);
                    highOptions.addAll(elementaryOptions);
                    break;
                case US:
                    titles.add("小学");
                    titles.add("初中");
                    elementaryOptions.add(new Normal("不限", ""));
                    elementaryOptions.add(new Normal("评分10分", "10"));
                    elementaryOptions.add(new Normal("评分9分以上", "9"));
                    elementaryOptions.add(new Normal("评分8分以上", "8"));
                    elementaryOptions.add(new Normal("评分6分以上", "6"));
                    secondaryOptions.addAll(elementaryOptions);
                    highOptions.addAll(elementaryOptions);
                    break;
            }
            // "高中" is added in every case. The third column is shown only for US further down.
            titles.add("高中");
            final SellersHouseTypeAdapter elementaryAdapter = new SellersHouseTypeAdapter(this, elementaryOptions);
            final SellersHouseTypeAdapter secondaryAdapter = new SellersHouseTypeAdapter(this, secondaryOptions);
            final SellersHouseTypeAdapter highAdapter = new SellersHouseTypeAdapter(this, highOptions);
            View view2 = layoutInflater.inflate(R.layout.layout_title_listview, null);
            ViewHolderTitleListView viewHolderTitleListView = new ViewHolderTitleListView(view2);
            viewHolderTitleListView.tvTitle.setText(titles.get(0));
            viewHolderTitleListView.listView.setAdapter(elementaryAdapter);
            // Single choice: only the tapped option gets tempIsSelect, and its value is stored at
            // once. The isSelect flags are set only when tvConfirm is pressed.
            viewHolderTitleListView.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (int j = 0; j < elementaryOptions.size(); j++) {
                        elementaryOptions.get(j).tempIsSelect = (position == j);
                    }
                    elementary = elementaryOptions.get(position).value;
                    elementaryAdapter.notifyDataSetChanged();
                }
            });
            viewHolderPop.laySchoolContent.addView(view2);
            // Weight 1 shares the space of laySchoolContent between the visible columns. These
            // params are set after addView and replace the default ones that addView gave the
            // child.
            view2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            view2 = layoutInflater.inflate(R.layout.layout_title_listview, null);
            viewHolderTitleListView = new ViewHolderTitleListView(view2);
            viewHolderTitleListView.tvTitle.setText(titles.get(1));
            viewHolderTitleListView.listView.setAdapter(secondaryAdapter);
            viewHolderTitleListView.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (int j = 0; j < secondaryOptions.size(); j++) {
                        secondaryOptions.get(j).tempIsSelect = (position == j);
                    }
                    // The second column fills middle for US and secondary for CA and AU, matching
                    // the titles "初中" and "中学".
                    switch (templateEnum) {
                        case US:
                            middle = secondaryOptions.get(position).value;
                            break;
                        case CA:
                        case AU:
                            secondary = secondaryOptions.get(position).value;
                            break;
                    }
                    secondaryAdapter.notifyDataSetChanged();
                }
            });
            viewHolderPop.laySchoolContent.addView(view2);
            view2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            view2 = layoutInflater.inflate(R.layout.layout_title_listview, null);
            viewHolderTitleListView = new ViewHolderTitleListView(view2);
            viewHolderTitleListView.tvTitle.setText(titles.get(2));
            viewHolderTitleListView.listView.setAdapter(highAdapter);
            viewHolderTitleListView.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (int j = 0; j < highOptions.size(); j++) {
                        highOptions.get(j).tempIsSelect = (position == j);
                    }
                    high = highOptions.get(position).value;
                    highAdapter.notifyDataSetChanged();
                }
            });
            viewHolderPop.laySchoolContent.addView(view2);
            view2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // view2 is now the third column. It is visible for US and hidden for CA and AU. AU
            // also hides the house-area tab, and the AU summary format has no area slot.
            switch (templateEnum) {
                case US:
                    view2.setVisibility(View.VISIBLE);
                    break;
                case CA:
                    view2.setVisibility(View.GONE);
                    break;
                case AU:
                    viewHolderPop.layHouseArea.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    break;
            }
//                房屋面积列表
            final List<SelectCity> mHouseAreaList = new ArrayList<>();
            // The options come from HouseAreaEnum in declaration order, labelled by getDesc. The
            // click handler maps a picked label back to the enum with createWithDesc.
            for (HouseAreaEnum houseAreaEnum : HouseAreaEnum.values()) {
                mHouseAreaList.add(new SelectCity(houseAreaEnum.getDesc(), ""));
            }
            final SelectCityAdapter houseAreaListAdapter = new SelectCityAdapter(this, mHouseAreaList, null);
            houseAreaListAdapter.setLeftTextSize(15);
            houseAreaListAdapter.setLeftTextColorNormal(getResources().getColor(R.color.color_333333));
            viewHolderPop.listHouseArea.setAdapter(houseAreaListAdapter);
            viewHolderPop.listHouseArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String chineselng = mHouseAreaList.get(position).chineselng;
                    // The summary adds "平方英尺" (square feet) after the picked label. "不限" keeps the
                    // default "不限面积".
                    roomAreaFilterChoice = TextUtils.isEmpty(chineselng) || chineselng.equals("不限") ? "不限面积" : chineselng + "平方英尺";
                    viewHolderPop.tvHouseArea.setText(chineselng == null || chineselng.equals("不限") ? "" : chineselng);
                    HouseAreaEnum houseAreaEnum = HouseAreaEnum.createWithDesc(chineselng);
                    roomAreaFilter = houseAreaEnum == null ? "" : houseAreaEnum.getValue();
                    houseAreaListAdapter.setmSelectCity(chineselng);
                    houseAreaListAdapter.notifyDataSetChanged();
                    viewHolderPop.layHouseArea.performClick();
                }
            });
            // Returns every filter, slider, list mark and tab label to the "any" state and
            // restores the default descriptions, then closes any open panel. The popup stays open,
            // no search runs, and the isSelect flags are not touched.
            viewHolderPop.tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildingType = "";
                    city = "";
                    roomAreaFilter = "";
                    elementary = "";
                    secondary = "";
                    middle = "";
                    high = "";
                    // The label and priceFilter are also set directly here, so reset does not
                    // depend on the slider listener.
                    viewHolderPop.seekBar.setValue(0, 1000);
                    viewHolderPop.tvPriceRange.setText("不限");
                    priceFilter = "";
                    viewHolderPop.tvCity.setText("");
                    selectCityAdapter.setmSelectCity(null);
                    selectCityAdapter.notifyDataSetChanged();
                    viewHolderPop.tvBuildingType.setText("");
                    buildingTypeAdapter.setmSelectCity(null);
                    buildingTypeAdapter.notifyDataSetChanged();
                    viewHolderPop.tvHouseArea.setText("");
                    houseAreaListAdapter.setmSelectCity(null);
                    houseAreaListAdapter.notifyDataSetChanged();
                    for (Normal n : elementaryOptions) {
                        n.tempIsSelect = false;
                    }
                    elementaryAdapter.notifyDataSetChanged();
                    for (Normal n : secondaryOptions) {
                        n.tempIsSelect = false;
                    }
                    secondaryAdapter.notifyDataSetChanged();
                    for (Normal n : highOptions) {
                        n.tempIsSelect = false;
                    }
                    highAdapter.notifyDataSetChanged();
                    viewHolderPop.tvSchool.setText("");
                    priceFilterChoice = "不限总价";
                    cityChoice = "不限区域";
                    roomAreaFilterChoice = "不限面积";
                    schoolChoice = "不限学校";
                    buildingTypeChoice = "二手房";
                    resetUIPop();
                }
            });
            // Starts a new search from page 1. It copies the school picks from tempIsSelect to
            // isSelect, closes the popup, posts the summary bubble, closes any open panel, and
            // then calls smartSearch with the current filter fields.
            viewHolderPop.tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPage = 1;
                    for (Normal normal : elementaryOptions) {
                        normal.isSelect = normal.tempIsSelect;
                    }
                    for (Normal normal : secondaryOptions) {
                        normal.isSelect = normal.tempIsSelect;
                    }
                    for (Normal normal : highOptions) {
                        normal.isSelect = normal.tempIsSelect;
                    }
                    popupWindow.dismiss();
                    setUserChoiceUI();
                    resetUIPop();
                    smartSearch();
                }
            });
            viewHolderPop.tvConfirmSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only updates the school tab label and closes the panel, because the column
                    // clicks have already stored the school values. For example, CA with
                    // elementary "20" and an empty secondary builds "20", divideString, "不限",
                    // divideString.
                    String schoolRank = (TextUtils.isEmpty(elementary) ? "不限" : elementary) + SecondPopCity.divideString;
                    switch (templateEnum) {
                        case CA:
                        case AU:
                            schoolRank += (TextUtils.isEmpty(secondary) ? "不限" : secondary) + SecondPopCity.divideString;
                            break;
                        case US:
                            schoolRank += (TextUtils.isEmpty(middle) ? "不限" : middle) + SecondPopCity.divideString;
                            schoolRank += (TextUtils.isEmpty(high) ? "不限" : high) + SecondPopCity.divideString;
                            break;
                    }
                    // Cuts the last character. When divideString is one character long, this
                    // removes the trailing separator.
                    schoolRank = schoolRank.length() == 0 ? schoolRank : schoolRank.substring(0, schoolRank.length() - 1);
                    viewHolderPop.tvSchool.setText(schoolRank);
                    resetUIPop();
                }
            });
        } else {
            // The popup is not rebuilt when it is reused. Only setBackgroundAlpha with 0.5f runs
            // before it is shown again.
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }

        // An x offset of 0.15 × 0.5 of the width centres the 85% popup when layTop spans the
        // screen. At 1080 px the offset is 81 px, which leaves 81 px on each side. The y offset is
        // 100 px.
        popupWindow.showAsDropDown(layTop, (int) (screenWidth * 0.15 * 0.5), 100);
    }

    private void initPop(int position) {
        // Tapping the open tab closes it; tapping another tab opens that one and closes the rest,
        // so at most one panel is ever visible. Example: with the city panel open, tapping school
        // closes city, shows the school panel, swaps vLine for vLine2 and leaves only
        // tvConfirmSchool showing.
        for (int i = 0; i < mTextList.size(); i++) {
            TextView textView = mTextList.get(i);
            if (i == position) {
                textView.setSelected(!textView.isSelected());
                mLayList.get(i).setVisibility(textView.isSelected() ? View.VISIBLE : View.GONE);
            } else {
                textView.setSelected(false);
                mLayList.get(i).setVisibility(View.GONE);
            }
        }
        // vLine shows when a tab of the first pair (city, building type) is open, vLine2 when a
        // tab of the second pair (school, area) is open, and neither shows when all tabs are
        // closed.
        if ((mTextList.get(0).isSelected() || mTextList.get(1).isSelected())) {
            viewHolderPop.vLine.setVisibility(View.VISIBLE);
            viewHolderPop.vLine2.setVisibility(View.GONE);
        } else if ((mTextList.get(2).isSelected() || mTextList.get(3).isSelected())) {
            viewHolderPop.vLine.setVisibility(View.GONE);
            viewHolderPop.vLine2.setVisibility(View.VISIBLE);
        } else {
            viewHolderPop.vLine.setVisibility(View.GONE);
            viewHolderPop.vLine2.setVisibility(View.GONE);
        }
        // While the school tab is open, its own confirm button replaces reset and confirm.
        boolean flag = mTextList.get(2).isSelected();
        viewHolderPop.tvReset.setVisibility(flag ? View.GONE : View.VISIBLE);
        viewHolderPop.tvConfirm.setVisibility(flag ? View.GONE : View.VISIBLE);
        viewHolderPop.tvConfirmSchool.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void resetUIPop() {
        // Closes whichever panel is open by toggling its tab again through initPop. If no panel is
        // open, it does nothing.
        for (TextView textView : mTextList) {
            if (textView.isSelected()) {
                initPop((int) textView.getTag());
            }
        }
    }

    private void setUserChoiceUI() {
        // Rebuilds schoolChoice every time from the school fields. US example: elementary "10",
        // middle empty and high "8" give "小学评分10、初中不限评分、高中评分8分以上". CA example: elementary "20" and
        // secondary empty give "小学排名前20、中学不限排名". When all are empty, a single "不限" phrase is used.
        schoolChoice = "";
        switch (templateEnum) {
            case US:
                if (TextUtils.isEmpty(elementary) && TextUtils.isEmpty(middle) && TextUtils.isEmpty(high)) {
                    schoolChoice = "不限学校评分";
                } else {
                    if (TextUtils.isEmpty(elementary)) {
                        schoolChoice = "小学不限评分";
                    } else {
                        // The top score "10" is shown as an exact score. Lower scores get "分以上"
                        // added after them.
                        schoolChoice = "小学评分" + (elementary.equals("10") ? elementary : elementary + "分以上");
                    }
                    schoolChoice += "、";
                    if (TextUtils.isEmpty(middle)) {
                        schoolChoice += "初中不限评分";
                    } else {
                        schoolChoice += "初中评分" + (middle.equals("10") ? middle : middle + "分以上");
                    }
                    schoolChoice += "、";
                    if (TextUtils.isEmpty(high)) {
                        schoolChoice += "高中不限评分";
                    } else {
                        schoolChoice += "高中评分" + (high.equals("10") ? high : high + "分以上");
                    }
                }
                break;
            case CA:
            case AU:
                if (TextUtils.isEmpty(elementary) && TextUtils.isEmpty(secondary)) {
                    schoolChoice = "不限学校排名";
                } else {
                    if (TextUtils.isEmpty(elementary)) {
                        schoolChoice = "小学不限排名";
                    } else {
                        schoolChoice = "小学排名前" + elementary;
                    }
                    schoolChoice += "、";
                    if (TextUtils.isEmpty(secondary)) {
                        schoolChoice += "中学不限排名";
                    } else {
                        schoolChoice += "中学排名前" + secondary;
                    }
                }
                break;
        }
        String formatString = "";
        // AU passes four values with no area; the other templates pass five. Each format resource
        // must take its arguments in the order shown.
        if (templateEnum == TemplateEnum.AU) {
//            priceFilterChoice:价格
//            cityChoice:城市
//            schoolChoice:学校筛选条件
//            buildingTypeChoice:房屋类型
            formatString = getString(R.string.activity_intelligent_election_room9);
            formatString = String.format(formatString, priceFilterChoice,  cityChoice,
                    schoolChoice, buildingTypeChoice);
        } else {
//            priceFilterChoice:价格
//            cityChoice:城市
//            roomAreaFilterChoice:面积
//            schoolChoice:学校筛选条件
//            buildingTypeChoice:房屋类型
            formatString = getString(R.string.activity_intelligent_election_room8);
            formatString = String.format(formatString, priceFilterChoice,  cityChoice,
                    roomAreaFilterChoice, schoolChoice, buildingTypeChoice);
        }

        // The summary is a right bubble added with hasButton, so the examples button becomes
        // visible.
        view = createItem(false);
        viewHolder = new ViewHolder(view);
        viewHolder.tvText.setText(formatString);
        layContentAddView(view, true);
    }

    /**
     * 获取当前区域下的城市列表
     */
    public void listByParent() {
        // Loads the cities of the current region on an io thread and stores them on the main
        // thread, after a "不限" entry. A failed response or null data leaves mSelectCityList as it
        // was, so showPop keeps asking again.
        Map<String, Object> useUuid = new HashMap<>();
        useUuid.put("region", MyApplicaion.getRegionBean().code);
        subscription = HttpUtils.getInstance().getPost("", false, this)
                .listByParent(useUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<SelectCity>> bean) {
                        if (bean != null && bean.success && bean.data != null) {
                            mSelectCityList = new ArrayList<>();
                            mSelectCityList.add(new SelectCity("不限", ""));
                            mSelectCityList.addAll(bean.data);
                        }
                    }
                });
    }


    /**
     * The storage and microphone permissions are checked on every press-to-speak touch.
     */
    private String[] mNeedPermissionsList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * 智能搜索服务入口
     */
    private void smartSearch() {
        // Changes the button text to "重设条件", then sends every filter with the current page. Empty
        // values go out as empty strings. originalMap is final so that setList can pass the same
        // query on to the result view.
        tvOneKeyFindHouse.setText("重设条件");
        final Map<String, String> originalMap = new HashMap<>();
        originalMap.put("currentPage", currentPage + "");
        originalMap.put("pageSize", pageSize + "");
        originalMap.put("region", MyApplicaion.getRegionBean().code);
        originalMap.put("buildingType", buildingType);
        originalMap.put("city", city);
        originalMap.put("roomAreaFilter", roomAreaFilter);
        originalMap.put("elementary", elementary);
        originalMap.put("secondary", secondary);
        originalMap.put("middle", middle);
        originalMap.put("high", high);
        originalMap.put("priceFilter", priceFilter);
        subscription = HttpUtils.getInstance().getPost("", true, mActivity)
                .smartSearch(originalMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<HousingResources>> bean) {
                        // Non-empty data shows the results, an empty list shows the no-result
                        // bubbles, and a failed response shows the server message. A null bean
                        // adds nothing.
                        if (bean != null) {
                            if (bean.success) {
                                if (bean.data != null && bean.data.size() > 0) {
                                    setList(originalMap, bean);
                                } else {
                                    setListEmpty();
                                }
                            } else {
                                showToast(bean.resultMsg);
                            }
                        }
                    }
                });
    }

    private void getAiuiSecondHouse(String text) {
        Map<String, Object> params = new HashMap<>();
        // Sends the raw text, with userId or 0 when there is no user id.
        params.put("text", text);
        params.put("userId", TextUtils.isEmpty(userId) ? 0 : userId);
        subscription = HttpUtils.getInstance()
                .getPost("", true, mActivity)
                .getAiuiSecondHouse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean<SmartSearchVo>>() {
                    @Override
                    public void onSuccess(ResultBean<SmartSearchVo> bean) {
                        if (bean != null) {
                            if (bean.success && bean.data != null) {
                                //判断如果查询到二手房列表结果
                                if (bean.data.semanticCode == 0) {
                                    // Wraps the list in a raw ResultBean so the shared setList can
                                    // use it. hasNext is true when there is more than one page:
                                    // totalPage 3 gives true, 1 gives false.
                                    ResultBean houseListResultBean = new ResultBean();
                                    houseListResultBean.data = bean.data.secondHouseListVOList;
                                    houseListResultBean.hasNext = (bean.data.totalPage > 1);
                                    houseListResultBean.totalResults = bean.data.totalResults;
                                    setList(bean.data.smartSecondHouseVO, houseListResultBean, bean.data.text, bean.data.voiceInfo, true);
                                } else {
                                    setListEmptyAiui(bean.data);
                                }
                            } else {
                                showToast(bean.resultMsg);
                            }
                        }
                    }
                });
    }

    /**
     * 显示找房结果
     *
     * @param originalMap
     * @param bean
     */
    private void setList(Map<String, String> originalMap, ResultBean<List<HousingResources>> bean) {
        // Used for the filter search, which has no server text or voice marker. The default
        // message and sound "0" are used, and getAiuiFlag is false, so the reset link stays.
        setList(originalMap, bean, null, null, false);
    }

    /**
     * 显示找房结果
     *
     * @param originalMap
     * @param bean
     * @param tts         显示到控件的文字
     * @param voice       要播放的语音标识
     * @param getAiuiFlag 是aiui查询还是总价查询
     */
    private void setList(Map<String, String> originalMap, ResultBean<List<HousingResources>> bean, String tts, String voice, boolean getAiuiFlag) {
        // The fallback applies only when both are empty. If only voice is set, tts is shown as it
        // was passed in.
        if (TextUtils.isEmpty(tts) && TextUtils.isEmpty(voice)) {
            tts = getString(R.string.activity_intelligent_election_room4);
            playSound("0");//进行语音播放
        }
        view = createItem(true);
        viewHolder = new ViewHolder(view);
        viewHolder.tvText.setText(tts);
        // A left bubble added with hasButton, so the examples button shows again.
        layContentAddView(view, true);
        if (!TextUtils.isEmpty(voice)) {
            playSound(voice);
        }
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            LayoutIntelligentResult layoutIntelligentResult = new LayoutIntelligentResult(this);
            layoutIntelligentResult.setBackgroundResource(R.color.white);
            layoutIntelligentResult.setResultBean(bean);
            layoutIntelligentResult.setOriginalMap(originalMap);
            layoutIntelligentResult.setAiui(getAiuiFlag);
            // Results from a text query hide the reset link. Filter results keep it, and it
            // reopens the popup.
            if (getAiuiFlag) {
                layoutIntelligentResult.getLayReset().setVisibility(View.GONE);
            }
            layoutIntelligentResult.getLayReset().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPop();
                }
            });
            layContentAddView(layoutIntelligentResult);
            // The params are read after addView, which has given the child
            // LinearLayout.LayoutParams; the cast depends on that order. The margin is 15 dp
            // converted to pixels.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutIntelligentResult.getLayoutParams();
            lp.topMargin = DensityUtil.dip2px(this, 15);
            layoutIntelligentResult.setLayoutParams(lp);
        }
    }

    private void setListEmpty() {
        // Adds two left bubbles. The second can be tapped through searchClick and makes the
        // examples button visible again.
        view = createItem(true);
        viewHolder = new ViewHolder(view);
        viewHolder.tvText.setText(R.string.activity_intelligent_election_room10);
        layContentAddView(view);
        view = createItem(true);
        viewHolder = new ViewHolder(view);
        viewHolder.tvText.setText(R.string.activity_intelligent_election_room11);
        layContentAddView(view, true);
        // The listener goes on the last bubble, because viewHolder now points to it.
        viewHolder.tvText.setOnClickListener(searchClick);
    }

    //弹窗首次创建时先显示找房提示
    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSelectCityList != null && popupWindow == null) {
                imvClose.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setFindHouseUI();
                    }
                }, delayMillis);
            }
            showPop();
        }
    };

    private void setListEmptyAiui(SmartSearchVo smartSearchVo) {
        // Shows the server's text and plays its voice marker if a sound matches it.
        view = createItem(true);
        viewHolder = new ViewHolder(view);
        viewHolder.tvText.setText(smartSearchVo.text);
        //进行语音播放
        playSound(smartSearchVo.voiceInfo);
        layContentAddView(view, true);
        // Codes 1 and 2 add the compact example list. Other non-zero codes only show the message.
        if (smartSearchVo.semanticCode == 1 || smartSearchVo.semanticCode == 2) {
            addAiuiExample(true);
        }
    }

    private void addAiuiExample(final boolean hideBottom) {
        // Uses the cached examples when there are any. Otherwise it fetches page 1 with five
        // items, and setData ignores a null response or null data.
        if (resultBeanAiuiExample != null) {
            setData(resultBeanAiuiExample, hideBottom);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("pageIndex", 1);
            params.put("pageSize", 5);
            HttpUtils.getInstance().getPost("", false, null)
                    .getAiuiExample(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpUtils.RxObserver<ResultBean<List<String>>>() {
                        @Override
                        public void onSuccess(ResultBean<List<String>> bean) {
                            setData(bean, hideBottom);
                        }
                    });
        }
    }

    private void setData(ResultBean<List<String>> aiuiExample, boolean hideBottom) {
        // Caches only the first valid result. With hideBottom, the no-result style is used: the
        // title is left-aligned, not bold, 15sp and grey, it gets a different text, and the bottom
        // line is hidden.
        if (aiuiExample != null && aiuiExample.data != null) {
            if (resultBeanAiuiExample == null) {
                resultBeanAiuiExample = aiuiExample;
            }
            LayoutIntelligentSearchSecondHouse layoutIntelligentSearchSecondHouse = new LayoutIntelligentSearchSecondHouse(this);
            layoutIntelligentSearchSecondHouse.setData(aiuiExample);
            layoutIntelligentSearchSecondHouse.setLayoutIntelligentListener(this);
            if (hideBottom) {//无结果时设置
                layoutIntelligentSearchSecondHouse.getTvTitle().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                layoutIntelligentSearchSecondHouse.getTvTitle().getPaint().setFakeBoldText(false);
                layoutIntelligentSearchSecondHouse.getTvTitle().setTextSize(15);
                layoutIntelligentSearchSecondHouse.getTvTitle().setTextColor(getResources().getColor(R.color.color_666666));
                layoutIntelligentSearchSecondHouse.getTvTitle().setText(R.string.activity_intelligent_election_room14);
                layoutIntelligentSearchSecondHouse.setHideBottomLine(hideBottom);
            }
            // hasButton is !hideBottom. The normal list therefore hides the examples button
            // through initBottomButton, while the compact list leaves the button as it is.
            layContentAddView(layoutIntelligentSearchSecondHouse, !hideBottom);
        }
    }

    @Override
    public void onLayoutIntelligent(String text) {
        // Text from an example list or from the voice recorder starts the same search as typed
        // input.
        getHouseListByAiui(text);
    }

    private void getHouseListByAiui(String text) {
        // Echoes the query as a right bubble before the request, so the reply lands below it.
        view = createItem(false);
        viewHolder = new ViewHolder(view);
        viewHolder.tvText.setText(text);
        layContentAddView(view, true);
        getAiuiSecondHouse(text);
    }

    private void layContentAddView(View view) {
        layContentAddView(view, false);
    }

    private void layContentAddView(View view, boolean hasButton) {
        // Adds the view to the chat column and updates the examples button if asked. It then
        // queues its own scroll message 100 ms later, so several adds in a row each scroll once.
        layContent.addView(view);
        if (hasButton) {
            initBottomButton(view);
        }
        mHandler.sendEmptyMessageDelayed(0, delayMillisScroll);
    }

    private void initBottomButton(View view) {
        // The examples button is hidden right after an example list is added. It is shown after
        // any other view that is added with hasButton.
        boolean flag = view instanceof LayoutIntelligentSearchSecondHouse;
        tvAiuiExample.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only passes the result to the base class. This class does not handle request code 121
        // itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 自动滚到底部
     */
    private static class StaticHandler extends Handler {
        /**
         * Holds only weak references, so queued scroll messages do not keep a finished activity
         * reachable. Here both references point to the same activity.
         */
        private final WeakReference<Context> weakContext;
        private final WeakReference<IntelligentElectionRoomActivity> mParent;

        public StaticHandler(Context context, IntelligentElectionRoomActivity activity) {
            this.weakContext = new WeakReference<>(context);
            this.mParent = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The content of the message is ignored. If either reference has been cleared, the
            // message does nothing; otherwise it scrolls the chat to the bottom.
            Context context = weakContext.get();
            IntelligentElectionRoomActivity activity = mParent.get();
            if (context != null && activity != null) {
                activity.scrollMain.fullScroll(View.FOCUS_DOWN);
                super.handleMessage(msg);
            }
        }
    }
    /**
     * Holds the text and container of one bubble, bound from the left or right item layout it is
     * built on.
     */
    static class ViewHolder {
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.lay_content)
        LinearLayout layContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The views of the filter popup content. showPop builds this holder once, keeps it in
     * viewHolderPop, and its listeners read it later.
     */
    static class ViewHolderPop {
        @Bind(R.id.tv_unit)
        TextView tvUnit;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.lay_city)
        FrameLayout layCity;
        @Bind(R.id.tv_building_type)
        TextView tvBuildingType;
        @Bind(R.id.lay_building_type)
        FrameLayout layBuildingType;
        @Bind(R.id.list_city)
        ListView listCity;
        @Bind(R.id.list_building_type)
        ListView listBuildingType;
        @Bind(R.id.v_line)
        View vLine;
        @Bind(R.id.tv_school)
        TextView tvSchool;
        @Bind(R.id.lay_school)
        FrameLayout laySchool;
        @Bind(R.id.tv_house_area)
        TextView tvHouseArea;
        @Bind(R.id.lay_house_area)
        FrameLayout layHouseArea;
        @Bind(R.id.lay_school_content)
        LinearLayout laySchoolContent;
        @Bind(R.id.list_house_area)
        ListView listHouseArea;
        @Bind(R.id.v_line2)
        View vLine2;
        @Bind(R.id.tv_reset)
        TextView tvReset;
        @Bind(R.id.tv_confirm)
        TextView tvConfirm;
        @Bind(R.id.tv_confirm_school)
        TextView tvConfirmSchool;
        @Bind(R.id.seekBar)
        RangeSeekBar seekBar;
        @Bind(R.id.tv_price_range)
        TextView tvPriceRange;

        ViewHolderPop(View view) {
            ButterKnife.bind(this, view);
        }


    }

    /**
     * One titled list column in the school panel. A new holder is made for each column and none is
     * kept.
     */
    static class ViewHolderTitleListView {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.list_view)
        ListView listView;


        ViewHolderTitleListView(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
