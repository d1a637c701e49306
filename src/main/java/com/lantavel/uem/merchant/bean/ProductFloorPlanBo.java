/*
 * Carries one floor plan entry, an image reference and its description text, which Gson fills from
 * the FloorPlanImage and ImgDesc keys. It is serializable, like the property entry that lists it.
 */
package com.lantavel.uem.merchant.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductFloorPlanBo implements Serializable {


    /**
     * The JSON key is capitalised while the field is not; the annotation links the two.
     */
    @SerializedName("FloorPlanImage")
    @Expose
    private String floorPlanImage;

    @SerializedName("ImgDesc")
    @Expose
    private String imgDesc;

    /**
     *
     * @return
     * The floorPlanImage
     */
    public String getFloorPlanImage() {
        return floorPlanImage;
    }

    /**
     *
     * @param floorPlanImage
     * The FloorPlanImage
     */
    public void setFloorPlanImage(String floorPlanImage) {
        this.floorPlanImage = floorPlanImage;
    }

    /**
     *
     * @return
     * The imgDesc
     */
    public String getImgDesc() {
        return imgDesc;
    }

    /**
     *
     * @param imgDesc
     * The ImgDesc
     */
    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

}
