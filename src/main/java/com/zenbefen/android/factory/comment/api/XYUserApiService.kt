/*
 * Declares the member api as Retrofit suspend calls. The caller passes each call's address through
 * @Url. Every answer is wrapped in XYResponse, whose OK property decides success. The body classes
 * keep the api's field names as they are, and fromChangeUserInfo builds an update body from a
 * ChangeUserInfo.
 */
package com.zenbefen.android.factory.comment.api

import com.google.gson.annotations.SerializedName
import com.zenbefen.android.factory.bean.ChangeUserInfo
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/** The member api of the XY member system: the member's details, the avatar file and its check. */
interface XYUserApiService {
    @POST
    suspend fun updateUserInfo(@Url url: String, @Body body: XYUserUpdateBody): XYResponse<Any>

    @Multipart
    @POST
    suspend fun uploadFile(@Url url: String, @Part part: MultipartBody.Part): XYResponse<XYFileResult>

    @POST
    suspend fun verifyUser(@Url url: String, @Body body: XYVerifyBody): XYResponse<Any>
}

/** An answer of the member api: taken ("OK", or code 200), its message, its result. */
class XYResponse<T>(
    @SerializedName("OK") private val ok: Boolean? = null,
    val code: Int = 0,
    val error_message: String? = null,
    val message: String? = null,
    val result: T? = null
) {
    /**
     * An explicit "OK" flag wins; code decides only when that flag is absent. So {"code":200}
     * gives true, {"OK":false,"code":200} gives false, and an answer with neither gives false,
     * because code defaults to 0.
     */
    val OK: Boolean
        get() = ok ?: (code == 200)
}

/** Where an uploaded file is kept. */
class XYFileResult(val url: String?)

/** The avatar to check. */
class XYVerifyBody(val avatar: String)

/** The changed details, under the api's names. */
class XYUserUpdateBody(
    val nick_name: String? = null,
    val birthday: String? = null,
    val sex: String? = null,
    val name: String? = null,
    val ID: String? = null,
    val address: String? = null,
    val brief: String? = null,
    val workplace: String? = null,
    val unit: String? = null,
    val vin: String? = null,
    val identity: String? = null,
    val extra: Map<String, String>? = null
) {
    companion object {
        @JvmStatic
        fun fromChangeUserInfo(info: ChangeUserInfo): XYUserUpdateBody = XYUserUpdateBody(
            info.nickName?.ifEmpty { null }, info.birthday?.ifEmpty { null }, info.sex?.ifEmpty { null },
            info.realname?.ifEmpty { null }, info.iden?.ifEmpty { null }, info.address?.ifEmpty { null },
            info.brief?.ifEmpty { null }, info.workPlace?.ifEmpty { null }, info.unit?.ifEmpty { null },
            info.vin?.ifEmpty { null }, info.identity?.ifEmpty { null },
            info.extentionBean?.let { mapOf(it.field to it.value) }
        )
    }
}
