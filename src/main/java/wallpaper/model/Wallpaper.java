/*
 * Holds one wallpaper: an id, three image links of different sizes, a blur string, the file size
 * and pixel dimensions, plus list state (two selection flags and a view type). It is Parcelable,
 * so an Android Parcel carries it between components, and it compares by value over every field.
 * writeToParcel and CREATOR must keep the same field order and types, or values land in the wrong
 * fields.
 */
package wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Wallpaper implements Parcelable {
    public final String uid;
    public final String urlPreviewSmall;
    public final String urlPreviewBig;
    public final String urlOriginal;
    public final String blurBase64;
    public final long sizeInBytes;
    public final long heightInPixels;
    public final long widthInPixels;

    /**
     * Mutable selection and view state that also takes part in equals and hashCode, so changing it
     * changes a wallpaper's equality and hash.
     */
    public boolean selectedDelete;
    public boolean selectedUpdate;
    public int viewType;

    public Wallpaper(
        String uid,
        String url_preview_small,
        String url_preview_big,
        String url_original,
        String blur_base64,
        long size_in_bytes,
        long height_in_pixels,
        long width_in_pixels,
        boolean SELECTED_DELETE,
        boolean SELECTED_UPDATE,
        int VIEW_TYPE
    ) {
        this.uid = uid;
        this.urlPreviewSmall = url_preview_small;
        this.urlPreviewBig = url_preview_big;
        this.urlOriginal = url_original;
        this.blurBase64 = blur_base64;
        this.sizeInBytes = size_in_bytes;
        this.heightInPixels = height_in_pixels;
        this.widthInPixels = width_in_pixels;
        this.selectedDelete = SELECTED_DELETE;
        this.selectedUpdate = SELECTED_UPDATE;
        this.viewType = VIEW_TYPE;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order is the contract with createFromParcel: five strings, three longs, two flag
        // ints, then the view type.
        out.writeString(uid);
        out.writeString(urlPreviewSmall);
        out.writeString(urlPreviewBig);
        out.writeString(urlOriginal);
        out.writeString(this.blurBase64);
        out.writeLong(sizeInBytes);
        out.writeLong(heightInPixels);
        out.writeLong(widthInPixels);
        // Each boolean is stored as an int, 1 or 0, and the reader treats any nonzero value as
        // true.
        out.writeInt(selectedDelete ? 1 : 0);
        out.writeInt(selectedUpdate ? 1 : 0);
        out.writeInt(viewType);
    }

    public static final Parcelable.Creator<Wallpaper> CREATOR = new Parcelable.Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel parcel) {
            // Reads follow the write order exactly; swapping two reads of the same type would
            // silently mix fields, e.g. height and width.
            return new Wallpaper(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt()
            );
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Wallpaper)) return false;
        Wallpaper other = (Wallpaper) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise compares with equals.
        if (!Intrinsics.areEqual(this.uid, other.uid)) return false;
        if (!Intrinsics.areEqual(this.urlPreviewSmall, other.urlPreviewSmall)) return false;
        if (!Intrinsics.areEqual(this.urlPreviewBig, other.urlPreviewBig)) return false;
        if (!Intrinsics.areEqual(this.urlOriginal, other.urlOriginal)) return false;
        if (!Intrinsics.areEqual(this.blurBase64, other.blurBase64)) return false;
        if (this.sizeInBytes != other.sizeInBytes) return false;
        if (this.heightInPixels != other.heightInPixels) return false;
        if (this.widthInPixels != other.widthInPixels) return false;
        if (this.selectedDelete != other.selectedDelete) return false;
        if (this.selectedUpdate != other.selectedUpdate) return false;
        if (this.viewType != other.viewType) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines fields in declaration order with multiplier 31, so with two fields the result
        // is (0*31 + h1)*31 + h2. Every string field must be non-null, because each one is
        // dereferenced.
        int hash = 0;
        hash = hash * 31 + this.uid.hashCode();
        hash = hash * 31 + this.urlPreviewSmall.hashCode();
        hash = hash * 31 + this.urlPreviewBig.hashCode();
        hash = hash * 31 + this.urlOriginal.hashCode();
        hash = hash * 31 + this.blurBase64.hashCode();
        // Long.hashCode folds the value's high and low 32 bits with XOR; e.g. a size of 4294967297
        // (2^32 + 1) hashes to 1 ^ 1 = 0.
        hash = hash * 31 + Long.hashCode(sizeInBytes);
        hash = hash * 31 + Long.hashCode(heightInPixels);
        hash = hash * 31 + Long.hashCode(widthInPixels);
        // Each selection flag adds 1 for true and 0 for false.
        hash = hash * 31 + (this.selectedDelete ? 1 : 0);
        hash = hash * 31 + (this.selectedUpdate ? 1 : 0);
        hash = hash * 31 + Integer.hashCode(viewType);

        return hash;
    }

    @Override
    public String toString() {
        // Labels use snake_case and upper-case parameter names rather than the field names.
        return (
            "Wallpaper(uid="+uid+", url_preview_small="+urlPreviewSmall+", url_preview_big="+urlPreviewBig+
            ", url_original="+urlOriginal+", blur_base64="+blurBase64+
            ", size_in_bytes="+sizeInBytes+", height_in_pixels="+heightInPixels+", width_in_pixels="+widthInPixels+
            ", SELECTED_DELETE="+selectedDelete+", SELECTED_UPDATE="+selectedUpdate+", VIEW_TYPE="+viewType+')'
        );
    }
}
