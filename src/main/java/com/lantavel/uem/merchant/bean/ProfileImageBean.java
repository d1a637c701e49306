package com.lantavel.uem.merchant.bean;

import io.realm.RealmObject;

/**
 * A member's profile and background pictures (base64), kept in the local Realm by member id.
 */
public class ProfileImageBean extends RealmObject {
    private String custId;
    private String imageUrl;
    private String backgroundImageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }
}
