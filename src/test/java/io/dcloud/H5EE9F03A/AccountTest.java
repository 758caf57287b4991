/*
 * Drives the account screens end to end under Robolectric: registration with an SMS code, captcha
 * login, password reset, the profile and mine tab, logout, avatar upload, name and password
 * changes, feedback and the static pages. Each test opens real activities, types into fields by
 * id, taps, and waits for a toast or a state change, checking results in the stored preferences,
 * the next started activity, or the server through the base class's api and post helpers. The
 * captcha comes from the shared Code instance, so a login test must read it after the screen drew
 * its picture.
 */
package io.dcloud.H5EE9F03A;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H5EE9F03A.activity.AboutUsActivity;
import io.dcloud.H5EE9F03A.activity.AddressActivity;
import io.dcloud.H5EE9F03A.activity.AdviceActivity;
import io.dcloud.H5EE9F03A.activity.MainActivity;
import io.dcloud.H5EE9F03A.activity.MessageActivity;
import io.dcloud.H5EE9F03A.activity.MineDetailActivity;
import io.dcloud.H5EE9F03A.activity.MoreProductActivity;
import io.dcloud.H5EE9F03A.activity.mineactivity.EditLoginPassWordActivity;
import io.dcloud.H5EE9F03A.activity.mineactivity.EditMineInfoActivity;
import io.dcloud.H5EE9F03A.activity.mineactivity.FindPassWordActivity;
import io.dcloud.H5EE9F03A.activity.mineactivity.FindPassWordValidateActivity;
import io.dcloud.H5EE9F03A.activity.mineactivity.LoginActivity;
import io.dcloud.H5EE9F03A.activity.mineactivity.RegisterActivity;
import io.dcloud.H5EE9F03A.base.User;
import io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil;
import io.dcloud.H5EE9F03A.view.Code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /**
     * Launches cls with a plain explicit intent from the test application, for screens that need
     * no extras.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the same preferences file the app writes; a missing key reads as an empty string,
     * which the logout and failed-login checks compare against.
     */
    private static String pref(String key) {
        return SharedPreferenceUtil.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps and waits until that toast shows. */
    private static void tapFor(Activity activity, int id, String toast) {
        // showedToast matches any toast with that exact text shown so far in the test, so a text
        // that already appeared satisfies the wait at once.
        activity.findViewById(id).performClick();
        waitUntil(() -> ShadowToast.showedToast(toast));
    }

    private RegisterActivity register(String name, String phone, String password) {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.activity_register_username, name);
        type(register, R.id.activity_register_phone, phone);
        register.findViewById(R.id.activity_register_achiveecode).performClick();
        // Checked right after the tap, before waitForNetwork, so the countdown must start on the
        // tap itself.
        assertEquals("重新发送60", text(register, R.id.activity_register_achiveecode));
        waitForNetwork();
        // The code is read from what the server side recorded for this phone, so the phone must
        // pass the format check for one to exist.
        type(register, R.id.activity_register_ecode, api.codeSentTo(phone));
        type(register, R.id.activity_register_password, password);
        // The register button is left for the caller, so each test can change a field first and
        // expect its own toast.
        return register;
    }

    private LoginActivity login(String name, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.activity_login_username, name);
        type(login, R.id.activity_login_password, password);
        // This is whatever the last createBitmap produced, so it matches only if the login screen
        // drew its captcha on opening.
        type(login, R.id.activity_login_ecode, Code.getInstance().getCode());
        return login;
    }

    @Test
    public void registersWithThePhoneCode() {
        // A name with Chinese, letters, digits and an underscore, a valid phone and a
        // six-character password all pass.
        RegisterActivity register = register("新用户_1", "13912345678", "abc123");
        tapFor(register, R.id.activity_register_register, "注册成功");
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerRefusesBadInputAndTakenName() throws Exception {
        RegisterActivity badPhone = open(RegisterActivity.class);
        type(badPhone, R.id.activity_register_phone, "12345");
        click(badPhone, R.id.activity_register_achiveecode);
        // 12345 fails the phone check, so no code is ever sent to it.
        assertNull(api.codeSentTo("12345"));

        RegisterActivity badName = register("bad name!", "13912345670", "abc123");
        tapFor(badName, R.id.activity_register_register, "用户名不合法,仅允许输入中文,数字,字母,下划线");
        // abc is three characters, below the six the password check needs.
        RegisterActivity badPassword = register("好名字", "13912345671", "abc");
        tapFor(badPassword, R.id.activity_register_register, "密码不合法");
        RegisterActivity badCode = register("好名字", "13912345672", "abc123");
        // Overwrites the real code with a wrong one.
        type(badCode, R.id.activity_register_ecode, "000000x");
        tapFor(badCode, R.id.activity_register_register, "注册失败,填写的信息有误");
        RegisterActivity otherPhone = register("好名字", "13912345674", "abc123");
        // The code went to 13912345674, but the form now says 13912345675, so the code does not
        // match that phone.
        type(otherPhone, R.id.activity_register_phone, "13912345675");
        // tapFor cannot be used here: the same toast text was already shown above and would
        // satisfy it at once, so the test waits for the network and reads the latest toast
        // instead.
        otherPhone.findViewById(R.id.activity_register_register).performClick();
        waitForNetwork();
        assertEquals("注册失败,填写的信息有误", toast());

        loggedIn("已注册", "13700000000");
        RegisterActivity taken = register("已注册", "13912345673", "abc123");
        // The name 已注册 already belongs to an account, so registration is refused and the screen
        // stays open.
        tapFor(taken, R.id.activity_register_register, "注册失败用户名已存在");
        assertFalse(taken.isFinishing());

        // An HTTP 200 whose JSON status is 500: the screen has to read the status field, not only
        // the HTTP code.
        answering(200, "{\"status\":500,\"msg\":\"发送失败\"}");
        RegisterActivity noCode = open(RegisterActivity.class);
        type(noCode, R.id.activity_register_phone, "13912345676");
        tapFor(noCode, R.id.activity_register_achiveecode, "获取短信验证码失败");
    }

    @Test
    public void logsInAndUpdatesDrawerAndMineTab() throws Exception {
        // The account is created straight through the server so the test can start from the login
        // screen.
        post("user/register.json", "phone", "13812345678", "username", "登录者", "password", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("登录", text(main, R.id.menu_login_text));
        click(main, R.id.menu_login);
        // Logged out, the drawer item opens LoginActivity.
        follow(main, LoginActivity.class);

        LoginActivity login = login("登录者", "abc123");
        String before = Code.getInstance().getCode();
        click(login, R.id.activity_login_showCode);
        // The tap redraws the captcha; only when the new code differs (it repeats with odds of one
        // in 55^4) is the code typed earlier stale, and then it must be refused without closing
        // the screen.
        if (!before.equals(Code.getInstance().getCode())) {
            click(login, R.id.activity_login_login);
            assertTrue(ShadowToast.showedToast("验证码输入错误"));
            assertFalse(login.isFinishing());
        }
        // Types the code of the picture now on screen.
        type(login, R.id.activity_login_ecode, Code.getInstance().getCode());
        click(login, R.id.activity_login_login);
        waitUntil(login::isFinishing);
        assertEquals("登录者", pref(User.username));
        assertEquals("13812345678", pref(User.phoneNum));
        assertFalse(pref("TOKEN").isEmpty());
        // MainActivity is not recreated, so the drawer must pick up the login on its own.
        waitUntil(() -> "退出".equals(text(main, R.id.menu_login_text)));
        assertEquals(48, drawerPictureWidth(main));
        click(main, R.id.mine);
        waitUntil(() -> "登录者".equals(text(main, R.id.fragment_mine_login_text)));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        post("user/register.json", "phone", "13812345679", "username", "某人", "password", "abc123");
        LoginActivity login = login("某人", "abc999");
        tapFor(login, R.id.activity_login_login, "登录失败:用户名或密码错误");
        // A refused login stores no token.
        assertEquals("", pref("TOKEN"));
    }

    @Test
    public void findsPasswordWithThePhoneCode() throws Exception {
        post("user/register.json", "phone", "13611112222", "username", "忘记者", "password", "abc123");
        FindPassWordActivity find = open(FindPassWordActivity.class);
        type(find, R.id.activity_find_password_phone, "13611112222");
        click(find, R.id.acticity_find_password_btn);
        // The find screen passes the phone on, and the validate screen shows it.
        FindPassWordValidateActivity validate = follow(find, FindPassWordValidateActivity.class);
        assertEquals("13611112222", text(validate, R.id.find_password_phone));
        String code = codeOnScreen(validate, "13611112222");
        type(validate, R.id.find_password_ecode, code);
        type(validate, R.id.find_password_new, "new456");
        tapFor(validate, R.id.find_password_btn, "设置密码成功");
        // After a reset the screen sends the user to LoginActivity, and the server accepts the new
        // password.
        assertEquals(LoginActivity.class.getName(), shadowOf(validate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(post("user/login.json", "username", "忘记者", "password", "new456").contains("\"status\":200"));

        answering(200, "{\"status\":500,\"msg\":\"发送失败\"}");
        // The resend button on the validate screen reports a failed send the same way registration
        // does.
        tapFor(validate, R.id.find_password_getecode, "获取短信验证码失败");
    }

    @Test
    public void unregisteredPhoneCannotResetItsPassword() {
        // Opened directly with the phone in the PHONE extra, as the find screen would pass it, for
        // a number with no account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPassWordValidateActivity.class).putExtra("PHONE", "13600000000");
        FindPassWordValidateActivity validate = launch(FindPassWordValidateActivity.class, intent);
        type(validate, R.id.find_password_ecode, codeOnScreen(validate, "13600000000"));
        type(validate, R.id.find_password_new, "new456");
        // The code is sent, but the reset itself is refused for the unknown phone.
        tapFor(validate, R.id.find_password_btn, "手机号码尚未注册");
    }

    /** The code the screen asked for on opening, or asks for on a tap when it did not. */
    private String codeOnScreen(FindPassWordValidateActivity validate, String phone) {
        // Waits first for any request the screen made on opening; only if none reached this phone
        // does it tap the send button and wait again, and it returns null if still no code was
        // sent.
        waitForNetwork();
        if (api.codeSentTo(phone) == null) {
            click(validate, R.id.find_password_getecode);
            waitForNetwork();
        }
        return api.codeSentTo(phone);
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsScreens() throws Exception {
        loggedIn("我的用户", "13512345678");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.mine);
        waitUntil(() -> "我的用户".equals(text(main, R.id.fragment_mine_login_text)));
        assertEquals("0", text(main, R.id.user_comment));
        // rows and screens are parallel: each row id must open the activity at the same index.
        int[] rows = {R.id.fragment_mine_to_detail, R.id.fragment_mine_message, R.id.fragment_mine_aboutus, R.id.fragment_mine_advice, R.id.fragment_mine_moreproduct};
        Class<?>[] screens = {MineDetailActivity.class, MessageActivity.class, AboutUsActivity.class, AdviceActivity.class, MoreProductActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // getNextStartedActivity takes the intent off the queue, so each iteration sees only
            // its own row's start.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // With every request answered by HTTP 500, the name must still come from the stored login
        // and the static rows must still work.
        answering(500, "");
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(offline, R.id.mine);
        waitForNetwork();
        assertEquals("我的用户", text(offline, R.id.fragment_mine_login_text));
        click(offline, R.id.fragment_mine_aboutus);
        assertEquals(AboutUsActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsMaskedPhoneOpensEditorsAndLogsOut() throws Exception {
        loggedIn("资料用户", "13812345678");
        MineDetailActivity detail = open(MineDetailActivity.class);
        assertEquals("资料用户", text(detail, R.id.activity_mine_tv_name));
        // The middle four digits of the phone are masked: 13812345678 shows as 138****5678.
        assertEquals("138****5678", text(detail, R.id.activity_mine_phone));
        click(detail, R.id.activity_mine_usermail);
        // The mail row's intent carries userInfo 2, where editsTheUserName shows that 1 opens the
        // user-name editor.
        assertEquals(2, shadowOf(detail).getNextStartedActivity().getIntExtra("userInfo", 0));
        click(detail, R.id.activity_mine_password);
        assertEquals(EditLoginPassWordActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail, R.id.activity_mine_address);
        assertEquals(AddressActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        click(detail, R.id.activity_mine_quit);
        // The quit popup's confirm button clears the token, resets the stored head icon to no, and
        // closes the profile.
        popupButton(R.id.popup_btn_quit).performClick();
        assertEquals("", pref("TOKEN"));
        assertEquals("no", pref(User.headIcon));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void drawerLogoutDialogClearsTheLogin() throws Exception {
        loggedIn("抽屉用户", "13812345670");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("退出", text(main, R.id.menu_login_text));
        click(main, R.id.menu_login);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the drawer's logout dialog must clear the token and reset both the drawer and
        // the mine tab without recreating MainActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals("", pref("TOKEN"));
        assertEquals("登录", text(main, R.id.menu_login_text));
        click(main, R.id.mine);
        waitUntil(() -> "未登录".equals(text(main, R.id.fragment_mine_login_text)));
    }

    @Test
    public void avatarFromCameraIsCroppedUploadedAndShown() throws Exception {
        loggedIn("头像用户", "13812345671");
        // Both permissions are granted up front and storage is mounted so the camera path runs
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineDetailActivity detail = open(MineDetailActivity.class);
        click(detail, R.id.activity_mine_head);
        popupButton(R.id.popup_btn_take_photo).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes the photo, the crop app the cropped one, each where it is told.
        jpeg(camera, 30);
        // The result intent is null because the photo is read from the output Uri the camera
        // intent carried.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        jpeg(crop, 20);
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> ShadowToast.showedToast("设置头像成功"));
        // The stored head icon points at the cropped file, not at the camera's photo.
        assertTrue(pref(User.headIcon).endsWith("crop_photo.jpg"));
        String img = new com.google.gson.Gson().fromJson(post("personalCenter.json", "token", pref("TOKEN")), io.dcloud.H5EE9F03A.pojo.UserPOJO.class).data.img;
        try (java.io.InputStream uploaded = new java.net.URL(img).openStream()) {
            // The server's copy is 20 pixels wide, the cropped size rather than the 30-pixel
            // camera photo, so the upload sent the crop.
            assertEquals(20, android.graphics.BitmapFactory.decodeStream(uploaded).getWidth());
        }
        // The drawer of the MainActivity opened before the change updates to the new 20-pixel
        // picture.
        waitUntil(() -> drawerPictureWidth(main) == 20);
    }

    @Test
    public void galleryAsksForStoragePermissionFirst() throws Exception {
        loggedIn("权限用户", "13812345672");
        MineDetailActivity detail = open(MineDetailActivity.class);
        click(detail, R.id.activity_mine_head);
        popupButton(R.id.popup_btn_pick_photo).performClick();
        // No storage permission is granted in this test, so picking from the gallery must ask for
        // it first.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static android.view.View popupButton(int id) {
        // Popup buttons live in the popup window's own view, not the activity's, so they are found
        // through the latest popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Writes a picture of that size to the intent's output Uri, through the app's resolver. */
    private static void jpeg(Intent intent, int size) throws Exception {
        // Makes sure the external storage directory exists before anything is written.
        Environment.getExternalStorageDirectory().mkdirs();
        android.net.Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            // A size by size JPEG, so the tests can tell which picture was uploaded by its width.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void editsTheUserName() throws Exception {
        loggedIn("旧名字", "13812345673");
        loggedIn("别人", "13812345674");
        // The middle call makes 别人 an existing name; the last one makes 旧名字 the login being
        // edited.
        loggedIn("旧名字", "13812345673");
        // userInfo 1 opens the editor for the user name, as its title shows.
        EditMineInfoActivity edit = launch(EditMineInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditMineInfoActivity.class).putExtra("userInfo", 1));
        assertEquals("用户名", text(edit, R.id.base_detail_title));
        tapFor(edit, R.id.activity_correct_btn, "输入的信息不能为空");
        // The space is not allowed by the user-name check.
        type(edit, R.id.activity_correct_edit, "坏 名字");
        tapFor(edit, R.id.activity_correct_btn, "用户名不合法");
        type(edit, R.id.activity_correct_edit, "别人");
        // A name another account holds is refused and the editor stays open.
        tapFor(edit, R.id.activity_correct_btn, "用户名已被占用");
        assertFalse(edit.isFinishing());
        type(edit, R.id.activity_correct_edit, "新名字");
        tapFor(edit, R.id.activity_correct_btn, "修改用户名成功");
        assertEquals("新名字", pref(User.username));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void changesThePassword() throws Exception {
        loggedIn("改密码", "13812345675");
        EditLoginPassWordActivity edit = open(EditLoginPassWordActivity.class);
        // Each step expects its own toast, in order: mismatched confirmation, a too-short
        // password, a wrong original, a server-side failure, then a network failure.
        saveFor(edit, "abc123", "new789", "new780", "密码和确认密码不一致");
        saveFor(edit, "abc123", "ab", "ab", "密码不合法");
        saveFor(edit, "wrong1", "new789", "new789", "您的原密码错误");
        answering(200, "{\"status\":500,\"msg\":\"服务器错误\"}");
        saveFor(edit, "abc123", "new789", "new789", "修改密码失败");
        answering(500, "");
        saveFor(edit, "abc123", "new789", "new789", "修改密码失败,请检查网络");
        // After a network failure the progress overlay must be hidden again.
        assertEquals(android.view.View.GONE, edit.findViewById(R.id.correct_password_pb_bg).getVisibility());
        // The final save, with normal answers again, must change the password on the server.
        online();
        saveFor(edit, "abc123", "new789", "new789", "修改密码成功");
        assertTrue(post("user/login.json", "username", "改密码", "password", "new789").contains("\"status\":200"));
        click(edit, R.id.forget);
        assertEquals(FindPassWordActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    private static void saveFor(EditLoginPassWordActivity edit, String old, String password, String confirm, String toast) {
        // All three fields are set every time because the screen keeps the previous entries.
        type(edit, R.id.activity_password_orig, old);
        type(edit, R.id.activity_password_new, password);
        type(edit, R.id.activity_password_firm, confirm);
        tapFor(edit, R.id.save, toast);
    }

    @Test
    public void sendsFeedback() throws Exception {
        loggedIn("反馈者", "13812345676");
        AdviceActivity advice = open(AdviceActivity.class);
        // An empty submission is refused with its own toast.
        tapFor(advice, R.id.submit_advice, "提交内容不能为空");
        type(advice, R.id.advice, "希望增加夜间模式");
        tapFor(advice, R.id.submit_advice, "提交意见成功,感谢您的支持");
    }

    @Test
    public void staticScreensShowTheirTitlesAndClose() {
        // screens and titles are parallel by index; each screen must show its title and close from
        // the back button.
        Class<?>[] screens = {AboutUsActivity.class, MessageActivity.class, MoreProductActivity.class, AddressActivity.class};
        String[] titles = {"关于我们", "消息通知", "更多产品", "收货地址"};
        for (int i = 0; i < screens.length; i++) {
            // The cast only satisfies open's type bound; every entry is an Activity subclass.
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) screens[i]);
            assertEquals(titles[i], text(screen, R.id.base_detail_title));
            click(screen, R.id.base_img_back);
            assertTrue(screen.isFinishing());
        }
    }
}
