/*
 * Base class for the app's screens. onCreate fixes portrait, drops the title bar, registers with
 * AppManager and tints a translucent status bar. setContentView then finds the shared title-bar
 * views, loads the login token, the user id and the stored account, and finally calls the
 * subclass's initView. onResume reloads the login state so that changes made on other screens show
 * on return, and the upDataUser methods write account edits back to preferences.
 * dispatchTouchEvent hides the keyboard on taps outside a focused EditText and swallows rapid
 * repeat presses. requestPermission and onRequestPermissionsResult share two maps of runnables
 * keyed by request code.
 */
package com.zallaro.ixlarix.ui.activity;

import rx.Subscription;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.google.gson.Gson;
import com.zallaro.base.widget.BaseTitleBar;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.AppManager;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Login;
import com.zallaro.ixlarix.bean.MyInfo;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.base.utils.CustomDialogUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.OpenPermissionUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.utils.ToastTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 源界的基类
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Login token from preferences. It is null until setContentView runs and an empty string when
     * logged out; isLogin() treats both as logged out.
     */
    public String authentication = null;
    public String userId = "";
    /**
     * Set in onCreate; the permission dialog and the login redirect use it, so they need onCreate
     * to have run.
     */
    public Activity mActivity = null;
    public Gson gson;
    /**
     * When false, taps outside a focused EditText no longer hide the keyboard; the rapid-press
     * filter in dispatchTouchEvent still applies.
     */
    public boolean dispatchTouchEvent = true;
    public boolean isFirstOnResume = true;
    /**
     * Login state captured in onPause, so a subclass can compare it with isLogin() after onResume
     * to notice a login or logout made on another screen.
     */
    public boolean onPauseIsLogin;
    public Subscription subscription;
    /**
     * The account CommonUtil2.saveLoginData stores under key_login_user_info, read with the login
     * fields (setContentView, onResume); null when logged out or never stored.
     */
    public Login loginInfo;
    /**
     * The stored account is a broker's (userRole 4).
     */
    public boolean isBrokerUser;
    /**
     * Set before super.onCreate: true keeps the status bar untinted (the screen colours it
     * itself), false lays the content root out under the status bar.
     */
    public boolean notSetStatusBarTintResource = false;
    /**
     * Read in setContentView, so it must be set before that call; false clears fitsSystemWindows
     * on the inflated root view.
     */
    public boolean fitSystemWindows = true;
    /**
     * Shared title-bar views found by id in setContentView; each stays null when the layout lacks
     * it, so setOnClick and subclasses must check for null.
     */
    protected ImageView imvShare, imvCollect;
    protected TextView tvTitle, tvRightTitle;
    protected FrameLayout layoutBack;
    /**
     * The title bar of layouts that wrap layout_title_bar in a BaseTitleBar (id base_title_bar),
     * and its back arrow; null where the layout has none.
     */
    protected BaseTitleBar baseTitleBar;
    protected ImageView imvLeftBack;
    /**
     * Filled by requestPermission and looked up again in onRequestPermissionsResult; a later
     * request with the same code replaces the earlier runnable.
     */
    private Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();
    /**
     * Gets an entry only when a non-null disallowable runnable is passed in.
     */
    private Map<Integer, Runnable> disallowblePermissionRunnables = new HashMap<>();
    /**
     * Confirm button of the rationale dialog built in shouldRequest; it passes mActivity to
     * OpenPermissionUtil.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            new OpenPermissionUtil(mActivity);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 消除actionBar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs before any subclass setContentView, which requestWindowFeature above requires; this
        // registration is matched by finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(BaseActivity.this);
//		初始化状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            // FLAG_TRANSLUCENT_STATUS needs API 19. The tint below is applied on every version
            // unless notSetStatusBarTintResource is set.
            setTranslucentStatus(true);
        }
        // Read here, so a subclass must set it before calling super.onCreate.
        if (!notSetStatusBarTintResource) {
            setStatusBarTintResource(R.color.color_statusbar_bg);
        }
        mActivity = this;
        gson = new Gson();
    }

    /**
     * 更改状态栏的颜色
     */
    public void setStatusBarTintResource(int colorResId) {
        // A new SystemBarTintManager is built on each call; it colours the area behind the
        // translucent status bar with the given colour resource.
        SystemBarTintManager tintManager = new SystemBarTintManager(BaseActivity.this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(colorResId);
    }

    /**
     * 沉浸式状态栏
     */
    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only FLAG_TRANSLUCENT_STATUS and keeps every other flag. For example,
        // with FLAG_FULLSCREEN already set, on gives FLAG_FULLSCREEN plus bits, and off leaves
        // just FLAG_FULLSCREEN.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect only once they are written back with setAttributes.
        win.setAttributes(winParams);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every lookup below needs the inflated layout, so overriding setContentView(int) is the
        // hook that prepares each screen; layouts set through the other setContentView overloads
        // skip it.
        super.setContentView(layoutResID);
        if (!fitSystemWindows) {
            // Child 0 of android.R.id.content is the root of the inflated layout; the null check
            // covers an empty content frame.
            View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (root != null) {
                root.setFitsSystemWindows(false);
            }
        }
        imvShare = (ImageView) this.findViewById(R.id.imv_share);
        imvCollect = (ImageView) this.findViewById(R.id.imv_collect);
        tvTitle = (TextView) findViewById(R.id.tv_title_text);
        tvRightTitle = (TextView) findViewById(R.id.title_right_text);
        layoutBack = (FrameLayout) findViewById(R.id.lay_title_image_left_back);
        View titleBar = findViewById(R.id.base_title_bar);
        // A view of any other type under that id leaves baseTitleBar null instead of failing the
        // cast.
        baseTitleBar = titleBar instanceof BaseTitleBar ? (BaseTitleBar) titleBar : null;
        imvLeftBack = (ImageView) findViewById(R.id.imv_left_back);
        authentication = SharedPreferencesUtil.getInstance().getString("key_login_authentication", "");
        userId = SharedPreferencesUtil.getInstance().getString("key_login_user_id", "");
        // An empty token counts as logged out, and CommonUtil.clearLoginData is run before the
        // account is read.
        if (TextUtils.isEmpty(authentication)) {
            CommonUtil.clearLoginData();
        }
        readLoginInfo();
        if (tvTitle != null) {
            // Shows the activity's title, which is its manifest label unless it has been changed.
            tvTitle.setText(getTitle());
        }
        // Called last, so subclasses can use the title views, login fields and loginInfo in
        // initView; it runs again on every setContentView(int) call.
        initView();
    }

    /**
     * Lets one click handler serve the back, right-text, share and collect views; views the layout
     * lacks are skipped, and baseTitleBar and imvLeftBack are not wired here.
     */
    public void setOnClick(View.OnClickListener click) {
        if (layoutBack != null) {
            layoutBack.setOnClickListener(click);
        }

        if (tvRightTitle != null) {
            tvRightTitle.setOnClickListener(click);
        }

        if (imvShare != null) {
            imvShare.setOnClickListener(click);
        }

        if (imvCollect != null) {
            imvCollect.setOnClickListener(click);
        }
    }

    /**
     * 设置监听
     */
    public abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(BaseActivity.this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume because another screen may have logged in or out in the
        // meantime; loginInfo and isBrokerUser are then rebuilt from it.
        authentication = SharedPreferencesUtil.getInstance().getString("key_login_authentication", "");
        userId = SharedPreferencesUtil.getInstance().getString("key_login_user_id", "");
        readLoginInfo();
    }

    /**
     * Reads the stored account into loginInfo and isBrokerUser.
     */
    private void readLoginInfo() {
        // Needs authentication to be loaded first. With no token, loginInfo is null and
        // isBrokerUser is false, even if an account is still stored.
        loginInfo = isLogin() ? MyApplicaion.getLoginInfo() : null;
        isBrokerUser = loginInfo != null && loginInfo.userRole == 4;
    }

    /**
     * Stores loginInfo again under key_login_user_info, so other screens read the change.
     */
    private void saveLoginInfo() {
        if (loginInfo != null) {
            // Writes the whole object, so every field of loginInfo, not only the changed one,
            // replaces the stored copy.
            SharedPreferencesUtil.getInstance().putString("key_login_user_info", new Gson().toJson(loginInfo));
        }
    }

    public boolean isLogin() {
        // True for any non-empty token; the token is not checked against the server here.
        return !TextUtils.isEmpty(authentication);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseIsLogin = isLogin();
    }

    /**
     * 显示提示
     *
     * @param msg 消息内容
     */
    public void showToast(String msg) {
        ToastTools.showToast(this, msg);
    }

    public void showToast(int msg) {
        // msg is a string resource id and is resolved before display.
        ToastTools.showToast(this, getString(msg));
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRightTitle() {
        return tvRightTitle;
    }

    public FrameLayout getLayoutBack() {
        return layoutBack;
    }

    /**
     * 点击edittext 隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture is checked; moves and ups pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (dispatchTouchEvent) {
                View v = getCurrentFocus();
                // v is the view that held focus before this touch is handled.
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
            // When isFastDoubleClick(0.5) reports true, the press is consumed here and never
            // reaches the views; the keyboard check above has already run.
            if (CommonUtil.isFastDoubleClick(0.5)) {
                LogUtil.LogE(BaseActivity.class, "dispatchTouchEvent ---> isFastDoubleClick");
                return true;
            }
            LogUtil.LogE(BaseActivity.class, "dispatchTouchEvent ---> MotionEvent.ACTION_DOWN");
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; any other focused view, or none, leaves the
        // keyboard as it is.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds are in window coordinates, the same as the event's. For example, an EditText
            // at (100, 200) sized 300x50 spans x 100 to 400 and y 200 to 250.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The comparisons are strict. With the bounds above, a touch at (250, 220) is inside
            // and keeps the keyboard, (250, 260) is outside and hides it, and a touch exactly on
            // an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token leaves nothing to hide; HIDE_NOT_ALWAYS leaves open a keyboard that was
        // shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the soft keyboard of the focused view, if any.
     */
    public void hideSoftKeyboard() {
        View v = getCurrentFocus();
        if (v != null) {
            hideKeyboard(v.getWindowToken());
        }
    }

    /**
     * Keeps the stored user id, and the stored account (loginInfo) when there is one, in step with
     * the account the server reports.
     */
    public void upDataUserInfo(MyInfo myInfo) {
        // The id is replaced only by a non-empty one, so a response without a user keeps the
        // stored id.
        if (myInfo != null && myInfo.user != null && !TextUtils.isEmpty(myInfo.user.id)) {
            userId = myInfo.user.id;
            SharedPreferencesUtil.getInstance().putString("key_login_user_id", userId);
        }
        // Account fields change only while an account is held. Each text field is copied only when
        // the response has it, so a null keeps the old value.
        if (myInfo != null && loginInfo != null) {
            if (myInfo.userName != null) {
                loginInfo.userName = myInfo.userName;
            }
            if (myInfo.userAvatar != null) {
                loginInfo.userAvatar = myInfo.userAvatar;
            }
            if (myInfo.mobile != null) {
                loginInfo.mobile = myInfo.mobile;
            }
            if (myInfo.cityCode != null) {
                loginInfo.cityCode = myInfo.cityCode;
            }
            // Copied unconditionally. isBrokerUser is not recomputed because userRole is left
            // untouched.
            loginInfo.brokerAuditStatus = myInfo.brokerAuditStatus;
            saveLoginInfo();
        }
    }

    /**
     * Keeps the stored account's avatar current after the user changed it.
     */
    public void upDataUserAvatar(String userAvatar) {
        // Without a stored account the change is dropped and nothing is saved; upDataUserName
        // below follows the same rule.
        if (loginInfo != null) {
            loginInfo.userAvatar = userAvatar;
            saveLoginInfo();
        }
    }

    /**
     * Keeps the stored account's name current after the user changed it.
     */
    public void upDataUserName(String userName) {
        if (loginInfo != null) {
            loginInfo.userName = userName;
            saveLoginInfo();
        }
    }

    public void openLoginActicity(ResultBean resultBean) {
        // Shows the message by default.
        openLoginActicity(resultBean, true);
    }

    /**
     * A null result does nothing. Code 405 clears the login and opens the login screen, and any
     * non-null result, 405 included, shows its resultMsg when isShowToast is set.
     */
    public void openLoginActicity(ResultBean resultBean, boolean isShowToast) {
        if (resultBean != null) {
            if (resultBean.code == 405) {
                CommonUtil.clearLoginData();
                CommonUtil.goToLogin(mActivity);
            }
            if (isShowToast) {
                showToast(resultBean.resultMsg);
            }
        }
    }

    /**
     * 请求动态权限
     *
     * @param requestCode             请求码
     * @param permission              权限名称
     * @param allowableRunnable       有权限时的Runnable
     * @param disallowableRunnable    无权限时的Runnable，可以为null
     */
    public void requestPermission(int requestCode, String permission, Runnable allowableRunnable,
                                  Runnable disallowableRunnable) {
        // Checked first, so a null runnable is never stored or run.
        if (allowableRunnable == null)
            throw new IllegalArgumentException("allowableRunnable == null");
        // Stored before the check because the answer arrives later in onRequestPermissionsResult
        // under the same request code.
        allowablePermissionRunnables.put(requestCode, allowableRunnable);
        if (disallowableRunnable != null)
            disallowblePermissionRunnables.put(requestCode, disallowableRunnable);
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, permission);
        LogUtil.LogE(BaseActivity.class, "checkSelfPermission = " + checkSelfPermission);
        // If the permission is not granted and shouldRequest shows the rationale dialog, the
        // system prompt is skipped and neither runnable runs now; otherwise the system prompt is
        // shown.
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            LogUtil.LogE(BaseActivity.class, "没有权限");
            if (!shouldRequest(requestCode, permission)) {
                ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
            }
        } else {
            LogUtil.LogE(BaseActivity.class, "有权限");
            // Already granted: the runnable runs at once on this thread, and
            // onRequestPermissionsResult is not involved.
            allowableRunnable.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0)
            LogUtil.LogE(BaseActivity.class, "onRequestPermissionsResult-- grantResults[0] = " + grantResults[0]);
        // Only the first result is read, which matches the single permission that
        // requestPermission asks for. An empty array, as after a cancelled request, counts as
        // denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //同意
            LogUtil.LogE(BaseActivity.class, "onRequestPermissionsResult--有权限");
            // Request codes not registered through requestPermission have no runnable and are
            // skipped.
            Runnable runnable = allowablePermissionRunnables.get(requestCode);
            if (runnable != null) {
                runnable.run();
            }
        } else {
            //不同意
            LogUtil.LogE(BaseActivity.class, "onRequestPermissionsResult---wu 权限");
            // A request made without a disallowable runnable ends here with no action.
            Runnable runnable = disallowblePermissionRunnables.get(requestCode);
            // 无权限时的Runnable可以为null
            if (runnable != null) {
                runnable.run();
            }
        }
    }


    /**
     * 是否已经请求过，由系统告知
     *
     * @param requestCode codes for the request
     * @param permission  permission to be checked
     * @return if the request has been shown
     */
    private boolean shouldRequest(int requestCode, String permission) {
        LogUtil.LogE(BaseActivity.class, "shouldRequest()");
        // True when the user has denied the permission before. The dialog's confirm button goes to
        // onClickListener, and the other button gets no listener.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {//用户以前已经拒绝过权限的申请
            LogUtil.LogE(BaseActivity.class, "shouldRequest()-->shouldShowRequestPermissionRationale  true");
            CustomDialogUtil.normalDialog(mActivity, null, "权限未开启,可以在应用管理里重新开启", "确定", "取消", onClickListener, null, true);
            return true;
        } else {
            LogUtil.LogE(BaseActivity.class, "shouldRequest()-->shouldShowRequestPermissionRationale  false");
        }
        // False lets requestPermission ask the system. That happens on a first request, and also
        // once the user has chosen not to be asked again.
        return false;
    }


}
