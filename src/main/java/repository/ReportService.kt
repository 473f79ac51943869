package repository

import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import wallpaper.model.Report

class ReportService {
    // Adds the report to the "reports" collection under its property names, and waits for it.
    suspend fun submit(report: Report) {
        // add gives the document a generated id. await throws if the write fails, so the exception
        // reaches the caller.
        FirebaseFirestore.getInstance().collection("reports").add(mapOf(
            "self_id" to report.selfId, "wallpaper_id" to report.wallpaperId, "app_name" to report.appName,
            "wallpaper_url_preview_small" to report.wallpaperUrlPreviewSmall, "category" to report.category,
            "comment" to report.comment, "time_created" to report.timeCreated, "archived" to report.archived,
        )).await()
    }
}
