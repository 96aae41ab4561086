/*
 * Shows one question's details in a list header, with a paged list of its answers below. initView
 * reads up to three optional JSON extras (share bean, collect bean, question), builds the header
 * and adapter, then requests the question detail and the first answer page. getDetail and
 * getListAnswers post requests whose observers update the screen on the main thread. The list
 * state is shared: pager and isRefResh decide whether a page replaces or extends mList. Pull-down,
 * a changed login state on resume, and a successful answer result all reload from page 1. The
 * collect icon toggles question.favor through doFavor.
 */
package com.zallaro.ixlarix.ui.activity.qa;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.AnswerAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Answer;
import com.zallaro.ixlarix.bean.CollectBean;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.bean.image_edit.ImageItem;
import com.zallaro.ixlarix.bean.image_edit.RemoteImageItem;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.ImageBrowsePopUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.widget.ImageEditContainer;
import com.zallaro.ixlarix.widget.ShareWindows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Q&A--问答详情页面
 */
public class QuestionDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bottom bar hidden while the list scrolls up and shown while it scrolls down; this is driven
     * by onScrollDirectionListener.
     */
    @Bind(R.id.lay_bottom)
    FrameLayout layBottom;
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    /**
     * Tapping this opens AddAnswerActivity, but only when id is set and the user is logged in.
     */
    @Bind(R.id.lay_go_answer)
    FrameLayout layGoAnswer;
    /**
     * Empty-state footer, inflated once in initView and attached to the list only while mList has
     * no answers.
     */
    View footerView;

    /**
     * Non-null only when the extras carry a share bean, which also makes the share icon visible.
     * setData sets its image link to the first question image.
     */
    private ShareBean mShareBean = null;
    /**
     * Set from the extras; it enables the collect icon and supplies the question id unless a
     * question extra replaces it.
     */
    private CollectBean collectBean = null;
    private PullToRefreshListView.InternalListView listAnswer;
    LinearLayout layEmpty;

    /**
     * True for a reload from page 1, which clears mList before adding results. False for a pull-up
     * append, and in that case a failed request also rolls pager back.
     */
    boolean isRefResh = false;
    /**
     * One-based page number sent as currentPage; initData resets it to 1 and each pull-up adds 1.
     */
    int pager = 1;

    private int oldVisibleItem;

    /**
     * Passed to AnswerAdapter when it is built, so only the value from the question extra reaches
     * the adapter; later detail responses do not update it.
     */
    private String questionUserId = "";

    /**
     * 回答适配器
     */
    private AnswerAdapter answerAdapter;

    /**
     * 回答列表
     */
    private List<Answer> mList;

    /**
     * Holds the widgets of the list header; the constructor binds them from the inflated header
     * view.
     */
    static class ViewHolder {
        @Bind(R.id.tv_qa_title)
        TextView tvQaTitle;
        @Bind(R.id.tv_remark)
        TextView tvRemark;
        @Bind(R.id.lay_images)
        ImageEditContainer layImages;
        @Bind(R.id.lay_tag)
        LinearLayout layTag;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_answer_number)
        TextView tvAnswerNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 问题实体
     */
    private Question question;
    /**
     * Created in initView before any setData call, since setData writes into these widgets.
     */
    private ViewHolder viewHolder = null;
    /**
     * 问题ID
     */
    private String id;

    /**
     * Suffix added to each image URL to form its thumbnail URL, built for a 90 by 90 size.
     */
    private String imageConfiguration = null;

    /**
     * Full image URLs in the same order as the thumbnails, so a thumbnail's index picks its URL
     * for the browse popup.
     */
    private ArrayList<String> imaegUrls;

    /**
     * Sets up only the layout and bindings here; the rest of the setup is in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips any reload, because initView has already requested the data.
        if (isFirstOnResume) {
            isFirstOnResume = false;
        } else {
            boolean login = isLogin();
            LogUtil.LogE(QuestionDetailsActivity.class, "onResume()-->  重新获取焦点登录状态 =" + login);
            // Reloads only when the login state differs from its value at pause, because both
            // requests send the login authentication and the favor state depends on the user.
            if (onPauseIsLogin == login) {
                LogUtil.LogE(QuestionDetailsActivity.class, "onResume()-->  状态相同 不用刷新");
            } else {
                LogUtil.LogE(QuestionDetailsActivity.class, "onResume()-->  状态 不 相同 刷新相关页面数据");
                getDetail();
                initData();
            }
        }
        //umeng 统计
        MobclickAgent.onPageStart("activity_question_details");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //umeng 统计
        MobclickAgent.onPageEnd("activity_question_details");
        MobclickAgent.onPause(this);
    }


    @Override
    public void initView() {
        // Thumbnail suffix for 90 by 90 images, used by setData when it builds each
        // RemoteImageItem.
        imageConfiguration = CommonUtil.getImageLoadingConfiguration(this, 90, 90);
        ButterKnife.bind(this);

        // The cast to InternalListView is needed for setmTouchSlop and for the scroll-direction
        // listener used later.
        listAnswer = (PullToRefreshListView.InternalListView) layRefresh.getRefreshableView();
        listAnswer.setDivider(null);
        listAnswer.setmTouchSlop(8);
        // The header is inflated and bound through ViewHolder before it is added, so setData can
        // fill it at any time after this.
        View view = View.inflate(mActivity, R.layout.header_question_details, null);
        viewHolder = new ViewHolder(view);
        listAnswer.addHeaderView(view);
        //设置底部View
        footerView = View.inflate(mActivity, R.layout.layout_question_empty, null);
        layEmpty = (LinearLayout) footerView.findViewById(R.id.lay_empty);
        // 设置图片展示的容器
        viewHolder.layImages.setScaleType(Constant.SCALE_TYPE);
        layoutBack.setOnClickListener(this);
        layGoAnswer.setOnClickListener(this);

        viewHolder.layImages.setEditListener(new ImageEditContainer.ImageEditContainerListener() {
            @Override
            public void doAddImage() {
            }

            @Override
            public void doEditLocalImage(ImageItem item) {

            }

            @Override
            public void doEditRemoteImage(RemoteImageItem item) {
                // item.index selects from imaegUrls, which setData filled in the same order as the
                // thumbnails.
                ImageBrowsePopUtil.createPop(mActivity, imaegUrls, item.index).showAtLocation(layRefresh, Gravity.CENTER, 0, 0);
            }
        });
        //设置拉到刷新
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        //设置滑动监听
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                // Pull-down reloads from page 1 through initData, which sets isRefResh.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks this as an append before the page advances; for example, pager 2 becomes 3
                // and page 3 is added to mList.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                pager = pager + 1;
                getListAnswers();
            }
        });
        // Each extra is optional. The question extra is read last, so its id replaces an id taken
        // from the collect bean.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            //分享
            String substring = bundle.getString("intent_extra_share_bean", "");
            if (!TextUtils.isEmpty(substring)) {
                mShareBean = gson.fromJson(substring, ShareBean.class);
                if (mShareBean != null) {
                    imvShare.setOnClickListener(this);
                    imvShare.setVisibility(View.VISIBLE);
                }
            }
            //收藏
            String collectBeanJsonString = bundle.getString("intent_extra_collect_bean", "");
            if (!TextUtils.isEmpty(collectBeanJsonString)) {
                collectBean = gson.fromJson(collectBeanJsonString, CollectBean.class);
                if (collectBean != null) {
                    imvCollect.setOnClickListener(this);
                    imvCollect.setVisibility(View.VISIBLE);
                    id = collectBean.id;
                }
            }
            //qusetion实体
            String data = bundle.getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(data)) {
                question = gson.fromJson(data, Question.class);
                if (question != null) {
                    // Renders the header from the extra straight away, before the detail request
                    // returns fresher data.
                    setData();
                    id = question.id;
                    questionUserId = question.userId;
                }
            }
        }

        // The adapter is built after the extras are parsed so that it receives questionUserId.
        mList = new ArrayList<>();
        answerAdapter = new AnswerAdapter(mActivity, mList, questionUserId);
        listAnswer.setAdapter(answerAdapter);
        // getListAnswers reads id, so the list load needs an id from the extras by this point.
        getDetail();
        initData();
    }

    /**
     * Reloads from the first page: isRefResh makes the observer clear mList before adding the new
     * page.
     */
    private void initData() {
        isRefResh = true;
        pager = 1;
        getListAnswers();
    }

    /**
     * 设置问答的数据
     */
    private void setData() {
        // Runs for the question extra and again for each detail response. The image and tag
        // containers are emptied before they are filled, so repeated calls do not duplicate views.
        if (question != null) {
            //收藏
            imvCollect.setSelected(question.favor);
            //问题标题
            viewHolder.tvQaTitle.setText(question.title);
            // Titles the screen "my question" when the logged-in user asked it; otherwise it uses
            // the asker's nickname, and only if a nickname exists.
            if (userId.equals(question.userId)) {
                tvTitle.setText("我的提问");
            } else {
                if (!TextUtils.isEmpty(question.nickName)) {
                    tvTitle.setText(question.nickName + "的提问");
                }

            }
            //备注
            if (TextUtils.isEmpty(question.remark)) {
                viewHolder.tvRemark.setVisibility(View.GONE);
            } else {
                viewHolder.tvRemark.setText(question.remark);
            }//设置要展示的图片的数量总数
            // 图片
            if (question.images != null && question.images.size() != 0) {
                viewHolder.layImages.setTotalImageQuantity(question.images.size());
                viewHolder.layImages.setRightMargin(CommonUtil.dip2px(this, 11));
                int widthHeight = CommonUtil.dip2px(this, 60);
                viewHolder.layImages.setImvHeightAndWidth(widthHeight, widthHeight);

                if (mShareBean != null) {
                    // The share image is the first question image.
                    mShareBean.shareImageLink = Urls.qusertionImageURL + question.images.get(0);
                }

                imaegUrls = new ArrayList<>();
                // imaegUrls is rebuilt and the container emptied so the indexes stay aligned with
                // the thumbnails on every call.
                viewHolder.layImages.removeAllViewsInContainer();

                for (int i = 0; i < question.images.size(); i++) {
                    String image = Urls.qusertionImageURL + question.images.get(i);
                    RemoteImageItem mRemoteImageItem = new RemoteImageItem();
                    mRemoteImageItem.thumbUrl = image + imageConfiguration;
                    imaegUrls.add(image);
                    viewHolder.layImages.addRemoteImageItem(mRemoteImageItem);
                }
            } else {
                viewHolder.layImages.setVisibility(View.GONE);
            }
            //标签
            if (question.labels != null && question.labels.size() != 0) {
                // Builds one small text chip per label and removes earlier chips first.
                viewHolder.layTag.removeAllViewsInLayout();
                int padding = CommonUtil.dip2px(this, 7);
                int height = CommonUtil.dip2px(this, 16);
                int margin = CommonUtil.dip2px(this, 10);

                for (int i = 0; i < question.labels.size(); i++) {
                    TextView textView = new TextView(this);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setText(question.labels.get(i));
                    textView.setTextSize(12);
                    textView.setTextColor(getResources().getColor(R.color.color_9b9b9b));
                    textView.setPadding(padding, 0, padding, 0);
                    textView.setBackgroundResource(R.drawable.bg_ebebeb_radius1_shape);

                    // The view is added before its layout params are read, because the
                    // LinearLayout assigns LinearLayout.LayoutParams on addView; only then can the
                    // margin and height be set.
                    viewHolder.layTag.addView(textView);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    params.rightMargin = margin;
                    params.height = height;
                    textView.setLayoutParams(params);
                }
            } else {
                viewHolder.layTag.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(question.nickName)) {
                viewHolder.tvName.setVisibility(View.GONE);
            }
            viewHolder.tvName.setText(question.nickName);
            viewHolder.tvTime.setText("提问于" + question.dateFmt);
            // A count of 0 hides the line. The answer-list response later overwrites this text
            // with its own totalResults.
            if (question.answerNum > 0) {
                viewHolder.tvAnswerNumber.setText("全部回答" + "(" + question.answerNum + ")");
                viewHolder.tvAnswerNumber.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvAnswerNumber.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            //跳转到回答页面
            case R.id.lay_go_answer:
                // Without an id there is no question to answer, so the tap does nothing; a
                // logged-out user goes to login instead.
                if (!TextUtils.isEmpty(id)) {
                    if (isLogin()) {
                        Intent intent = new Intent(this, AddAnswerActivity.class);
                        intent.putExtra("intent_extra_data", id);
                        // Request code 117 is matched in onActivityResult to reload the answers
                        // after posting.
                        startActivityForResult(intent, 117);
                    } else {
                        CommonUtil.goToLogin(mActivity);
                    }
                }
                break;
            //收藏
            case R.id.imv_collect:
                // The collect icon only gets this listener when collectBean exists; the check also
                // guards doFavor.
                if (collectBean != null) {
                    if (isLogin()) {
                        doFavor();
                    } else {
                        CommonUtil.goToLogin(mActivity);
                    }
                }
                break;
            //分享
            case R.id.imv_share:
                if (mShareBean != null) {
                    ShareWindows share = new ShareWindows(mActivity, mShareBean);
                    share.showShareWindow().showAtLocation(layRefresh, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    /**
     * 添加或取消 收藏
     */
    private void doFavor() {

        // question must be non-null too, because the observer flips question.favor on success.
        if (collectBean != null && question != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("authentication", authentication);
            params.put("questionId", collectBean.id);
            params.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
            subscription = HttpUtils.getInstance().getPost("", true, mActivity).questionCollect(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * A successful result toggles the local favor flag instead of fetching the question again, and
     * the icon and toast follow the new value.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {
            if (resultBean != null) {
                if (resultBean.success) {
                    // If favor was false, it becomes true, the icon is selected, and the
                    // "collected" toast is shown.
                    question.favor = !question.favor;
                    imvCollect.setSelected(question.favor);
                    showToast(question.favor ? "已收藏" : "取消收藏");
                } else {
                    openLoginActicity(resultBean);
                }
            }
        }
    };


    /**
     * 获取回答列表
     */
    private void getListAnswers() {
        // Requests 10 answers per page for the current pager value.
        Map<String, Object> map = new HashMap<>();
        map.put("questionId", id);
        map.put("pageSize", 10);
        map.put("currentPage", pager);
        map.put("authentication", authentication);
        subscription = HttpUtils.getInstance().getPost("", false, this).getListAnswers(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getListAnswersObserver);
    }

    Observer<ResultBean<List<Answer>>> getListAnswersObserver = new HttpUtils.RxObserver<ResultBean<List<Answer>>>() {
        @Override
        public void onSuccess(ResultBean<List<Answer>> bean) {
            // Stops the refresh spinner first, so it ends even when the result is null or
            // unsuccessful.
            layRefresh.onRefreshComplete();
            if (null != bean) {
                if (bean.success) {
                    // On a reload the old answers are cleared before the new page is appended; on
                    // a pull-up the page is added to the existing ones.
                    if (isRefResh) {
                        mList.clear();
                        answerAdapter.notifyDataSetChanged();
                    }
                    if (bean.data != null && bean.data.size() > 0) {
                        mList.addAll(bean.data);
                        answerAdapter.notifyDataSetChanged();
                    }
                    // The footer is removed before it is added so repeated empty results do not
                    // attach it twice. Scroll tracking is also turned off, so the bottom bar stays
                    // as it is.
                    if (mList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                        viewHolder.tvAnswerNumber.setVisibility(View.GONE);
                        listAnswer.setOnScrollDirectionListener(null);
                        listAnswer.removeFooterView(footerView);
                        listAnswer.addFooterView(footerView);
                    } else {
                        // With answers present, the footer is detached and the header count shows
                        // the server's totalResults, not mList.size().
                        layEmpty.setVisibility(View.GONE);
                        listAnswer.removeFooterView(footerView);
                        viewHolder.tvAnswerNumber.setText("全部回答" + "(" + bean.totalResults + ")");
                        viewHolder.tvAnswerNumber.setVisibility(View.VISIBLE);
                        listAnswer.setOnScrollDirectionListener(onScrollDirectionListener);
                    }
                } else {
                    openLoginActicity(bean);
                }
                // Enables pull-up only while the server reports another page; this also runs for
                // unsuccessful results that carry hasNext.
                layRefresh.setMode(bean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Undoes the pull-up increment, so a failed load of page 3 leaves pager at 2 and the
            // next pull-up asks for page 3 again.
            if (!isRefResh) pager = pager - 1;
            layRefresh.onRefreshComplete();
        }
    };

    /**
     * 获取问题详情
     */
    private void getDetail() {
        // Skipped when no id came from the extras. The authentication is read fresh from
        // preferences for this request.
        if (!TextUtils.isEmpty(id)) {
            String authentication = SharedPreferencesUtil.getInstance().getString("key_login_authentication", "");
            Map<String, Object> map = new HashMap<>();
            map.put("authentication", authentication);
            map.put("id", id);
            subscription = HttpUtils.getInstance().getPost("", false, mActivity).getQuestionDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(questionObserver);
        }
    }

    Observer<ResultBean<Question>> questionObserver = new HttpUtils.RxObserver<ResultBean<Question>>() {
        @Override
        public void onSuccess(ResultBean<Question> questionResultBean) {
            if (null != questionResultBean) {
                if (questionResultBean.success) {
                    // Replaces the question with server data and re-renders the header, which also
                    // refreshes the favor state shown on the collect icon.
                    question = questionResultBean.data;
                    setData();
                } else {
                    openLoginActicity(questionResultBean);
                }
            }
        }
    };

    /**
     * listView滑动监听
     */
    private PullToRefreshListView.OnScrollDirectionListener onScrollDirectionListener = new PullToRefreshListView.OnScrollDirectionListener() {
        // Installed only while the list has answers; the empty case clears it.
        @Override
        public void onScrollUp() {
            layBottom.setVisibility(View.GONE);
        }

        @Override
        public void onScrollDown() {
            layBottom.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 回答发布成功后刷新回答列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 117 with RESULT_OK, meaning an answer was posted, triggers a reload from
        // page 1.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 117:
                    initData();
                    break;
            }
        }
    }

}
