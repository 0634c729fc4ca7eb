/*
 * Uploads one file by passing it to the shared request object's sendImg, with the callback handed
 * through as given.
 */
package cn.prineza.vegetables.api;

import android.content.Context;

import cn.prineza.vegetables.http.IApiCallBack;

import java.io.File;

/**
 * 上传图片
 *
 */
public class UploadFilesApi extends BaseNetworkRequestApi {
    public static void uploadFiles(Context context, String url, File file, IApiCallBack proxy) {
        httpRequest.sendImg(context, url, file, proxy);
    }
}
