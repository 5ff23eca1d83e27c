/*
 * Renders BabyShowItem recordings as list rows with a cover, title, recording details, a delete
 * icon and an export button. The delete icon shows only in deleteMode and reports the row position
 * to deleteListener. Export copies the recording file into AppConfig.mySongsDir inside an RxJava
 * chain composed with ResponseMapper.transform. It then marks the item exported, saves it through
 * RxMediaHelper and updates the button if the row still shows that recording. A first payload of
 * "update_buttom_status" refreshes only the delete and export controls, leaving the image and
 * texts as previously bound.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.repository.RxMediaHelper;
import com.xmyj_4399.nursery_rhyme.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BabyShowDelegate extends AbsListItemAdapterDelegate {

    private Context context;
    private RxMediaHelper repository;
    private LayoutInflater inflater;
    /**
     * Receives the adapter position captured when the row was last bound.
     */
    public Callback<Integer> deleteListener;
    public boolean deleteMode;


    public BabyShowDelegate(Context context) {
        repository = new RxMediaHelper(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    private void onDeleteClick(int position, View v) {
        if (null != deleteListener) {
            deleteListener.accept(position);
        }

    }

    @Override
    public final boolean isForViewType(Object item) {
        return ((ListItem) item) instanceof BabyShowItem;
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        BabyShowItem babyShowItem = (BabyShowItem) item;
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ImageView deleteView = (ImageView) itemViewHolder.getView(R.id.ivDelete);
        Button exportBt = (Button) itemViewHolder.getView(R.id.btExport);
        // The save path is stored on the button so markExported can tell whether a recycled row
        // still belongs to the exported item.
        exportBt.setTag(babyShowItem.recordSavePath);
        if (deleteMode) {
            deleteView.setVisibility(View.VISIBLE);
            // The lambda captures position as of this bind; it changes only when the row is bound
            // again.
            ViewUtils.setOnClick(v -> onDeleteClick(position, v), deleteView);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        // A flagExport of "1" is what markExported sets, so an exported item's button stays
        // disabled with its done label on later binds.
        if ("1".equals(babyShowItem.flagExport)) {
            exportBt.setEnabled(false);
            exportBt.setText("已导出");
        } else {
            exportBt.setEnabled(true);
            ViewUtils.setOnClick(v -> exportRecord(babyShowItem, itemViewHolder, v), exportBt);
            exportBt.setText("导出");
        }
        // Only the first payload is checked. If it equals "update_buttom_status", the image and
        // text fields are left alone; an empty list or any other first payload refreshes them.
        boolean checkUpdate = payloads.isEmpty() || !"update_buttom_status".equals(String.valueOf(payloads.get(0)));
        if (checkUpdate) {
            itemViewHolder.setImageUrl(R.id.dvImage, babyShowItem.imgUrl);
            itemViewHolder.setText(R.id.tvTitle, babyShowItem.title);
            itemViewHolder.setText(R.id.tvRecordTimeSize, "已录制" + babyShowItem.recordSize);
            itemViewHolder.setText(R.id.tvRecordTime, babyShowItem.recordTime);
        }

    }

    private void exportRecord(BabyShowItem babyShowItem, ItemViewHolder itemViewHolder, View view) {
        AnalyticsFacade.trackMysingExport(AppContext.get());
        // The copy runs inside map, so an exception from it reaches onExportError, while success
        // passes the same item to markExported.
        io.reactivex.Observable.just(babyShowItem)
                .map((io.reactivex.functions.Function<BabyShowItem, BabyShowItem>) item -> copyToExport(item))
                .compose((io.reactivex.ObservableTransformer<BabyShowItem, BabyShowItem>) ResponseMapper::transform)
                .subscribe((io.reactivex.functions.Consumer<BabyShowItem>) result -> markExported(itemViewHolder, result),
                        (io.reactivex.functions.Consumer<Throwable>) BabyShowDelegate::onExportError);
    }

    private static void onExportError(Throwable e) throws Exception {
        ToastUtils.showToast("导出失败", Toast.LENGTH_SHORT);
        LogUtils.printStackTrace(e);
    }

    private void markExported(ItemViewHolder itemViewHolder, BabyShowItem result) throws Exception {
        result.flagExport = "1";
        // The item is saved with the flag set so later binds show it as exported.
        RxMediaHelper.saveMedia(result, null);
        Button exportBt = (Button) itemViewHolder.getView(R.id.btExport);
        // A recycled button may now carry another item's path, so the label and enabled state
        // change only when the tag matches; the success toast shows either way.
        if (result.recordSavePath.equals(exportBt.getTag().toString())) {
            exportBt.setText("已导出");
            exportBt.setEnabled(false);
        }
        ToastUtils.showToast("导出成功", Toast.LENGTH_SHORT);
    }

    private BabyShowItem copyToExport(BabyShowItem item) throws Exception {
        FileInputStream inSteam = null;
        FileOutputStream outSteam = null;

        try {
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
            String dstr = formatter.format(curDate);
            // Example: title "Stars" with recordSize "03:25" gives the fixed prefix, then _Stars_,
            // the 12-digit yyyyMMddHHmm time, 0325 and .mp4. Colons are stripped from recordSize
            // only; the title is used as is.
            String exportFileName = "我唱的歌" + "_" + item.title + "_" + dstr + item.recordSize.replace(":", "") + ".mp4";
            String outDir = AppConfig.mySongsDir;
            File f_dir = new File(outDir);
            // mkdir creates only the last directory level and its result is not checked; if the
            // directory still doesn't exist, opening the output stream throws and the export
            // fails.
            if (!f_dir.exists()) {
                f_dir.mkdir();
            }
            String exportPath = outDir + "/" + exportFileName;
            inSteam = new FileInputStream(item.recordSavePath);
            outSteam = new FileOutputStream(exportPath);
            byte[] buf = new byte[1024];
            int len = 0;
            // read returns -1 at end of file, ending the loop, and each pass writes only the len
            // bytes actually read.
            while ((len = inSteam.read(buf)) > 0) {
                outSteam.write(buf, 0, len);
            }
            outSteam.flush();
            // Asks the Android media scanner to index the new file so media apps can find it.
            MediaScannerConnection.scanFile(context,new String[]{exportPath.toString()},null,null);
        } finally {
            // Both streams are closed whether the copy finishes or throws.
            if (inSteam != null) inSteam.close();
            if (outSteam != null) outSteam.close();
        }
        return item;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(inflater.inflate(R.layout.app_mine_baby_show_item, parent, false));
    }
}
