/*
 * Holds one app entry: an id, two category id lists, a name, an image link, a blur string, a
 * wallpaper count, a timestamp, plus list state (selected and view type). It is Parcelable, so an
 * Android Parcel carries it between components, and it compares by value over every field.
 * writeToParcel and CREATOR must keep the same field order and types. A second constructor builds
 * label rows with placeholder values and rejects any view type other than 1.
 */
package wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppItem implements Parcelable {
    public final String uid;
    /**
     * These two lists are non-final and can be swapped after construction; equals and hashCode use
     * whatever lists are held at the time.
     */
    public List<String> subcategories;
    public List<String> otherCategories;
    public final String appName;
    public final String urlImage;
    public final String blurBase64;
    public final long numberOfWallpapers;
    public final Date timestamp;

    /**
     * Mutable list state that also takes part in equals and hashCode, so changing it changes an
     * item's equality and hash.
     */
    public boolean selected;
    public int viewType;

    public AppItem(
        String uid,
        List<String> subcategories_uid,
        List<String> other_categories_uid,
        String app_name,
        String url_image,
        String blur_base64,
        long number_of_wallpapers,
        Date timestamp,
        boolean SELECTED,
        int VIEW_TYPE
    ) {
        this.uid = uid;
        this.subcategories = subcategories_uid;
        this.otherCategories = other_categories_uid;
        this.appName = app_name;
        this.urlImage = url_image;
        this.blurBase64 = blur_base64;
        this.numberOfWallpapers = number_of_wallpapers;
        this.timestamp = timestamp;
        this.selected = SELECTED;
        this.viewType = VIEW_TYPE;
    }

    // used for label app item view
    public AppItem(String app_name, int VIEW_TYPE) {
        // Placeholders are the string "null" and fresh empty lists, not null references, so
        // hashCode can dereference every field of a label item.
        this("null", new ArrayList<>(), new ArrayList<>(), app_name, "null", "null", 0, new Date(), false, VIEW_TYPE);
        // The check runs after delegating, so the fields are already set when a wrong view type
        // throws RuntimeException.
        if(VIEW_TYPE != 1) throw new RuntimeException("This constructor is only for label app item view");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uid);
        out.writeStringList(subcategories);
        out.writeStringList(otherCategories);
        out.writeString(appName);
        out.writeString(urlImage);
        out.writeString(blurBase64);
        out.writeLong(numberOfWallpapers);
        // The Date is written with Java serialization and must be read back with readSerializable
        // at the same position.
        out.writeSerializable(timestamp);
        // The boolean is stored as an int, 1 or 0, and the reader treats any nonzero value as
        // true.
        out.writeInt(selected ? 1 : 0);
        out.writeInt(viewType);
    }

    public static final Parcelable.Creator<AppItem> CREATOR = new Parcelable.Creator<AppItem>() {
        @Override
        public AppItem createFromParcel(Parcel parcel) {
            // Arguments are read in exactly the write order: uid, two string lists, name, image
            // link, blur string, count, timestamp, selected, view type.
            return new AppItem(
                parcel.readString(), parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readLong(), (Date) parcel.readSerializable(), parcel.readInt() != 0, parcel.readInt()
            );
        }

        @Override
        public AppItem[] newArray(int size) {
            return new AppItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppItem)) return false;
        AppItem other = (AppItem) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise compares with equals.
        if (!Intrinsics.areEqual(this.uid, other.uid)) return false;
        if (!Intrinsics.areEqual(this.subcategories, other.subcategories)) return false;
        if (!Intrinsics.areEqual(this.otherCategories, other.otherCategories)) return false;
        if (!Intrinsics.areEqual(this.appName, other.appName)) return false;
        if (!Intrinsics.areEqual(this.urlImage, other.urlImage)) return false;
        if (!Intrinsics.areEqual(this.blurBase64, other.blurBase64)) return false;
        if (this.numberOfWallpapers != other.numberOfWallpapers) return false;
        if (!Intrinsics.areEqual(this.timestamp, other.timestamp)) return false;
        if (this.selected != other.selected) return false;
        if (this.viewType != other.viewType) return false;

        return true;
    }
    
    @Override
    public int hashCode() {
        // Combines fields in declaration order with multiplier 31, so with two fields the result
        // is (0*31 + h1)*31 + h2. Every reference field must be non-null, because each one is
        // dereferenced.
        int hash = 0;
        hash = hash * 31 + this.uid.hashCode();
        hash = hash * 31 + this.subcategories.hashCode();
        hash = hash * 31 + this.otherCategories.hashCode();
        hash = hash * 31 + this.appName.hashCode();
        hash = hash * 31 + this.urlImage.hashCode();
        hash = hash * 31 + this.blurBase64.hashCode();
        hash = hash * 31 + Long.hashCode(this.numberOfWallpapers);
        hash = hash * 31 + this.timestamp.hashCode();
        // Selected adds 1 for true and 0 for false.
        hash = hash * 31 + (this.selected ? 1 : 0);
        hash = hash * 31 + Integer.hashCode(this.viewType);

        return hash;
    }

    @Override
    public String toString() {
        // Labels use the constructor's parameter names rather than the field names.
        return (
            "AppItem(uid="+uid+", subcategories_uid="+subcategories+", other_categories_uid="+otherCategories+
            ", app_name="+appName+", url_image="+urlImage+", blur_base64="+blurBase64+", number_of_wallpapers="+
            numberOfWallpapers+", timestamp="+timestamp+", SELECTED="+this.selected+", VIEW_TYPE="+viewType+')'
        );
    }
}
