/*
 * Hosts the login, registration, one-key login/registration and customer-service screens as
 * fragments in one activity, with a radio-button tab bar choosing which one is shown. onCreate
 * first runs initVariable, which sets up the login callback, the saved user info, the views and
 * one instance of each fragment. It then runs initView, which picks the first fragment from the
 * "FragmentType" intent extra or a one-shot preference flag, and finally initListener, which wires
 * the tabs. Tab clicks and later intents delivered to onNewIntent all go through switchFragment,
 * which hides the current fragment and adds or shows the target. Login results reach the outer
 * callback through the wrapper returned by getUnionCallBack, which also closes the activity on
 * success.
 */
package com.galratro.ui.Fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui.base.BaseFragmentActivity;
import com.galratro.ui.floatview.CustomerServiceFragment;

/**
 * Describe: 注册，登陆界面的容器
 */
public class FragmentContainerActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Intent extra key for a Serializable UserInfo. When the extra is absent, initVariable builds
     * the user info from UserDao instead.
     */
    public static final String USER_INFO = "user_info";
    private View content;

    private RadioButton loginTabRbtn;

    private RadioButton registerTabRbtn;

    private RadioButton oneKeyloginTabRbtn;

    private RadioButton serviceTabRbtn;

    private RadioGroup tabGroup;

    /**
     * Fragment currently visible in the container. It stays null until the first switchFragment
     * call, so that call has nothing to hide.
     */
    private Fragment curFragment;

    private FragmentManager fragmentManager;

    private LoginFragment loginFragment;

    /**
     * Held as BaseFragment, so it is compared by reference in switchFragment.
     */
    private BaseFragment oneKeyRegisterFragment;

    private RegisterFragment registerFragment;

    private OnekeyLoginFragment onekeyLoginFragment;

    private CustomerServiceFragment serviceFragment;

    private UserInfo mUserInfo;

    /**
     * 登录回调统一接口
     */
    private UnionCallBack<LoginResponse> mUnionCallBack;

    /**
     * Forwards both results to mUnionCallBack. On success it also closes this activity and clears
     * the static isOneKeyRegister flag, so a later login does not inherit it.
     */
    private UnionCallBack<LoginResponse> loginResponseUnionCallBack = new UnionCallBack<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse loginResponse) {

            mUnionCallBack.onSuccess(loginResponse);

            finish();

            if (isOneKeyRegister) {

                isOneKeyRegister = false;

            }
        }

        @Override
        public void onFailure(String error) {
            mUnionCallBack.onFailure(error);
        }
    };

    /**
     * Static, so it is shared with any code that reads or sets it through the class rather than
     * this instance; it is reset to false after a successful login.
     */
    public static boolean isOneKeyRegister = false;

    public RadioButton getLoginTabRbtn() {
        return loginTabRbtn;
    }

    public RadioButton getServiceTabRbtn() {
        return serviceTabRbtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("FragmentContainerActivity >>>>>>>>>>>>>>>>>>>>>>>onCreate");
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_container_fragment"));

        initVariable();

        initView();

        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The root content is shown while resumed and hidden in onPause, so the screen is not
        // visible while another activity is in front.
        content.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        content.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        // With no extra this defaults to 0, which opens the one-key tab.
        int fragmentType = getIntent().getIntExtra("FragmentType", 0);

        // 需要显示登录页时，切到登录页并填入当前账号
        if (PreferenceUtil.getBoolean(this, "is_show_login_tab")) {

            // The flag forces the account-login tab and is written back to false, so it takes
            // effect for one launch only. The account stored under "cur" in UserDao is prefilled
            // into the login fragment.
            fragmentType = 4;
            PreferenceUtil.putBoolean(this,
                    "is_show_login_tab", false);

            String userAccount = UserDao.getInstance(this).findPassword("cur");
            loginFragment.setAccount(userAccount);
        }

        // Values map to tabs: 0 picks one-key login or one-key register by whether a saved
        // password exists, 1 and 2 force one of those two, 3 is register, 4 is account login, 5 is
        // customer service. Example: a launch with no extra, no flag and an empty stored password
        // resolves to 0 and shows oneKeyRegisterFragment. Any other value leaves no fragment
        // shown.
        switch (fragmentType) {

            case 0:
                tabGroup.check(oneKeyloginTabRbtn.getId());
                if (mUserInfo.getPassword().isEmpty()) {

                    switchFragment(oneKeyRegisterFragment);

                } else {

                    switchFragment(onekeyLoginFragment);

                }
                break;

            case 1:
                tabGroup.check(oneKeyloginTabRbtn.getId());
                switchFragment(onekeyLoginFragment);
                break;

            case 2:
                tabGroup.check(oneKeyloginTabRbtn.getId());
                switchFragment(oneKeyRegisterFragment);
                break;

            case 3:
                tabGroup.check(registerTabRbtn.getId());
                switchFragment(registerFragment);
                break;

            case 4:
                tabGroup.check(loginTabRbtn.getId());
                switchFragment(loginFragment);
                break;

            case 5:
                tabGroup.check(serviceTabRbtn.getId());
                switchFragment(serviceFragment);
                break;

            default:
                break;
        }

    }

    /**
     * 切换Fragment
     *
     * @param fragment
     */
    private void switchFragment(Fragment fragment) {

        // The one-key tab is shared by two fragments, so its label is switched to match whichever
        // one is being shown.
        if (fragment == onekeyLoginFragment) {

            oneKeyloginTabRbtn.setText(UIManager.getString(this,
                    "dalan_one_key_login"));

        } else if (fragment == oneKeyRegisterFragment) {

            oneKeyloginTabRbtn.setText(UIManager.getString(this,
                    "dalan_one_key_register"));

        }

        // Skips fragment transactions once the activity is destroyed; isDestroyed exists only from
        // API 17, so older versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                isDestroyed()) {
            return;
        }
        // Requesting the already visible fragment does nothing. Otherwise each fragment is added
        // to the container once and later only hidden or shown, so its instance and input state
        // persist between tab switches.
        if (curFragment != fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (curFragment != null) {
                transaction.hide(curFragment);
            }
            if (!fragment.isAdded()) {
                // The first add uses commitAllowingStateLoss, so it does not throw if it is
                // committed after the activity state has been saved.
                transaction.add(UIManager.getID(this,
                        "dalan_flyt_fragment_container"), fragment)
                        .commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commit();
            }
            curFragment = fragment;
        }

    }


    @Override
    protected void initVariable() {

        // Takes the SDK's shared login callback; the wrapper in loginResponseUnionCallBack calls
        // into this reference.
        mUnionCallBack = UnionSDK.sLoginInnerCallback;

        mUserInfo = (UserInfo) getIntent().getSerializableExtra(USER_INFO);

        // Without an intent extra, the user info is rebuilt from UserDao: the entry under "cur"
        // gives the account, and a second lookup keyed by that account gives its password. If the
        // account is empty, the password is left unset.
        if (mUserInfo == null) {

            mUserInfo = new UserInfo();

            UserDao userDao = UserDao.getInstance(getApplicationContext());

            String userAccount = userDao.findPassword("cur");

            if (!userAccount.isEmpty()) {

                mUserInfo.setUserAccount(userAccount);

                mUserInfo.setPassword(userDao.findPassword(userAccount));

            }
        }

        // Views and fragments are created here, so initView and initListener must run after this
        // method, as onCreate orders them.
        content = findViewById(android.R.id.content);

        tabGroup = (RadioGroup) findViewById(UIManager.getID(this, "dalan_group_tab"));


        loginTabRbtn = (RadioButton) findViewById(UIManager.getID(this, "dalan_rbtn_tab_login"));

        registerTabRbtn = (RadioButton) findViewById(UIManager.getID(this, "dalan_rbtn_tab_register"));

        oneKeyloginTabRbtn = (RadioButton) findViewById(UIManager.getID(this, "dalan_rbtn_tab_one_key_login"));

        serviceTabRbtn = (RadioButton) findViewById(UIManager.getID(this, "dalan_rbtn_tab_service"));


        fragmentManager = getSupportFragmentManager();
        loginFragment = new LoginFragment();

        oneKeyRegisterFragment = new OneKeyRegisterFragment();

        registerFragment = new RegisterFragment();

        onekeyLoginFragment = new OnekeyLoginFragment();

        serviceFragment = new CustomerServiceFragment();

        // Sets the remember-password preference to true on every creation of this screen.
        PreferenceUtil.putBoolean(getApplicationContext(),
                "is_remember_password", true);

    }

    @Override
    protected void initListener() {

        loginTabRbtn.setOnClickListener(this);

        registerTabRbtn.setOnClickListener(this);

        oneKeyloginTabRbtn.setOnClickListener(this);

        serviceTabRbtn.setOnClickListener(this);

        // The check-change listener is attached after initView, so the initial tab selection does
        // not trigger the keyboard hiding in onCheckedChanged.
        tabGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int viewId = view.getId();

        // Checks the clicked button explicitly so the group selection always matches the fragment
        // shown below.
        tabGroup.check(viewId);

        if (viewId == loginTabRbtn.getId()) {

            switchFragment(loginFragment);

            // Moves an account entered on the one-key login screen into the account-login form,
            // then clears it there, so it is carried over only once.
            if (!onekeyLoginFragment.getUserAccount().isEmpty()) {

                loginFragment.setAccount(onekeyLoginFragment.getUserAccount());

                onekeyLoginFragment.setUserAccount("");

            }

        } else if (viewId == registerTabRbtn.getId()) {

            switchFragment(registerFragment);

        } else if (viewId == oneKeyloginTabRbtn.getId()) {

            // Like FragmentType 0, this chooses one-key register when no password is saved and
            // one-key login otherwise.
            if (mUserInfo.getPassword().isEmpty()) {

                switchFragment(oneKeyRegisterFragment);

            } else {

                switchFragment(onekeyLoginFragment);

            }
        } else if (viewId == serviceTabRbtn.getId()) {

            switchFragment(serviceFragment);

        }

    }

    /**
     * 统一回调接口
     *
     * @return UnionCallBack<LoginResponse>
     */
    public UnionCallBack<LoginResponse> getUnionCallBack() {
        // Hands out the wrapper rather than mUnionCallBack itself, so a successful login also
        // finishes this activity.
        return loginResponseUnionCallBack;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);

        // Hides the soft keyboard whenever the selected tab changes, because the field that had
        // focus may now be in a hidden fragment.
        imm.hideSoftInputFromWindow(radioGroup.getWindowToken(), 0);

    }

    @Override
    protected void onNewIntent(Intent intent) {

        LogUtil.d(getComponentName() + " onNewIntent");

        super.onNewIntent(intent);

        // 其他登录页登录成功后，关闭登录界面
        if (intent.getBooleanExtra("is_login_success", false)) {
            finish();
            return;
        }

        int fragmentType = intent.getIntExtra
                ("FragmentType", -1);

        // A default of -1 means an intent without "FragmentType" keeps the current tab.
        if (fragmentType != -1) {

            switch (fragmentType) {

                case 0:
                    tabGroup.check(oneKeyloginTabRbtn.getId());
                    if (mUserInfo.getPassword().isEmpty()) {

                        switchFragment(oneKeyRegisterFragment);

                    } else {

                        switchFragment(onekeyLoginFragment);

                    }
                    break;

                case 1:
                    tabGroup.check(oneKeyloginTabRbtn.getId());
                    switchFragment(onekeyLoginFragment);
                    break;

                case 2:
                    tabGroup.check(oneKeyloginTabRbtn.getId());
                    switchFragment(oneKeyRegisterFragment);
                    break;

                case 3:
                    tabGroup.check(registerTabRbtn.getId());
                    switchFragment(registerFragment);
                    break;

                case 4:
                    tabGroup.check(loginTabRbtn.getId());
                    switchFragment(loginFragment);
                    // Unlike the same case in initView, the account to prefill here comes from the
                    // intent's "account" extra.
                    loginFragment.setAccount(intent.getStringExtra("account"));
                    break;

                case 5:
                    tabGroup.check(serviceTabRbtn.getId());
                    switchFragment(serviceFragment);
                    break;

                default:
                    break;
            }

        }

    }


    /**
     * super is not called, so Back presses are ignored and the screen closes through its finish()
     * calls instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("FragmentContainerActivity >>>>>>>>>>>>>>>>>>>>>>>onDestroy");

    }
}
