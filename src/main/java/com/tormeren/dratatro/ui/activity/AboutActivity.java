/*
 * Shows the about screen as a preference list loaded from XML, plus a toolbar with a title and a
 * back button. It sets a version summary and wires two links that open web pages inside the app.
 * Both link handlers check connectivity first; when offline they show a toast and do not navigate.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.helper.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

public class AboutActivity extends PreferenceSkinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pref_about);

        // Runs after setContentView so the preference screen exists; the "app_version" lookup
        // below needs that key in this XML, since findPreference returns null for an unknown key.
        addPreferencesFromResource(R.xml.pref_about);

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.about_title);
        findViewById(R.id.toolbar_back_image).setOnClickListener(this::onBackClick);
        
        // The summary is the app_version format string filled with the single literal argument
        // given here.
        getPreferenceScreen().findPreference("app_version").setSummary(ResourceUtils.getString2(R.string.app_version, new Object[]{"4.0.0"}));
        
        findViewById(R.id.user_privacy_policy).setOnClickListener(this::onPrivacyPolicyClick);
        findViewById(R.id.user_agreement).setOnClickListener(this::onUserAgreementClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPrivacyPolicyClick(View view) {
        // An offline click ends here with a toast, so the page is never opened without a
        // connection.
        if(NetworkUtils.isNotConnected()){
            ToastUtils.showToast(R.string.network_not_connected, 1);
            return;
        }
        Navigator.openNrWeb(this, "用户隐私政策","http://www.rhymes.example/zixun/20190513-100159.html");
    }

    private void onUserAgreementClick(View view) {
        if(NetworkUtils.isNotConnected()){
            ToastUtils.showToast(R.string.network_not_connected, 1);
            return;
        }
        // Same check-then-navigate flow as the privacy handler; only the page title and address
        // differ.
        Navigator.openNrWeb(this, "用户使用协议","http://www.rhymes.example/about/20190402-100146.html");
    }
}
