/*
 * Shows the signed-in user's profile (name, masked phone number, avatar) from SharedPreferences
 * and routes taps to the editing screens, the address list, logout and avatar change. Changing the
 * avatar runs as a chain: a popup button starts a permission check, then the camera or gallery,
 * then a 1:1 crop to 200x200, then a multipart upload. Each step's result comes back through
 * onRequestPermissionsResult or onActivityResult, keyed by the request-code constants. Both popups
 * share one dimming mask, shown when either opens and hidden when it closes. Logout and a
 * successful upload both write preferences and post a sticky MessageEvent, and this activity also
 * subscribes to that event to refresh the displayed name.
 */
package io.dcloud.H5EE9F03A.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.mineactivity.EditLoginPassWordActivity;
import io.dcloud.H5EE9F03A.activity.mineactivity.EditMineInfoActivity;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.base.MessageEvent;
import io.dcloud.H5EE9F03A.base.User;
import io.dcloud.H5EE9F03A.pojo.returnpojo.INTERPOJO;
import io.dcloud.H5EE9F03A.utils.ImageUtils;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.utils.PhotoUtils;
import io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil;
import io.dcloud.H5EE9F03A.view.CircleImageView;
import io.dcloud.H5EE9F03A.view.selectedpopup.SelectPhotoPopupWindow;
import io.dcloud.H5EE9F03A.view.selectedpopup.SelectQuitPopupWindow;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout activity_mine_root;
    private SelectPhotoPopupWindow selectPhotoPopupWindow;
    private View activity_mine_view_mask;
    //相机请求码
    private static final int CODE_CAMERA_REQUEST = 103;
    //相册请求码
    private static final int CODE_GALLERY_REQUEST = 102;
    //调用照相机返回图片文件
    private File fileUri;
    private Uri imageUri;
    /**
     * Width and height in pixels of the cropped avatar, passed together with a 1:1 aspect ratio to
     * every crop request.
     */
    private static final int output_X = 200;
    private static final int output_Y = 200;
    /**
     * Destination of the crop after a camera capture; the file behind cropImageUri is what
     * updateIcon uploads.
     */
    private File fileCropUri;
    /**
     * Set before each crop is launched, then read again when the crop result arrives and after the
     * upload succeeds, so it must keep pointing at the file the crop wrote.
     */
    private Uri cropImageUri;
    /**
     * Cropped image decoded in onActivityResult, kept so the upload callback can display it once
     * the server accepts the file.
     */
    private Bitmap bitmap;

    /**
     * Request codes for the crop activity and the two permission prompts; each differs from the
     * others and from the camera and gallery codes, so the result switches can tell them apart.
     */
    private static final int CODE_RESULT_REQUEST = 104;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 105;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 106;

    private RelativeLayout base_img_back;
    private TextView base_detail_title;
    private LinearLayout activity_mine_quit;
    private SelectQuitPopupWindow selectQuitPopupWindow;
    /**
     * One Intent reused for the three EditMineInfoActivity launches; setClass and putExtra
     * overwrite the previous target and userInfo value each time.
     */
    private Intent intent;
    private RelativeLayout activity_mine_head;
    private RelativeLayout activity_mine_username;
    private RelativeLayout activity_mine_userphone;
    private RelativeLayout activity_mine_usermail;
    private RelativeLayout activity_mine_userrealname;
    private RelativeLayout activity_mine_password;
    private RelativeLayout activity_mine_address;
    private TextView activity_mine_tv_name;
    private TextView activity_mine_phone;
    private CircleImageView activity_mine_cir;

    /**
     * Crop-file Uri string stored as the avatar once the upload succeeds.
     */
    private String headIconString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_detail);
        // Registered for the activity's whole life and matched by unregister in onDestroy; as a
        // sticky subscriber it also receives the latest sticky MessageEvent posted before
        // registration.
        EventBus.getDefault().register(this);
        // Fixed paths in the root of external storage: the camera writes photo.jpg and the camera
        // crop writes crop_photo.jpg, so each new avatar overwrites the previous files.
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
        fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
        initData();
        intent = new Intent();
    }

    /**
     * Looks up the views once and wires their listeners; the profile values themselves are filled
     * in later by initView from onStart.
     */
    private void initData() {
        activity_mine_head = (RelativeLayout) findViewById(R.id.activity_mine_head);//头像布局点击设置头像
        activity_mine_cir = (CircleImageView) findViewById(R.id.activity_mine_cir);//展示头像地方
        activity_mine_root = (LinearLayout) findViewById(R.id.activity_mine_root);//根布局，为了PopupWindow显示
        //标题
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_detail_title.setText("个人资料");
        //返回键
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        //退出登录布局
        activity_mine_quit = (LinearLayout) findViewById(R.id.activity_mine_quit);
        //绑定手机号
        activity_mine_phone=(TextView)findViewById(R.id.activity_mine_phone);

        activity_mine_quit.setOnClickListener(this);
        base_img_back.setOnClickListener(this);
        //蒙版
        activity_mine_view_mask = findViewById(R.id.activity_mine_view_bg);

        //头像设置弹出
        activity_mine_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mask is shown first, so a tap outside the popup lands on the mask and closes
                // it.
                activity_mine_view_mask.setVisibility(View.VISIBLE);
                // The popup's buttons carry the popup_btn ids handled in onClick, so taking,
                // picking and cancelling all come back to this activity.
                selectPhotoPopupWindow = ImageUtils.getPicPopupWindow(MineDetailActivity.this, MineDetailActivity.this, activity_mine_root);
            }
        });

        //退出登录弹出
        activity_mine_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity_mine_view_mask.setVisibility(View.VISIBLE);
                selectQuitPopupWindow = ImageUtils.getQuitPopupWindow(MineDetailActivity.this, MineDetailActivity.this, activity_mine_root);
            }
        });
        //蒙版点击后
        activity_mine_view_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both popup fields stay set after their first use, so these checks test whether a
                // popup was ever created, not whether it is showing.
                if (selectPhotoPopupWindow != null) {
                    selectPhotoPopupWindow.dismiss();
                    activity_mine_view_mask.setVisibility(View.GONE);
                }
                if (selectQuitPopupWindow != null) {
                    selectQuitPopupWindow.dismiss();
                    activity_mine_view_mask.setVisibility(View.GONE);
                }
            }
        });
        //点击修改用户名
        activity_mine_username = (RelativeLayout) findViewById(R.id.activity_mine_username);
        //点击修改手机
        activity_mine_userphone = (RelativeLayout) findViewById(R.id.activity_mine_userphone);
        //点击修改邮箱
        activity_mine_usermail = (RelativeLayout) findViewById(R.id.activity_mine_usermail);
        //点击修改真实姓名
        activity_mine_userrealname = (RelativeLayout) findViewById(R.id.activity_mine_userrealname);
        //点击修改密码
        activity_mine_password = (RelativeLayout) findViewById(R.id.activity_mine_password);
        //点击修改收货地址
        activity_mine_address = (RelativeLayout) findViewById(R.id.activity_mine_address);
        //展示用户名
        activity_mine_tv_name=(TextView)findViewById(R.id.activity_mine_tv_name);

        // These rows route to onClick; the head and quit rows use their own anonymous listeners
        // above.
        activity_mine_username.setOnClickListener(this);
        activity_mine_usermail.setOnClickListener(this);
        activity_mine_userrealname.setOnClickListener(this);
        activity_mine_password.setOnClickListener(this);
        activity_mine_address.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        // onStart runs on every return to the foreground, so edits made in EditMineInfoActivity or
        // a logout show when the user comes back.
        initView();
        super.onStart();
    }

    /**
     * 展示用户名、头像和手机号
     */
    public void initView() {
        // The profile is filled in only while a non-empty TOKEN is stored; after clearData blanks
        // it, the views keep whatever they showed before.
        if (!"".equals(SharedPreferenceUtil.getString(this,
                "TOKEN", ""))) {
            String username = SharedPreferenceUtil.getString(this, User.username, "");
            // The literal string "null" is treated like a missing name.
            if (username != null && !username.equals("null")) {
                activity_mine_tv_name.setText(username);
            }
            String string = SharedPreferenceUtil.getString(this, User.headIcon, "");
            // headIcon takes one of three forms. "no", written by clearData, selects the bundled
            // default picture; an address starting with http is loaded with Picasso; anything else
            // is parsed as a local Uri string, such as the crop file's Uri saved by updateIcon.
            if (string.equals("no")) {
                activity_mine_cir.setImageResource(R.drawable.user_headpic);
            } else if (string.startsWith("http")) {
                Picasso.with(this).load(string).into(activity_mine_cir);
            } else {
                activity_mine_cir.setImageURI(Uri.parse(string));
            }
            String phoneNum = SharedPreferenceUtil.getString(this, User.phoneNum, "");
            // phoneNum is "null" after logout, in which case the row is left unchanged.
            if (!"null".equals(phoneNum)){
                // Masks the middle four digits of an 11-digit run, so 13800001111 becomes
                // 138****1111; a string without such a run is shown unchanged.
                String hidenumber=phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");//电话号码变成前三位+****+后四位的形式。
                activity_mine_phone.setText(hidenumber);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Serves both the profile rows and the buttons inside the two popups, which are told apart
        // by view id.
        switch (v.getId()) {
            case R.id.activity_mine_username://修改用户名
                intent.setClass(this, EditMineInfoActivity.class);
                // userInfo tells EditMineInfoActivity which field the tapped row edits: 1 for user
                // name, 2 for e-mail, 3 for real name.
                intent.putExtra("userInfo", 1);
                startActivity(intent);
                break;
            case R.id.activity_mine_usermail://修改邮箱
                intent.setClass(this, EditMineInfoActivity.class);
                intent.putExtra("userInfo", 2);
                startActivity(intent);
                break;
            case R.id.activity_mine_userrealname://修改真实姓名
                intent.setClass(this, EditMineInfoActivity.class);
                intent.putExtra("userInfo", 3);
                startActivity(intent);
                break;
            case R.id.activity_mine_password://修改密码
                startActivity(EditLoginPassWordActivity.class);
                break;
            case R.id.activity_mine_address://收货地址
                startActivity(AddressActivity.class);
                break;
            case R.id.base_img_back:
                finish();
                break;
            case R.id.popup_btn_take_photo://拍照
                selectPhotoPopupWindow.dismiss();
                // Goes straight to the camera when the permissions are already held; otherwise
                // capture resumes from onRequestPermissionsResult.
                autoObtainCameraPermission();
                activity_mine_view_mask.setVisibility(View.GONE);
                break;
            case R.id.popup_btn_pick_photo://相册
                selectPhotoPopupWindow.dismiss();
                autoObtainStoragePermission();
                activity_mine_view_mask.setVisibility(View.GONE);
                break;
            case R.id.popup_btn_cancel://取消
                selectPhotoPopupWindow.dismiss();
                activity_mine_view_mask.setVisibility(View.GONE);
                break;
            case R.id.popup_btn_quit://确定退出
                clearData();
                finish();
                break;
            case R.id.popup_btn_cancel_quit://取消退出
                selectQuitPopupWindow.dismiss();
                activity_mine_view_mask.setVisibility(View.GONE);
                break;
        }
    }

    //申请相机权限
    private void autoObtainCameraPermission() {
        // The camera opens only when both CAMERA and READ_EXTERNAL_STORAGE are granted and storage
        // is mounted. Otherwise both permissions are requested together, and the answer continues
        // in onRequestPermissionsResult under CAMERA_PERMISSIONS_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    imageUri = FileProvider.getUriForFile(this, "io.dcloud.H5EE9F03A.fileprovider", fileUri);

                }

                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);

            } else {
                MyToast.show(this, "设备没有SD卡！");
            }

        } else {
            // This is true only after the user has denied the request once without blocking
            // further prompts; the toast just informs, and the request is sent either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest
                    .permission.CAMERA)) {
                MyToast.show(this, "您已经拒绝过一次");

            }

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission
                    .READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }

    }

    //申请SD卡权限
    private void autoObtainStoragePermission() {

        // The gallery path needs only READ_EXTERNAL_STORAGE. When it is granted the picker opens
        // at once; otherwise onRequestPermissionsResult opens it after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * Reports whether external storage is mounted; the photo files live there, so camera capture
     * and gallery crops are refused without it.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            return true;
        } else {
            return false;
        }


    }

    @Override

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Resumes whichever avatar flow asked for permission, repeating the steps the autoObtain
        // methods run when permission is already held.
        switch (requestCode) {

            case CAMERA_PERMISSIONS_REQUEST_CODE:

                // An empty grantResults array, which occurs when the request is interrupted,
                // counts as a denial; index 0 is CAMERA, the first permission in the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager
                        .PERMISSION_GRANTED) {

                    if (hasSdcard()) {

                        imageUri = Uri.fromFile(fileUri);

                        //通过FileProvider创建一个content类型的Uri

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            imageUri = FileProvider.getUriForFile(this, "io.dcloud.H5EE9F03A.fileprovider", fileUri);

                        }

                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);

                    } else {

                        MyToast.show(this, "设备没有SD卡！");

                    }

                } else {

                    MyToast.show(this, "请允许打开相机！！");

                }

                break;

            case STORAGE_PERMISSIONS_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager
                        .PERMISSION_GRANTED) {

                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);

                } else {

                    MyToast.show(this, "请允许打操作SDCard！！");

                }

                break;

            default:

                break;

        }

    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, leaving the current avatar in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:
                    // The camera has written fileUri through imageUri; that same Uri is the crop
                    // source, and crop_photo.jpg is the destination.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1,
                            output_X, output_Y, CODE_RESULT_REQUEST);

                    break;
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileUri);

                        // PhotoUtils.getPath turns the picked content Uri into a file path. The
                        // path is parsed back into a Uri and, from Android 7, wrapped by
                        // FileProvider so the crop app may read it.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, "io.dcloud.H5EE9F03A.fileprovider", new File(newUri.getPath()));
                        }

                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        MyToast.show(MineDetailActivity.this, "设备没有SD卡！");
                    }
                    break;


                case CODE_RESULT_REQUEST:
                    // The crop result is read from cropImageUri rather than from data, and the
                    // upload happens only if a bitmap could be decoded from it.
                    bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        updateIcon(new File(cropImageUri.getPath()));
                    }
                    break;
            }

        }

    }

    private void showImages(Bitmap bitmap) {

        // Shows the already decoded bitmap directly instead of reloading it from the stored Uri.
        activity_mine_cir.setImageBitmap(bitmap);

    }

    /**
     * 清除登录信息
     */
    private void clearData() {
        // Resets each stored profile value to a marker initView understands: "no" for the default
        // avatar, "null" for no phone number and an empty TOKEN so initView stops filling the
        // views.
        SharedPreferenceUtil.putString(this, User.headIcon, "no");
        SharedPreferenceUtil.putString(this, User.username, "未登录");
        SharedPreferenceUtil.putString(this,User.phoneNum,"null");
        SharedPreferenceUtil.putString(this, User.commentCount, "0");
        SharedPreferenceUtil.putString(this, "TOKEN", "");
        // Posted sticky so that screens registering later still receive the logged-out state.
        EventBus.getDefault().postSticky(new MessageEvent("no","","null"));
    }

    private void startActivity(Class<?> cls) {
        // Starts an activity with no extras, separate from the shared intent field.
        Intent intent = new Intent(this,cls);
        startActivity(intent);
    }

    /**
     * 更新头像
     * @param file
     */
    private void updateIcon(File file) {
        // Uploads the file as a multipart POST carrying the stored TOKEN; the avatar changes
        // locally only after the server answers with status 200.
        String upurl = "http://203.0.113.10:89/api/file/upload.json";
        String uptoken=SharedPreferenceUtil.getString(this,"TOKEN","");
        OkHttpUtils
                .post()
                .addParams("fileType","9")
                .addParams("token",uptoken)
                .url(upurl)
                .addFile("file", ".jpg", file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure leaves the previous avatar and the stored headIcon
                        // untouched.
                        MyToast.show(MineDetailActivity.this,"上传失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // The body is parsed into INTERPOJO, and its status field alone decides
                        // success.
                        INTERPOJO interpojo = gson.fromJson(response,INTERPOJO.class);
                        if (interpojo.status==200){
                            MyToast.show(MineDetailActivity.this,"设置头像成功");
                            //1.记录裁剪后头像的地址
                            headIconString = cropImageUri.toString();
                            //2.显示出头像
                            showImages(bitmap);
                            //3.保存头像到sharepreference
                            SharedPreferenceUtil.putString(MineDetailActivity.this,User.headIcon, headIconString);
                            //4.上传到服务器成功，发送头像已更改的消息
                            EventBus.getDefault().postSticky(new MessageEvent(headIconString,SharedPreferenceUtil.getString(MineDetailActivity.this, "TOKEN", ""),SharedPreferenceUtil.getString(MineDetailActivity.this,User.username,"")));
                        }else{
                            MyToast.showLong(MineDetailActivity.this,"设置头像失败");
                        }
                    }
                });
    }
    /**
     * Main-thread sticky subscriber that receives MessageEvents from this and other screens,
     * including one posted before registration. It reloads the user name from preferences, showing
     * "lala" when none is stored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void HeadIconMessage(MessageEvent event){
        if(event.hasName != "null"){
            String stringname = SharedPreferenceUtil.getString(MineDetailActivity.this, User.username, "lala");
            activity_mine_tv_name.setText(stringname);
        }
    }
    @Override
    protected void onDestroy() {
        // Balances the register in onCreate, so the bus stops delivering events to this activity,
        // and stops holding it, once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
