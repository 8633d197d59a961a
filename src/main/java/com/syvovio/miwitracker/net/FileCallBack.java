/*
 * Saves an OkHttp response body into a file at destFileDir/destFileName, acting both as an
 * OkHttpUtils Callback<File> and as a raw okhttp3.Callback. Both entry paths, parseNetworkResponse
 * with the caller's request id and onResponse with id 0, lead into saveFile. saveFile streams the
 * body to disk and reports progress through the inherited inProgress hook.
 */
package com.syvovio.miwitracker.net;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Function: 自定义网络请求文件回调
 */
public abstract class FileCallBack extends Callback<File> implements okhttp3.Callback{

    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        return saveFile(response, id);
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // The returned file is discarded here, and id 0 is passed because the raw OkHttp callback
        // carries no request id.
        saveFile(response, 0);
    }

    /**
     * @Description 将请求结果写入文件
     */
    public  File saveFile(Response response, final int id) throws IOException {

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();

            long sum = 0;

            // Missing directories, including parents, are created first, and an existing file with
            // the same name is overwritten by the FileOutputStream.
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                // finalSum snapshots the running total because the Runnable below can only capture
                // effectively final locals. For example, after chunks of 2048 and 1000 bytes of a
                // 4096-byte body, it reports 3048/4096 ≈ 0.744.
                final long finalSum = sum+len;
                sum += len;
                fos.write(buf, 0, len);

                // progress is reported on a separate thread for every chunk
                Runnable runnable=new Runnable() {
                    public void run() {
                        inProgress(finalSum * 1.0f / total, total, id);
                    }
                };
                new Thread(runnable).start();
            }
            fos.flush();
            return file;

        } finally {
            // Each close sits in its own try, so a failure closing the input does not skip closing
            // the output. Close exceptions are swallowed, while any exception from the main block
            // still propagates.
            try {
                response.body().close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }

        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

}
