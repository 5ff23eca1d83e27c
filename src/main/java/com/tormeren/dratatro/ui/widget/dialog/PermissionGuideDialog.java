/*
 * Shows a non-autoplaying banner of permission-setup pictures for one phone brand, chosen first
 * from Build.BRAND with the generic set as fallback. Tapping the brand title hides this dialog and
 * opens a BrandDialog with the current brand checked. Picking a brand there calls setBrandIndex,
 * which swaps the banner and shows this dialog again. brandNames and brandImageSets share indices
 * 0 to 4, so both must change together. The button setters and onConfirm/onCancel work as in the
 * other permission dialogs.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.widget.banner.Banner;
import com.dratatro.common.widget.banner.CircleIndicator;
import com.dratatro.common.widget.banner.ImageModeTip;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionGuideDialog extends BaseCommonDialog {
    /**
     * Generic tip pictures, the set at index 4 used when the brand matches none of the checks.
     */
    public Integer[] otherImages = new Integer[]{
            R.drawable.app_other_per_tip_bg
    };
    Consumer<PermissionGuideDialog> negativeCallback;
    Consumer<PermissionGuideDialog> positiveCallback;
    private BrandDialog brandDialog;
    /**
     * Labels for the BrandDialog grid and the title view; position i must describe
     * brandImageSets.get(i).
     */
    private String[] brandNames = {"华为", "小米", "VIVO", "OPPO", "其他"};
    private ArrayList<Integer[]> brandImageSets = new ArrayList<Integer[]>();
    private Integer[] xiaomiImages = new Integer[]{
            R.drawable.app_xm_per_tip1_bg,
            R.drawable.app_xm_per_tip2_bg,
            R.drawable.app_xm_per_tip3_bg,
            R.drawable.app_xm_per_tip4_bg,
            R.drawable.app_xm_per_tip5_bg,
            R.drawable.app_xm_per_tip6_bg
    };
    private Integer[] oppoImages = new Integer[]{
            R.drawable.app_oppo_per_tip1_bg,
            R.drawable.app_oppo_per_tip2_bg,
            R.drawable.app_oppo_per_tip3_bg,
            R.drawable.app_oppo_per_tip4_bg,
            R.drawable.app_oppo_per_tip5_bg
    };
    private Integer[] vivoImages = new Integer[]{
            R.drawable.app_vivo_per_tip1_bg,
            R.drawable.app_vivo_per_tip2_bg,
            R.drawable.app_vivo_per_tip3_bg,
            R.drawable.app_vivo_per_tip4_bg,
            R.drawable.app_vivo_per_tip5_bg
    };
    private Integer[] huaweiImages = new Integer[]{
            R.drawable.app_huawei_per_tip1_bg,
            R.drawable.app_huawei_per_tip2_bg,
            R.drawable.app_huawei_per_tip3_bg,
    };
    /**
     * Starts at 4, the generic set, and keeps that value when Build.BRAND is empty or unmatched.
     */
    private int brandIndex = 4;
    private TextView brandTitleView;
    private Banner banner;

    public PermissionGuideDialog(Context context) {
        super(context);
        //根据用户手机机型适配显示授权指导banner
        brandImageSets.add(huaweiImages);
        brandImageSets.add(xiaomiImages);
        brandImageSets.add(vivoImages);
        brandImageSets.add(oppoImages);
        brandImageSets.add(otherImages);
        brandTitleView = (TextView) findViewById(R.id.tvBrand);
        banner = (Banner) findViewById(R.id.banner);
        String brand = Build.BRAND;//手机品牌
        // Comparison ignores case; e.g. either string in the second test gives index 0, so the
        // title becomes brandNames[0] and the banner gets the three pictures of set 0.
        if (!TextUtils.isEmpty(brand)) {
            if ("Xiaomi".equalsIgnoreCase(brand)) {
                //小米
                brandIndex = 1;
            } else if ("Huawei".equalsIgnoreCase(brand) || "HONOR".equalsIgnoreCase(brand)) {
                //华为
                brandIndex = 0;
            } else if ("OPPO".equalsIgnoreCase(brand)) {
                //OPPO
                brandIndex = 3;
            } else if ("vivo".equalsIgnoreCase(brand)) {
                //vivo
                brandIndex = 2;
            }
        }
        // Built once and reused; its callback reports the tapped grid position, which becomes the
        // new brand index.
        BrandDialog brandDialog = new BrandDialog(context, brandNames);
        brandDialog.selectCallback = this::setBrandIndex;
        //禁止手机返回键
        brandDialog.setCancelable(false);
        this.brandDialog = brandDialog;
        brandTitleView.setOnClickListener(this::onPositiveClick);
        showBrandBanner(brandIndex);
    }

    /**
     * Shows this dialog again even when index is null, keeping the previous brand and banner.
     */
    private void setBrandIndex(Integer index) {
        if (index != null) {
            brandIndex = index;
            showBrandBanner(index);
        }
        this.show();
    }

    private void showBrandBanner(int brandIndex) {
        brandTitleView.setText(brandNames[brandIndex]);
        // Copies the chosen set into a list for setImages; brandIndex must be 0 to 4 or get()
        // throws.
        List<Integer> imageResIds = Arrays.asList(Arrays.copyOfRange(brandImageSets.get(brandIndex), 0, brandImageSets.get(brandIndex).length));
        Banner imageBanner = banner.setImages(imageResIds);
        imageBanner.imageMode = new ImageModeTip();
        Banner indicatorBanner = imageBanner.setIndicator(CircleIndicator.class);
        indicatorBanner.autoPlay = false;
        indicatorBanner.pageChangeListener = i -> onBannerPageChanged(i);
        indicatorBanner.start();
    }

    private static void onBannerPageChanged(int position) {
    }

    /**
     * Opens the brand picker with the current brand checked and hides this dialog; setBrandIndex
     * brings it back after a pick.
     */
    private void onPositiveClick(View v) {
        brandDialog.selectBrand(brandIndex);
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);//让返回键不能点出dialog
    }

    /**
     * Stores the callback even when text is null or empty, keeping the layout label in that case;
     * returns this for chaining.
     */
    public PermissionGuideDialog setNegativeButton(String text, Consumer<PermissionGuideDialog> consumer) {
        this.negativeCallback = consumer;
        TextView negativeButton = (TextView) findViewById(R.id.mNegative);
        if (negativeButton != null && !TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        return this;
    }

    /**
     * Same rule as setNegativeButton for the confirm button.
     */
    public PermissionGuideDialog setPositiveButton(String text, Consumer<PermissionGuideDialog> consumer) {
        this.positiveCallback = consumer;
        TextView positiveButton = (TextView) findViewById(R.id.mPositive);
        if (positiveButton != null && !TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_permission_guid_layout;
    }

    @Override
    protected String getTitleText() {
        return "权限开启";
    }

    @Override
    protected void onConfirm() {
        Consumer.acceptIfNonNull(positiveCallback, this);
    }

    @Override
    protected void onCancel() {
        Consumer.acceptIfNonNull(negativeCallback, this);
    }
}
