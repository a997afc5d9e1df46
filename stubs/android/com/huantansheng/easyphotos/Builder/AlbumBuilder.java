// Stand-in for EasyPhotos 2.x's AlbumBuilder (not served by any registry here), a device: the
// person running the app picks pictures by listing their paths, one a line, in the text file named
// by the system property barcode.device.input. start() takes up to setCount() of the listed files
// that exist and calls onResult on the main thread. With no such property or file the album is
// left without a pick, and nothing is called.
package com.huantansheng.easyphotos.Builder;

import android.os.Handler;
import android.os.Looper;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AlbumBuilder {
    private int count = 1;

    // The stand-in takes no pictures with the camera, so it needs no file provider.
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public void start(SelectCallback callback) {
        String name = System.getProperty("barcode.device.input");
        if (name == null || !new File(name).isFile()) {
            return;
        }
        final ArrayList<Photo> photos = new ArrayList<>();
        final ArrayList<String> paths = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(name), "UTF-8"))) {
            String line;
            while (photos.size() < count && (line = reader.readLine()) != null) {
                File file = new File(line.trim());
                if (!line.trim().isEmpty() && file.isFile()) {
                    photos.add(new Photo(file.getName(), file.getPath()));
                    paths.add(file.getPath());
                }
            }
        } catch (IOException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(photos, paths, false));
    }
}
