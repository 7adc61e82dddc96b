/*
 * Lets a signed-in user bind a device by typing or scanning its ID, either for themselves or for a
 * chosen sub-account. onCreate wires the views and, unless ShareData.showModeEleCar is set, starts
 * getSubUsersByHttp, whose worker thread fills mSubUsers and posts a numbered message to
 * httpHandler. Pressing bind reads a stored use type, checks that an account was confirmed in the
 * bottom picker, and then bindDeviceByHttp sends the request on another thread. Both worker
 * threads report back only through numbered messages handled on the main looper, which hides the
 * progress bar, shows toasts and builds the list adapter. The visible progress bar also serves as
 * the busy flag that stops a second bind request.
 */
package com.prirenix.tong;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.adapter.SubUserListAdapter;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.SubUserSelectModel;
import com.prirenix.tong.model.SubUsersDataModel;
import com.prirenix.tong.model.SubUsersResponseModel;
import com.prirenix.tong.zxing.app.CaptureActivity;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionHelper;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindDeviceActivity extends BaseActivity implements View.OnClickListener {

    ImageButton imgb_back;
    EditText etBindEID;
    RelativeLayout rela_m_camera;
    Button btn_bind, btn_select_sure;
    RelativeLayout rela_big_all, rela_btm_type;
    TextView tv_select_user;
    ProgressBar progress;

    RecyclerView recycleView_subUsers;

    ImageView iv_close_type_select;

    private SharedPreferences mSpUseType;
    /**
     * Name of the private preferences file read on each bind press to get the "useType" integer
     * sent to the server.
     */
    private final static String SP_USE_TYPE = "yx_usetype";
    private SharedPreferences.Editor mSpUseTypeEdit;

    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    List<SubUserSelectModel> mSubUsers = new ArrayList<>();
    SubUserListAdapter subUserListAdapter = null;
    /**
     * Index into mSubUsers of the highlighted sub-account. It starts at 0, so the first tap on the
     * list clears the mark of item 0 before marking the tapped item.
     */
    int curSelectIndex = 0;
    /**
     * Set once the user taps a list item, or automatically when the list has exactly one entry.
     * The confirm button refuses to close the picker until it is true.
     */
    Boolean selectUserFlag = false;
    /**
     * Set by the confirm button or by a single-entry list. When not in showModeEleCar mode, the
     * bind button requires it, so an account must be chosen and confirmed before binding.
     */
    Boolean selectUserSureFlag = false;

    SubUsersResponseModel subUsersModel;

    /**
     * Copied from ShareData in onCreate and used only as the query parameters for the sub-account
     * list request.
     */
    String mUserID = "", mUserPhone = "";
    /**
     * Written on the bind worker thread before it posts 100 or 200, so the handler can toast the
     * server's text, or the generic failure string when parsing failed.
     */
    String bindReturnResultInfo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission helper is initialised here, before any camera permission request in
        // onClick can be made.
        EasyPermissionHelper.getInstance().init(this.getApplication());
        setContentView(R.layout.activity_bind_device);
        mUserID = ShareData.UserID;
        mUserPhone = ShareData.UserPhone;
        Log.d("bind", "userID:" + mUserID + ", mUserPhone:" + mUserPhone);

        imgb_back = findViewById(R.id.imgb_back);
        etBindEID = findViewById(R.id.etBindEIDORIMEI);
        rela_m_camera = findViewById(R.id.rela_m_camera);
        btn_bind = findViewById(R.id.btn_bind);
        rela_big_all = findViewById(R.id.rela_big_all);
        tv_select_user = findViewById(R.id.tv_select_user);
        progress = findViewById(R.id.progress);
        rela_btm_type = findViewById(R.id.rela_btm_type);
        btn_select_sure = findViewById(R.id.btn_select_sure);

        recycleView_subUsers = findViewById(R.id.recycleView_subUsers);

        iv_close_type_select = findViewById(R.id.iv_close_type_select);

        imgb_back.setOnClickListener(this);
        rela_m_camera.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        rela_big_all.setOnClickListener(this);
        tv_select_user.setOnClickListener(this);
        btn_select_sure.setOnClickListener(this);

        iv_close_type_select.setOnClickListener(this);

        // In this mode no sub-account is chosen, so the picker trigger is hidden and binding uses
        // the logged-in user's own ID and phone.
        if (ShareData.showModeEleCar) {
            tv_select_user.setVisibility(View.GONE);
        }

        // Bind starts disabled. buttonEnableCtl enables it once the ID field has text, on every
        // text change, including text set from a scan result.
        Log.d("buttonEnableCtl", "0-default");
        btn_bind.setEnabled(false);
        btn_bind.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_btn_unenabled_bkg));

        // The launcher must be registered during onCreate, because the Activity Result API rejects
        // registration after the activity has started. The camera branch of onClick later launches
        // CaptureActivity through it.
        registerCamResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Log.d("result.", "code:" + result.getResultCode());
                // RESULT_OK takes the "SCAN_RESULT" extra, and result code 300 takes the "result"
                // extra. Either value goes into the ID field, which fires the text watcher. Any
                // other result code leaves the field unchanged.
                if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                    String resultCode = result.getData().getStringExtra("SCAN_RESULT");
                    Log.d("resultCode", resultCode);
                    etBindEID.setText(resultCode);
                } else if (result.getResultCode() == 300) {
                    String resultCode = result.getData().getStringExtra("result");
                    Log.d("resultCode from Image", resultCode);
                    etBindEID.setText(resultCode);
                }
            }
        });

        etBindEID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                buttonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Bound to the main looper so the worker threads never touch views directly. Codes 100 and
        // 200 toast bindReturnResultInfo, 200 also clears the ID field, 500 reports a failed list
        // fetch, 600 shows the list, 700 only hides the spinner, and 800 closes the picker.
        httpHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), bindReturnResultInfo, Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        progress.setVisibility(View.INVISIBLE);
                        etBindEID.setText("");
                        Toast.makeText(getApplicationContext(), bindReturnResultInfo, Toast.LENGTH_SHORT).show();
                        break;
                    case 300:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.unbind_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 400:
                        progress.setVisibility(View.INVISIBLE);
                        etBindEID.setText("");
                        Toast.makeText(getApplicationContext(), getString(R.string.unbind_success), Toast.LENGTH_SHORT).show();
                        break;
                    case 500:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.get_sub_account_list_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 600:
                        progress.setVisibility(View.INVISIBLE);
                        // The adapter, layout manager and click listener are created only on the
                        // first successful fetch, so a later 600 message does not rebuild them.
                        if (subUserListAdapter == null) {
                            Log.d("showList", "subList adapter =null");
                            subUserListAdapter = new SubUserListAdapter(mSubUsers);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            recycleView_subUsers.setLayoutManager(linearLayoutManager);
                            recycleView_subUsers.setAdapter(subUserListAdapter);
                            recycleView_subUsers.setFocusableInTouchMode(true);

                            subUserListAdapter.setOnItemClickListener(new SubUserListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int data) {
                                    mSubUsers.get(curSelectIndex).mark = false;
                                    curSelectIndex = data;
                                    selectUserFlag = true;
                                    Log.d("click", "curSelectIndex:" + curSelectIndex);
                                    mSubUsers.get(curSelectIndex).mark = true;
                                    subUserListAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        Log.d("click", "mSubUsers.size():" + mSubUsers.size());
                        if (mSubUsers != null) {
                            // With exactly one sub-account, it is selected and confirmed
                            // automatically, so bind works without opening the picker. With two or
                            // more, the user must tap and confirm.
                            if (mSubUsers.size() == 1) {
                                selectUserFlag = true;
                                curSelectIndex = 0;
                                selectUserSureFlag = true;
                            }
                        }

                        break;
                    case 700:
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    // Sent by the confirm button. It hides the bottom picker and the spinner.
                    case 800:
                        rela_btm_type.setVisibility(View.INVISIBLE);
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }
        };
        // The sub-account list is fetched only when a sub-account has to be chosen, and only once
        // per onCreate.
        if (ShareData.showModeEleCar == false) {
            getSubUsersByHttp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding the spinner on resume also clears the busy guard that bindDeviceByHttp checks.
        // The picker starts closed.
        progress.setVisibility(View.INVISIBLE);
        rela_btm_type.setVisibility(View.INVISIBLE);
        // Without a logged-in user ID, the login screen is opened on top of this one, which stays
        // in the back stack.
        if (ShareData.UserID == null || ShareData.UserID.equals("")) {
            Log.d("BindDeviceActivity", "go login");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Enables bind exactly when the ID field is non-empty. For example, "A1" enables the button
     * with the clickable background, while "" disables it, greys it and sets the hint text.
     */
    void buttonEnableCtl() {
        String et_eid = etBindEID.getText().toString();
        int err = 0;

        if (et_eid != null && etBindEID.length() == 0) {
            etBindEID.setHint(getString(R.string.hint_input_eid));
            err = 1;
        }
        if (err == 0) {
            Log.d("buttonEnableCtl", "1-" + et_eid);
            btn_bind.setEnabled(true);
            btn_bind.setBackground(getResources().getDrawable(R.drawable.btn_shape_click_selector));
        } else {
            Log.d("buttonEnableCtl", "0-" + et_eid);
            btn_bind.setEnabled(false);
            btn_bind.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_btn_unenabled_bkg));
        }
    }

    ActivityResultLauncher<Intent> registerCamResult;

    /**
     * Forwarded so that the grant or denial reaches the EasyPermissionResult passed in the camera
     * click branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Forwarded so the permission helper can handle its own results, for example a return from a
     * settings screen it opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyPermissionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgb_back:
                finish();
                break;
            case R.id.rela_m_camera:
                Log.d("permison", "扫码");
                // Requests CAMERA with request code 1001 and shows an explanation dialog first. On
                // grant, the scanner opens through registerCamResult. A denial is only logged.
                EasyPermission.build().mAlertInfo(new PermissionAlertInfo("忆行通 需要申请摄像头权限", "仅用于扫描设备二维码进行绑定设备！")).mRequestCode(1001).mPerms(Manifest.permission.CAMERA).mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        Log.d("permison", "权限通过");
                        Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
                        registerCamResult.launch(intent);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, @NonNull List<String> permissionsDenied) {
                        super.onPermissionsDismiss(requestCode, permissionsDenied);
                        Log.d("permison", "权限被拒绝");
                    }
                }).requestPermission();
                break;
            case R.id.btn_bind:
                mSpUseType = getSharedPreferences(SP_USE_TYPE, MODE_PRIVATE);
                // A missing key reads as 0, and any value outside 1 to 4 is replaced by 2. For
                // example, a stored 0 or 5 sends 2, while a stored 3 is sent unchanged.
                int useType = mSpUseType.getInt("useType", 0);
                if(useType != 1 && useType != 2 && useType != 3 && useType != 4){
                    useType = 2;
                }
                Log.d("use","useType read:" + useType);
                if (ShareData.showModeEleCar == false) {
                    // Three guards, each of which stops with the same toast: the account must be
                    // confirmed, the list must exist, and curSelectIndex must be in range. The
                    // range check keeps the get calls below from going out of bounds when the list
                    // is shorter than the stored index.
                    if (selectUserSureFlag == false) {
                        Toast.makeText(getApplicationContext(), getString(R.string.please_select_account), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mSubUsers == null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.please_select_account), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(curSelectIndex >= mSubUsers.size()){
                        Toast.makeText(getApplicationContext(), getString(R.string.please_select_account), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                String et_eid = etBindEID.getText().toString();

                // Chooses whose account the device is bound to: the logged-in user in
                // showModeEleCar mode, otherwise the confirmed sub-account.
                if (ShareData.showModeEleCar) {
                    Log.d("click", "bind device,userID:" + ShareData.UserID + ",phone:" + ShareData.UserPhone + ",et_eid:" + et_eid);
                    bindDeviceByHttp(ShareData.UserID, ShareData.UserPhone, et_eid,useType);
                } else {
                    Log.d("click", "bind device,userID:" + mSubUsers.get(curSelectIndex).userId + ",phone:" + mSubUsers.get(curSelectIndex).phone + ",et_eid:" + et_eid);
                    bindDeviceByHttp(mSubUsers.get(curSelectIndex).userId, mSubUsers.get(curSelectIndex).phone, et_eid,useType);
                }

                break;
            case R.id.iv_close_type_select:
                Log.d("click", "iv_close_type_select");
                rela_btm_type.setVisibility(View.GONE);
                break;
            case R.id.rela_big_all:
                Log.d("click", "all");
                // Tapping the background hides the soft keyboard opened by the ID field.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.tv_select_user:
                Log.d("click", "tv_select_user");
                rela_btm_type.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_select_sure:
                // In sub-account mode, the picker can be closed this way only after an item was
                // tapped. The picker is then closed through message 800 rather than by hiding it
                // directly.
                if (ShareData.showModeEleCar == false) {
                    if (selectUserFlag == false) {
                        Toast.makeText(getApplicationContext(), getString(R.string.please_select_account), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectUserSureFlag = true;
                }

                Log.d("click", "btn_select_sure,userID:" + mSubUsers.get(curSelectIndex).userId + ",phone:" + mSubUsers.get(curSelectIndex).phone);
                Message msg = Message.obtain();
                msg.what = 800;
                httpHandler.sendMessage(msg);
                break;
        }
    }

    /**
     * Returns at once if the spinner is already visible, so repeated taps send only one request
     * until a reply or onResume hides it. The GET runs on a new thread. A reply with "code" 1
     * posts 200 and any other code posts 100, both carrying the "data" text. A reply that fails to
     * parse, or that lacks "code" or "data", posts 100 with the generic failure text.
     */
    void bindDeviceByHttp(String userID, String phoneNum, String mEID, int mUseType) {
        if (progress.getVisibility() == View.VISIBLE) {
            Log.d("progress", "doing");
            return;
        }
        progress.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each string value is URL-encoded, while the integer use type is appended as is.
                // For example, userID "a b" becomes "a+b", and useType 2 becomes "&useType=2".
                String urlStr = "api/user/bindDevice?userId=" + encodeQueryValue(userID) + "&phone=" + encodeQueryValue(phoneNum) + "&eid=" + encodeQueryValue(mEID) + "&useType=" + mUseType;
                // HttpHelper.HttpGet is called on this worker thread, never on the main thread,
                // and its string result is parsed below.
                String result = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Integer code = jsonObject.getInt("code");
                    bindReturnResultInfo = jsonObject.getString("data");
                    Log.d("bindDevice get json", result);
                    if (code == 1) {
                        Log.d("bindDevice", "成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        httpHandler.sendMessage(msg);
                    } else {
                        Log.d("bindDevice", "失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    bindReturnResultInfo = getString(R.string.common_operation_failed);
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * A null value becomes the literal text "null" in the query. Otherwise the value is
     * form-encoded as UTF-8, for example "+86 1" becomes "%2B86+1". UTF-8 is a charset every Java
     * platform must support, so the catch branch does not run in practice.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Fetches the sub-accounts of mUserID on a new thread. On "code" 1, it builds a fresh unmarked
     * SubUserSelectModel list and posts 600. A null parse result, any other code, or malformed
     * JSON posts 500.
     */
    private void getSubUsersByHttp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/user/getSubUsers?userId=" + encodeQueryValue(mUserID) + "&phone=" + encodeQueryValue(mUserPhone);
                String result = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    subUsersModel = new SubUsersResponseModel();
                    subUsersModel = gson.fromJson(result, SubUsersResponseModel.class);
                    // Gson returns null for a null or empty body, so that case falls into the 500
                    // branch instead of throwing.
                    if (subUsersModel != null && subUsersModel.code == 1) {
                        // mSubUsers is replaced with a new list, so an adapter created later by
                        // message 600 uses this list. A null "data" array leaves it empty.
                        mSubUsers = new ArrayList<>();
                        if (subUsersModel != null && subUsersModel.data != null)
                            for (int j = 0; j < subUsersModel.data.size(); j++) {
                                SubUsersDataModel subUsersDataModel = subUsersModel.data.get(j);
                                mSubUsers.add(new SubUserSelectModel(subUsersDataModel.userId, subUsersDataModel.name, subUsersDataModel.phone, false));
                            }

                        Log.d("subUsers", "成功");
                        Message msg = Message.obtain();
                        msg.what = 600;
                        httpHandler.sendMessage(msg);
                    } else {
                        Log.d("subUsers", "失败");
                        Message msg = Message.obtain();
                        msg.what = 500;
                        httpHandler.sendMessage(msg);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d("subUsers", "失败");
                    Message msg = Message.obtain();
                    msg.what = 500;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
