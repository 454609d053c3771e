// Stand-in for com.esafirm android-image-picker (not served here): a picked image, as a file on the device.
package com.esafirm.imagepicker.model;

public class Image {

    /**
     * Only the path is kept here; the library's Image also carries an id and a name.
     */
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
