/*
 * Streams an HTTP GET through the shared ApiClient client into a file, creating missing parent
 * folders and overwriting any existing file; getNameFromUrl derives a file name from a URL.
 */
package com.welvivia.mytoken.base.download;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file to a path; the callback, when given, gets the file or the error.
 */
public class FileDownLoadHelper {
    public static FileDownLoadHelper newInstance() {
        return new FileDownLoadHelper();
    }

    public String getNameFromUrl(String url) {
        // Drops the query and fragment, then keeps what follows the last slash, so a URL ending in
        // /files/app.apk?v=2 gives app.apk.
        String path = url.replaceAll("[?#].*$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void download(String url, String path, DataCallback<File> callback) {
        // enqueue runs the call on OkHttp's worker threads, so both callbacks arrive off the main
        // thread.
        ApiClient.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reaches the callback as code -1 with the exception's message.
                if (callback != null) callback.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = new File(path);
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream()) {
                    // REPLACE_EXISTING overwrites a file already at the path instead of failing,
                    // and the surrounding try closes the body stream either way.
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                if (callback != null) callback.onSuccess(file);
            }
        });
    }
}
