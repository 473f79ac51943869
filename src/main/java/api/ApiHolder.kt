package api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The caller must read and close the streamed body.
 */
interface WallpaperApi {
    // A GET of the full URL; the body is streamed, not read into memory first.
    @Streaming
    @GET
    suspend fun downloadWallpaper(@Url url: String): Response<ResponseBody>
}

/**
 * Retrofit will not build without a base URL.
 */
object ApiHolder {
    // Every call names its full URL, so the base URL is never used.
    val api: WallpaperApi = Retrofit.Builder().baseUrl("http://localhost/").build().create(WallpaperApi::class.java)
}
