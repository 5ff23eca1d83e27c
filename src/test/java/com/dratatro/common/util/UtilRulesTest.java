/*
 * Checks string formatting through ResourceUtils, NetworkUtils' answers as the active network
 * changes, CacheUtils' file naming and CollectionUtils.isEmpty. The network test switches the
 * ConnectivityManager's active network between Wi-Fi, mobile and none through its Robolectric
 * shadow.
 */
package com.dratatro.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.xmyj_4399.nursery_rhyme.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Rules of the util classes that the screens and downloads rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
  }

  @Test
  public void stringsAreFormattedWithTheirArguments() {
    // Each helper fills in its arguments, the last taking none; the expected texts are the app's
    // own string resources.
    assertEquals("当前版本 4.0.0", ResourceUtils.getString2(R.string.app_version, "4.0.0"));
    assertEquals("已取消收藏儿歌", ResourceUtils.getString(R.string.delete_special, "儿歌"));
    assertEquals("我知道了", ResourceUtils.getString3(R.string.i_see));
  }

  @Test
  public void networkChecksFollowTheActiveNetwork() {
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A connected Wi-Fi network: connected, Wi-Fi and not mobile.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    assertTrue(NetworkUtils.isConnected());
    assertTrue(NetworkUtils.isWifi(app));
    assertFalse(NetworkUtils.isMobileNetwork(app));

    // The same state on a mobile network flips the Wi-Fi and mobile answers.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    assertFalse(NetworkUtils.isWifi(app));
    assertTrue(NetworkUtils.isMobileNetwork(app));

    // No active network at all counts as not connected and not available.
    shadowOf(cm).setActiveNetworkInfo(null);
    assertTrue(NetworkUtils.isNotConnected());
    assertFalse(NetworkUtils.isNetworkAvailable());
  }

  @Test
  public void aCachedFileIsNamedByItsUrlWithoutTheQuery() {
    String name = CacheUtils.buildCacheFileName("http://cdn.example/song/1.mp3?t=1");
    // Only the query differs, so both URLs must give the same name.
    assertEquals(CacheUtils.buildCacheFileName("http://cdn.example/song/1.mp3?t=2"), name);
    // 32 lower-case hex digits followed by the URL's own .mp3 extension.
    assertTrue(name.matches("[0-9a-f]{32}\\.mp3"));
  }

  @Test
  public void emptyMeansNullOrNoElements() {
    // The casts choose the List and array overloads; null and a zero-length array both count as
    // empty.
    assertTrue(CollectionUtils.isEmpty((java.util.List<?>) null));
    assertTrue(CollectionUtils.isEmpty(new String[0]));
    assertFalse(CollectionUtils.isEmpty(java.util.Collections.singletonList(1)));
  }
}
