// Stand-in for EasyPhotos 2.x's Photo (not served by any registry here): one picked picture, by
// file name and path.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String name;
    public String path;

    public Photo(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
