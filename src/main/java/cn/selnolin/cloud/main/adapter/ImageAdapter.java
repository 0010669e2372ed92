/*
 * Feeds a banner with TitleBean items. It creates one full-size, center-cropped ImageView per page
 * and loads each bean's background path into it through Glide with rounded corners. updateData
 * replaces the contents of the held list in place and refreshes every page.
 */
package cn.selnolin.cloud.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.main.bean.TitleBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<TitleBean, ImageAdapter.ImageHolder> {

    /**
     * Passed to Glide.with, so image loads are tied to this context's lifecycle.
     */
    private final Context context;

    public ImageAdapter(Context context, List<TitleBean> mDatas) {
        super(mDatas);
        this.context = context;

    }

    //更新数据
    public void updateData(List<TitleBean> mDatas) {
        // Contents are copied into the existing list so the banner keeps its reference;
        // notifyDataSetChanged then rebinds every page.
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }


    //创建ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout file is used: the holder's itemView is this ImageView, which ImageHolder casts
        // back.
        ImageView imageView = new ImageView(parent.getContext());
        //设置为match_parent
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }


    @Override
    public void onBindView(ImageHolder holder, TitleBean data, int position, int size) {

        // Memory and disk caches are both off, so every bind fetches the image again; the title
        // drawable shows while loading and white shows on error.
        RequestOptions options1 = new RequestOptions()
                .autoClone()
                .placeholder(R.drawable.title)
                .error(R.color.white)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)//跳过内存缓存

                .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存


        // The RoundedCorners radius of 20 is in pixels of the loaded bitmap.
        Glide.with(context).load(data.getBackgroundPath()).apply(options1)
                //圆角
                .transform(new RoundedCorners(20)).into(holder.imageView);


    }

    /**
     * itemView must be an ImageView, as created in onCreateHolder, or the cast fails.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView;
        }
    }
}
