/* Stand-in for PictureSelector v2's LocalMedia (com.luck.picture.lib, not served by any
 * registry): one picked file, carried by its path. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "LocalMedia{path='" + path + "'}";
    }
}
