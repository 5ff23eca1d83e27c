/*
 * Collects a feedback text and an optional contact, checks them, and posts them with device
 * details through FeedbackService. onCreate asks for phone-state permission, and on grant fills
 * the device id, model and OS version fields that the request later sends. Submitting shows a
 * loading text, then closes the screen with a toast on success or keeps it open with a toast on
 * error.
 */
package com.tormeren.dratatro.ui.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.DeviceUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.b.a.FeedbackService;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.helper.PermissionHelper;
import com.tormeren.dratatro.helper.StatusViewSwitcher;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.ui.widget.ClearEditText;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * app在线反馈
 */

public class FeedBackActivity extends MvpActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarBack)
    ImageView toolbarBack;


    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.edConnect)
    ClearEditText edConnect;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.placeHolder)
    View placeHolder;


    /**
     * Set only by setLoadingVisible when permission is granted; until then the request sends null
     * for all three.
     */
    private String deviceId;// 设备ID
    private String deviceModel;// 设备型号
    private String osVersion;// 设备系统版本

    protected StatusViewSwitcher loadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_activity);
        // finish() only schedules closing, so the rest of onCreate still runs after the toast.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
            finish();
        }

        // setLoadingVisible receives whether the permission was granted.
        PermissionHelper.requestPermission(this, Manifest.permission.READ_PHONE_STATE, this::setLoadingVisible);

        StatusViewSwitcher.Config config= new StatusViewSwitcher.Config();
        config.view = placeHolder;
        loadingHelper = config.build();
        toolbarTitle.setText("有话对猫小帅说");
        ViewUtils.setOnClickListener(this::onBackClicked, toolbarBack);
        ViewUtils.setOnClickListener(this::onLoadingClick, submit, 2000);
        // Rejects a whole inserted chunk if it holds any character in the pattern's ranges, since
        // returning "" drops the insertion and returning null keeps it as typed. A pasted sentence
        // with one matching character therefore inserts nothing.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83d\udfff]|[\u2070-\u2fff]|[\u3040-\u3300]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher matcher = emoji.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces any filters the field already had.
        edtContent.setFilters(new InputFilter[]{emojiFilter});

    }

    private void setLoadingVisible(boolean granted) {
        if (granted) {
            deviceId = DeviceUtils.getDeviceId(this);
            deviceModel = DeviceUtils.getDeviceModel(this);
            osVersion = "Android" + Build.VERSION.RELEASE;
            // 提交到后台的型号
            try {
                // Overwrites the DeviceUtils model with MODEL, "_" and DEVICE read by reflection;
                // if reflection throws, the DeviceUtils value stays.
                deviceModel = Build.MODEL + "_" + (String) Build.class.getField("DEVICE").get(new Build());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            // Without the permission the device id cannot be read, so the screen closes.
            ToastUtils.showToast("获取读取本机识别码权限失败！", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSubmitSuccess(ApiResponse t) throws Exception {
        loadingHelper.getPrimaryView();
        ToastUtils.showToast(" 提交成功，感谢您的反馈！", Toast.LENGTH_SHORT);
        finish();
    }

    private void onSubmitError(Throwable t) throws Exception {
        ToastUtils.showToast("提交失败,请重新提交", Toast.LENGTH_SHORT);
        loadingHelper.getPrimaryView();

    }

    /**
     * Checks run in order: network, then non-empty text, then at least three characters (so "ab"
     * is rejected), then the contact.
     */
    private void onLoadingClick(View view) {
        String content = edtContent.getText().toString();
        String contact = edConnect.getText().toString();
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast("提交失败，请检查网络设置！", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请您输入宝贵建议后再提交", Toast.LENGTH_SHORT);
            return;
        }
        if (content.length() < 3) {
            ToastUtils.showToast("再多加几个字呗", Toast.LENGTH_SHORT);
            return;
        }

        // The contact is optional, but if given it must look like an email or be 5 to 10 digits
        // not starting with 0; 12345 passes, while 01234 and 1234 fail.
        if (!TextUtils.isEmpty(contact) && !contact.matches("^[\\w\\d-.]+@([\\w\\d-]+\\.)+[\\w\\d]{2,6}$") && !contact.matches("^(?!0)\\d{5,10}$")) {
            ToastUtils.showToast("请填写正确的邮箱或QQ", Toast.LENGTH_SHORT);
            return;
        }

        // The loading text goes on the switcher's secondary view before the request starts.
        TextView tv_tishi = (TextView) loadingHelper.getSecondaryView().findViewById(R.id.loading_tv);
        tv_tishi.setText("提交中...");
        // ResponseMapper::map converts the response stream. Success goes to onSubmitSuccess, and
        // any error goes to onSubmitError, which leaves the screen open for another try.
        ApiClient.create(FeedbackService.class).sendFeedback(content, deviceModel, contact, osVersion, deviceId).compose(ResponseMapper::map).subscribe(t -> {
            onSubmitSuccess(t);
        }, t -> onSubmitError(t));
    }
}
