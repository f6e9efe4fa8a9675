package com.obdavex.keqin.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideUtils {
    /**
     * Glide图片加载
     *
     * @param context      上下文环境
     * @param url          下载图片路径
     * @param errorImage   错误图片底图
     * @param defaultImage 默认底图
     * @param imageView    图片查看视图
     */
    public static void glideLoader(Context context, String url, int errorImage, int defaultImage, ImageView imageView) {
        // Placeholder shows while loading and the error image on failure. Glide ties the request
        // to the lifecycle of context.
        Glide.with(context).load(url).placeholder(defaultImage) // 正在加载中显示的图片
                .error(errorImage) //加载出错显示的图片
                .into(imageView);
    }


    /**
     * Glide图片加载(圆形)
     * @param context      上下文环境
     * @param file         图片文件
     * @param errorImage   错误图片底图
     * @param defaultImage 默认底图
     * @param imageView    图片查看视图
     */
    public static void glideLoader(Context context, File file, int errorImage, int defaultImage, ImageView imageView) {
        // The File overload always crops to a circle. Files have no uncropped variant.
        Glide.with(context).load(file).placeholder(defaultImage).error(errorImage)
                .transform(new GlideCircleTransform(context)) //将图片进行圆形处理
                .into(imageView);
    }

    /**
     * Glide图片加载
     * @param context      上下文环境
     * @param url          下载图片路径
     * @param errorImage   错误图片底图
     * @param defaultImage 默认底图
     * @param imageView    图片查看视图
     * @param type 0是圆形，1是圆角
     * @param value 圆角大小
     */
    public static void glideLoader(Context context, String url, int errorImage, int defaultImage, ImageView imageView,int type,int value) {
        // Type 0 gives a circle and ignores value; type 1 rounds corners by value. Any other type
        // loads nothing into the view.
        if(0==type) {
            Glide.with(context).load(url).placeholder(defaultImage).error(errorImage)
                    .transform(new GlideCircleTransform(context)) //将图片进行圆形处理
                    .into(imageView);
        }else if(1==type){
            Glide.with(context).load(url).placeholder(defaultImage) // 正在加载中显示的图片
                    .error(errorImage) //加载出错显示的图片
                    .transform(new GlideRoundTransform(context,value)).into(imageView);
        }
    }
}
