/*
 * Calls four of UmengAnalytics' static entries with a Chinese label. It then reads back, in order,
 * the messages that Robolectric's ShadowLog captured under the tag Tracker. Each message is an
 * event id, four equals signs and the label.
 */
package com.dratatro.umeng.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The old entry reports under the facade's event ids, which the facade logs before sending. */
@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {

    @Test
    public void theOldEntryReportsUnderTheFacadesEvents() {
        Context context = RuntimeEnvironment.getApplication();

        // The pairs are matched by position in the list below: clear history gives history_clear,
        // edit gives the edit event, a Wi-Fi download gives the start event and a mobile download
        // gives the stop event.
        UmengAnalytics.onClearPlayHistory(context, "视频");
        UmengAnalytics.trackEdit(context, "本地视频");
        UmengAnalytics.trackWifiDownload(context, "本地视频");
        UmengAnalytics.trackMobileDownload(context, "本地视频");

        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            sent.add(item.msg);
        }
        assertEquals(Arrays.asList("history_clear====视频",
                "mydownload_downloading_edit====本地视频",
                "mydownload_downloading_start====本地视频",
                "mydownload_downloading_stop====本地视频"), sent);
    }
}
