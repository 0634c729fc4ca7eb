/*
 * Sends a list of files by passing them to the shared request object's sendFiles, with the
 * caller's callback handed through unchanged to receive the outcome.
 */
package cn.prineza.vegetables.api;

import android.content.Context;

import cn.prineza.vegetables.http.IApiCallBack;

import java.io.File;
import java.util.List;

/**
 * 上传文件
 *
 */
public class SendFilesApi extends BaseNetworkRequestApi {
    public static void uploadFiles(Context context, String url, List<File> files, IApiCallBack proxy) {
        httpRequest.sendFiles(context, url, files, proxy);
    }
}
