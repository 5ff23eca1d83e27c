/*
 * Binds each DownloadVideo row of a download list to a shared DownloadManager task and shows that
 * task's state as an icon or a progress bar. A full bind gets a task from the item's srcUrl and
 * savePath and registers the row's holder as that task's callback, so the manager drives
 * onProgress and onError on it. The task handle is kept on the holder and on the delete icon.
 * Clicking the status area starts or pauses the task after network checks and dialogs. Clicking
 * the delete icon clears the task and reports the row's position through deleteCallback.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liulishuo.filedownloader.FileDownloader;
import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.download.DownloadCallback;
import com.dratatro.download.DownloadHandle;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.widget.PancakeProgressView;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.tormeren.dratatro.ui.widget.dialog.JustUseWifiDialog;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class CacheDownloadingDelegate extends AbsListItemAdapterDelegate
{
  private Context context;
  private JustUseWifiDialog wifiDialog;

  /**
   * Read on every bind to show or hide each row's delete icon. A change appears only after the
   * rows are rebound, for example with the update_delete_status payload.
   */
  public boolean showDelete;

  /**
   * Receives the adapter position of the row whose delete icon was clicked, after that row's task
   * has been cleared.
   */
  public Callback<Integer> deleteCallback;

  /**
   * Notified with 0 after a status click, unless the offline dialog ended the click early.
   */
  public Callback<Integer> statusCallback;

  /**
   * Passed to bindCallback for every holder this delegate binds.
   */
  private int priority = 2;

  /**
   * Plain row holder for layouts without a download task (RestTimeListDelegate's rows).
   */
  public static class VideoItemHolder extends ItemViewHolder
  {
    public VideoItemHolder(View itemView)
    {
      super(itemView);
    }
  }

  /**
   * Row holder that is also the download callback for its task. It keeps the task handle so that
   * clicks and callbacks can read the task's status.
   */
  public static final class VideoDownloadHolder extends ItemViewHolder implements DownloadCallback
  {

    public VideoDownloadHolder(View itemView)
    {
      super(itemView);
    }

    private PancakeProgressView progressView = findView(R.id.packedPg);
    private ImageView statusIcon = findView(R.id.ivStatus);

    /**
     * Taken from a TaskEntity built from the item's srcUrl and savePath. getId returns it, and
     * onError looks the task up by it.
     */
    int taskId;
    DownloadHandle task;


    @Override
    public final int getId()
    {
      return taskId;
    }

    @Override
    public final void onError(Throwable throwable)
    {
      // Looks the task up again by id instead of using the stored handle, then redraws the icon
      // for the task's current status.
      final DownloadHandle task = DownloadManager.DownloadManagerHolder.INSTANCE.getTask(taskId);

      updateStatus(task.getStatus());
    }

    @Override
    public final void onProgress(long current, long total)
    {
      statusIcon.setVisibility(View.GONE);
      progressView.setVisibility(View.VISIBLE);
      // Float division gives the fraction, so 512 of 2048 bytes draws 0.25. A total of 0 gives NaN
      // or infinity instead of throwing.
      progressView.setProgressValue((float) current / total);
    }

    /**
     * Starts from the wait icon with the bar hidden, then each case overrides it. -3 shows the
     * success icon, and -2, -1 and 0 show the pause icon. 1, 2 and any unlisted status keep the
     * wait icon, and 3 swaps the icon for the bar.
     */
    private void updateStatus(int status)
    {
      statusIcon.setVisibility(View.VISIBLE);
      progressView.setVisibility(View.GONE);
      statusIcon.setImageResource(R.drawable.app_video_downloa_wait);
      switch (status)
      {
        case -3:
        {
          statusIcon.setImageResource(R.drawable.app_video_downloa_succ);
          break;
        }
        case -2:
        case -1:
        case 0:
        {
          statusIcon.setImageResource(R.drawable.app_video_downloa_pause);
          break;
        }


        case 1:
        case 2:
          break;

        case 3:
        {
          statusIcon.setVisibility(View.GONE);
          progressView.setVisibility(View.VISIBLE);
          // Reads both byte counts from the manager for this id, so 300 of 1200 bytes gives 0.25.
          progressView.setProgressValue(DownloadManager.getSoFarBytes(getId()) / (float) DownloadManager.getTotalBytes(getId()));
        }
      }
    }
  }

  public CacheDownloadingDelegate(Context context)
  {
    this.context = context;
    // Built once and reused for every status click that needs it.
    wifiDialog = new JustUseWifiDialog(context);
  }

  @Override
  public final boolean isForViewType(Object item)
  {
    return (item instanceof DownloadVideo);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
  {
    return new VideoDownloadHolder(LayoutInflater.from(context).inflate(R.layout.cache_video_download_list_item, parent, false));
  }

  @Override
  public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position)
  {
    // Relies on isForViewType having matched a DownloadVideo for this item.
    DownloadVideo video = (DownloadVideo) item;

    ItemViewHolder vh = (ItemViewHolder) holder;
    vh.setText(R.id.tvName, video.title);
    vh.setImage(R.id.dvImage, video.imgUrl);
    ImageView ivDelete = vh.findView(R.id.ivCacheDelete);
    View clStatus = vh.findView(R.id.rlDownloadStatus);

    clStatus.setVisibility(View.VISIBLE);

    // The holder must come from this delegate's onCreateViewHolder, or this cast throws.
    VideoDownloadHolder holder1 = (VideoDownloadHolder) vh;

    TaskEntity task = new TaskEntity(video.srcUrl, video.savePath);

    DownloadManager downloadManager = DownloadManager.DownloadManagerHolder.INSTANCE;

    if (showDelete)
    {
      ivDelete.setVisibility(View.VISIBLE);
    }
    else
    {
      ivDelete.setVisibility(View.GONE);
    }

    // Set again on every bind, payload binds included, so the captured position is refreshed each
    // time.
    ivDelete.setOnClickListener(v -> onDeleteClicked(position, v));

    // a delete-status payload only toggles the delete icon
    if (payloads.isEmpty() || !"update_delete_status".equals(String.valueOf(payloads.get(0))))
    {
      // Reached only when there is no delete-status payload, so toggling the delete icon does not
      // rebind the task, its callback or the tags.
      DownloadHandle handle = downloadManager.obtainTask(video.srcUrl, video.savePath);
      // Registers this holder under the handle's id so the manager forwards progress and errors to
      // it.
      downloadManager.bindCallback(handle.getId(), priority, holder1);
      holder1.taskId = task.id;
      holder1.task = handle;
      holder1.updateStatus(handle.getStatus());

      downloadManager.setTagObject(handle.getId(), video);

      // onDeleteClicked reads the handle back from this tag.
      ivDelete.setTag(handle);

      FileDownloader.getImpl();
      // The status area gets its tag and click listener only if the FileDownloader service is
      // connected at bind time.
      if (FileDownloader.getImpl().isServiceConnected())
      {
        clStatus.setTag(holder1);
        clStatus.setOnClickListener(v -> onStatusClicked(v));
      }
    }

  }

  /**
   * Pauses a running task first, then calls clear with the task's id and path, then passes the
   * bound position to deleteCallback.
   */
  private void onDeleteClicked(int position, View v)
  {
    DownloadHandle task = (DownloadHandle) v.getTag();
    if (task.isRunning())
    {
      task.pause();
    }
    if (task != null)
    {
      FileDownloader.getImpl().clear(task.getId(), task.getPath());
    }
    deleteCallback.accept(position);
  }

  private void onStatusClicked(View view)
  {
    VideoDownloadHolder holder = (VideoDownloadHolder) view.getTag();

    // Picks the action from the status read at click time. -2, -1 and 0 try to start the task, and
    // 1, 2, 3, 6 and 11 pause it. Any other status changes nothing before the refresh at the end.
    byte status = holder.task.getStatus();
    switch (status)
    {
      case -2:
      case -1:
      case 0:
      {
        if (NetworkUtils.isNetworkConnected())
        {
          // Reads the preference stored under download_use_mobile_net. When it is true, starting
          // the task on a network other than Wi-Fi goes through wifiDialog.
          boolean isOnlyWifi = AppPreferences.getBoolean("download_use_mobile_net", false);
          // Shown only while MyApplication.isPushEnabled is true. The flag is cleared right after,
          // so this notice appears once until something sets the flag again.
          if (!isOnlyWifi && NetworkUtils.isMobileNetwork(context) && MyApplication.isPushEnabled)
          {
            CommonDialog dialog = new CommonDialog(context).setContent(ResourceUtils.getString(R.string.network_useing_mobile));
            dialog.setCancelable(false);
            dialog.setPositiveButton("我知道了", CacheDownloadingDelegate::dismissOnAcknowledge).backCallback = CacheDownloadingDelegate::dismissOnClose;
            dialog.show();

            MyApplication.isPushEnabled = false;
          }

          if (isOnlyWifi && !NetworkUtils.isWifi(context))
          {
            // The task starts only when the dialog invokes this callback.
            wifiDialog.showWithCallback(v -> cancelDownload(holder, v));
          }
          else
          {
            holder.task.start();
          }
        }
        else
        {
          CommonDialog dialog = new CommonDialog(context).setContent(ResourceUtils.getString(R.string.network_unconnected_check));
          dialog.setCancelable(false);
          dialog.setPositiveButton("确定", CacheDownloadingDelegate::dismissOnOk).backCallback = CacheDownloadingDelegate::dismissOnCancel;
          dialog.show();

          // Returns early, so while offline statusCallback is not notified and the icon is not
          // redrawn.
          return;
        }
        break;
      }
      case 1:
      case 2:
      case 3:
      {
        holder.task.pause();
        break;
      }
      case 6:
      case 11:
      {
        holder.task.pause();
        break;
      }
      default:
    }

    // Reached after a start, a pause or no action. The icon is redrawn from the status the task
    // reports now.
    Callback.setValue(statusCallback, 0);
    holder.updateStatus(holder.task.getStatus());
  }

  /**
   * Each of these four helpers only dismisses the dialog it is given. They serve as the
   * positive-button and back callbacks of the two dialogs.
   */
  private static void dismissOnOk(CommonDialog d)
  {
    d.dismiss();
  }

  private static void dismissOnCancel(CommonDialog d)
  {
    d.dismiss();
  }

  private static void dismissOnAcknowledge(CommonDialog d)
  {
    d.dismiss();
  }

  private static void dismissOnClose(CommonDialog d)
  {
    d.dismiss();
  }

  /**
   * Callback for the Wi-Fi dialog. It starts the held task and does not use the view argument.
   */
  private static void cancelDownload(VideoDownloadHolder holder, View v)
  {
    holder.task.start();
  }


}
