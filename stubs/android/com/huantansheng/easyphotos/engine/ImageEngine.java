// Stand-in for EasyPhotos 2.x's ImageEngine (not served by any registry here): the image loader
// handed to createAlbum. The stand-in album shows no pictures, so nothing is called on it.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
