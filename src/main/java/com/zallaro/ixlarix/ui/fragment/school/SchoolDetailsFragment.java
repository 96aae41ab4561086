/*
 * Shows one school's detail page from either a Canadian School or a US SchoolUsa bean supplied by
 * the host SchoolDetailsActivity. onCreateView inflates the layout once, rebinds the views and
 * attaches click handlers; setSchoolData then stores the bean and fills the banner, type and grade
 * label, rating, address, info rows and house count. The info rows are Normal2 label/value pairs
 * shown through SchoolInfoAdapter in a ListViewForScrollView. Tapping the address map text opens
 * WebActivity on a single-school map URL, and the listings panel asks the activity to smoothOpen.
 * setSchoolData needs the views bound first, because it writes to them without null checks.
 */
package com.zallaro.ixlarix.ui.fragment.school;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.widget.CustomRatingBar;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.SchoolInfoAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.bean.canada.School;
import com.zallaro.ixlarix.bean.usa.SchoolUsa;
import com.zallaro.ixlarix.bizenum.SchoolGradeEnum;
import com.zallaro.ixlarix.bizenum.SchoolTypeEnum;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加拿大和美国学区详情
 */
public class SchoolDetailsFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.imv_banner)
    ImageView imvBanner;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.tv_cityZH)
    TextView tvCityZH;
    @Bind(R.id.tv_type_grade)
    TextView tvTypeGrade;
    @Bind(R.id.lay_star_level)
    CustomRatingBar layStarLevel;
    @Bind(R.id.tv_school_address)
    TextView tvSchoolAddress;
    @Bind(R.id.tv_school_address_map)
    TextView tvSchoolAddressMap;
    @Bind(R.id.list_school_info)
    ListViewForScrollView listSchoolInfo;
    @Bind(R.id.tv_houseCount)
    TextView tvHouseCount;
    @Bind(R.id.lay_look_over_listings)
    FrameLayout layLookOverListings;

    @Bind(R.id.lay_address)
    LinearLayout layAddress;

    /**
     * Whichever bean is non-null picks the map link in onClick; school is checked before
     * schoolUsa, so it wins if both were set.
     */
    private School school;
    private SchoolUsa schoolUsa;

    private View parentView;
    private SchoolDetailsActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated once and reused; mActivity is also captured only here, so it stays
        // the first host activity seen.
        if (parentView == null) {
            mActivity = (SchoolDetailsActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_school_details, container, false);
        }
        // A reused view may still sit in the previous container, and Android allows one parent per
        // View, so it is removed before being returned.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binding and initUI run on every call because onDestroyView unbinds the fields while
        // parentView is kept.
        ButterKnife.bind(this, parentView);
        initUI();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts on resume and ends in onPause under the same page name, so
        // the two calls must keep matching strings.
        MobclickAgent.onPageStart("fragment_school_details");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_school_details");
    }

    private void initUI() {
        imvBanner.setScaleType(Constant.SCALE_TYPE);

        tvSchoolAddressMap.setOnClickListener(this);
        layLookOverListings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.smoothOpen();
            }
        });
    }

    public void setSchoolData(School school) {
        this.school = school;
        setData();
    }

    /**
     * Overload for US schools; it fills the same views as setSchoolData(School), with different
     * info rows and no star rating.
     */
    public void setSchoolData(SchoolUsa schoolUsa) {
        this.schoolUsa = schoolUsa;
        setDataUsa();
    }

    private void setData() {
        if (school != null) {
            // The photo value is appended to the base image URL; Glide shows the school
            // placeholder while loading and the same drawable on failure, center-cropped into the
            // banner.
            String photo = Urls.SchoolImageURL + school.photo;
            Glide.with(mActivity).load(photo).placeholder(R.drawable.icon_school_rectangle_3x)
                    .error(R.drawable.icon_school_rectangle_3x)
                    .centerCrop().into(imvBanner);

            tvSchoolName.setText(school.name);
            tvCityZH.setText(school.cityZH);

            // The label text is the type name followed directly by the grade name, with no
            // separator; either part is skipped when its field is empty or does not map to an enum
            // constant.
            StringBuilder typeGrade = new StringBuilder();
            if (!TextUtils.isEmpty(school.type)) {
                SchoolTypeEnum schoolTypeEnum = SchoolTypeEnum.createWithCode(school.type);
                if (schoolTypeEnum != null) {
                    typeGrade.append(schoolTypeEnum.getValue());
                }
            }
            if (!TextUtils.isEmpty(school.grade)) {
                SchoolGradeEnum schoolGradeEnum = SchoolGradeEnum.createWithValueEn(school.grade);
                if (schoolGradeEnum != null) {
                    typeGrade.append(schoolGradeEnum.getValue());
                    // Grades outside these four constants leave the label's background as it was.
                    switch (schoolGradeEnum) {
                        case Elementary_school:
                            tvTypeGrade.setBackgroundResource(R.color.color_B1D688);
                            break;
                        case Secondary_school:
                        case Secondary_school_Usa:
                            tvTypeGrade.setBackgroundResource(R.color.color_FFCABC);
                            break;
                        case High_school:
                            tvTypeGrade.setBackgroundResource(R.color.color_58ACFF);
                            break;
                    }
                }
            }
            tvTypeGrade.setText(typeGrade);
            //没有类型和等级，就不显示标签
            if (TextUtils.isEmpty(typeGrade.toString())) {
                // Visibility is only lowered here; nothing in this class sets the label back to
                // VISIBLE.
                tvTypeGrade.setVisibility(View.GONE);
            }

            // Multiplying by 1f makes the division floating-point, so a rating of 7 gives 3.5
            // stars instead of 3.
            layStarLevel.setRating(1f * school.rating / 2);
            tvSchoolAddress.setText(school.address);
            //没有地址就隐藏地址标签
            if (TextUtils.isEmpty(school.address)) {
                // INVISIBLE keeps the address row's space in the layout, unlike GONE used for the
                // type label.
                layAddress.setVisibility(View.INVISIBLE);
            }

            List<Normal2> list = new ArrayList<>();

            // Empty ranks show as "--". The other rows always appear; the three rates get "%".
            list.add(new Normal2("本年度排名", TextUtils.isEmpty(school.frank) ? "--" : school.frank));
            list.add(new Normal2("五年平均排名", TextUtils.isEmpty(school.fyrank) ? "--" : school.fyrank));
            list.add(new Normal2("非英语学生率", school.esl + "%"));
            list.add(new Normal2("法语教学比例", school.immersion + "%"));
            list.add(new Normal2("特殊教育比例", school.specialneeds + "%"));
            // Concatenating with an empty string turns the value into text, so an enrollment of
            // 120 shows as "120".
            list.add(new Normal2("参加测试人数", "" + school.enrollment));
            list.add(new Normal2("家长年均收入", "" + school.avginc));

            if (!TextUtils.isEmpty(school.other)) {
                Gson gson = new Gson();
                // other holds JSON text; Gson parses it into a raw Map, and a phone row is added
                // only if that map has a "Phone Number" key. Values come back as Gson's parsed
                // types, so toString gives their text form, e.g. a JSON number 5 becomes "5.0".
                Map map = gson.fromJson(school.other, Map.class);
                if (map != null && map.containsKey("Phone Number")) {
                    list.add(new Normal2("联系电话", map.get("Phone Number").toString()));
                }
            }

            // A new adapter replaces the list contents on each call, so calling setSchoolData
            // again shows only the new rows.
            SchoolInfoAdapter adapter = new SchoolInfoAdapter(mActivity, list);
            listSchoolInfo.setAdapter(adapter);

            tvHouseCount.setText(school.houseCount + "");
        }
    }

    private void setDataUsa() {
        if (schoolUsa != null) {

            String photo = Urls.SchoolImageURL + schoolUsa.photo;
            Glide.with(mActivity).load(photo).placeholder(R.drawable.icon_school_rectangle_3x)
                    .error(R.drawable.icon_school_rectangle_3x)
                    .centerCrop().into(imvBanner);

            tvSchoolName.setText(schoolUsa.name);
            tvCityZH.setText(schoolUsa.cityZH);

            StringBuilder typeGrade = new StringBuilder();
            if (!TextUtils.isEmpty(schoolUsa.type)) {
                SchoolTypeEnum schoolTypeEnum = SchoolTypeEnum.createWithCode(schoolUsa.type);
                if (schoolTypeEnum != null) {
                    typeGrade.append(schoolTypeEnum.getValue());
                }
            }
            if (!TextUtils.isEmpty(schoolUsa.grade)) {
                SchoolGradeEnum schoolGradeEnum = SchoolGradeEnum.createWithValueEn(schoolUsa.grade);
                if (schoolGradeEnum != null) {
                    typeGrade.append(schoolGradeEnum.getValue());
                    switch (schoolGradeEnum) {
                        case Elementary_school:
                            tvTypeGrade.setBackgroundResource(R.color.color_B1D688);
                            break;
                        case Secondary_school:
                        case Secondary_school_Usa:
                            tvTypeGrade.setBackgroundResource(R.color.color_FFCABC);
                            break;
                        case High_school:
                            tvTypeGrade.setBackgroundResource(R.color.color_58ACFF);
                            break;
                    }
                }
            }
            tvTypeGrade.setText(typeGrade);
            //没有类型和等级，就不显示标签
            if (TextUtils.isEmpty(typeGrade.toString())) {
                tvTypeGrade.setVisibility(View.GONE);
            }

            //隐藏美国学区星级
            layStarLevel.setVisibility(View.GONE);
            // Two trailing spaces follow the address text; if address is null the text reads "null
            // ", but the row is then made invisible.
            tvSchoolAddress.setText(schoolUsa.address + "  ");
            //没有地址就隐藏地址标签
            if (TextUtils.isEmpty(schoolUsa.address)) {
                layAddress.setVisibility(View.INVISIBLE);
            }

            List<Normal2> list = new ArrayList<>();

            // Only the rank row always appears, with "--" when empty; every later row is added
            // only when its source value or map key is present.
            list.add(new Normal2("排名", TextUtils.isEmpty(schoolUsa.rankingofall) ? "--" : schoolUsa.rankingofall));
            if (schoolUsa.students != null && schoolUsa.students.containsKey("Students")) {
                list.add(new Normal2("学生人数", schoolUsa.students.get("Students").toString()));
            }
            if (!TextUtils.isEmpty(schoolUsa.ratio)) {
                list.add(new Normal2("学生教师比例", schoolUsa.ratio));
            }
            // The reading and math rows share one null check on acdamics; each key is tested
            // separately, so either row may appear alone.
            if (schoolUsa.acdamics != null) {
                if (schoolUsa.acdamics.containsKey("Percent Proficient - Reading")) {
                    list.add(new Normal2("阅读精通率", schoolUsa.acdamics.get("Percent Proficient - Reading").toString()));
                }
                if (schoolUsa.acdamics.containsKey("Percent Proficient - Math")) {
                    list.add(new Normal2("数学精通率", schoolUsa.acdamics.get("Percent Proficient - Math").toString()));
                }
            }
            if (schoolUsa.acdamics != null && schoolUsa.acdamics.containsKey("AP Enrollment")) {
                list.add(new Normal2("AP注册率", schoolUsa.acdamics.get("AP Enrollment").toString()));
            }
            if (!TextUtils.isEmpty(schoolUsa.phone)) {
                list.add(new Normal2("联系电话", schoolUsa.phone));
            }
            if (!TextUtils.isEmpty(schoolUsa.website)) {
                list.add(new Normal2("学校网站", schoolUsa.website));
            }

            SchoolInfoAdapter adapter = new SchoolInfoAdapter(mActivity, list);
            listSchoolInfo.setAdapter(adapter);

            tvHouseCount.setText(schoolUsa.houseCount + "");
        }
    }

    /**
     * Only the address map text is registered with this listener, in initUI.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_school_address_map:
                if (school != null) {
                    UmengAnalyticsHelper.umengEvent("ClickSchoolMap");

                    // Parameters are appended straight after the base URL with no separator, e.g.
                    // id 42 gives the base followed by "schoolId=42&region=" and the current large
                    // area's region.
                    String url = Urls.getMapSchoolSingle();
                    StringBuilder sb = new StringBuilder(url);
                    sb.append("schoolId=").append(school.id);
                    sb.append("&region=").append(MyApplicaion.getLargeAreaEnum().getRegion());

                    Bundle bundle = new Bundle();
                    // WebActivity gets the URL, the school name as the title and refresh turned
                    // off through these bundle keys.
                    bundle.putString("intent_extra_url", sb.toString());
                    bundle.putString("intent_extra_title", school.name);
                    bundle.putBoolean("intent_extra_web_is_refresh", false);
                    CommonUtil.openActicity(mActivity, WebActivity.class, bundle);
                } else if (schoolUsa != null) {
                    UmengAnalyticsHelper.umengEvent("ClickSchoolMap");

                    String url = Urls.getMapSchoolSingle();
                    StringBuilder sb = new StringBuilder(url);
                    sb.append("schoolId=").append(schoolUsa.id);
                    sb.append("&region=").append(MyApplicaion.getLargeAreaEnum().getRegion());

                    Bundle bundle = new Bundle();
                    bundle.putString("intent_extra_url", sb.toString());
                    bundle.putString("intent_extra_title", schoolUsa.name);
                    bundle.putBoolean("intent_extra_web_is_refresh", false);
                    CommonUtil.openActicity(mActivity, WebActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; parentView, the school beans and mActivity are kept for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }
}
