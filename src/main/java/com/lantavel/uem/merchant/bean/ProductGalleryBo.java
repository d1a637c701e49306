/*
 * Carries one gallery image reference that Gson reads from the GalleryImage key. It is
 * serializable, so a property entry that holds a list of these can be serialized whole.
 */
package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductGalleryBo implements Serializable {

    @SerializedName("GalleryImage")
    @Expose
    private String galleryImage;

    /**
     *
     * @return
     * The galleryImage
     */
    public String getGalleryImage() {
        return galleryImage;
    }

    /**
     *
     * @param galleryImage
     * The GalleryImage
     */
    public void setGalleryImage(String galleryImage) {
        this.galleryImage = galleryImage;
    }

}
