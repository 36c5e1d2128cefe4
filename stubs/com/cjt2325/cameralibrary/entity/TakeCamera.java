// Stand-in for CameraLibrary (com.cjt2325.cameralibrary.entity.TakeCamera), which no registry serves.
// Written from this project's callers; not the library's code.
package com.cjt2325.cameralibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the camera screen took, handed back as the "camera_data" extra: takeType 1 is a photo (photoPath),
 * anything else a video (videoPath).
 */
public class TakeCamera implements Parcelable {

    private final int takeType;
    private final String photoPath;
    private final String videoPath;

    public TakeCamera(int takeType, String photoPath, String videoPath) {
        this.takeType = takeType;
        this.photoPath = photoPath;
        this.videoPath = videoPath;
    }

    public int getTakeType() {
        return takeType;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(takeType);
        dest.writeString(photoPath);
        dest.writeString(videoPath);
    }

    public static final Creator<TakeCamera> CREATOR = new Creator<TakeCamera>() {
        @Override
        public TakeCamera createFromParcel(Parcel in) {
            return new TakeCamera(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public TakeCamera[] newArray(int size) {
            return new TakeCamera[size];
        }
    };
}
