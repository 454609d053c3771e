// Stand-in for com.esafirm android-image-picker (not served here): when the picker returns its result.
package com.esafirm.imagepicker.features;

/**
 * Only ALL exists here; the library also offers NONE, CAMERA_ONLY and GALLERY_ONLY.
 */
public enum ReturnMode { ALL }
