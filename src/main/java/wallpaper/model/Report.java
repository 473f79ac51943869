/*
 * Holds a report on a wallpaper: its own id, the wallpaper id, an app name, a small preview link,
 * a category, a comment, a creation time and an archived flag. All fields are public and mutable.
 * Equality and hash are by value over every field. The no-argument constructor fills each string
 * with "null" and the time with the current date, so the object starts with no null fields and can
 * be filled in afterwards.
 */
package wallpaper.model;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class Report {
    public String selfId;
    public String wallpaperId;
    public String appName;
    public String wallpaperUrlPreviewSmall;
    public String category;
    public String comment;
    public Date timeCreated;

    public boolean archived;

    public Report(
        String self_id,
        String wallpaper_id,
        String app_name,
        String wallpaper_url_preview_small,
        String category,
        String comment,
        Date time_created,
        boolean archived
    ) {
        this.selfId = self_id;
        this.wallpaperId = wallpaper_id; this.appName = app_name;
        this.wallpaperUrlPreviewSmall = wallpaper_url_preview_small;
        this.category = category;
        this.comment = comment;
        this.timeCreated = time_created;
        this.archived = archived;
    }

    public Report() {
        // Placeholders are the string "null", not null references, so hashCode works on a default
        // Report.
        this("null", "null", "null", "null", "null", "null", new Date(), false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Report)) return false;
        Report other = (Report) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise compares with equals, so
        // equals works even after fields are set to null.
        if (!Intrinsics.areEqual(this.selfId, other.selfId)) return false;
        if (!Intrinsics.areEqual(this.wallpaperId, other.wallpaperId)) return false;
        if (!Intrinsics.areEqual(this.appName, other.appName)) return false;
        if (!Intrinsics.areEqual(this.wallpaperUrlPreviewSmall, other.wallpaperUrlPreviewSmall)) return false;
        if (!Intrinsics.areEqual(this.category, other.category)) return false;
        if (!Intrinsics.areEqual(this.comment, other.comment)) return false;
        if (!Intrinsics.areEqual(this.timeCreated, other.timeCreated)) return false;
        if (this.archived != other.archived) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order with multiplier 31; each reference field must be
        // non-null, because each one is dereferenced.
        int hash = 0;
        hash = hash * 31 + this.selfId.hashCode();
        hash = hash * 31 + this.wallpaperId.hashCode();
        hash = hash * 31 + this.appName.hashCode();
        hash = hash * 31 + this.wallpaperUrlPreviewSmall.hashCode();
        hash = hash * 31 + this.category.hashCode();
        hash = hash * 31 + this.comment.hashCode();
        hash = hash * 31 + this.timeCreated.hashCode();
        // Archived adds 1 for true and 0 for false.
        hash = hash * 31 + (this.archived ? 1 : 0);

        return hash;
    }

    @Override
    public String toString() {
        // Labels use snake_case names that differ from the field names.
        return (
            "Report(self_id="+selfId+", wallpaper_id="+wallpaperId+", app_name="+appName+", "+
            "wallpaper_url_preview_small="+wallpaperUrlPreviewSmall+", category="+category+", "+
            "comment="+comment+", time_created="+timeCreated+", archived="+archived+')'
        );
    }
}
