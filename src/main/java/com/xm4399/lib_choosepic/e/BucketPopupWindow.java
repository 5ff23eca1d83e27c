/*
 * Shows a full-screen popup listing image buckets, each row with its name, image count and a cover
 * thumbnail taken from its last image. The adapter reads the list passed to the constructor.
 * Tapping a row hands that bucket to listener and dismisses the popup, while tapping the container
 * view dismisses it without a choice. listener must be set by the caller; while it is null, row
 * taps do nothing.
 */
package com.xm4399.lib_choosepic.e;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xm4399.lib_choosepic.R;
import com.xm4399.lib_choosepic.b.Bucket;
import com.xm4399.lib_choosepic.d.ImageLoader;
import com.xm4399.lib_choosepic.d.SelectionCallback;

import java.util.ArrayList;

/**
 * 作用：目录选择的PopupWindow
 */
public final class BucketPopupWindow extends PopupWindow {

    // 上下文
    private Context context;
    // 布局加载器
    private LayoutInflater inflater;
    // 容器
    private View container;
    // 目录列表
    private ListView bucketList;
    // 外部传递的目录集合
    private ArrayList<Bucket> buckets;
    // 选择监听
    public SelectionCallback<Bucket> listener;

    public BucketPopupWindow(Context context, ArrayList<Bucket> buckets) {
        super(context);

        // 初始化
        this.context = context;
        this.buckets = buckets;
        inflater = LayoutInflater.from(context);

        View contentView = View.inflate(this.context, R.layout.popupwindow_select_bucket_layout,null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that, together with the focusable and outside-touchable
        // flags, outside touches and back presses can dismiss the popup on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);

        setContentView(contentView);

        update();

        container = contentView.findViewById(R.id.ll_container);
        bucketList = (ListView) contentView.findViewById(R.id.lv_buckets);
        bucketList.setAdapter(new BucketAdapter());

        bucketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener the tap is ignored and the popup stays open.
                if (listener!=null){
                    listener.accept(BucketPopupWindow.this.buckets.get(position));
                    BucketPopupWindow.this.dismiss();
                }
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BucketPopupWindow.this.dismiss();
            }
        });
    }

    // 目录适配器
    final class BucketAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list yields zero rows, so getView is never called for it.
            return buckets == null ? 0 : buckets.size();
        }

        @Override
        public Object getItem(int position) {
            return buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row's ViewHolder from its tag; views are inflated and cached in a
            // new holder only when no row is passed in.
            ViewHolder holder = null;
            Bucket bucket = buckets.get(position);
            if (view == null) {
                view = inflater.inflate(R.layout.item_bucket, null);
                holder = new ViewHolder();
                holder.thumb = (ImageView) view.findViewById(R.id.iv_bucket);
                holder.name = (TextView) view.findViewById(R.id.tv_bucket_name);
                holder.count = (TextView) view.findViewById(R.id.tv_bucket_num);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.name.setText(bucket.name);
            // Shows the count as e.g. "(3张)" for three images, and as "(0张)" when images is null
            // or empty.
            holder.count.setText("(" + ( bucket.images == null ? 0 : bucket.images.size() ) + "张"+")");
            // 以目录中最后一张图片作为封面
            String path = "";
            // The cover is the list's last image; with no images the empty path is passed to the
            // loader, which is asked for a 160 by 160 thumbnail.
            if (bucket.images!=null && bucket.images.size()!=0){
                path = bucket.images.get(bucket.images.size() - 1).path;
            }

            ImageLoader.load(context,path, holder.thumb, 160, 160);

            // Both branches set the state explicitly, since a recycled row may still carry the
            // previous bucket's selected state.
            if (bucket.selected){
                holder.name.setSelected(true);
                holder.count.setSelected(true);
            }else {
                holder.name.setSelected(false);
                holder.count.setSelected(false);
            }

            return view;
        }

        final class ViewHolder {
            TextView name;
            TextView count;
            ImageView thumb;
        }
    }
}
