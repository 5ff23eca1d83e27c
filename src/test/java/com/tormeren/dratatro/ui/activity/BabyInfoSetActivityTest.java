/*
 * Signs a user in by handing an account straight to the login page's callback, waits until the
 * preferences hold that user, and then opens the baby profile to check its default avatar and
 * nickname. The content server and its content.server system property are set for the whole test.
 * The finally block removes both, so a failed assertion leaves neither to later tests.
 */
package com.tormeren.dratatro.ui.activity;

import static com.tormeren.dratatro.MainLooperWaits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tormeren.dratatro.helper.login.LoginCallback;
import com.tormeren.dratatro.helper.login.LoginResult;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.web.LoginActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The baby profile of a user who has signed in through the login page. */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoSetActivityTest {

    @Test
    public void opensForASignedInUserWithTheDefaultAvatar() throws Exception {
        ContentServer server = ContentServer.start(0);
        // The address is taken from the running server, so the property can only be set after
        // start.
        System.setProperty("content.server", server.baseUrl());
        try {
            Intent page = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                    .putExtra("title", "登录").putExtra("url", "about:blank");
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, page).setup().get();
            // The QQ client has authorised the user, as the login page's QQ button asks it to.
            LoginResult account = new LoginResult();
            account.openId = "qq-user-1";
            account.platform = "token-1";
            // The callback is read from the activity's private field and called directly. The
            // saved user shows up only later, hence the wait below.
            ReflectionHelpers.<LoginCallback>getField(login, "loginCallback").onLoginSuccess("qq", account);
            waitFor(() -> AppPreferences.getLoginUser() != null);
            assertNotNull(AppPreferences.getLoginUser());

            // Built only after the user is saved, so the profile is created for a signed-in user.
            BabyInfoSetActivity profile = Robolectric.buildActivity(BabyInfoSetActivity.class).setup().get();

            // Compares the resource the icon's drawable was made from with entry 1 of
            // headIconResIds.
            assertEquals((int) BabyInfoSetActivity.headIconResIds[1],
                    shadowOf(profile.dvBabyIcon.getDrawable()).getCreatedFromResId());
            assertEquals("宝宝", profile.edNickname.getText().toString());
        } finally {
            server.stop();
            System.clearProperty("content.server");
        }
    }
}
