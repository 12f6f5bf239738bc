/*
 * Drives the register, login and forget-password screens under Robolectric against AccountApi,
 * typing into fields one character at a time and tapping buttons. Every tap goes through tap(),
 * which idles the main looper until the progress dialog closes, so an assertion made after a tap
 * sees the answer to its request. Screens built through open() are paused, stopped and destroyed
 * in @After. registerUser() clears the stored preferences after registering, so a later login
 * starts logged out and only the account itself remains.
 */
package cn16163.waqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn16163.waqu.mvp.entity.Login;
import cn16163.waqu.mvp.ui.activities.ForgetPasswordActivity;
import cn16163.waqu.mvp.ui.activities.LoginActivity;
import cn16163.waqu.mvp.ui.activities.RegisterActivity;
import cn16163.waqu.mvp.ui.activities.base.BaseActivity;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Typed digit by digit, the register field shows this number grouped as 3-4-4. The
     * forget-password intent passes that grouped form directly.
     */
    private static final String PHONE = "13800000000";

    /**
     * EventBus subscriber that counts Login events. The login test registers it only around its
     * taps and unregisters it in finally, so the default bus keeps no object from the test.
     */
    public static class LoginEvents {
        int count;

        @Subscribe
        public void onLogin(Login login) {
            count++;
        }
    }

    /**
     * Runs before each test, so every test begins from AccountApi's reset state whatever order the
     * tests run in.
     */
    @Before
    public void startServer() throws Exception {
        StandInServer.get();
        AccountApi.reset();
    }

    /** Screens whose code countdown may run: each is destroyed at the end, which ends its thread. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume. The controller is recorded so
     * destroyScreens() can end the screen and its countdown after the test.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Runs pause, stop and destroy in lifecycle order for each opened screen. Screens built with
     * Robolectric.buildActivity directly, as in login(), are not in the list.
     */
    @After
    public void destroyScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Taps the view and waits until the screen's request has its answer (the dialog closes). */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // performClick() returns false when the view has no click listener, so this also fails the
        // test if the button is still disabled. The wait then reads the latest dialog, so the
        // tapped button is expected to have shown one.
        assertTrue(activity.findViewById(id).performClick());
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // Appends one character at a time so the field's filters and watchers run per keystroke.
        // In these tests that turns 13800000000 into 138 0000 0000 and drops '#' or '!' from
        // passwords.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same preferences file the screens write islogin and userid to.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(BaseActivity.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private void registerUser(String password) throws InterruptedException {
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.et_register_phonenum, PHONE);
        tap(register, R.id.tv_register_send_code);
        // The code AccountApi issued for this number after the send-code tap.
        type(register, R.id.et_register_code, AccountApi.lastCode(PHONE));
        type(register, R.id.et_register_password, password);
        tap(register, R.id.btn_complete);
        sp(register).edit().clear().commit();
    }

    private static LoginActivity login(String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, PHONE);
        type(login, R.id.et_login_password, password);
        tap(login, R.id.btn_login);
        return login;
    }

    @Test
    public void registerWithTheSmsCodeStoresTheLogin() throws Exception {
        RegisterActivity activity = open(RegisterActivity.class, null);
        type(activity, R.id.et_register_phonenum, PHONE);
        assertEquals("138 0000 0000", text(activity, R.id.et_register_phonenum));
        tap(activity, R.id.tv_register_send_code);
        // After the answer arrives, the send-code label turns into a seconds countdown. The
        // pattern accepts any remaining count, for example (59s).
        Await.until(() -> text(activity, R.id.tv_register_send_code).matches("\\(\\d+s\\)重新获取"));
        String code = AccountApi.lastCode(PHONE);

        // Appending '0' makes the code one digit too long. It must be refused with a toast and no
        // login stored.
        type(activity, R.id.et_register_code, code + "0");
        type(activity, R.id.et_register_password, "abc123");
        tap(activity, R.id.btn_complete);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(sp(activity).contains("islogin"));

        ((EditText) activity.findViewById(R.id.et_register_code)).setText(code);
        tap(activity, R.id.btn_complete);
        assertTrue(sp(activity).getBoolean("islogin", false));
        assertFalse(sp(activity).getString("userid", "").isEmpty());
    }

    @Test
    public void loginStoresTheUserPostsLoginAndFinishes() throws Exception {
        registerUser("abc123");
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try {
            // The password differs by one character: it is refused with a toast, the screen stays
            // open and nothing is stored.
            LoginActivity refused = login("abc124");
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(refused.isFinishing());
            assertFalse(sp(refused).contains("islogin"));

            LoginActivity activity = login("abc123");
            assertTrue(sp(activity).getBoolean("islogin", false));
            assertFalse(sp(activity).getString("userid", "").isEmpty());
            // Only the successful login posts a Login event, because the refused one left count at
            // 0.
            assertEquals(1, events.count);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void forgetPasswordResetsWithTheSmsCode() throws Exception {
        registerUser("abc123");
        // The screen takes the number from the username extra in its grouped form, so no phone
        // field is typed here.
        Intent intent = new Intent().putExtra("username", "138 0000 0000");
        ForgetPasswordActivity activity = open(ForgetPasswordActivity.class, intent);
        tap(activity, R.id.btn_forget_getcode);
        Await.until(() -> text(activity, R.id.btn_forget_getcode).matches("\\(\\d+s\\)重新获取"));
        // While the countdown runs, the code button is not clickable, which blocks a second
        // request.
        assertFalse(activity.findViewById(R.id.btn_forget_getcode).isClickable());
        type(activity, R.id.et_forget_verification_code, AccountApi.lastCode(PHONE));
        type(activity, R.id.et_forget_password, "new456");
        tap(activity, R.id.btn_modify_complete);
        assertTrue(activity.isFinishing());
        assertTrue(sp(activity).getBoolean("islogin", false));

        // Clears the login the reset stored, so the login() that follows proves the new password
        // works.
        sp(activity).edit().clear().commit();
        assertTrue(login("new456").isFinishing());
    }

    @Test
    public void buttonsNeedEveryFieldAndPasswordsKeepLettersAndDigits() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no username, the login button has no click listener. '#' is filtered out of the
        // password.
        type(login, R.id.et_login_password, "ab#");
        assertEquals("ab", text(login, R.id.et_login_password));
        assertFalse(login.findViewById(R.id.btn_login).hasOnClickListeners());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_phonenum, PHONE);
        type(register, R.id.et_register_password, "ab!");
        assertEquals("ab", text(register, R.id.et_register_password));
        assertFalse(register.findViewById(R.id.btn_complete).hasOnClickListeners());
        // The button gets its listener only once the code field is filled as well.
        type(register, R.id.et_register_code, "1");
        assertTrue(register.findViewById(R.id.btn_complete).hasOnClickListeners());
    }
}
