package com.tormeren.dratatro.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.xmyj_4399.nursery_rhyme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The agreement dialog's links open the agreement or the policy the start data saved. */
@RunWith(RobolectricTestRunner.class)
public class AgreementWebviewActivityTest {

    @Test
    public void showsTheSavedAgreementUnderTheGivenTitle() {
        // The saved value is percent-encoded, and the check on the loaded data expects the plain
        // text, so the screen must decode it before loading.
        AppPreferences.putString2("app_agreement", "%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementWebviewActivity.class)
                .putExtra("title", "用户使用协议")
                .putExtra("url", "app://agreement_content");

        AgreementWebviewActivity screen = Robolectric.buildActivity(AgreementWebviewActivity.class, intent).setup().get();

        assertEquals("用户使用协议", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        WebView page = screen.findViewById(R.id.webView);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the content
        // can be read without rendering anything.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.endsWith("用户协议"));
    }

    @Test
    public void eachLinkHasItsOwnText() {
        AppPreferences.putString2("app_agreement", "协议");
        AppPreferences.putString2("app_policy", "政策");

        assertEquals("政策", AgreementWebviewActivity.getContent("app://policy_content"));
        assertEquals("", AgreementWebviewActivity.getContent("https://example.com/"));
    }
}
